/*
 * Renders a forum post search result: the author's avatar, name, relative post time and text, plus
 * an image strip whose layout depends on the post's resource type and image count. For image
 * posts, one or two images are shown directly. Larger counts show three thumbnails plus a rounded
 * translucent mask and a total count label. Tapping the row opens the post detail screen with a
 * fixed page type and the post's forum id.
 */
package cn.vallevan.fscj.ui.information.search.adapter.item_binder;

import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.Space;
import android.widget.TextView;

import cn.bravalin.module_base.transformation.RoundedCornersTransformation;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_config.PageType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.information.search.response.ForumModel;
import cn.vallevan.fscj.ui.information.posts.PostsDetailActivity;
import cn.vallevan.fscj.widget.FormatTimeTextView;
import cn.vallevan.fscj.widget.textview.SearchKeyboardTextView;

import com.blankj.utilcode.util.SizeUtils;
import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 功能描述：帖子
 */
public class ForumModelItemBinder extends QuickItemBinder<ForumModel> {

    @Override
    public void convert(BaseViewHolder baseViewHolder, ForumModel forumModel) {
        ImageView ivUserHead = baseViewHolder.getView(R.id.iv_user_head);
        SearchKeyboardTextView tvUserName = baseViewHolder.getView(R.id.tv_user_name);
        FormatTimeTextView tvIssueTime = baseViewHolder.getView(R.id.tv_issue_time);
        SearchKeyboardTextView tvContent = baseViewHolder.getView(R.id.tv_content);

        ImageLoadUtils.loadCircleImage(forumModel.getPostUserAvatar(),ivUserHead);
        tvUserName.setContent(forumModel.getPostUserNickname());
        tvContent.setContent(forumModel.getContent());
        // The raw creation time is handed to FormatTimeTextView, which formats it as a friendly
        // time rather than showing it as-is.
        tvIssueTime.setFriendlyTime(forumModel.getCreateTime());

        int resourceType = forumModel.getResourceType();

        ImageView ivImage1 = baseViewHolder.getView(R.id.iv_posts_image_1);
        ImageView ivImage2 = baseViewHolder.getView(R.id.iv_posts_image_2);
        ImageView ivImage3 = baseViewHolder.getView(R.id.iv_posts_image_3);
        ImageView ivMaskLayer = baseViewHolder.getView(R.id.iv_mask_layer);
        TextView tvImageNumber = baseViewHolder.getView(R.id.tv_image_number);
        Space space2 = baseViewHolder.getView(R.id.space_2);

        // Only resource types 0 and 10 have cases. Any other value matches nothing, so the image
        // views keep whatever visibility they had before this bind.
        switch (resourceType){
            // With no resources, every image view, the mask, the count label and the spacer are
            // all GONE, so the row collapses to the text only.
            case 0:{
                //无资源
                ivImage1.setVisibility(View.GONE);
                ivImage2.setVisibility(View.GONE);
                ivImage3.setVisibility(View.GONE);
                ivMaskLayer.setVisibility(View.GONE);
                tvImageNumber.setVisibility(View.GONE);
                space2.setVisibility(View.GONE);
                break;
            }
            case 10:{
                //图片
                space2.setVisibility(View.VISIBLE);
                // The third image is INVISIBLE rather than GONE, so it still takes its slot; the
                // first two images keep the same width whether there are one, two or three.
                ivImage3.setVisibility(View.INVISIBLE);
                tvImageNumber.setVisibility(View.GONE);
                ivMaskLayer.setVisibility(View.GONE);

                String[] resourceArray = forumModel.getResourceArray();
                // With a single image, the second slot is also INVISIBLE so the first image does
                // not stretch across the row.
                if(resourceArray.length == 1){
                    ivImage1.setVisibility(View.VISIBLE);
                    ivImage2.setVisibility(View.INVISIBLE);
                    ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivImage1,resourceArray[0], SizeUtils.dp2px(5));
                }else if(resourceArray.length == 2){
                    ivImage1.setVisibility(View.VISIBLE);
                    ivImage2.setVisibility(View.VISIBLE);
                    ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivImage1,resourceArray[0], SizeUtils.dp2px(5));
                    ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivImage2,resourceArray[1], SizeUtils.dp2px(5));
                }else{
                    ivImage1.setVisibility(View.VISIBLE);
                    ivImage2.setVisibility(View.VISIBLE);
                    ivImage3.setVisibility(View.VISIBLE);
                    tvImageNumber.setVisibility(View.VISIBLE);
                    ivMaskLayer.setVisibility(View.VISIBLE);
                    ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivImage1,resourceArray[0], SizeUtils.dp2px(5));
                    ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivImage2,resourceArray[1], SizeUtils.dp2px(5));
                    ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivImage3,resourceArray[2], SizeUtils.dp2px(5));
                    // The mask is a ColorDrawable of transparent_56 run through the same 5 dp
                    // RoundedCornersTransformation on all corners. This makes its shape match the
                    // rounded thumbnails it is drawn with.
                    Glide.with(ivMaskLayer)
                            .load(new ColorDrawable(ivMaskLayer.getResources().getColor(R.color.transparent_56)))
                            .transform(new RoundedCornersTransformation(SizeUtils.dp2px(5), 0, RoundedCornersTransformation.CornerType.ALL))
                            .into(ivMaskLayer);
                    // The %s placeholder takes the int length, so 3 images produce 共3张.
                    tvImageNumber.setText(String.format("共%s张",resourceArray.length));
                }
                break;
            }
        }
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, ForumModel data, int position) {
        super.onClick(holder, view, data, position);
        // The page type constant tells PostsDetailActivity which detail mode to open; the forum id
        // selects the post.
        PostsDetailActivity.toPostsDetailActivity(view.getContext(), PageType.PAGE_TYPE_POSTS_DETAIL,data.getForumId());
    }

    @Override
    public int getLayoutId() {

        return R.layout.information_search_forum_model_item;
    }
}
