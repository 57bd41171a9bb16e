/*
 * Generic contract whose single build() method assembles and returns an instance of type C.
 */
package com.example.kingnew.injection;

/**
 * 建造者接口
 */

public interface Builder<C> {

    C build();
}
