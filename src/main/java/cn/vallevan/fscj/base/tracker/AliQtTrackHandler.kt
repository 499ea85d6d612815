/*
 * Adapts the generic ITrackHandler calls onto the QT analytics SDK. preInit applies storage,
 * domain and logging settings before the SDK's own pre-initialisation. init then completes setup,
 * switches page tracking to manual mode and signs in the cached user. Every later reporting call
 * wraps its SDK call in try/catch and logs the outcome with the exception message. SDK failures
 * therefore never reach callers.
 */
package cn.vallevan.fscj.base.tracker

import android.app.Application
import android.text.TextUtils
import cn.bravalin.module_base.utils.log.CjLog
import cn.vallevan.fscj.base.manager.UserInfoCacheManager
import com.garlevel.tracker.ITrackHandler
import com.quick.qt.analytics.MobclickAgent
import com.quick.qt.analytics.QtTrackAgent
import com.quick.qt.commonsdk.QtConfigure

/**
 * 阿里轻塔的数据分析工具
 */
class AliQtTrackHandler(
    private val application: Application,
    debug: Boolean,
    private val logEnable: Boolean,
) : ITrackHandler {

    /**
     * Chosen once at construction from the debug flag, and shared by preInit and init so both use
     * the same app key.
     */
    private val key = if (debug) DEBUG_KEY else RELEASE_KEY

    override fun preInit() {
        // These configuration calls come before QtConfigure.preInit so that the SDK starts with
        // this storage path, domain and log setting.
        QtConfigure.resetStorePath()
        QtConfigure.setCustomDomain("https://tracking-api.example", null)
        QtConfigure.setLogEnabled(logEnable)
        QtConfigure.preInit(application, key, "DEFAULT")
    }

    override fun init() {
        QtConfigure.init(application, key, "DEFAULT", 1, "")
        // Manual mode means pages are only recorded when callers pair onPageStart with onPageEnd
        // for the same page name.
        QtTrackAgent.setPageCollectionMode(MobclickAgent.PageMode.MANUAL)
        val userId = UserInfoCacheManager.getUserId()
        // A user already cached from an earlier session is re-attached at startup, so events are
        // tied to that profile without a fresh login.
        if (!TextUtils.isEmpty(userId)) {
            signIn(userId)
        }
    }

    override fun signIn(userId: String?) {
        // A null userId is passed to the SDK as is. Any exception is logged and swallowed.
        try {
            QtTrackAgent.onProfileSignIn(userId)
            CjLog.dTag(TAG, "signIn, userId: $userId")
        } catch (e: Exception) {
            CjLog.eTag(TAG, "signIn, userId: $userId, message: ${e.message}")
        }
    }

    override fun signOut() {
        try {
            QtTrackAgent.onProfileSignOff()
            CjLog.dTag(TAG, "signOut")
        } catch (e: Exception) {
            CjLog.eTag(TAG, "signOut, message: ${e.message}")
        }
    }

    override fun registerGlobalProperties(params: Map<String, Any>?) {
        // Null or empty maps are skipped without calling the SDK.
        if (params.isNullOrEmpty()) {
            return
        }
        try {
            QtTrackAgent.registerGlobalProperties(application, params)
            CjLog.dTag(TAG, "registerGlobalProperties, params: $params")
        } catch (e: Exception) {
            CjLog.eTag(TAG, "registerGlobalProperties, params: $params, message: ${e.message}")
        }
    }

    override fun onPageStart(page: String?) {
        try {
            QtTrackAgent.onPageStart(page)
            CjLog.dTag(TAG, "onPageStart, page: $page")
        } catch (e: Exception) {
            CjLog.eTag(TAG, "onPageStart, page: $page, message: ${e.message}")
        }
    }

    override fun setPageProperty(page: String?, params: Map<String, Any>?) {
        try {
            // The page and params are passed through unchecked, and null values go straight to the
            // SDK.
            QtTrackAgent.setPageProperty(application, page, params)
            CjLog.dTag(TAG, "setPageProperty, page: $page, params: $params")
        } catch (e: Exception) {
            CjLog.eTag(TAG, "setPageProperty, page: $page, params: $params, message: ${e.message}")
        }
    }

    override fun onPageEnd(page: String?) {
        try {
            QtTrackAgent.onPageEnd(page)
            CjLog.dTag(TAG, "onPageEnd, page: $page")
        } catch (e: Exception) {
            CjLog.eTag(TAG, "onPageEnd, page: $page, message: ${e.message}")
        }
    }

    override fun trackEvent(eventId: String, page: String?, params: Map<String, Any>?) {
        try {
            // The SDK takes params before page, which is the reverse of this method's parameter
            // order.
            QtTrackAgent.onEventObject(application, eventId, params, page)
            CjLog.dTag(TAG, "trackEvent, eventId: $eventId, page: $page, params: $params")
        } catch (e: Exception) {
            CjLog.eTag(TAG, "trackEvent, eventId: $eventId, page: $page, params: $params, message: ${e.message}")
        }
    }

    companion object {
        private const val TAG = "AliQtTrackHandler"

        private const val DEBUG_KEY = "YOUR_DEBUG_APP_KEY"

        private const val RELEASE_KEY = "YOUR_RELEASE_APP_KEY"
    }
}
