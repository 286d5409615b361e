package com.zalvania.user.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * jpush service，直接使用 JCommonService 的默认实现
 */
public class PushService extends JCommonService {}
