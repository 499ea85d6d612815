/*
 * Binds message-reminder rows in a multi-type list: each remind type code is mapped to one of
 * three row layouts, and convert fills in the avatar, sender name, a short date or time, the text
 * and an optional thumbnail. Rows whose remind type is Type_1 show their text as HTML, with
 * [[...]] segments colored by appendContext; other types show plain text, colored dark or grey by
 * read status, plus the first image of a comma-separated list. A payload-only rebind with
 * Refresh_Message_State marks the item read and recolors its two text views without loading images
 * again. Deleting goes through a confirm dialog, which reports the position and id to the listener
 * given to setOnCancelListener.
 */
package cn.vallevan.fscj.adapter;

import android.graphics.Color;
import androidx.annotation.NonNull;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.dialog.DeletePostsDialog;
import cn.vallevan.fscj.listener.OnCancelListener;
import cn.vallevan.fscj.ui.invitation.bean.DeletePosts;
import cn.vallevan.fscj.ui.personal.bean.MessageRemindResult;
import cn.vallevan.fscj.utils.DataUtils;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.fscj.view.swipemenu.EasySwipeMenuLayout;
import cn.vallevan.fscj.view.transformation.CornerTransform;
import cn.vallevan.fscj.view.transformation.GlideCircleTransform;
import cn.vallevan.library.utils.DensityUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.ParseException;
import java.util.ArrayList;
import java.util.List;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

/**
 * 消息提醒
 */
public class MessageRemindAdapter extends BaseMultiItemQuickAdapter<MessageRemindResult.DataBean, BaseViewHolder> {
    /**
     * Remind type codes; the constructor binds each one to a layout, and convert compares
     * item.getRemindType() against Type_1 to choose the HTML text path.
     */
    public static final int Type_1 = 10;
    public static final int Type_2 = 20;
    public static final int Type_3 = 30;
    public static final int Type_4 = 40;
    public static final int Type_5 = 50;
    public static final int Type_6 = 60;
    public static final int Type_7 = 70;
    public static final int Type_8 = 80;
    /**
     * Payload code for a partial rebind; the payload convert casts each payload to int and matches
     * it against this value.
     */
    public static final int Refresh_Message_State = 1111;
    /**
     * May stay null; confirming a delete then only closes the swipe menu.
     */
    OnCancelListener onCancelListener;

    public MessageRemindAdapter(List<MessageRemindResult.DataBean> data) {
        super(data);
        addItemType(Type_1, R.layout.item_message_remind_2);
        addItemType(Type_3, R.layout.item_message_remind_2);
        addItemType(Type_4, R.layout.item_message_remind_2);

        addItemType(Type_2, R.layout.item_message_remind_3);
        addItemType(Type_6, R.layout.item_message_remind_3);
        addItemType(Type_5, R.layout.item_message_remind_4);

        addItemType(Type_7, R.layout.item_message_remind_3);
        addItemType(Type_8, R.layout.item_message_remind_3);
        // Registers the content view for child clicks, so the adapter's child-click listener fires
        // for it.
        addChildClickViewIds(R.id.content);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MessageRemindResult.DataBean item, @NonNull List<?> payloads) {
        super.convert(helper, item, payloads);
        for (Object payload : payloads) {
            switch ((int) payload) {
                case Refresh_Message_State:
                    TextView tvUserName = helper.getView(R.id.tvUserName);
                    TextView tvReplyText = helper.getView(R.id.tvReplyText);
                    // Sets the bean itself to "20", so later full binds also draw it grey through
                    // refreshMessageState.
                    item.setStatus("20");
                    refreshMessageState(item, tvUserName, tvReplyText);
                    break;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageRemindResult.DataBean item) {
        ImageView civUserIcon = helper.getView(R.id.ivUserIcon);
        String userPhoto = item.getUserPhoto();
        String sendUsername = item.getSendUsername();
        String content = item.getContent();
        String createDate = item.getCreateDate();

        String imgUrl = item.getImgUrl();

        // Only null falls back to the bundled default avatar; an empty string is still handed to
        // Glide.
        if (userPhoto == null) {
            civUserIcon.setImageResource(R.mipmap.grzx_img_mrtx);
        } else {
            Glide.with(getContext())
                    .asBitmap()
                    .load(userPhoto)
                    .transform(new GlideCircleTransform(getContext(), 2, R.color.white))
                    .into(civUserIcon);
        }

        ImageView ivImage = helper.getView(R.id.ivImage);
        TextView tvUserName = helper.getView(R.id.tvUserName);
        TextView tvReplyText = helper.getView(R.id.tvReplyText);
        TextView tvReplyTime = helper.getView(R.id.tvReplyTime);

        tvUserName.setText(sendUsername == null ? "" : sendUsername);

        // Today's messages show "HH:mm", such as "14:05"; other days of this year show "MM-dd",
        // such as "03-12"; older ones show the full date and time.
        try {
            if (DataUtils.isThisYear(createDate)) { //是否为今年
                if (DataUtils.isToday(createDate)) { //是否为今天
                    tvReplyTime.setText(DataUtils.dateFormat(DataUtils.toDate(createDate), "HH:mm"));
                } else {
                    tvReplyTime.setText(DataUtils.dateFormat(DataUtils.toDate(createDate), "MM-dd"));
                }

            } else {
                tvReplyTime.setText(DataUtils.dateFormat(DataUtils.toDate(createDate), "yyyy-MM-dd HH:mm"));
            }
        } catch (ParseException e) {
            e.printStackTrace();
            tvReplyTime.setText(DataUtils.dateFormat(DataUtils.toDate(createDate), "yyyy-MM-dd HH:mm"));
        }
        // Type_1 rows skip read-state coloring and always hide the thumbnail.
        if (item.getRemindType() == Type_1) {
            tvReplyText.setText(Html.fromHtml(appendContext(content)));

            ivImage.setVisibility(View.GONE);
        } else {
            refreshMessageState(item, tvUserName, tvReplyText);

            tvReplyText.setText(content != null ? content : "");

            // imgUrl may hold several comma-separated URLs; only the first one is loaded.
            if (!TextUtils.isEmpty(imgUrl)) {
                ivImage.setVisibility(View.VISIBLE);
                String url = subImgUrl(imgUrl);
                LogUtils.i("MessageRemindAdapter.AAA","position:"+helper.getAdapterPosition()+" imgUrl:"+imgUrl+" subImgUrl:"+url);
                Glide.with(getContext()).asBitmap().load(url)
                        .placeholder(R.drawable.ic_default_image)
                        .transform(new CornerTransform(getContext(), DensityUtils.dip2px(getContext(), 5f))).into(ivImage);
            } else {
                ivImage.setVisibility(View.GONE);
            }
        }

        ImageView ivSwipeDelete = helper.getView(R.id.ivSwipeDelete);
        // The listener is replaced on every bind, so it always captures the current item and
        // holder.
        ivSwipeDelete.setOnClickListener(view -> {
            DeletePostsDialog dialog = new DeletePostsDialog(getContext());

            // The entries are in a fixed order: index 0 is the red delete entry and index 1 is
            // cancel. The position check below relies on this order.
            List<DeletePosts> list = new ArrayList<>();
            DeletePosts red = new DeletePosts();
            red.setTitle("删除");
            red.setRed(true);
            list.add(red);
            DeletePosts deletePosts = new DeletePosts();
            deletePosts.setTitle("取消");
            deletePosts.setRed(false);
            list.add(deletePosts);
            dialog.setDatas(list);
            dialog.show();
            dialog.setOnItemClickListener(new OnItemClickListener() {
                @Override
                public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                    dialog.dismiss();
                    if (position == 0) {
                        EasySwipeMenuLayout swipeMenuLayout = helper.getView(R.id.easySwipeMenuLayout);
                        if (onCancelListener != null) {
                            // The position is read at click time, so it reflects any moves made
                            // since the row was bound.
                            onCancelListener.onCancel(helper.getAdapterPosition(), item.getId());
                        }
                        swipeMenuLayout.resetStatus();
                    }
                }
            });

        });

    }

    private void refreshMessageState(MessageRemindResult.DataBean item, TextView tvUserName, TextView tvReplyText) {
        // Only status "10" counts as unread and is drawn dark (#333333). Any other value, null
        // included, is drawn grey (#999999).
        if ("10".equals(item.getStatus())) {
            //未读
            tvUserName.setTextColor(Color.parseColor("#333333"));
            tvReplyText.setTextColor(Color.parseColor("#333333"));
        } else {
            tvUserName.setTextColor(Color.parseColor("#999999"));
            tvReplyText.setTextColor(Color.parseColor("#999999"));
        }
    }

    private String subImgUrl(String url) {
        // For example, "a.jpg,b.jpg" gives "a.jpg". A string made only of commas splits into an
        // empty array, so the input is returned unchanged.
        String[] split = url.split(",");
        if (split.length > 0) {
            return split[0];
        }
        return url;
    }

    /**
     * "A[[B]]C" splits to ["A","C"] and becomes "A<font color=#FC9851>B</font>  C". Text without a
     * marker yields a one-element split and is returned as it is. Null gives "".
     */
    private String appendContext(String msgContent) {
        if (msgContent == null) {
            return "";
        }
        try {
            StringBuilder builder = new StringBuilder();
            Pattern p = Pattern.compile("\\[\\[(.*?)\\]\\]");// 正则匹配
            Matcher m = p.matcher(msgContent);
            // A limit of -1 keeps trailing empty pieces, so there is always one more piece than
            // matches and result[index++] stays in range; "A[[B]]" gives ["A",""].
            String[] result = p.split(msgContent, -1); // 以参数作为正则，分割字符串
            builder.append(result[0]);
            int index = 1;
            while (m.find()) {
                // Each match is followed by two spaces, then by the text piece that comes after
                // it.
                builder.append(String.format("<font color=#FC9851>%s</font>  ", m.group(1)));
                builder.append(result[index++]);
            }
            return builder.toString();
        } catch (Exception e) {
            e.printStackTrace();
        }
        // Reached only when building the string throws; the raw text is then shown unformatted.
        return msgContent;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }
}
