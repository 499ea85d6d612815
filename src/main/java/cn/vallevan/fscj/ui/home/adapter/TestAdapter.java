/*
 * Supplies one row whose layout is chosen by the radom value: 1 picks the popular1 image layout, 2
 * the popular2 one, and any other value the pic3 layout. The view is inflated once, then reused
 * along with its holder tag.
 */
package cn.vallevan.fscj.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.view.GridViewForScrollView;

public class TestAdapter extends BaseAdapter {
    private Context context;
    private String[] arr;
    private int radom;

    public TestAdapter(Context context, int radom, String[] arr) {
        this.context = context;
        this.arr = arr;
        this.radom = radom;
    }

    @Override
    public int getCount() {
        // Only position 0 is ever requested, so getItem needs arr to hold at least one element.
        return 1;
    }

    @Override
    public Object getItem(int position) {
        return arr[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        ViewHold viewHold;
        // The layout is chosen only on first inflation; a reused view keeps whatever layout it was
        // made with.
        if (convertView == null) {
            if (radom == 1) {
                convertView = View.inflate(context, R.layout.item_home_popular1_img, null);
            } else if (radom == 2) {
                convertView = View.inflate(context, R.layout.item_home_popular2_img, null);
            } else {
                convertView = View.inflate(context, R.layout.item_home_popular_pic3_img, null);
            }

            viewHold = new ViewHold();
            convertView.setTag(viewHold);
        } else {

            viewHold = (ViewHold) convertView.getTag();
        }


        return convertView;
    }

    private static class ViewHold {
        private GridViewForScrollView gridView;


    }
}
