/*
 * Binds news entries into a list that mixes several row types: each item's type picks a layout
 * registered in the constructor, and convert first fills the views for that type and then the
 * title and read count that every layout shares. Normal and three-image rows share one layout, and
 * they also register an exposure listener that reports the article to the content tracker when the
 * row is seen. Video rows only load a cover image.
 */
package cn.vallevan.fscj.ui.information.news.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.bravalin.module_base.utils.FormatStringUtil;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.tracker.AliQtTracker;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.data_model.information.news.result.NewsListResult;
import cn.vallevan.fscj.widget.FormatTimeTextView;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.garlevel.tracker.exposure.ExposureUtil;

public class NewsListAdapter extends BaseMultiItemQuickAdapter<NewsListResult, BaseViewHolder> {

    /**
     * Row type codes; the list library reads an item's type, inflates the layout registered for
     * that code, and hands the same code back through holder.getItemViewType in convert.
     */
    public static final int TYPE_NEWS_NORMA = 10;
    public static final int TYPE_NEWS_THREE_IMAGE = 20;
    public static final int TYPE_NEWS_VIDEO = 30;

    public NewsListAdapter() {
        addItemType(TYPE_NEWS_NORMA, R.layout.item_news_normal);
        // The three-image type reuses the normal layout, so convert fills both through one shared
        // branch and shows only the first cover image.
        addItemType(TYPE_NEWS_THREE_IMAGE, R.layout.item_news_normal);
        addItemType(TYPE_NEWS_VIDEO, R.layout.item_news_video);
    }

    @Override
    protected void convert(BaseViewHolder holder, NewsListResult item) {
        // Branches on the holder's view type rather than re-reading the item, so the view lookups
        // always match the layout that was inflated for this holder.
        int itemViewType = holder.getItemViewType();
        switch (itemViewType) {
            case TYPE_NEWS_NORMA:
            case TYPE_NEWS_THREE_IMAGE: {
                ImageView ivFirst = holder.getView(R.id.ivFirst);
                FormatTimeTextView tvNewsTime = holder.getView(R.id.tvNewsTime);
                // Corner radius 8 here against 5 for video covers; the date is shown as month-day
                // hour:minute.
                ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivFirst, item.getCoverUrl(), 8);
                tvNewsTime.setAssignFormat(item.getPublishDate(), "MM-dd HH:mm");

                // Fires once at least 20% of the row is visible; the home title and news channel
                // are read from shared preferences when the exposure happens, not at bind time, so
                // they reflect the selection current at that moment. The other arguments are
                // passed as they stand, with a fixed content label and empty strings.
                ExposureUtil.setExposureListener(
                        holder.itemView
                        , 0.2f
                        , 0
                        , itemView -> AliQtTracker.trackContentExpose(SourceType.HOME_PAGE,
                                CjSpUtils.getString("keySelectHomeTitle"),
                                CjSpUtils.getString("keySelectNewschannellv2"),
                                item.getArticleId(),
                                item.getTitle(),
                                "资讯",
                                "",
                                "",
                                "",
                                "",
                                item.getOrigin())
                );
                break;
            }
            // Video rows set no exposure listener and no publish time.
            case TYPE_NEWS_VIDEO:
                ImageView ivVadioBg = holder.getView(R.id.ivVadioBg);
                ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivVadioBg, item.getCoverUrl(), 5);
                break;
        }

        // Runs for every type, so both item_news_normal and item_news_video must provide tvTitle
        // and tv_look_number.
        TextView tvTitle = holder.getView(R.id.tvTitle);
        TextView tvLookNumber = holder.getView(R.id.tv_look_number);
        tvTitle.setText(item.getTitle());
        tvLookNumber.setText(toNumber(item.getBaseClick()));
    }

    /**
     * Prefixes the read label to the count as formatted by the ten-thousand-unit helper, so the
     * helper alone decides how large counts are shortened.
     */
    private String toNumber(int number) {
        return String.format("阅读 %s", FormatStringUtil.bigValueFormatTenThousandUnit(number));
    }
}
