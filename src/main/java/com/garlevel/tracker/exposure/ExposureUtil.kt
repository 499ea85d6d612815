/*
 * Watches a view's on-screen visibility and reports its show/hide transitions. onVisibilityChange
 * hooks layout, scroll and window-focus events on the view tree. On each event it recomputes the
 * visible area fraction and the parents' visibility, and calls its block only when the result
 * differs from the state kept in a view tag. setExposureListener stores one ExposureHandler2 per
 * view in another tag, so timing state survives repeated calls. Listeners are removed and tags
 * reset when the view detaches.
 */
@file:JvmName("ExposureUtil")

package com.garlevel.tracker.exposure

import android.graphics.Rect
import android.view.View
import android.view.ViewTreeObserver
import androidx.core.view.ViewCompat
import com.garlevel.tracker.R as MyR

private val KEY_EXPOSURE_LISTENER = MyR.id.etTracker_tag_exposureListener

fun View.setExposureListener(showRatio: Float, timeLimit: Int, exposureListener: IExposureCallback) {
    // Reuses the handler already tagged on this view, so a later call keeps the first timeLimit
    // and only swaps the callback.
    var exposure: ExposureHandler2? = getTag(KEY_EXPOSURE_LISTENER) as? ExposureHandler2

    if (exposure == null) {
        exposure = ExposureHandler2(timeLimit)
        setTag(KEY_EXPOSURE_LISTENER, exposure)
    }
    exposure.bindView(this, showRatio, exposureListener)
}

private fun visiblePercent(view: View, viewOnScreen: Rect): Float {
    val visible: Boolean = view.getLocalVisibleRect(viewOnScreen)
    return if (ViewCompat.isAttachedToWindow(view) && view.visibility == View.VISIBLE && visible) {
        (viewOnScreen.width() * viewOnScreen.height()).toFloat() / (view.width * view.height).toFloat()
    }else {
        0f
    }
}

private fun checkParentVisibility(exposureView: View): Boolean {
    var parentView = exposureView.parent
    // Walks up until it reaches a parent that is not a View; any hidden ancestor makes the view
    // count as hidden.
    while (parentView is View) {
        if (parentView.visibility != View.VISIBLE) {
            return false
        }
        parentView = parentView.parent
    }
    return true
}

fun View.onVisibilityChange(showRatio: Float = 0f, needScrollListener: Boolean = true, block: (View, Boolean) -> Unit) {
    val viewOnScreen = Rect()
    val keyHasListener = MyR.id.etTracker_tag_hasListener

    val keyExposure = MyR.id.etTracker_tag_exposure

    // Listeners are registered once per view, so later calls return here and the first block and
    // showRatio stay in effect.
    if (getTag(keyHasListener) == true) {
        return
    }

    // 计算view是否可见
    val checkVisibility = fun () {
        val isShow = getTag(keyExposure) as? Boolean
        // The comparison is strict, so with the default ratio of 0 any visible pixel counts.
        val visibility = visiblePercent(this, viewOnScreen) > showRatio

        // is visible and parent is visible
        val visibilityFinal = visibility && checkParentVisibility(this)
        // 初始化时候，判断view是否可见
        if (isShow == null) {
            if (visibilityFinal) {
                block(this, true)
                setTag(keyExposure, true)
            }
        } else {
            if (isShow != visibilityFinal) {
                block(this, visibilityFinal)
                setTag(keyExposure, visibilityFinal)
            }
        }
    }

    // 当view树处理布局时
    class LayoutListener(private val checkVisibility: () -> Unit) : ViewTreeObserver.OnGlobalLayoutListener {
        override fun onGlobalLayout() {
            checkVisibility()
        }
    }
    val layoutListener = LayoutListener(checkVisibility)

    viewTreeObserver.addOnGlobalLayoutListener(layoutListener)

    // 当view树改变时
    val scrollChangeListener= if (needScrollListener) {
        ViewTreeObserver.OnScrollChangedListener { checkVisibility() }.apply {
            viewTreeObserver.addOnScrollChangedListener(this)
        }
    } else {
        null
    }

    // 当view树改变焦点时
    val windowFocusListener = ViewTreeObserver.OnWindowFocusChangeListener { hasFocus ->
        val isShow = getTag(keyExposure) as? Boolean
        val visible = visiblePercent(this, viewOnScreen) > showRatio && checkParentVisibility(this)

        if(hasFocus){
            if (isShow != visible) {
                block(this, visible)
                setTag(keyExposure, visible)
            }

        }else{
            // Losing window focus reports a hide only if the last reported state was shown.
            if(isShow == true){
                block(this, false)
                setTag(keyExposure, false)
            }
        }
    }
    viewTreeObserver.addOnWindowFocusChangeListener(windowFocusListener)

    val view = this

    // 当view被从窗口中移除时
    view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
        override fun onViewAttachedToWindow(v: View) {

        }

        override fun onViewDetachedFromWindow(v: View) {
            val attachListener = this
            v?.apply {
                run {
                    // If removeOnGlobalLayoutListener throws an Exception, this falls back to the
                    // deprecated removal method.
                    try {
                        viewTreeObserver.removeOnGlobalLayoutListener(layoutListener)
                    } catch (e: Exception) {
                        viewTreeObserver.removeGlobalOnLayoutListener(layoutListener)
                    }
                    viewTreeObserver.removeOnWindowFocusChangeListener(windowFocusListener)
                    scrollChangeListener?.apply {
                        viewTreeObserver.removeOnScrollChangedListener(this)
                    }
                }
                // Clearing the flag lets a later onVisibilityChange call register again, and the
                // exposure state is reset to hidden.
                view.setTag(keyHasListener, false)
                view.setTag(keyExposure, false)
                view.removeOnAttachStateChangeListener(attachListener)
            }
        }

    })

    view.setTag(keyHasListener, true)
}
