package cn.vallevan.fscj.base.push;

import cn.jpush.android.service.JCommonService;

/**
 * 极光后台service
 */
public class PushService extends JCommonService {

}
