/*
 * Feeds a list of NineGridTestModel posts, each row showing a nine-image grid and a button that
 * opens a SnsPopupWindow of actions. Choosing the comment action reveals the comment bar, focuses
 * the EditText and raises the soft keyboard. The host screen owns all three of these views and
 * passes them in through the constructor. Row views are reused through a ViewHolder stored as the
 * view's tag.
 */
package cn.vallevan.fscj.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.model.NineGridTestModel;
import cn.vallevan.fscj.ui.postmsg.spannable.SnsPopupWindow;
import cn.vallevan.fscj.view.NineGridTestLayout;
import cn.vallevan.library.base.bean.ActionItem;
import cn.vallevan.library.base.bean.CircleItem;
import cn.vallevan.library.utils.CommonUtils;

import java.util.List;

/**
 * 朋友圈Adapter
 */
public class FriendAdapter extends BaseAdapter {

    private List<NineGridTestModel> mList;

    private Context mContext;
    /**
     * getView overwrites this shared holder on every call, so click handlers must not read it
     * later.
     */
    private ViewHolder holder;
    private LinearLayout edittextbody;
    private EditText editText;
    private ImageView sendIv;

    public FriendAdapter(Context cx, List<NineGridTestModel> list, LinearLayout edittextbody, EditText editText,
                         ImageView sendIv) {
        this.mContext = cx;
        this.mList = list;
        this.edittextbody = edittextbody;
        this.editText = editText;
        this.sendIv = sendIv;
    }

    @Override
    public int getCount() {
        return mList.size();
    }

    @Override
    public Object getItem(int position) {
        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Ids are the row positions, so they change when the list changes.
        return position;
    }


    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        // ViewHolder's field initializer builds a SnsPopupWindow, so this line creates one on
        // every call, even on the recycled path where the tag's holder then replaces it.
        holder = new ViewHolder();
        if (convertView == null) {
            convertView = LayoutInflater.from(mContext).inflate(R.layout.item_nine_grid, null);
            holder.layout = (NineGridTestLayout) convertView.findViewById(R.id
                    .layout_nine_grid);
            holder.snsBtn = (ImageView) convertView.findViewById(R.id.snsBtn);
            convertView.setTag(holder);
        } else {
            holder = (ViewHolder) convertView.getTag();
        }
        // Grid content and the show-all flag are reapplied on each bind, because a recycled view
        // still carries the previous row's images.
        holder.layout.setIsShowAll(mList.get(position).isShowAll);
        holder.layout.setUrlList(mList.get(position).urlList);
        holder.snsPopupWindow.update();
        // A fresh listener is attached on each bind and replaces the one from the row's previous
        // use.
        holder.snsPopupWindow.setmItemClickListener(new PopupItemClickListener());
        // This final copy lets the click handler reach this row's popup after the holder field has
        // moved on to another row.
        final ViewHolder boundHolder = holder;
        holder.snsBtn.setOnClickListener(new View.OnClickListener() {
            public void onClick(View v) {
                visibility = 1;
                boundHolder.snsPopupWindow.showPopupWindow(v);
            }
        });
        return convertView;
    }

    private class PopupItemClickListener implements SnsPopupWindow.OnItemClickListener {
        //动态内容
        private CircleItem mCircleItem;
        private String mFavorId;
        private long mLasttime = 0;
        private int mCirclePosition;


        public PopupItemClickListener() {
        }

        @Override
        public void onItemClick(ActionItem item, int position) {
            // Position 0 is ignored, and only position 1, the comment action, has an effect. Any
            // other position matches no case.
            switch (position) {
                case 0:
                    break;
                case 1: // 评论

                    edittextbody.setVisibility(View.VISIBLE);
                    visibility = 1;
                    editText.requestFocus();
                    CommonUtils.showSoftInput(editText.getContext(), editText);
                    break;
            }
        }
    }


    /**
     * Set to 1 when the popup opens and when the comment action is chosen.
     */
    private int visibility;

    public class ViewHolder {
        ImageView snsBtn;
        NineGridTestLayout layout;
        SnsPopupWindow snsPopupWindow = new SnsPopupWindow(mContext);
    }
}
