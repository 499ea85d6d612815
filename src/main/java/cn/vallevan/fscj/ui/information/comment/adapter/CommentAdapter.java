/*
 * Renders a comment list in which each CommentBean's item type picks one of three layouts: a
 * top-level comment without replies (0), a top-level comment with a reply list (3), or a single
 * reply line (1). For both top-level types, convert fills the same header views: avatar and tag,
 * IP location, like count, delete button and images. It then calls handlerSecondComment, which
 * creates or reuses a nested CommentAdapter inside the row's reply RecyclerView. Each reply is
 * retagged as type 1 so the nested adapter draws the reply layout. Reply lists longer than five
 * are cut to five behind a "view all" footer until the parent item's clickMoreComment flag is set,
 * which rebinds the parent row.
 */
package cn.vallevan.fscj.ui.information.comment.adapter;

import android.annotation.SuppressLint;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_config.FileType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.base.skin.SkinManager;
import cn.vallevan.fscj.data_model.information.comment.CommentBean;
import cn.vallevan.fscj.widget.FormatTimeTextView;
import cn.vallevan.fscj.widget.IdentityImageView;
import cn.vallevan.fscj.widget.NineRecycleView;
import cn.vallevan.fscj.widget.decoration.RecyclerViewLinearItemDecoration;
import cn.vallevan.fscj.widget.expandabletextview.ExpandableTextView;
import cn.vallevan.fscj.widget.picker.utils.ResUtils;

import com.blankj.utilcode.util.ClickUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 资讯 评论列表adapter
 */
public class CommentAdapter extends BaseMultiItemQuickAdapter<CommentBean, BaseViewHolder> {
    /**
     * 无二级评论
     */
    public static final int TYPE_NO_SECOND_COMMENT_LAYOUT = 0;
    /**
     * 二级评论评论列表 内层
     */
    public static final int TYPE_SECOND_COMMENT_LAYOUT = 1;
    /**
     * 有二级评论的评论列表
     */
    public static final int TYPE_HAVE_SECOND_COMMENT_LAYOUT = 3;

    /**
     * Id of the post's author, passed to CommentBean.isShowAcceptIcon to choose the accept
     * button's visibility and copied into every nested reply adapter.
     */
    private String postsUserId;
    /**
     * Child-click listener for nested reply adapters; it is applied only when a nested adapter is
     * first created, so it must be set before rows with replies bind.
     */
    private OnItemChildClickListener mItemClickListener;
    /**
     * Copied into nested adapters; when false, the accept button keeps whatever visibility its
     * layout or an earlier bind gave it.
     */
    private final boolean isShowAcceptIcon;
    /**
     * When false, the like count is hidden with INVISIBLE, so it still takes its space; nested
     * adapters are always built with true.
     */
    private final boolean isShowClickGoodIcon;

    /**
     * The type constants are 0, 1 and 3, and each is mapped to its own layout here; a bean whose
     * getItemType returns an unmapped value has no layout to inflate.
     */
    public CommentAdapter(String postsUserId, boolean isShowAcceptIcon, boolean isShowClickGoodIcon) {
        addItemType(TYPE_NO_SECOND_COMMENT_LAYOUT, R.layout.information_comment_first_layout);
        addItemType(TYPE_HAVE_SECOND_COMMENT_LAYOUT, R.layout.information_comment_three_layout);
        addItemType(TYPE_SECOND_COMMENT_LAYOUT, R.layout.information_comment_second_layout);
        this.postsUserId = postsUserId;
        this.isShowAcceptIcon = isShowAcceptIcon;
        this.isShowClickGoodIcon = isShowClickGoodIcon;
        // Taps on views with these ids go to the adapter's OnItemChildClickListener instead of the
        // row click.
        addChildClickViewIds(R.id.iv_user_head, R.id.tv_click_good_number, R.id.tv_accept, R.id.iv_delete);
    }

    /**
     * Stored only; handlerSecondComment hands it to a nested adapter at the moment that adapter is
     * created, so calling this later does not reach adapters that already exist.
     */
    public void setSecondOnItemClickListener(OnItemChildClickListener listener) {
        mItemClickListener = listener;
    }

    @Override
    protected void convert(BaseViewHolder helper, CommentBean item) {
        // Reply beans get type 1 in handlerSecondComment before the nested adapter binds them, so
        // they land in the last case.
        final int itemType = item.getItemType();
        switch (itemType) {
            case TYPE_NO_SECOND_COMMENT_LAYOUT:
            case TYPE_HAVE_SECOND_COMMENT_LAYOUT: {
                final IdentityImageView headIcon = (IdentityImageView) helper.getView(R.id.iv_user_head);
                final FormatTimeTextView issueTime = (FormatTimeTextView) helper.getView(R.id.tv_issue_time);
                final TextView userName = (TextView) helper.getView(R.id.tv_user_name);

                final TextView clickGoodNumber = (TextView) helper.getView(R.id.tv_click_good_number);
                final TextView tvAccept = (TextView) helper.getView(R.id.tv_accept);
                final ImageView ivDelete = (ImageView) helper.getView(R.id.iv_delete);
                final ExpandableTextView content = (ExpandableTextView) helper.getView(R.id.qfv_first_comment);

                final NineRecycleView nineRecycleView = (NineRecycleView) helper.getView(R.id.iv_comm_img);
                final ImageView ivSmallIcon = (ImageView) helper.getView(R.id.ivSmallIcon);
                final TextView tvIpLocation = (TextView) helper.getView(R.id.tvIpLocation);

                String ipLocation = item.getIpPosition();
                // The view is hidden for an empty location, but its text is still formatted and
                // set on every bind.
                tvIpLocation.setVisibility(StringUtils.isEmpty(ipLocation) ? View.GONE : View.VISIBLE);
                tvIpLocation.setText(String.format(ResUtils.getString(R.string.ip_location_comment_prefix), ipLocation));

                DarkModeViewColor.changeTextViewColor(SkinManager.isDarkMode(), userName);
                DarkModeViewColor.changeTextViewColor(SkinManager.isDarkMode(), content);

                final String contentString = item.getContent();
                final int showResourceImage = item.isShowResourceImage();
                final String resourceUrl = item.getResourceUrl();

                headIcon.setUserIcon(40, item.getHeadUrl());

                ImageView headFrameImage = helper.getView(R.id.ivHeadFrame);
                // Visibility is set on every bind because holders are recycled and would otherwise
                // keep a previous row's head frame.
                headFrameImage.setVisibility(StringUtils.isEmpty(item.getHeadFrameUrl()) ? View.GONE : View.VISIBLE);
                ImageLoadUtils.loadImageNoPlaceholder(item.getHeadFrameUrl(), headFrameImage);

                // The accept tag wins over the hot-comment tag; passing 0 clears a tag left on a
                // recycled holder by an earlier row.
                if (item.getAcceptFlag()) {
                    headIcon.setTagIcon(R.drawable.wdxq_icon_ycn);
                } else if (item.getHotCommentFlag()) {
                    headIcon.setTagIcon(R.drawable.tzxq_icon_rp);
                } else {
                    headIcon.setTagIcon(0);
                }
                if (isShowAcceptIcon) {
                    // isShowAcceptIcon returns a View visibility constant computed against the
                    // post author's id, which is applied directly.
                    int accept = item.isShowAcceptIcon(postsUserId);
                    tvAccept.setVisibility(accept);
                }
                if (!isShowClickGoodIcon) {
                    clickGoodNumber.setVisibility(View.INVISIBLE);
                }


                issueTime.setFriendlyTime(item.getCreateTime());
                userName.setText(item.getUsername());

                ivSmallIcon.setVisibility(StringUtils.isEmpty(item.getIcon()) ? View.GONE : View.VISIBLE);
                ImageLoadUtils.loadImageNoPlaceholder(item.getIcon(), ivSmallIcon);

                // A comment with no text but with a resource URL gets its text view collapsed to
                // height 0, so the images sit directly under the header. Both branches set the
                // height, because a recycled holder may carry the other case's value.
                content.setContent(contentString);
                if (StringUtils.isEmpty(contentString) && !StringUtils.isEmpty(resourceUrl)) {
                    ((ConstraintLayout.LayoutParams) content.getLayoutParams()).height = 0;
                } else {
                    ((ConstraintLayout.LayoutParams) content.getLayoutParams()).height = ViewGroup.LayoutParams.WRAP_CONTENT;
                }
                clickGoodNumber.setText(String.valueOf(item.getThumbUpNum()));

                // The selector draws the normal icon or the highlighted one depending on the
                // view's selected state, which the next line sets from whether the current user
                // has liked this comment.
                clickGoodNumber.setCompoundDrawablesWithIntrinsicBounds(CommShape.selectorDrawable(getContext().getResources().getDrawable(R.drawable.home_icon_dz02__normal), getContext().getResources().getDrawable(R.drawable.home_icon_dz02__sel)),
                        null, null, null);
                clickGoodNumber.setSelected(item.isCurUserClickGood());

                // The delete button shows only for the current account's own comments.
                ivDelete.setVisibility(item.isCurAccountComment() ? View.VISIBLE : View.GONE);
                // isShowResourceImage yields a visibility constant; the image list is filled only
                // when that value makes the grid visible.
                nineRecycleView.setVisibility(showResourceImage);

                if (nineRecycleView.getVisibility() == View.VISIBLE) {
                    nineRecycleView.setList(FileType.IMAGE, item.getResourceUrl(), 0);
                }

                ClickUtils.applyPressedViewScale(headIcon, tvAccept, ivDelete);
                // This does nothing for type 0 rows; it builds the reply list only for type 3.
                handlerSecondComment(helper, item);
                break;
            }
            case TYPE_SECOND_COMMENT_LAYOUT: {
                final ExpandableTextView content = (ExpandableTextView) helper.getView(R.id.qfv_second_comment);
                ImageView ivDelete = helper.getView(R.id.iv_delete);
                ivDelete.setVisibility(item.isCurAccountComment() ? View.VISIBLE : View.GONE);
                // Builds "name: text" and colours the name part and the text part differently. For
                // username "Ann" and content "hi", content0 is "Ann: hi" (length 7): the first
                // span covers 0–5 ("Ann: "), and the second covers 4–7, so the two overlap on the
                // space.
                String curUserName = String.format("%s: ", item.getUsername());
                String content0 = String.format("%s%s", curUserName, item.getContent());
                SpannableStringBuilder builder = new SpannableStringBuilder(content0);
                builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_333333)),
                        0,
                        curUserName.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                builder.setSpan(new ForegroundColorSpan(getContext().getResources().getColor(R.color.color_666666)),
                        curUserName.length() - 1, content0.length(),
                        Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
                content.setContent(builder.toString());

                break;
            }
        }


    }


    /**
     * Fills the reply RecyclerView of a type 3 row. getRefComment must be non-null here, because
     * it is iterated without a check.
     */
    private void handlerSecondComment(final BaseViewHolder helper, final CommentBean item) {

        if (item.getItemType() == CommentAdapter.TYPE_HAVE_SECOND_COMMENT_LAYOUT) {
            RecyclerView rvSecondComment = helper.getView(R.id.rv_second_comment);
            // The rounded background is reapplied on each bind.
            rvSecondComment.setBackground(CommShape.shapeBgRadius(getContext(), R.color.comm_bg, 5, 5, 5, 5));
            CommentAdapter adapter = null;

            // A recycled holder keeps its RecyclerView's adapter, so the adapter, the item
            // decoration and the listener are set up only the first time; otherwise decorations
            // would stack on every bind.
            RecyclerView.Adapter childAdapter = rvSecondComment.getAdapter();
            if (childAdapter == null) {
                // Nested adapters always show the like count; the accept-icon setting and the post
                // author's id are passed down.
                adapter = new CommentAdapter(postsUserId, isShowAcceptIcon, true);
                rvSecondComment.setAdapter(adapter);
                rvSecondComment.addItemDecoration(new RecyclerViewLinearItemDecoration(true, 10, 1, 5));
                if (mItemClickListener != null)
                    adapter.setOnItemChildClickListener(mItemClickListener);
            } else {
                if (childAdapter instanceof CommentAdapter) {
                    adapter = (CommentAdapter) childAdapter;
                }
            }

            if (adapter != null) {
                // Retagging mutates the shared beans so the nested adapter's convert takes the
                // reply branch.
                for (CommentBean bean : item.getRefComment()) {
                    bean.setItemType(TYPE_SECOND_COMMENT_LAYOUT);
                }

                // Example: with 8 replies not yet expanded, the first 5 are shown and the footer
                // reads "查看全部8条回复". A tap sets clickMoreComment and rebinds this row, which then
                // takes the else branch, removes the footer and shows all 8. With 5 or fewer
                // replies, the else branch runs directly.
                if (!item.isClickMoreComment() && item.getRefComment().size() > 5) {
                    adapter.setList(item.getRefComment().subList(0, 5));

                    // Any footer left from an earlier bind is removed first, so reused nested
                    // adapters never collect several footers.
                    if (adapter.getFooterLayoutCount() > 0)
                        adapter.removeAllFooterView();

                    @SuppressLint("InflateParams") final View moreView = LayoutInflater.from(getContext())
                            .inflate(R.layout.information_comment_more, null);
                    TextView mTvMore = moreView.findViewById(R.id.tv_more);
                    moreView.setOnClickListener(v -> {
                        item.setClickMoreComment(true);
                        // The position is read when the tap happens, so it follows the parent row
                        // if the list has shifted since binding.
                        notifyItemChanged(helper.getAdapterPosition());

                    });
                    adapter.addFooterView(moreView);
                    mTvMore.setText(String.format("查看全部%s条回复", item.getRefComment().size()));
                } else {
                    // The footer is cleared here as well, since a recycled nested adapter may
                    // still carry one from a collapsed row.
                    if (adapter.getFooterLayoutCount() > 0)
                        adapter.removeAllFooterView();
                    adapter.setList(item.getRefComment());
                }
            }
        }
    }


}
