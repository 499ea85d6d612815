/*
 * Forwards tracking calls to registered ITrackHandler instances, keyed by each handler's runtime
 * class. Handlers are registered first, and then preInit and init are passed on to each of them.
 * Event, sign-in and sign-out calls go either to every handler or only to the ones named by class
 * key; global-property and page calls take a single key. Parameter lambdas run once per call
 * against a fresh map, and that same map goes to every target handler. A missing handler produces
 * a warning log, never an exception.
 */
package com.garlevel.tracker

import android.util.Log
import androidx.collection.ArrayMap

/**
 * desc   : 数数管理类
 */
object TrackManager {

    private const val TAG = "TrackManager"

    /**
     * Holds one handler per class; registering a second instance of the same class replaces the
     * first.
     */
    private val handlerMap = ArrayMap<Class<*>, ITrackHandler>()

    /**
     * 注册各类数数
     */
    @JvmStatic
    fun registerTrackHandler(handler : ITrackHandler) {
        // The key is the exact runtime class, so lookups must pass that class. For example,
        // querying with a superclass or an interface of the handler returns null.
        handlerMap[handler::class.java] = handler
    }

    /**
     * Returns null when no handler was registered under exactly this class.
     */
    @JvmStatic
    fun getTrackHandler(key : Class<*>) : ITrackHandler? = handlerMap[key]

    @JvmStatic
    fun preInit() {
        // The empty case only logs; the loop below then does nothing.
        if (handlerMap.isEmpty()) {
            Log.w(TAG, "No ITrackHandler registered, preInit")
        }
        // The warning branch runs whenever entry.value?.preInit() evaluates to null, and that
        // includes a null stored value.
        handlerMap.entries.forEach { entry ->
            entry.value?.preInit() ?: Log.w(TAG, "TrackHandlerType ${entry.key} not contain ITrackHandler, preInit")
        }
    }

    @JvmStatic
    fun init() {
        if (handlerMap.isEmpty()) {
            Log.w(TAG, "No ITrackHandler registered, init")
        }
        handlerMap.entries.forEach { entry ->
            entry.value?.init() ?: Log.w(TAG, "TrackHandlerType ${entry.key} not contain ITrackHandler, init")
        }
    }

    /**
     * 追踪事件
     * @param eventId 事件ID
     * @param page 页面title
     * @param params 数数所需参数
     */
    @JvmStatic
    fun trackEvent(eventId: String, page: String? = null, params : (MutableMap<String, Any?>.() -> Unit)? = null) {
        // A null params gives a null map, not an empty one. For example, { put("id", 1) } gives
        // {id=1}.
        val paramsMap = params?.let {
            mutableMapOf<String, Any?>().also(it)
        }
        if (handlerMap.isEmpty()) {
            Log.w(TAG, "No ITrackHandler registered, trackEvent --> eventId: $eventId, page: $page, params: $paramsMap")
        }
        // Every handler receives the same map instance, so a handler that changes it affects the
        // handlers after it in iteration order.
        handlerMap.entries.forEach { entry ->
            entry.value?.trackEvent(eventId, page, paramsMap) ?: Log.w(TAG, "TrackHandlerType ${entry.key} not contain ITrackHandler, trackEvent --> eventId: $eventId, page: $page, params: $paramsMap")
        }
    }

    /**
     * 追踪事件
     * @param keys 指定的数数类型集合
     * @param eventId 事件ID
     * @param page 页面title
     * @param params 数数所需参数
     */
    @JvmStatic
    fun trackEvent(keys : List<Class<*>>, eventId: String, page: String? = null, params : (MutableMap<String, Any?>.() -> Unit)? = null) {
        val paramsMap = params?.let {
            mutableMapOf<String, Any?>().also(it)
        }
        // Each key is looked up on its own: unregistered keys log and are skipped, the rest still
        // get the event, and a key listed twice delivers the event twice.
        keys.forEach {
            handlerMap[it]?.trackEvent(eventId, page, paramsMap) ?: Log.w(TAG, "TrackHandlerType $it not register ITrackHandler, trackEvent --> eventId: $eventId, page: $page, params: $paramsMap")
        }
    }

    /**
     * 追踪事件
     * @param key 指定的数数类型
     * @param eventId 事件ID
     * @param page 页面title
     * @param params 数数所需参数
     */
    @JvmStatic
    fun trackEvent(key : Class<*>, eventId: String, page: String? = null, params : (MutableMap<String, Any?>.() -> Unit)? = null) {
        val paramsMap = params?.let {
            mutableMapOf<String, Any?>().also(it)
        }
        // With no handler for key, the event is dropped after a warning.
        handlerMap[key]?.trackEvent(eventId, page, paramsMap) ?: Log.w(TAG, "TrackHandlerType $key not register ITrackHandler, trackEvent --> eventId: $eventId, page: $page, params: $paramsMap")
    }

    /**
     * 注册用户信息
     * @param userId 用户ID
     */
    @JvmStatic
    fun signIn(userId: String?) {
        if (handlerMap.isEmpty()) {
            Log.w(TAG, "No ITrackHandler registered, signIn --> userId: $userId")
        }
        // userId is forwarded unchanged even when null, and every registered handler receives it.
        handlerMap.entries.forEach { entry ->
            entry.value?.signIn(userId) ?: Log.w(TAG, "TrackHandlerType ${entry.key} not register ITrackHandler, signIn --> userId: $userId")
        }
    }

    /**
     * 注册用户信息
     * @param key 指定的数数类型
     * @param userId 用户ID
     */
    @JvmStatic
    fun signIn(key : Class<*>, userId: String?) {
        handlerMap[key]?.signIn(userId) ?: Log.w(TAG, "TrackHandlerType $key not register ITrackHandler, signIn --> userId: $userId")
    }

    /**
     * 注销用户信息
     */
    @JvmStatic
    fun signOut() {
        if (handlerMap.isEmpty()) {
            Log.w(TAG, "No ITrackHandler registered, signOut")
        }
        handlerMap.entries.forEach { entry ->
            entry.value?.signOut() ?: Log.w(TAG, "TrackHandlerType ${entry.key} not register ITrackHandler, signOut")
        }
    }

    /**
     * 注销用户信息
     * @param key 指定的数数类型
     */
    @JvmStatic
    fun signOut(key : Class<*>) {
        // Only the handler registered under this class is signed out; the others keep their user
        // state.
        handlerMap[key]?.signOut() ?: Log.w(TAG, "TrackHandlerType $key not register ITrackHandler, signOut")
    }

    /**
     * 注册公共属性
     * @param key 指定的数数类型
     * @param params 公共属性数据
     */
    @JvmStatic
    fun registerGlobalProperties(key : Class<*>, params : (MutableMap<String, Any>.() -> Unit)? = null) {
        // Values here are non-null Any, unlike the event parameter maps, which allow null values.
        val paramsMap = params?.let {
            mutableMapOf<String, Any>().also(it)
        }
        handlerMap[key]?.registerGlobalProperties(paramsMap) ?: Log.w(TAG, "TrackHandlerType $key not register ITrackHandler, registerGlobalProperties --> params: $paramsMap")
    }

    /**
     * 页面开始
     * @param key 指定的数数类型
     * @param page 当前页面的title
     */
    @JvmStatic
    fun onPageStart(key : Class<*>, page: String?) {
        // Start and end are separate calls; nothing here checks that each onPageStart is matched
        // by an onPageEnd for the same page.
        handlerMap[key]?.onPageStart(page) ?: Log.w(TAG, "TrackHandlerType $key not register ITrackHandler, onPageStart --> page: $page")
    }

    /**
     * 设置页面属性
     * @param key 指定的数数类型
     * @param page 当前页面的title
     * @param params 事件属性参数
     */
    @JvmStatic
    fun setPageProperty(key : Class<*>, page: String?, params : (MutableMap<String, Any?>.() -> Unit)? = null) {
        val paramsMap = params?.let {
            mutableMapOf<String, Any?>().also(it)
        }
        handlerMap[key]?.setPageProperty(page, paramsMap) ?: Log.w(TAG, "TrackHandlerType $key not register ITrackHandler, setPageProperty --> page: $page, params: $paramsMap")
    }

    /**
     * 页面结束
     * @param key 指定的数数类型
     * @param page 当前页面的title
     */
    @JvmStatic
    fun onPageEnd(key : Class<*>, page: String?) {
        handlerMap[key]?.onPageEnd(page) ?: Log.w(TAG, "TrackHandlerType $key not register ITrackHandler, onPageEnd --> page: $page")
    }
}
