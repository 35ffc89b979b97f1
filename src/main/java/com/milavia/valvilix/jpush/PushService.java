package com.milavia.valvilix.jpush;

import cn.jpush.android.service.JCommonService;

/**
 * 极光推送SDK的核心服务
 */

public class PushService extends JCommonService {
}
