package com.umeng.socialize.bean;

/**
 * Stand-in for the Umeng share SDK (not served by Maven Central): the platforms the app shares to.
 */
public enum SHARE_MEDIA {
    /**
     * Only four platforms are defined; Umeng's enum has many more.
     */
    QQ, QZONE, WEIXIN, WEIXIN_CIRCLE
}
