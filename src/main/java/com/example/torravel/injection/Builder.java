package com.example.torravel.injection;

/**
 * 建造者接口
 */

public interface Builder<C> {

    C build();
}
