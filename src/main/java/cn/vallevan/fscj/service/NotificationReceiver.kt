/*
 * Opens a target activity when a broadcast arrives, passing along the song id from the SongInfo
 * extra. The target class comes from the "targetClass" string in the "bundleInfo" bundle. If
 * StarrySky reports no activities, MainActivity is launched first with the target above it.
 * Otherwise only the target is started.
 */
package cn.vallevan.fscj.service

import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import cn.vallevan.fscj.ui.main.MainActivity
import com.lzx.starrysky.SongInfo
import com.lzx.starrysky.StarrySky
import com.lzx.starrysky.utils.getTargetClass

/**
 * 设置点击通知跳转Activity
 */
class NotificationReceiver : BroadcastReceiver() {

    override fun onReceive(context: Context?, intent: Intent?) {
        val songInfo = intent?.getParcelableExtra<SongInfo>("songInfo")
        val bundle = intent?.getBundleExtra("bundleInfo")
        // Null when the bundle or its "targetClass" entry is absent, or when getTargetClass cannot
        // resolve the name.
        val clazz = if (bundle != null && bundle.getString("targetClass") != null) getTargetClass(bundle.getString("targetClass")!!) else null
        if (clazz == null) return
        val activities = StarrySky.getActivityStack()
        if (activities.isNullOrEmpty()) { //Activity栈为空，先启动主页再打开目标页面
            val intent1 = Intent(context, MainActivity::class.java).apply {
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            val intent2 = Intent(context, clazz).apply {
                putExtra("songId", songInfo?.songId)
            }
            // The last intent in the array ends up on top, so backing out of the target lands on
            // MainActivity.
            context?.startActivities(arrayOf(intent1, intent2))
        } else { //Activity栈不为空，直接启动目标页面
            val intent2 = Intent(context, clazz).apply {
                putExtra("songId", songInfo?.songId)
                // The receiver's context is not an Activity, so a new-task flag is required to
                // start an activity from it.
                flags = Intent.FLAG_ACTIVITY_NEW_TASK
            }
            context?.startActivity(intent2)
        }
    }
}
