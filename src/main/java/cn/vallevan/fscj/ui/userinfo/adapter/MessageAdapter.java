/*
 * Binds message items to one of two layouts chosen by item type: system messages show a title,
 * content, friendly time and an unread dot, while every other type uses the personal-message
 * layout with avatar, frame, small icon, optional image, name and content. The read flag picks a
 * lighter or darker color for names and content. For reply messages the current user's nickname is
 * spliced into the text with colored spans, using the nickname read once when the adapter is
 * created. The two private helpers fill the frame and small-icon views for the personal layout.
 */
package cn.vallevan.fscj.ui.userinfo.adapter;

import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.data_model.userinfo.result.MessageListResult;
import cn.vallevan.fscj.widget.FormatTimeTextView;
import cn.vallevan.fscj.widget.IdentityImageView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class MessageAdapter extends BaseMultiItemQuickAdapter<MessageListResult, BaseViewHolder> {

    /**
     * Read once in the constructor, so a nickname changed later shows in reply text only after a
     * new adapter is created.
     */
    private final String mNickname;

    public MessageAdapter() {
        // Each item's getItemType must equal one of these two PageType values to get a layout.
        addItemType(PageType.PAGE_TYPE_SYSTEM_MESSAGE_LIST.type, R.layout.user_info_system_message_item);
        addItemType(PageType.PAGE_TYPE_MESSAGE_MYSELF_LIST.type, R.layout.user_info_system_myself_message_item);
        //添加点击事件 ivSwipeDelete, content
        addChildClickViewIds(R.id.ivSwipeDelete, R.id.content);
        mNickname = UserInfoCacheManager.getNickname();
        addChildClickViewIds(R.id.content);
    }

    @Override
    protected void convert(BaseViewHolder helper, MessageListResult item) {

        // Only the system type is tested, so any other type is bound with the personal-message
        // views below.
        if(item.getItemType() == PageType.PAGE_TYPE_SYSTEM_MESSAGE_LIST.type){
            //赋值
            TextView tvMessageTitle = helper.getView(R.id.tvMessageTitle);
            TextView tvMessageContent = helper.getView(R.id.tvMessageContent);
            FormatTimeTextView tvMessageDate = helper.getView(R.id.tvMessageDate);
            View viewDot = helper.getView(R.id.viewDot);

            tvMessageTitle.setText(item.getTitle());
            tvMessageContent.setText(item.getContent());
            tvMessageDate.setFriendlyTime(item.getCreateTime());

            // The dot appears only while the message is unread, that is, when isStatus is false.
            viewDot.setVisibility(item.isStatus() ? View.GONE : View.VISIBLE);

        }else {
            IdentityImageView userIconView = helper.getView(R.id.iv_user_icon);
            ImageView iv_icon = helper.getView(R.id.iv_image);
            TextView tvUserName = helper.getView(R.id.tv_user_name);
            TextView tvContent = helper.getView(R.id.tv_context);
            FormatTimeTextView tvTime = helper.getView(R.id.tv_time);

            String userAvatar = item.getUserAvatar();
            String headFrameUrl = item.getHeadFrameUrl();
            String resourceUrl = item.getResourceUrl();
            String createTime = item.getCreateTime();
            String content = item.getContent();
            int type = item.getRemindType();
            String iconUrl = item.getIcon();
            // 头像字段可能是 "头像,小图标" 的形式
            if (userAvatar != null && userAvatar.contains(",")) {
                // Example: "a.png,b.png" gives avatar "a.png" and icon "b.png", replacing getIcon;
                // "a.png," splits to one element, so the item's own icon stays; a lone "," splits
                // to an empty array, so neither value changes.
                String[] avatarLabel = userAvatar.split(",");
                if (avatarLabel.length >= 1) {
                    userAvatar = avatarLabel[0];
                }
                if (avatarLabel.length >= 2) {
                    iconUrl = avatarLabel[1];
                }
            }

            userIconView.setUserIcon(45, userAvatar);
            //头像框
            setHeadFrame(helper, headFrameUrl);
            //小图标
            setSmallIcon(helper, iconUrl);

            // 类型 90 和 100 不显示图片
            iv_icon.setVisibility((StringUtils.isEmpty(resourceUrl) || type == 90 || type == 100) ? View.GONE : View.VISIBLE);
            // The image is loaded whether or not the view was just hidden.
            ImageLoadUtils.loadRoundedCornersAndCenterCrop(iv_icon, resourceUrl,5);
            tvTime.setFriendlyTime(createTime);

            boolean isStatus = item.isStatus();//true 已读
            // Read items use the lighter color resource and unread ones the darker; this single
            // choice drives most text colors in the switch.
            int strResourceInt = isStatus ? R.color.color_999999 : R.color.color_333333;

            // The remind type picks both the text shown in the name line (sender name or title)
            // and how the content is colored.
            switch (type){
                case 10://回复
                    //tv_context---回复的评论内容
                    String userNamePrefix = " " + mNickname + " ";
                    // With nickname "Ann" and content "hi" this builds "回复 Ann hi", length 9; a
                    // null nickname would appear as the text "null".
                    String contentSrt = String.format("%s%s%s", "回复", userNamePrefix, content);
                    // Read replies get one flat color; unread replies get three spans so the
                    // nickname stands out.
                    if (isStatus) {
                        tvContent.setTextColor(getContext().getResources().getColor(strResourceInt));
                        tvContent.setText(contentSrt);
                    } else {
                        SpannableStringBuilder style = new SpannableStringBuilder(contentSrt);
                        //设置部分文字颜色
                        style.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(strResourceInt)),
                                0, 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        // For "回复 Ann hi", end is 2 + 5 = 7, so " Ann " (indices 2 to 7) gets the
                        // accent color; the third span starts at end - 1 = 6, so both ranges cover
                        // the trailing space.
                        int end = 2 + userNamePrefix.length();
                        style.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_FC9851)),
                                2, end, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        style.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(strResourceInt)),
                                end - 1, contentSrt.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
                        tvContent.setText(style);
                    }
                    tvUserName.setTextColor(getContext().getResources().getColor(strResourceInt));
                    tvUserName.setText(item.getSendUsername());
                    break;
                // Types 20, 30 and 40 share one layout of sender name plus plain content.
                case 20:
                case 30:
                case 40:


                    tvUserName.setTextColor(getContext().getResources().getColor(strResourceInt));
                    tvUserName.setText(item.getSendUsername());
                    tvContent.setTextColor(getContext().getResources().getColor(strResourceInt));
                    tvContent.setText(content);
                    break;
                // Type 50 shows the title in the name line and gives unread content its own color
                // resource instead of the darker default.
                case 50:

                    tvUserName.setTextColor(getContext().getResources().getColor(strResourceInt));
                    tvUserName.setText(item.getTitle());
                    int contentColor = isStatus ? R.color.color_999999 : R.color.color_3278CE;
                    tvContent.setTextColor(getContext().getResources().getColor(contentColor));
                    tvContent.setText(content);
                    break;
                // Any other remind type shows the title and content in the read-state color.
                default:
                    tvUserName.setTextColor(getContext().getResources().getColor(strResourceInt));
                    tvUserName.setText(item.getTitle());
                    tvContent.setTextColor(getContext().getResources().getColor(strResourceInt));
                    tvContent.setText(content);
                    break;
            }
        }
    }

    /**
     * 设置用户头像框
     */
    private void setHeadFrame(BaseViewHolder helper, String headFrameUrl) {
        // Called for every personal-message row, so a frame from a recycled row is replaced even
        // when the URL is empty.
        ImageView iv_user_icon_frame = helper.getView(R.id.ivHeadFrame);
        ImageLoadUtils.loadImageNoPlaceholder(headFrameUrl, iv_user_icon_frame);
    }

    /**
     * 设置小图标（xvip等）
     * @param helper baseViewHodler
     * @param xVip 小图标url
     */
    private void setSmallIcon(BaseViewHolder helper, String xVip){
        ImageView iv_small_icon = helper.getView(R.id.ivSmallIcon);
       // Null, empty or whitespace-only URLs hide the icon; any other value shows it and starts a
       // load.
       if (StringUtils.isTrimEmpty(xVip)){
           iv_small_icon.setVisibility(View.GONE);
       }else {
           iv_small_icon.setVisibility(View.VISIBLE);
           ImageLoadUtils.loadImageNoPlaceholder(xVip,iv_small_icon);
       }

    }

}
