/*
 * Binds chat conversation rows with an avatar, time, name, last message with emotion spans, and an
 * unread badge. Tapping the row opens ChatActivity. Tapping the swipe-menu delete icon opens a
 * DeletePostsDialog offering 删除 and 取消. Choosing the first entry reports the row position and the
 * chat user id to the OnCancelListener and then closes the swipe menu; the adapter does not remove
 * the item itself.
 */
package cn.vallevan.fscj.adapter;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.dialog.DeletePostsDialog;
import cn.vallevan.fscj.emotionapp.utils.SpanStringUtils;
import cn.vallevan.fscj.listener.OnCancelListener;
import cn.vallevan.fscj.ui.home.bean.ChatInfo;
import cn.vallevan.fscj.ui.invitation.bean.DeletePosts;
import cn.vallevan.fscj.ui.mine.ChatActivity;
import cn.vallevan.fscj.view.CircleView;
import cn.vallevan.fscj.view.swipemenu.EasySwipeMenuLayout;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

/**
 * 私信列表
 */
public class PrivateLetterAdapter extends BaseQuickAdapter<ChatInfo, BaseViewHolder> {

    private Context mContext;
    /**
     * Package-private and null until setOnCancelListener is called; delete confirmations made
     * before then reach no one.
     */
    OnCancelListener onCancelListener;

    public PrivateLetterAdapter(Context context, List<ChatInfo> data) {
        super(R.layout.item_private_letter, data);
        this.mContext = context;
    }

    @Override
    protected void convert(BaseViewHolder helper, ChatInfo item) {
        View layout=helper.getView(R.id.layout);
        CircleView ivUserIcon=helper.getView(R.id.ivUserIcon);
        TextView tvPrivateNotificationTime=helper.getView(R.id.tvPrivateNotificationTime) ;
        TextView tvUserName=helper.getView(R.id.tvUserName) ;
        TextView tvPrivateContent=helper.getView(R.id.tvPrivateContent);
        TextView tvUnread=helper.getView(R.id.tvUnread);

        Glide.with(mContext).load(item.getUserPicture()).into(ivUserIcon);
        tvPrivateNotificationTime.setText(item.getMessageTime());
        tvUserName.setText(item.getUserName());
        // Non-empty content goes through SpanStringUtils.getEmotionContent, which also receives
        // the TextView; null or empty content clears the text.
        if (!TextUtils.isEmpty(item.getContent())) {
            tvPrivateContent.setText(SpanStringUtils.getEmotionContent(1, mContext, tvPrivateContent, item.getContent()));
        } else {
            tvPrivateContent.setText("");
        }
        // Counts of zero or less hide the badge, 1 to 99 show the number, and anything above shows
        // "99+"; for example, 150 shows "99+" and 7 shows "7".
        if (item.getUnreadCount() > 0) {
            tvUnread.setVisibility(View.VISIBLE);
            if (item.getUnreadCount() > 99) {
                tvUnread.setText("99+");
            } else {
                tvUnread.setText("" + item.getUnreadCount());
            }
        } else {
            tvUnread.setVisibility(View.GONE);
        }

        layout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent();
                intent.setClass(mContext, ChatActivity.class);
                // Both extras are set only when the user id is non-empty; otherwise ChatActivity
                // starts with no extras.
                if (!TextUtils.isEmpty(item.getUserId())) {
                    intent.putExtra("toChatUsername", item.getUserId());
                    intent.putExtra("chatUsername", item.getUserName());
                }
                mContext.startActivity(intent);
            }
        });
        ImageView ivSwipeDelete = helper.getView(R.id.ivSwipeDelete);
        ivSwipeDelete.setOnClickListener(v -> {
            DeletePostsDialog dialog = new DeletePostsDialog(mContext);
            // The entries are added in order, with index 0 as the red 删除 and index 1 as 取消; the
            // position check below depends on this order.
            List<DeletePosts> list = new ArrayList<>();
            DeletePosts delete = new DeletePosts();
            delete.setTitle("删除");
            delete.setRed(true);
            list.add(delete);
            delete = new DeletePosts();
            delete.setTitle("取消");
            delete.setRed(false);
            list.add(delete);
            dialog.setDatas(list);
            dialog.show();
            dialog.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    dialog.dismiss();
                    // Only position 0 acts; choosing 取消 just dismisses the dialog.
                    if (position == 0) {
                        // The swipe layout is looked up when the choice is made, and resetStatus
                        // runs after the listener has been told, closing the open menu.
                        EasySwipeMenuLayout easySwipeMenuLayout = helper.getView(R.id.easySwipeMenuLayout);
                        if (onCancelListener != null) {
                            // The position is read at confirm time, so it reflects any moves made
                            // while the dialog was open.
                            onCancelListener.onCancel(helper.getAdapterPosition(), item.getUserId());
                        }
                        easySwipeMenuLayout.resetStatus();
                    }
                }
            });

        });
    }
    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }
}
