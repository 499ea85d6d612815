/*
 * The two display states of an expandable text.
 */
package cn.vallevan.fscj.widget.expandabletextview.model;

public enum StatusType {
    STATUS_EXPAND, STATUS_CONTRACT
}
