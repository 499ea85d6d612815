/*
 * Binds comment records to a first-level layout (a comment on a post) or a second-level layout (a
 * reply to a comment), picked by each item's type. Both levels show the friendly time and the
 * post's text inside a shadowed box. First level adds the poster's "@name", a post thumbnail whose
 * width collapses to zero when there is no image, and the comment text with a 【图片】 marker when the
 * comment carries an image. Second level shows "name:comment" in the first text view and
 * "回复@name:reply" in an expandable second one.
 */
package cn.vallevan.fscj.ui.userinfo.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShadow;
import cn.vallevan.fscj.data_model.userinfo.result.MyCommentBean;
import cn.vallevan.fscj.widget.FormatTimeTextView;
import cn.vallevan.fscj.widget.expandabletextview.ExpandableTextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 我的贴子评论
 *
 */
public class MyCommentAdapter extends BaseMultiItemQuickAdapter<MyCommentBean, BaseViewHolder> {

    /**
     * These values must match what each MyCommentBean's getItemType returns, or no layout is
     * registered for it.
     */
    public static final int TYPE_COMMENT_LEVEL_1 = 0;
    public static final int TYPE_COMMENT_LEVEL_2 = 1;

    public MyCommentAdapter() {

        addItemType(TYPE_COMMENT_LEVEL_1, R.layout.itme_my_comment_level_1);
        addItemType(TYPE_COMMENT_LEVEL_2, R.layout.itme_my_comment_level_2);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyCommentBean item) {
        String createTime = item.getCreateTime();//📅
        String commentName = item.getCommentName();//评论人名字
        String commentContent = item.getCommentContent();//评论内容
        String content = item.getContent();//回复内容
        String userName = item.getForumUserName();//帖子所属人名字
        String posterContent = item.getForumContent();//发表者内容
        String posterImageUrl = item.getForumResourceUrl();//发表者图片链接
        String commentImageUrl = item.getResourceUrl();//评论人发表的图片链接
        item.getUserId();//评论人id

        ConstraintLayout posts = helper.getView(R.id.cl_posts_context);//帖子内容

        FormatTimeTextView commentTimeTextView = helper.getView(R.id.tv_comment_time);//📅
        ExpandableTextView commentContentTextViewLevel_1 = helper.getView(R.id.tv_comment_content_level_1);//评论内容 可展开折叠
        TextView postsContextView = helper.getView(R.id.tv_posts_content);//帖子内容

        //添加阴影
        CommShadow.shadowWhiteBg(getContext(), posts, 8);

        // Time and post text are set for both levels before the level-specific views are bound.
        commentTimeTextView.setFriendlyTime(createTime);
        postsContextView.setText(posterContent);

        // The holder's view type is checked, which is the layout chosen from the item's type.
        if (helper.getItemViewType() == TYPE_COMMENT_LEVEL_1) {
            ImageView postsImageView = helper.getView(R.id.iv_posts_image);//帖子图片
            TextView posterTextView = helper.getView(R.id.tv_poster);//帖子发表者
            posterTextView.setText(String.format("@%s", userName));

            // The width is set on every bind in both branches, so a recycled row that had an image
            // collapses to zero width when the new item has none.
            if (StringUtils.isEmpty(posterImageUrl)) {
                postsImageView.getLayoutParams().width = 0;
            } else {
                ViewGroup.LayoutParams layoutParams = postsImageView.getLayoutParams();
                layoutParams.width = SizeUtils.dp2px(60);
                ImageLoadUtils.loadRoundedCornersAndCenterCrop(postsImageView, getResourceUrl(posterImageUrl), 8);
            }

            // Examples: content "" with an image shows "【图片】"; "nice" with an image shows
            // "nice【图片】"; with no image the content is shown as is.
            if (StringUtils.isEmpty(content)) {
                commentContentTextViewLevel_1.setContent(StringUtils.isEmpty(commentImageUrl) ? content : "【图片】");
            } else {
                String newContent = StringUtils.isEmpty(commentImageUrl) ? content : (content + "【图片】");
                commentContentTextViewLevel_1.setText(String.format("%s", newContent));
            }
        } else {
            ExpandableTextView commentContentTextViewLevel_2 = helper.getView(R.id.tv_comment_content_level_2);//回复内容 可展开折叠
            // In level-two rows the first expandable view holds the original comment and the
            // second holds the reply to it.
            commentContentTextViewLevel_1.setText(String.format("%s:%s", commentName, commentContent));
            commentContentTextViewLevel_2.setContent(String.format("回复@%s:%s", commentName, content));

            commentContentTextViewLevel_2.setLinkClickListener((type, text, data) -> {
                switch (type) {
                    case MENTION_TYPE:
                        break;
                }
            });
        }
    }

    /**
     * Only the first URL of a comma-joined list is used for the thumbnail: "a.jpg,b.jpg" gives
     * "a.jpg", and a null or comma-free value is returned unchanged.
     */
    private String getResourceUrl(String url){
       if (url != null && url.contains(",")){
          return url.split(",")[0];
       }
       return url;
    }
}
