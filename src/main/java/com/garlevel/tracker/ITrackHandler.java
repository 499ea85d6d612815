/*
 * Declares the calls an analytics backend must accept: two setup steps, user sign-in and sign-out,
 * global properties, page start, page properties and page end, and events carrying an id, a page
 * and a parameter map.
 */
package com.garlevel.tracker;

import java.util.Map;

/**
 * 一个数据统计平台的接入，由 TrackManager 按注册的类型分发
 */
public interface ITrackHandler {

    void preInit();

    void init();

    void signIn(String userId);

    void signOut();

    void registerGlobalProperties(Map<String, Object> params);

    void onPageStart(String page);

    void setPageProperty(String page, Map<String, Object> params);

    void onPageEnd(String page);

    void trackEvent(String eventId, String page, Map<String, Object> params);
}
