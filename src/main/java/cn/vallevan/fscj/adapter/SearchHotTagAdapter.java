/*
 * Supplies views for a FlowLayout tag cloud: each string gets a freshly inflated TextView that
 * shows it.
 */
package cn.vallevan.fscj.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import cn.vallevan.fscj.R;

import com.zhy.view.flowlayout.FlowLayout;
import com.zhy.view.flowlayout.TagAdapter;

import java.util.List;

public class SearchHotTagAdapter extends TagAdapter<String> {
    public SearchHotTagAdapter(List<String> datas) {
        super(datas);
    }

    @Override
    public View getView(FlowLayout parent, int position, String s) {
        // Inflated without attaching to the parent; the returned view is handed back for the
        // layout to add.
        TextView tv = (TextView) LayoutInflater.from(parent.getContext())
                .inflate(R.layout.item_searchhottag, parent, false);
        tv.setText(s);
        return tv;
    }


}
