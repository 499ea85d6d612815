/*
 * Lists topics in two row types that share one layout: plain list rows and detail rows, which
 * differ only in how the follow button is styled. Each bind fills the name, follower and forum
 * counts, the hot and top flags, and a rounded avatar. The name is rebuilt as a SpannableString in
 * which every case-insensitive occurrence of the bean's keyword is colored orange. When built with
 * isShowAttentionBtn, rows get a white background and a follow button that follows the bean's
 * state. Otherwise the button is hidden, and follow taps reach the host through the child-click
 * listener.
 */
package cn.vallevan.fscj.ui.information.topic.adapter;

import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextPaint;
import android.text.style.ForegroundColorSpan;
import android.view.ViewTreeObserver;

import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.base.skin.SkinManager;
import cn.vallevan.fscj.data_model.information.topic.TopicListItemBean;
import cn.vallevan.fscj.widget.AssignImageSizeView;
import cn.vallevan.fscj.widget.comm.CjCommConstraintLayout;
import cn.vallevan.fscj.widget.comm.CjCommTextView;
import cn.vallevan.fscj.widget.textview.SearchKeyboardTextView;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class TopicAdapter extends BaseMultiItemQuickAdapter<TopicListItemBean, BaseViewHolder> {


    /**
     * These values must equal the item type TopicListItemBean reports.
     */
    public static final int TYPE_TOPIC_LIST = 0;    //话题列表
    public static final int TYPE_TOPIC_DETAIL= 1;


    /**
     * Fixed at construction and applied to every row alike.
     */
    private boolean isShowAttentionBtn;

    /**
     * Both types map to the same layout. A detail row is told apart only by getItemViewType inside
     * changeAttentionUi.
     */
    public TopicAdapter(boolean isShowAttentionBtn) {
        addItemType(TYPE_TOPIC_LIST, R.layout.information_topic_list_item);
        addItemType(TYPE_TOPIC_DETAIL, R.layout.information_topic_list_item);
        this.isShowAttentionBtn = isShowAttentionBtn;
        addChildClickViewIds(R.id.tv_attention);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicListItemBean item) {

        CjCommConstraintLayout clTopicItem = helper.getView(R.id.cl_topic_item);
        SearchKeyboardTextView tvTopicName = helper.getView(R.id.tv_topic_name);

        if (isShowAttentionBtn) {
            clTopicItem.setBackground(CommShape.shapeBg(getContext(), R.color.comm_white_bg));
            changeAttentionUi(helper, item);
        } else {
            helper.setVisible(R.id.tv_attention, false);
        }

        DarkModeViewColor.changeTextViewColor(SkinManager.isDarkMode(), tvTopicName);

        // The keyword comes from each bean, so different rows can highlight different text.
        helper.setText(R.id.tv_topic_name, matcherSearchText(item, item.getKeyword()));

        helper.setText(R.id.tv_follow_count, String.valueOf(item.getFollow()));
        helper.setText(R.id.tv_comments, String.valueOf(item.getForumCount()));

        helper.setVisible(R.id.iv_topic_hot_flag, item.isShowHotIcon());
        helper.setVisible(R.id.iv_topic_top_flag, item.isShowTopIcon());

        AssignImageSizeView ivImage = helper.getView(R.id.iv_image);
        ivImage.loadRoundedCornersAndCenterCrop(35, item.getTopicAvatar(), 5);

        // The listener waits for the first layout pass after this bind, when the item and name
        // widths have been measured. Read directly in convert, they may not yet be set.
        tvTopicName.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {

            int availableTextWidth;

            @Override
            public void onGlobalLayout() {
                // Removing the listener first keeps later layout passes from calling it again, so
                // it runs once per bind.
                tvTopicName.getViewTreeObserver().removeOnGlobalLayoutListener(this);
                TextPaint paint = tvTopicName.getPaint();

                int clTopicItemWidth = clTopicItem.getWidth();
                int tvTopicNameWidth = tvTopicName.getWidth();

                CjLog.i("clTopicItemWidth:" + clTopicItemWidth, "tvTopicNameWidth:" + tvTopicNameWidth);

                float textSize = paint.getTextSize();

                SpannableStringBuilder spannable = new SpannableStringBuilder();
            }
        });



    }

    /**
     * Only called when isShowAttentionBtn is set, because the button is hidden otherwise.
     */
    private void changeAttentionUi(BaseViewHolder helper, TopicListItemBean item) {
        boolean isAttention = item.isAttention();

        CjCommTextView commTextView = helper.getView(R.id.tv_attention);
        commTextView.setBackground(CommShape.selectorBgRadiusStroke(getContext(),
                R.color.color_FC9851,
                R.color.transparent,
                R.color.transparent,
                R.color.color_FC9851,
                999));
        // The selector background reads the selected state, so it is set from the bean on each
        // bind and no state carries over from an earlier bound item.
        commTextView.setSelected(isAttention);

        commTextView.setCompoundDrawablesWithIntrinsicBounds(
                isAttention ? R.drawable.icon_info_alreadyattention :
                        R.drawable.icon_info_attention, 0, 0, 0);

        // Detail rows show text and switch its color: orange "已关注" when followed, white "关注"
        // otherwise. List rows only get 3/1/5/1 dp padding and keep the icon.
        if (helper.getItemViewType() == TYPE_TOPIC_DETAIL) {
            commTextView.setTextColor(getContext().getResources().getColor(isAttention ?
                    R.color.color_FC9851: R.color.white));

            commTextView.setText(isAttention ? "已关注":"关注");

        } else {
            commTextView.setPadding(SizeUtils.dp2px(3),
                    SizeUtils.dp2px(1),
                    SizeUtils.dp2px(5),
                    SizeUtils.dp2px(1));
        }
    }

    /**
     * Matches on a lowercased copy but places spans on the original name, so offsets line up while
     * lowercasing keeps the length. For example, name "Java Tips" with key "JA" matches 0..2, and
     * "Ja" turns orange. A null or empty key returns the name without spans.
     */
    private SpannableString matcherSearchText(TopicListItemBean item, String key) {
        String name = item.getTopicName();
        item.isShowHotIcon();
        item.isShowTopIcon();

        SpannableString spanText = new SpannableString(name);

        if (StringUtils.isEmpty(key)) {
            return spanText;
        }

        // the keyword is matched literally, not as a regular expression
        Pattern pattern = Pattern.compile(Pattern.quote(key.toLowerCase()));
        SpannableString html = new SpannableString(name.toLowerCase());
        Matcher matcher = pattern.matcher(html);
        while (matcher.find()) {
            // 获取匹配到的字符串的起始索引
            int start = matcher.start();
            int end = matcher.end();
            // A new span object is created for each match because one span instance can be
            // attached to a Spannable only once.
            ForegroundColorSpan colorSpan = new ForegroundColorSpan(getContext()
                    .getResources().getColor(R.color.color_FC9851));
            spanText.setSpan(colorSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }

        return spanText;
    }

}
