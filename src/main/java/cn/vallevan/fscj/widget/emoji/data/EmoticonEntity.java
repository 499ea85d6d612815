package cn.vallevan.fscj.widget.emoji.data;

/**
 * An emoticon given by the text it inserts.
 */
public class EmoticonEntity {
    private final String mContent;

    public EmoticonEntity(String content) {
        mContent = content;
    }

    public String getContent() {
        return mContent;
    }
}
