/*
 * Binds two-sided PK vote rows, each a VoteListResult whose first two vote items are the two
 * sides, and picks one of four layouts by the item's type. The two before-vote types show both
 * option texts as tappable labels. The two after-vote types show each side's text, a marker on the
 * chosen side and two progress labels with the formatted results. convert reads the shared values
 * once, setLaterText styles the option texts, and refreshLaterProgress then restyles the progress
 * labels per layout; in layout 18 it also overwrites their text and width weights.
 */
package cn.vallevan.fscj.ui.main.vote.adapter;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.vote.result.VoteItemListResult;
import cn.vallevan.fscj.data_model.vote.result.VoteListResult;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class PKAdapter extends BaseMultiItemQuickAdapter<VoteListResult, BaseViewHolder> {

    /**
     * The type values are matched against VoteListResult.getItemType in convert, and the
     * constructor maps each one to its own layout, so a new type needs both a constant and an
     * addItemType call.
     */
    public static final int TYPE_PK_BEFORE_ONLY_TXT= 9; //PK问答文本
    public static final int TYPE_PK_BEFORE_IMAGE_TXT= 16; //PK问答图文

    public static final int TYPE_PK_LATER_PERCENT_1= 17; //PK问答投票后显示结果比例
    public static final int TYPE_PK_LATER_PERCENT_2= 18; //PK问答投票后显示结果比例

    /**
     * Registers each row type's layout, and registers the two before-vote option texts as
     * child-click views, so a child-click listener set on this adapter gets taps on either side.
     */
    public PKAdapter() {
        addItemType(TYPE_PK_BEFORE_ONLY_TXT, R.layout.pk_before_only_txt);
        addItemType(TYPE_PK_BEFORE_IMAGE_TXT, R.layout.pk_before_image_txt);
        addItemType(TYPE_PK_LATER_PERCENT_1, R.layout.pk_later_percent_1);
        addItemType(TYPE_PK_LATER_PERCENT_2, R.layout.pk_later_percent_2);
        addChildClickViewIds(R.id.tv_pk_text_1, R.id.tv_pk_text_2);
    }

    @Override
    protected void convert(BaseViewHolder holder, VoteListResult item) {
        // Only entries 0 and 1 are read, so every row must carry at least two vote items; a
        // shorter list throws here before any view is bound.
        List<VoteItemListResult> voteItemList = item.getVoteItemList();
        VoteItemListResult votePKItem1 = voteItemList.get(0);
        VoteItemListResult votePKItem2 = voteItemList.get(1);
        String voteText1 = votePKItem1.getItemText();
        String voteText2 = votePKItem2.getItemText();
        // The item type doubles as the layout key passed to refreshLaterProgress, which styles the
        // 17 and 18 layouts differently.
        int layoutId = item.getItemType();
        switch (item.getItemType()) {
            case TYPE_PK_BEFORE_ONLY_TXT:
            case TYPE_PK_BEFORE_IMAGE_TXT:{
                    TextView tvText1 = holder.getView(R.id.tv_pk_text_1);
                    TextView tvText2 = holder.getView(R.id.tv_pk_text_2);
                    tvText1.setSelected(true);
                    tvText2.setSelected(true);
                    // An empty or null option text falls back to the literal 支持, so both labels
                    // always show some text.
                    tvText1.setText(StringUtils.isEmpty(voteText1)?"支持":voteText1);
                    tvText2.setText(StringUtils.isEmpty(voteText2)?"支持":voteText2);
                    break;
                }
            case TYPE_PK_LATER_PERCENT_1:
            case TYPE_PK_LATER_PERCENT_2:{
                TextView tvText1 = holder.getView(R.id.tv_pk_later_text1);
                TextView tvText2 = holder.getView(R.id.tv_pk_later_text2);
                TextView tvProgress1 = holder.getView(R.id.tv_pk_later_progress_1);
                TextView tvProgress2 = holder.getView(R.id.tv_pk_later_progress_2);
                tvText1.setSelected(true);
                tvText2.setSelected(true);
                boolean openResult = item.isOverVote();
                boolean selectionFlag1 = votePKItem1.isSelectionFlag();
                boolean selectionFlag2 = votePKItem2.isSelectionFlag();
                String resultFormatStr1 = votePKItem1.getResultFormatStr(item);
                String resultFormatStr2 = votePKItem2.getResultFormatStr(item);
                float percentDecimals1 = votePKItem1.getPercentDecimals(item);
                float percentDecimals2 = votePKItem2.getPercentDecimals(item);
                // Logs the bound values; a vote result type of 10 is labelled as showing exact
                // results, and any other value as showing proportions.
                CjLog.i("pk.convert"
                        , "title:"+item.getTitle()
                        , item.getVoteResultType()== 10?"显示具体结果":"显示比例"
                        , "selectionFlag1:" + selectionFlag1
                        , "selectionFlag2:" + selectionFlag2
                        , "percentDecimals1:" + percentDecimals1
                        , "percentDecimals2:" + percentDecimals2
                        , "resultFormatStr1:" + resultFormatStr1
                        , "resultFormatStr2:" + resultFormatStr2);
                setLaterText(selectionFlag1, selectionFlag2, voteText1, voteText2, tvText1, tvText2);
                // The tick is added only when the chosen side has no option text, because
                // setLaterText hides an empty text label and marks a non-empty one itself. It
                // trails side 1 and leads side 2, e.g. an empty side-2 text with result "40%"
                // shows " √40%". For layout 18 these texts are replaced again in
                // refreshLaterProgress.
                tvProgress1.setText(selectionFlag1?(resultFormatStr1+(TextUtils.isEmpty(voteText1)?" √":"")):resultFormatStr1);
                tvProgress2.setText(selectionFlag2?((TextUtils.isEmpty(voteText2)?" √":"")+resultFormatStr2):resultFormatStr2);
                refreshLaterProgress(openResult, layoutId, selectionFlag1, selectionFlag2, percentDecimals1, percentDecimals2, tvProgress1, tvProgress2, resultFormatStr1, resultFormatStr2);
                break;
            }
            default:
                break;
        }
    }

    /**
     * Styles the two after-vote option labels. A label with empty text is made INVISIBLE, so it
     * still holds its space, and the chosen side gets an icon, an accent colour and its text
     * wrapped in 我已选"…". Side 1 wins when both flags are set.
     */
    private void setLaterText(boolean selectionFlag1, boolean selectionFlag2
            , String voteText1, String voteText2
            , TextView text1, TextView text2){
        text1.setVisibility(StringUtils.isEmpty(voteText1)?View.INVISIBLE:View.VISIBLE);
        text2.setVisibility(StringUtils.isEmpty(voteText2)?View.INVISIBLE:View.VISIBLE);
        // Both start plain, as the layouts give them, so a reused row loses the colour of an earlier choice.
        text1.setTextColor(getContext().getResources().getColor(R.color.color_999999));
        text2.setTextColor(getContext().getResources().getColor(R.color.color_999999));
        //设置图标
        Drawable selectDrawable = getSelectIconDrawable(selectionFlag1, selectionFlag2);
        //设置文字
        if (selectionFlag1){
            text1.setTextColor(getContext().getResources().getColor(R.color.color_EA7133));
            text1.setCompoundDrawablesRelativeWithIntrinsicBounds(selectDrawable, null ,null, null);
            text1.setText(String.format("我已选\"%s\"", voteText1));
            text2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null ,null, null);
            text2.setText(voteText2);
        }else if (selectionFlag2){
            text1.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null ,null, null);
            text1.setText(voteText1);
            text2.setTextColor(getContext().getResources().getColor(R.color.color_148AFF));
            text2.setCompoundDrawablesRelativeWithIntrinsicBounds(selectDrawable, null ,null, null);
            text2.setText(String.format("我已选\"%s\"", voteText2));
        }else {
            text1.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null ,null, null);
            text1.setText(voteText1);
            text2.setCompoundDrawablesRelativeWithIntrinsicBounds(null, null ,null, null);
            text2.setText(voteText2);
        }
    }

    /**
     * Restyles the progress labels per after-vote layout; layoutId is the item type, and any type
     * other than 17 and 18 leaves the labels untouched.
     */
    private void refreshLaterProgress(boolean openResult, int layoutId
            , boolean selectionFlag1, boolean selectionFlag2
            , float percentDecimals1, float percentDecimals2
            , TextView tvProgress1, TextView tvProgress2
            , String resultFormatStr1, String resultFormatStr2){
        switch (layoutId){
            case TYPE_PK_LATER_PERCENT_1:{
                // Zero means no drawable resource was picked. The no-choice branch sets a built
                // shape instead, and the check below keeps that shape from being overwritten. Only
                // tvProgress1 gets a background in this layout.
                int drawableId = 0;
                if (selectionFlag1){
                    drawableId = R.drawable.shape_pk_left_progress;
                }else if (selectionFlag2){
                    drawableId = R.drawable.shape_pk_right_progress;
                }else {
                    // With no choice, a side-1 share of exactly 1 picks the FFD7A2 fill and any
                    // other share the BEE5FF fill, both with a large corner radius.
                    int colorId = percentDecimals1 == 1?R.color.color_FFD7A2:R.color.color_BEE5FF;
                    tvProgress1.setBackground(CommShape.shapeBgRadius(getContext(), colorId, 999));
                }
                if (drawableId>0) {
                    tvProgress1.setBackgroundResource(drawableId);
                }
                break;
            }
            case TYPE_PK_LATER_PERCENT_2: {
                int letfDrawableId = R.drawable.pk_img_b01;
                int rightDrawableId = R.drawable.pk_img_b02;
                // Each side's background follows only its own flag, so both sides show their
                // chosen image if both flags are set.
                tvProgress1.setBackgroundResource(selectionFlag1?R.drawable.pk_img_g01:R.drawable.pk_img_g02);
                tvProgress2.setBackgroundResource(selectionFlag2?rightDrawableId:letfDrawableId);
                ConstraintLayout.LayoutParams layoutParams1 = (ConstraintLayout.LayoutParams)tvProgress1.getLayoutParams();
                // The weights are kept as they are when both shares match. Otherwise a share under
                // 0.3 is raised to 0.3, so the smaller label never drops below that weight. E.g.
                // 0.1 and 0.9 give weights 0.3 and 0.9, so side 1 takes 0.3/1.2 = 25% of the
                // weighted width rather than 10%.
                layoutParams1.horizontalWeight = percentDecimals1 == percentDecimals2?percentDecimals1:(percentDecimals1<0.3?0.3f:percentDecimals1);
                // Replaces the text set in convert, adding the tick whenever a side is chosen,
                // whether or not its option text is empty.
                tvProgress1.setText(selectionFlag1?(resultFormatStr1 + " √"):resultFormatStr1);
                ConstraintLayout.LayoutParams layoutParams2 = (ConstraintLayout.LayoutParams)tvProgress2.getLayoutParams();
                layoutParams2.horizontalWeight = percentDecimals1 == percentDecimals2?percentDecimals2:(percentDecimals2<0.3?0.3f:percentDecimals2);
                tvProgress2.setText(selectionFlag2?(" √"+ resultFormatStr2):resultFormatStr2);
                break;
            }
        }
    }

    /**
     * Returns the side-1 icon when side 1 is chosen, else the side-2 icon, else null; setLaterText
     * applies it only in a branch where one flag is set.
     */
    private Drawable getSelectIconDrawable(boolean selectionFlag1, boolean selectionFlag2){
        if (selectionFlag1){
            return getContext().getResources().getDrawable(R.drawable.px_icon_wyx);
        }
        if (selectionFlag2){
            return getContext().getResources().getDrawable(R.drawable.px_icon_wyx02);
        }
        return null;
    }
}
