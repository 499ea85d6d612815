package cn.vallevan.fscj.widget.emoji.interfaces;

/**
 * Told when the emoticons keyboard is reset (soft keyboard and panels hidden).
 */
public interface EmoticonsKeyBoardResetListener {
    void onEmoticonsKeyBoardReset();
}
