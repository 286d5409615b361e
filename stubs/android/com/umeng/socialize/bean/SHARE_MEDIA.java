// Stand-in for com.umeng.socialize.bean.SHARE_MEDIA of the Umeng share SDK (an outside service, not served).
package com.umeng.socialize.bean;

/**
 * This stub has only five platforms. The Umeng SDK's enum has many more.
 */
public enum SHARE_MEDIA {
    WEIXIN,
    WEIXIN_CIRCLE,
    QQ,
    QZONE,
    SINA
}
