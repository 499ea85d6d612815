/*
 * Binds the user's own comments as two row kinds chosen by getItemType(), each with its own
 * layout. Type 1 is a comment on a forum post, and any other type is a reply to another comment.
 * Every row shows its creation date, then fills the poster, original-content and own-comment texts
 * from the nested ThisForumBean or ThisForumReplyBean, passing text through
 * SpanStringUtils.getEmotionContent. Type 1 rows also pick a post thumbnail and shift the
 * original-content block's left margin depending on whether the thumbnail is shown.
 */
package cn.vallevan.fscj.adapter;

import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.emotionapp.utils.SpanStringUtils;
import cn.vallevan.fscj.ui.personal.bean.MyCommentListResult;
import cn.vallevan.fscj.utils.DateUtil;
import cn.vallevan.fscj.view.transformation.CornerTransform;
import cn.vallevan.library.utils.DensityUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.wikikii.bannerlib.banner.util.DensityUtil;

import java.util.List;

public class MyCommentAdapter extends BaseMultiItemQuickAdapter<MyCommentListResult.DataBean, BaseViewHolder> {
    /**
     * Values returned by DataBean.getItemType(); each maps to a layout in the constructor, and
     * convert treats any value other than 1 as a reply row.
     */
    public static final int MyComment_Type = 1;
    public static final int Reply_Type = 2;

    public MyCommentAdapter(List<MyCommentListResult.DataBean> data) {
        super(data);
        addItemType(MyComment_Type, R.layout.item_my_comment_1);
        addItemType(Reply_Type, R.layout.item_my_comment_2);
    }

    /**
     * Thumbnail URL for the type 1 row being bound. It is a field shared across binds, assigned
     * and read only inside the ThisForumBean branch.
     */
    private String imgUrl; //论坛图片

    @Override
    protected void convert(BaseViewHolder helper, MyCommentListResult.DataBean item) {
        // Both layouts are expected to contain these five views, because they are looked up before
        // the row type is checked.
        ConstraintLayout clOriginal = helper.getView(R.id.clOriginal);
        TextView tvDate = helper.getView(R.id.tvDate); //评论日期
        TextView tvPosterContent = helper.getView(R.id.tvPosterContent); //<<海盗>>
        TextView tvThePoster = helper.getView(R.id.tvThePoster);//回复@匿名
        TextView tvMineCommentContent = helper.getView(R.id.tvMineCommentContent); //我的评论内容
        tvDate.setText(DateUtil.getInvitationTime(DateUtil.string2Date(item.getCreateDate(), "yyyy-MM-dd HH:m:s")));
        if (item.getItemType() == MyComment_Type) {
            ImageView ivPostsImage = helper.getView(R.id.ivPostsImage);
            //评论论坛
            MyCommentListResult.DataBean.ThisForumBean thisForumBean = item.getThisForumBean();
            // The image marker is added whenever the comment's image URL is non-null, even if that
            // URL is empty.
            String s = item.getImgUrl() == null ? "" : "【图片】";
            CharSequence emotionContent = SpanStringUtils.getEmotionContent(1, getContext(), tvMineCommentContent, item.getContent());
            SpannableStringBuilder spannableString = new SpannableStringBuilder();
            if (!TextUtils.isEmpty(s)) {
                spannableString.append(s);
            }
            // Falls back to the raw content when the span conversion yields empty text. For
            // example, with an image and content "hi", the text becomes the marker followed by the
            // converted "hi".
            if (!TextUtils.isEmpty(emotionContent)) {
                spannableString.append(emotionContent);
            } else {
                spannableString.append(item.getContent());
            }
            tvMineCommentContent.setText(spannableString);
            if (thisForumBean != null) {
                // Prefers getImageUrl and uses getImgUrl only when the former is null or empty.
                if (TextUtils.isEmpty(thisForumBean.getImageUrl())) {
                    imgUrl = thisForumBean.getImgUrl();
                } else {
                    imgUrl = thisForumBean.getImageUrl();
                }

                thisForumBean.getVideoUrl();

                int isAnonymity = thisForumBean.getIsAnonymity();
                // The original-content text is the post's content, or its program name when the
                // content is empty.
                if (TextUtils.isEmpty(item.getThisForumBean().getContent())) {
                    tvPosterContent.setText(SpanStringUtils.getEmotionContent(1, getContext(), tvPosterContent, item.getThisForumBean().getProgramName()));
                } else {
                    tvPosterContent.setText(SpanStringUtils.getEmotionContent(1, getContext(), tvPosterContent, item.getThisForumBean().getContent()));
                }
                //10 实名显示
                if (!TextUtils.isEmpty(thisForumBean.getCreateName())) {
                    tvThePoster.setText(isAnonymity == 10 ?
                            String.format("@%s", thisForumBean.getCreateName()) : "@匿名");
                } else {
                    tvThePoster.setText(isAnonymity == 10 ?
                            String.format("@%s", thisForumBean.getPublisher()) : "@匿名");
                }
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams) clOriginal.getLayoutParams();
                // Without a thumbnail the original block starts 10dp from the left; with one it
                // starts at 57dp and the image is shown. The margin is written back in both cases
                // so a recycled holder does not keep the previous row's layout params.
                if (TextUtils.isEmpty(imgUrl)) {
                    ivPostsImage.setVisibility(View.GONE);
                    layoutParams.setMargins(DensityUtil.dp2px(10),
                            layoutParams.topMargin,
                            layoutParams.rightMargin,
                            layoutParams.bottomMargin);
                    clOriginal.setLayoutParams(layoutParams);
                } else {
                    layoutParams.setMargins(DensityUtil.dp2px(57),
                            layoutParams.topMargin,
                            layoutParams.rightMargin,
                            layoutParams.bottomMargin);
                    clOriginal.setLayoutParams(layoutParams);
                    ivPostsImage.setVisibility(View.VISIBLE);
                    Glide.with(getContext())
                            .asBitmap()
                            .load(imgUrl)
                            .placeholder(R.mipmap.kby_img_wjztp)
                            .error(R.mipmap.kby_img_wjztp)
                            .transform(new CornerTransform(getContext(), DensityUtils.dip2px(getContext(), 5.0F)))
                            .into(ivPostsImage);
                }
            } else {
                // With no ThisForumBean, the poster texts are cleared and the thumbnail is hidden,
                // while clOriginal keeps whatever margin the holder already had.
                tvPosterContent.setText("");
                tvThePoster.setText("");
                ivPostsImage.setVisibility(View.GONE);
            }
        } else {
            //评论回复
            MyCommentListResult.DataBean.ThisForumReplyBean thisForumReply = item.getThisForumReply();
            // Reply rows put the replier's name and reply text in tvThePoster, the own comment
            // after a reply-to label in tvMineCommentContent, and the original post's content in
            // tvPosterContent. When the reply bean is null, none of these three texts is set.
            if (thisForumReply != null) {
                tvThePoster.setText(new SpannableStringBuilder(String.format("%s:",
                        thisForumReply.getCreateName()))
                        .append(SpanStringUtils.getEmotionContent(1,
                                getContext(),
                                tvPosterContent,
                                thisForumReply.getContent()))
                );
                tvMineCommentContent.setText(new SpannableStringBuilder(String.format("回复@%s:",
                        thisForumReply.getCreateName()))
                        .append(SpanStringUtils.getEmotionContent(1,
                                getContext(),
                                tvMineCommentContent,
                                item.getContent())));
                MyCommentListResult.DataBean.ThisForumBean thisForum = thisForumReply.getThisForum();
                // A reply without a linked forum post clears the original-content text instead of
                // leaving a recycled row's value.
                if (thisForum != null) {
                    tvPosterContent.setText(SpanStringUtils.getEmotionContent(1,
                            getContext(),
                            tvPosterContent,
                            thisForum.getContent()));
                } else {
                    tvPosterContent.setText("");
                }
            }


        }

    }
}
