package cn.vallevan.fscj.utils.emoji;

import cn.vallevan.fscj.widget.emoji.data.EmoticonEntity;

/**
 * An emoji tapped in the FaceFragment panel; getContent() is the text it enters, its name such as "[啊]".
 */
public class Emoji extends EmoticonEntity {

    public Emoji(String content) {
        super(content);
    }
}
