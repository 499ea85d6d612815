/*
 * Shows topic categories as a list to pick from. Each row has a circular avatar and the category
 * name on a shadowed background that darkens when pressed. The background and text colors are
 * switched for dark mode on each bind.
 */
package cn.vallevan.fscj.ui.information.topic.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.base.skin.SkinManager;
import cn.vallevan.fscj.data_model.information.topic.result.TopicClassesResult;

import com.blankj.utilcode.util.ClickUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class SelectTopicClassesAdapter extends BaseQuickAdapter<TopicClassesResult, BaseViewHolder> {

    /**
     * One layout serves every row, and no data is passed here, so the list starts empty until the
     * host supplies items.
     */
    public SelectTopicClassesAdapter(Context context) {
        super(R.layout.information_select_topic_classes_item);
    }

    @Override
    protected void convert(BaseViewHolder helper, TopicClassesResult item) {

        ImageView imageView = helper.getView(R.id.iv_classes);

        View clBg = helper.getView(R.id.cl_bg);
        TextView textView = helper.getView(R.id.tv_classes);
        // Press feedback and the dark-mode shadow background are both applied to the same cl_bg
        // view on every bind.
        ClickUtils.applyPressedBgDark(clBg);
        DarkModeViewColor.changeShadowViewBg(clBg);
        DarkModeViewColor.changeTextViewColor(SkinManager.isDarkMode(), textView);
        // This loader takes the URL first and the view second, the reverse of the other
        // ImageLoadUtils calls in these adapters.
        ImageLoadUtils.loadCircleImage(item.getAvatar(), imageView);
        helper.setText(R.id.tv_classes, item.getCategoryName());
    }



}
