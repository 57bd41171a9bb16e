/*
 * Empty interface; the only implementation shown is ApiConfigImpl.
 */
package com.example.kingnew.network;

public interface ApiConfig {

}
