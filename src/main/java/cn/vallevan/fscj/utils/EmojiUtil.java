package cn.vallevan.fscj.utils;

/** 发新鲜事页只建它（表情由 utils.emoji 面板处理），它不带任何成员 */
public class EmojiUtil {
}
