/*
 * Turns the show/hide events from onVisibilityChange into exposure callbacks. With a positive time
 * limit it times each visible span and reports its length on hide, but only if it is longer than
 * the limit. Otherwise it reports 0 each time the view is shown.
 */
package com.garlevel.tracker.exposure

import android.view.View

class ExposureHandler2(private val mTimeLimit: Int) {

    private var mExposureCallback: IExposureCallback? = null
    private var mStartExposureTime: Long = 0

    fun bindView(view: View, showRatio: Float, exposureCallback: IExposureCallback? = null) {
        mExposureCallback = exposureCallback
        view.onVisibilityChange(showRatio) { it, visibility ->
            if (mTimeLimit > 0) {
                if (visibility) {
                    mStartExposureTime = System.currentTimeMillis()
                } else {
                    if (mStartExposureTime > 0) {
                        val usedTime = System.currentTimeMillis() - mStartExposureTime
                        // The check is strictly greater: with a limit of 1000, a view visible for
                        // 1500 ms reports 1500, and one visible for 800 ms reports nothing.
                        if (usedTime > mTimeLimit) {
                            mExposureCallback?.exposure(usedTime)
                        }
                    }
                }
            } else {
                if (visibility) {
                    mExposureCallback?.exposure(0)
                }
            }
        }
    }
}
