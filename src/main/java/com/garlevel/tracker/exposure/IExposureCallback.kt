/*
 * Declared as a fun interface, so Kotlin callers can pass a lambda.
 */
package com.garlevel.tracker.exposure

/**
 * 曝光回调，time 为可见时长（毫秒），不限时长时为 0
 */
fun interface IExposureCallback {
    fun exposure(time: Long)
}
