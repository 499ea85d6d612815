/*
 * Lets a picker item supply the text shown for it.
 */
package cn.vallevan.fscj.widget.picker.wheelview.interfaces;

public interface IPickerViewItem {
    String getPickerViewText();
}
