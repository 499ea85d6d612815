/*
 * Shows a list of replies passed in the "reply" intent extra as a serialized List of
 * CommentListInfo.Reply. BaseActivity gets the layout from getLayoutId and no title bar. initData
 * wires a ListView to the inner adapter. The adapter inflates item_comment_list rows, each showing
 * the reply author's name followed by a colon, and the reply content.
 */
package cn.vallevan.fscj.ui.invitation.activity;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ListView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.release.bean.CommentListInfo;
import cn.vallevan.library.base.activity.BaseActivity;

import java.util.List;

public class ReplyActivity extends BaseActivity {
    private ListView listView;
    private List<CommentListInfo.Reply> replyList;
    /**
     * Shared across getView calls; each call overwrites it with the holder for the row being
     * bound.
     */
    private MyAdapter.ViewHolder holder;
    private MyAdapter myAdapter;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_reply;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        // Unchecked cast of the serialized extra. The adapter calls size() on this list, so the
        // extra must be present.
        replyList = (List<CommentListInfo.Reply>) getIntent().getSerializableExtra("reply");
        listView = findViewById(R.id.listView);
        myAdapter = new MyAdapter(this, replyList);
        listView.setAdapter(myAdapter);
    }

    //适配器
    private class MyAdapter extends BaseAdapter {
        private Context mContent;
        private List<CommentListInfo.Reply> replyList;

        public MyAdapter(Context mContent, List<CommentListInfo.Reply> replyList) {
            this.mContent = mContent;
            this.replyList = replyList;
        }

        @Override
        public int getCount() {

            return replyList.size();
        }

        @Override
        public Object getItem(int position) {
            return replyList.get(position);
        }

        @Override
        public long getItemId(int position) {
            // The position doubles as the row id, so ids are stable only while the list does not
            // change.
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            // A new holder is only kept for a freshly inflated row. A recycled row swaps in the
            // holder stored in its tag, which avoids repeated findViewById lookups.
            holder = new ViewHolder();
            if (convertView == null) {
                convertView = LayoutInflater.from(mContent).inflate(R.layout.item_comment_list, parent, false);
                holder.tv_name = convertView.findViewById(R.id.tv_name);
                holder.tv_content = convertView.findViewById(R.id.tv_content);
                convertView.setTag(holder);

            } else {
                holder = (ViewHolder) convertView.getTag();
            }
            // For a non-empty list, position is always in range, because getCount bounds it.
            if (replyList.size() != 0) {
                String userName = replyList.get(position).getCreateName();
                // Appends a colon to the author name, so the name "user" appears as "user:".
                holder.tv_name.setText(userName + ":");
                holder.tv_content.setText(replyList.get(position).getContent());
            }

            return convertView;
        }

        public class ViewHolder {
            TextView tv_name;
            TextView tv_content;
        }
    }
}
