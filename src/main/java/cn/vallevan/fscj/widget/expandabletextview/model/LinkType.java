/*
 * The kinds of link a span in the text can be.
 */
package cn.vallevan.fscj.widget.expandabletextview.model;

public enum LinkType {
    LINK_TYPE,MENTION_TYPE,SELF,EMOJI_TYPE
}
