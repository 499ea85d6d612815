/*
 * Feeds brand names to a dropdown using the platform's one-line row; matching is left to
 * ArrayAdapter's own filter, since nothing is overridden.
 */
package cn.vallevan.fscj.ui.userinfo.adapter;

import android.content.Context;
import android.widget.ArrayAdapter;

import java.util.List;

/**
 * 汽车品牌输入框的联想列表：输入的文字是哪些品牌名的开头，就列出哪些品牌
 */
public class AutoCompleteAdapter extends ArrayAdapter<String> {

    public AutoCompleteAdapter(List<String> brandNames, Context context) {
        super(context, android.R.layout.simple_dropdown_item_1line, brandNames);
    }
}
