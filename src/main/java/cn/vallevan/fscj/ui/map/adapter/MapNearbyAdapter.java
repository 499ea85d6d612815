/*
 * Binds MapSearchBean items to the map_search_item row layout for a list that supports load-more,
 * filling an address line, a detail address and an optional distance. When an item carries a
 * search keyword, each case-insensitive occurrence of it in the address is tinted through
 * matcherSearchText. Otherwise the first row can be drawn as selected.
 */
package cn.vallevan.fscj.ui.map.adapter;

import android.text.SpannableString;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.MapSearchBean;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.module.BaseLoadMoreModule;
import com.chad.library.adapter.base.module.LoadMoreModule;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MapNearbyAdapter extends BaseQuickAdapter<MapSearchBean, BaseViewHolder> implements LoadMoreModule {
    public MapNearbyAdapter() {
        super(R.layout.map_search_item);
    }

    @Override
    protected void convert(BaseViewHolder holder, MapSearchBean item) {
        ImageView ivLocationIcon = holder.getView(R.id.iv_location_icon);
        TextView tvAddress = holder.getView(R.id.tv_address);
        TextView tvDetailAddress = holder.getView(R.id.tv_detail_address);
        TextView tvDistance = holder.getView(R.id.tv_distance);

        // A row is selected only when it is the first row and carries no distance: position 0 with
        // isShowDistance false is selected, while position 0 with a distance, or any later row, is
        // not.
        boolean select = holder.getAdapterPosition() == 0 && !item.isShowDistance();
        ivLocationIcon.setSelected(select);
        // With a keyword present the address is never selected, and its highlight comes from the
        // spans instead of the colour selector.
        if (!StringUtils.isEmpty(item.getKeyboard())) {
            holder.setBackgroundResource(R.id.cl_item_layout, R.drawable.comm_ripple_selector);
            tvAddress.setSelected(false);
            SpannableString spannableString =
                    matcherSearchText(getContext().getResources().getColor(R.color.color_FC9851),
                            item.getAddress(), item.getKeyboard());
            tvAddress.setText(spannableString);
        } else {
            tvAddress.setSelected(select);
            tvAddress.setTextColor(CommShape.selectorTextColor(getContext(), R.color.color_333333_to_d2d2d2,
                    R.color.color_FC9851));
            tvAddress.setText(item.getAddress());
        }

        tvDetailAddress.setText(item.getDetailAddress());

        tvDistance.setVisibility(item.isShowDistance() ? View.VISIBLE : View.GONE);
        tvDistance.setText(item.getDistance());
    }

    /**
     * Matches are found on lowercased copies of text and keyword but applied to the original text,
     * so the casing shown is unchanged. For text "Beijing Road" and keyword "road" the single
     * match covers offsets 8 to 12. Both arguments must be non-null, and convert only calls this
     * with a non-empty keyword.
     */
    public SpannableString matcherSearchText(int color, String text, String keyword) {
        String aa = text.toLowerCase();
        // the keyword is matched literally, not as a regular expression
        Pattern p = Pattern.compile(Pattern.quote(keyword.toLowerCase()));
        Matcher m = p.matcher(aa);
        SpannableString spannableString = new SpannableString(text);
        while (m.find()) {
            int start = m.start();
            int end = m.end();
            ForegroundColorSpan redSpan = new ForegroundColorSpan(color);
            spannableString.setSpan(redSpan, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        return spannableString;
    }

    /**
     * Supplies the load-more module for this adapter, as the LoadMoreModule interface asks.
     */
    @Override
    public BaseLoadMoreModule addLoadMoreModule(BaseQuickAdapter<?, ?> baseQuickAdapter) {
        return new BaseLoadMoreModule(baseQuickAdapter);
    }
}
