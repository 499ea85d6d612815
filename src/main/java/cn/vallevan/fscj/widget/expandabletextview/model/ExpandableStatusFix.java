/*
 * Lets a holder store and read back an expandable text's expand state.
 */
package cn.vallevan.fscj.widget.expandabletextview.model;

public interface ExpandableStatusFix {
    void setStatus(StatusType statusType);

    StatusType getStatus();
}
