/*
 * Groups tracking helpers around shared singleton state. They cover a playback stopwatch,
 * converters from time strings to seconds, a process-wide map of comment tracking info, a mapping
 * from page labels to SourceType, and ad exposure and click reporting. Ad exposure is deduplicated
 * per banner object through its isExposed flag, while clicks are reported every time.
 */
package cn.vallevan.fscj.base.tracker

import cn.vallevan.fscj.data_model.banner.BaseBannerBean
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Locale

object TrackerUtil {
    /**
     * Holds epoch milliseconds from startMusic and is 0 when no playback is being timed.
     */
    var musicStartTime: Long = 0
    var musicEndTime: Long = 0

    fun getTrackCommentInfo(): Map<String, String> {
        // Returns the live backing map, not a copy, so later set or clear calls show through to
        // callers holding it.
        return trackCommentInfoMap
    }

    private val trackCommentInfoMap: HashMap<String, String> = HashMap()

    fun startMusic() {
        musicStartTime = System.currentTimeMillis()
        musicEndTime = 0
        println("Music started at: $musicStartTime")
    }

    /**
     * Call startMusic before each pause, because pausing resets both times to 0. Integer division
     * truncates, so 1,999 ms counts as 1 second.
     */
    fun pauseMusic(): Int {
        musicEndTime = System.currentTimeMillis()
        val elapsedTime = (musicEndTime - musicStartTime) / 1000 // 计算秒数
        println("Music paused at: $musicEndTime")
        println("Music played for: $elapsedTime seconds")
        resetTimes()
        return elapsedTime.toInt()
    }

    private fun resetTimes() {
        musicStartTime = 0
        musicEndTime = 0
    }

    fun getDurationInSeconds(startTime: String, endTime: String): Int {
        // HH:mm carries no date, so both values parse onto the same base day and only their clock
        // difference matters. An unparsable string throws ParseException.
        val sdf = SimpleDateFormat("HH:mm", Locale.getDefault())
        val startDate = sdf.parse(startTime)
        val endDate = sdf.parse(endTime)

        // 创建Calendar对象
        val startCal = Calendar.getInstance().apply { time = startDate }
        val endCal = Calendar.getInstance().apply { time = endDate }

        // 计算时间差
        var timeDifference = endCal.timeInMillis - startCal.timeInMillis

        // 处理跨天的情况（例如，从23:00到01:00）
        if (timeDifference < 0) {
            // Crossing midnight: "23:00" to "01:00" first gives -22 h. Adding one day to the end
            // makes it 2 h, which returns 7200. Equal times return 0.
            endCal.add(Calendar.DATE, 1)
            timeDifference = endCal.timeInMillis - startCal.timeInMillis
        }

        // 将时间差转换为秒
        return (timeDifference / 1000).toInt()
    }

    fun convertDurationToSeconds(duration: String): Int {
        // Split the duration string by ":"
        val parts = duration.split(":").toTypedArray()

        // Throws IllegalArgumentException for "90" (one part) or "1:2:3:4" (four parts).
        require(!(parts.size < 2 || parts.size > 3)) { "Invalid duration format. It should be MM:SS or HH:MM:SS." }

        return try {
            // With two parts the first is minutes, so "5:30" gives 330. With three parts
            // "01:02:03" gives 3600 + 120 + 3 = 3723. A non-numeric part returns 0 instead of
            // throwing.
            val hours = if (parts.size == 3) parts[0].toInt() else 0
            val minutes = (if (parts.size == 3) parts[1] else parts[0]).toInt()
            val seconds = (if (parts.size == 3) parts[2] else parts[1]).toInt()

            // Calculate total seconds
            hours * 3600 + minutes * 60 + seconds
        } catch (e: Exception) {
            // If parsing fails, return 0 as the duration
            0
        }
    }


    fun clearTrackCommentInfo() {
        trackCommentInfoMap.clear()
    }

    fun setTrackCommentInfo(newTrackInfo: HashMap<String, String>) {
        // Replaces the contents, not the map instance, so references from getTrackCommentInfo stay
        // valid.
        trackCommentInfoMap.clear()
        trackCommentInfoMap.putAll(newTrackInfo)
    }

    fun getCurrentPageName(name: String): SourceType {
        // Matches exact labels only, and anything else becomes UNKNOWN_PAGE. OPEN_SCREEN_PAGE,
        // LOGIN_PAGE, TOPIC_CATEGORY_PAGE, MY_PAGE and MODIFY_INFO_PAGE are never returned here.
        return when (name) {
            "首页" -> SourceType.HOME_PAGE
            "专辑页" -> SourceType.ALBUM_PAGE
            "音频播放页" -> SourceType.AUDIO_PLAY_PAGE
            "视频播放页" -> SourceType.VIDEO_PLAY_PAGE
            "话题详情页" -> SourceType.TOPIC_DETAIL_PAGE
            "资讯详情页" -> SourceType.INFO_PAGE
            "节目互动页" -> SourceType.PROGRAM_INTERACTION_PAGE
            "我的互动页" -> SourceType.INTERACTION_PAGE
            "我的关注页" -> SourceType.ATTENTION_PAGE
            "我的订阅页" -> SourceType.SUBSCRIPTION_PAGE
            "我的消息页" -> SourceType.MY_MESSAGE_PAGE
            "个人社区信息页" -> SourceType.PERSONAL_COMM_INFO_PAGE
            "发帖页" -> SourceType.EDITOR_PAGE
            "帖子详情页" -> SourceType.POST_PAGE
            "我的收藏页" -> SourceType.COLLECTION_PAGE
            else -> SourceType.UNKNOWN_PAGE
        }
    }

    @JvmStatic
    fun trackAdExpose(
        mBaseBannerBean: BaseBannerBean,
        sourceType: SourceType,
        channelName: String?,
        moduleName: String?,
        contentCode: String?,
        contentTitle: String?,
        sortNumber: String?
    ) {
        //广告的曝光只记录一次
        if (mBaseBannerBean.isExposed) {
            return
        }
        // The flag is set before reporting and lives on the banner object. A reused banner
        // instance is therefore never reported again, while a new instance for the same ad is.
        mBaseBannerBean.isExposed = true
        AliQtTracker.trackAdExpose(
            sourceType,
            channelName,
            moduleName,
            contentCode,
            contentTitle,
            sortNumber
        )
    }

    //广告点击
    @JvmStatic
    fun trackAdClk(
        mBaseBannerBean: BaseBannerBean,
        sourceType: SourceType,
        channelName: String?,
        moduleName: String?,
        contentCode: String?,
        contentTitle: String?,
        sortNumber: String?
    ) {
        // No deduplication here: every click is sent.
        AliQtTracker.trackAdClick(
            sourceType,
            channelName,
            moduleName,
            contentCode,
            contentTitle,
            sortNumber
        )
    }
}
