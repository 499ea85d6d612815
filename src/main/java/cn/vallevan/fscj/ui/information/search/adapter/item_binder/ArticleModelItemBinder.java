/*
 * Binds one article search result into a list row and opens the article's detail page when the row
 * is tapped. The host multi-type adapter inflates getLayoutId, calls convert to fill the cover,
 * title and time from the model, and calls onClick on a tap.
 */
package cn.vallevan.fscj.ui.information.search.adapter.item_binder;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.information.search.response.ArticleModel;
import cn.vallevan.fscj.ui.information.news.NewsDetailActivity;
import cn.vallevan.fscj.widget.textview.SearchKeyboardTextView;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.binder.QuickItemBinder;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class ArticleModelItemBinder extends QuickItemBinder<ArticleModel> {
    @Override
    public void convert(BaseViewHolder baseViewHolder, ArticleModel articleModel) {
        ImageView ivArticleImage = baseViewHolder.getView(R.id.iv_article_image);
        SearchKeyboardTextView tvArticleTitle = baseViewHolder.getView(R.id.tv_article_title);
        TextView tvArticleTime = baseViewHolder.getView(R.id.tv_article_time);
        // The cover is center-cropped with corners rounded by 5 dp, converted to pixels for the
        // screen density (for example, 10 px at density 2.0).
        ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivArticleImage,articleModel.getCoverUrl(), SizeUtils.dp2px(5));
        tvArticleTitle.setContent(articleModel.getTitle());
        tvArticleTime.setText(articleModel.getCreateTime());
    }

    @Override
    public void onClick(BaseViewHolder holder, View view, ArticleModel data, int position) {
        super.onClick(holder, view, data, position);
        // super.onClick runs first so the base binder's click handling is kept. The detail screen
        // is then started from the tapped view's context and keyed only by the article id.
        NewsDetailActivity.toNewsDetailActivity(view.getContext(),data.getArticleId());
    }

    @Override
    public int getLayoutId() {
        return R.layout.information_search_article_model_item;
    }
}
