package com.caltevio.sign.service;

import cn.jpush.android.service.JCommonService;

/**
 * 自定义JPush推送通知服务
 */
public class PushService extends JCommonService {

}
