package cn.vallevan.fscj.widget.emoji.interfaces;

/**
 * Told when a cell of an emoticon page is tapped: o is the emoticon (a QQFace for the emoji pages),
 * isDelBtn is true for the page's delete cell (o is then null).
 */
public interface EmoticonClickListener {
    void onEmoticonClick(Object o, int actionType, boolean isDelBtn);
}
