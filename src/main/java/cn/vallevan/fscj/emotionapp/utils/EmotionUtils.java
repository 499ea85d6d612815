/*
 * Maps an emotion name to its image resource through CJEmojiManager, turning that lookup's 0
 * result into -1 as the not-found value.
 */
package cn.vallevan.fscj.emotionapp.utils;

import cn.bravalin.module_base.emoji.CJEmojiManager;

/**
 * 表情名（如 [啊]）到图片资源的对照，表取自 CJEmojiManager
 */
public class EmotionUtils {

    /**
     * 找不到该表情时返回 -1
     */
    public static Integer getImgByName(int emotionType, String imgName) {
        int res = CJEmojiManager.getInstance().getQQfaceResource(imgName);
        return res == 0 ? -1 : res;
    }
}
