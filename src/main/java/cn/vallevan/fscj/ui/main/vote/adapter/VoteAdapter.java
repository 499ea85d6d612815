/*
 * Binds one vote option per row, either text only or text with an image, and lets taps change
 * which options are chosen. convert picks a light or dark background selector from the parent vote
 * and marks the row selected from the option's flag. Then, depending on the option's isHasVotes
 * flag, it shows either the plain option text or the result view with a percentage bar and
 * formatted result. setOnVoteItemClickListener must be called to install tap handling; that
 * handling rewrites the selection flags in the adapter's data and redraws every row, so convert
 * shows the new state.
 */
package cn.vallevan.fscj.ui.main.vote.adapter;

import android.content.res.Resources;
import android.graphics.drawable.StateListDrawable;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.vote.result.VoteItemListResult;
import cn.vallevan.fscj.data_model.vote.result.VoteListResult;
import cn.vallevan.fscj.widget.SelectorFactory;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

/**
 * 投票选项适配器
 */
public class VoteAdapter extends BaseMultiItemQuickAdapter<VoteItemListResult, BaseViewHolder> {

    /**
     * Type values come from VoteItemListResult.getItemType and are mapped to layouts in the
     * constructor; any other type binds only the shared background.
     */
    public static final int TYPE_VOTE_ONLY_TXT = 7;//投票纯文本
    public static final int TYPE_VOTE_IMAGE_TXT = 8;//投票图文

    public VoteAdapter() {
        addItemType(TYPE_VOTE_ONLY_TXT, R.layout.vote_only_txt_item);
        addItemType(TYPE_VOTE_IMAGE_TXT, R.layout.vote_image_txt_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, VoteItemListResult item) {
        String itemText = item.getItemText();
        String itemPicture = item.getItemPicture();
        boolean hasVotes = item.isHasVotes();
        boolean selectionFlag = item.isSelectionFlag();
        boolean darkMode = item.getParentVoteListResult().isDarkMode();
        ConstraintLayout clItemLayout = holder.getView(R.id.cl_item_layout);
        // The selected state picks the selected colours of the StateListDrawable built in
        // getItemBgDrawable, so this flag alone switches the row between its two looks.
        clItemLayout.setSelected(selectionFlag);
        clItemLayout.setBackground(getItemBgDrawable(darkMode));
        switch (item.getItemType()) {
            case TYPE_VOTE_ONLY_TXT:{
                //投票前、后
                TextView tvVoteText = holder.getView(R.id.tv_vote_text);
                View viewPercentBg = holder.getView(R.id.view_percent_bg);
                TextView tvVotePercent = holder.getView(R.id.tv_vote_percent);
                // When isHasVotes is true, the percentage bar and result text are GONE and only
                // the option text shows; when it is false, both appear.
                viewPercentBg.setVisibility(hasVotes?View.GONE:View.VISIBLE);
                tvVotePercent.setVisibility(hasVotes?View.GONE:View.VISIBLE);
                // The result text takes FC9851 when chosen and AAAAAA otherwise, and is set even
                // while hidden.
                tvVotePercent.setTextColor(getContext().getResources().getColor(selectionFlag ?R.color.color_FC9851:R.color.color_AAAAAA));
                tvVoteText.setTextColor(getVoteTextColor(hasVotes, darkMode, selectionFlag));
                // The constraints are rewritten in both branches because rows are reused, so a row
                // that showed results must lose its start-aligned placement when it next binds
                // without them.
                ConstraintLayout.LayoutParams layoutParams = (ConstraintLayout.LayoutParams)tvVoteText.getLayoutParams();
                if (hasVotes){
                    //未投票显示
                    layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.endToEnd = ConstraintLayout.LayoutParams.PARENT_ID;
                    layoutParams.leftMargin = 0;
                    tvVoteText.setText(itemText);
                }else {
                    //已投票显示
                    viewPercentBg.setBackground(CommShape.selectorBgRadius(getContext()
                            , R.color.color_10_BEE5FF, R.color.color_10_FFD7A2
                            , 4, 4, 4, 4));
                    ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams)viewPercentBg.getLayoutParams();
                    // The bar's width is this fraction of the parent, e.g. 0.25 fills a quarter of
                    // the row.
                    layoutParams1.matchConstraintPercentWidth = item.getPercentDecimals();
                    layoutParams.startToStart = ConstraintLayout.LayoutParams.PARENT_ID;
                    // Unsetting the end constraint leaves the text pinned to the start with a 10
                    // dp margin instead of centred.
                    layoutParams.endToEnd = ConstraintLayout.LayoutParams.UNSET;
                    layoutParams.leftMargin = SizeUtils.dp2px(10);
                    // A chosen option gets a trailing tick, e.g. "Red" becomes "Red √".
                    tvVoteText.setText(selectionFlag?(itemText+" √"):itemText);
                    tvVotePercent.setText(item.getResultFormatStr());
                }
                break;
            }
            case TYPE_VOTE_IMAGE_TXT:{
                //投票前、后
                TextView tvVoteText = holder.getView(R.id.tv_vote_text);
                View viewPercentBg = holder.getView(R.id.view_percent_bg);
                TextView tvVotePercent = holder.getView(R.id.tv_vote_percent);
                ImageView ivVoteImage = holder.getView(R.id.iv_vote_image);
                viewPercentBg.setVisibility(hasVotes?View.GONE:View.VISIBLE);
                tvVotePercent.setVisibility(hasVotes?View.GONE:View.VISIBLE);
                tvVotePercent.setTextColor(getContext().getResources().getColor(selectionFlag ?R.color.color_FC9851:R.color.color_AAAAAA));
                tvVoteText.setTextColor(getVoteTextColor(hasVotes, darkMode, selectionFlag));
                // The picture is loaded on every bind, before either branch, with 4 dp rounded
                // corners and centre crop.
                ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivVoteImage, itemPicture, SizeUtils.dp2px(4));
                // This layout changes no constraints, so only the text and the bar differ between
                // the two states.
                if (hasVotes){
                    //未投票显示
                    tvVoteText.setText(itemText);
                }else {
                    //已投票显示
                    viewPercentBg.setBackground(CommShape.selectorBgRadius(getContext()
                            , R.color.color_10_BEE5FF, R.color.color_10_FFD7A2
                            , 4, 4, 4, 4));
                    ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams)viewPercentBg.getLayoutParams();
                    layoutParams1.matchConstraintPercentWidth = item.getPercentDecimals();
                    tvVoteText.setText(selectionFlag?(itemText+" √"):itemText);
                    tvVotePercent.setText(item.getResultFormatStr());
                }
                break;
            }
            default:
                break;
        }


    }

    /**
     * 设置投票的选择点事件
     */
    public void setOnVoteItemClickListener(){
        // Taps change selection only while the tapped option's parent vote reports isHasVotes as
        // true; otherwise the tap does nothing.
        setOnItemClickListener((adapter,view,position)->{
            VoteItemListResult voteBaseResult = getData().get(position);
            VoteListResult parentVoteListResult = voteBaseResult.getParentVoteListResult();
            if (parentVoteListResult.isHasVotes()) {
                // Single choice sets the tapped option's flag and clears every other, so tapping
                // an already chosen option keeps it chosen. Multiple choice flips only the tapped
                // option's flag.
                if (parentVoteListResult.isSingeSelect()) {
                    for (int i = 0; i < getData().size(); i++) {
                        getData().get(i).setSelectionFlag(i==position);
                    }
                } else {
                    for (int i = 0; i < getData().size(); i++) {
                        if (i==position) {
                            getData().get(i).setSelectionFlag(!voteBaseResult.isSelectionFlag());
                            break;
                        }
                    }
                }
                // The whole list is redrawn because, in single choice, more than one row may have
                // changed.
                adapter.notifyDataSetChanged();
            }
        });
    }

    /**
     * Builds a fresh selector on each bind. Light mode uses a transparent fill with CCCCCC strokes
     * and a 25_FFD7A2 selected fill; dark mode swaps in tinted fills and strokes for both states.
     * The corner radius is converted from 4 dp to pixels.
     */
    private StateListDrawable getItemBgDrawable(boolean darkMode){
        Resources resources = getContext().getResources();
        int defaultBgColor = R.color.transparent;
        int defaultStrokeColor = R.color.color_CCCCCC;
        int selectedBgColor = R.color.color_25_FFD7A2;
        int selectedStrokeColor = R.color.color_CCCCCC;
        if (darkMode) {//黑色模式
            defaultBgColor = R.color.color_10_BEE5FF;
            selectedBgColor = R.color.color_10_FFD7A2;
            selectedStrokeColor = R.color.color_25_FFD7A2;
            defaultStrokeColor = R.color.color_25_BEE5FF;
        }

        return SelectorFactory.newShapeSelector()
                .setStrokeWidth(1)
                .setCornerRadius(SizeUtils.dp2px(4))
                .setDefaultBgColor(resources.getColor(defaultBgColor))
                .setDefaultStrokeColor(resources.getColor(defaultStrokeColor))
                .setSelectedBgColor(resources.getColor(selectedBgColor))
                .setSelectedStrokeColor(resources.getColor(selectedStrokeColor))
                .create();
    }

    /**
     * Traced case by case: with isHasVotes true in light mode, the result is always FC9851
     * whatever the selection. In every other case a chosen option gets FC9851 and an unchosen one
     * AAAAAA.
     */
    private int getVoteTextColor(boolean hasVotes,boolean darkMode, boolean selectionFlag){
        int default_color = R.color.color_AAAAAA;//default选中、文本
        Resources resources = getContext().getResources();
        if (hasVotes){
            //白色
            default_color = R.color.color_FC9851;//已选中、文本
            if (darkMode) {//深色模式
                if (selectionFlag) {//已选择
                    default_color = R.color.color_FC9851;//已选中、文本
                } else {//未选择
                    default_color = R.color.color_AAAAAA;//默认选中、文本
                }
            }
        }
        else {
            if (selectionFlag) {
                default_color = R.color.color_FC9851;//已选中、文本
            } else {
                default_color = R.color.color_AAAAAA;//默认选中、文本
            }
        }
        return resources.getColor(default_color);
    }
}
