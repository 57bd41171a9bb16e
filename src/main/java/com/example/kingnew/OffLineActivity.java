package com.example.kingnew;

/**
 * The base of the screens that work without the network (offline customers and sales orders).
 */
public class OffLineActivity extends BaseActivity {
}
