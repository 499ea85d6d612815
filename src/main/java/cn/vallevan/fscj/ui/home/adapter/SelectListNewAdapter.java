/*
 * Binds article items into the item_select_list layout: the title as text, the cover loaded
 * through Glide with rounded corners, and the click and comment counts as numbers. SelectAdapter
 * builds one of these as the nested list of each program row.
 */
package cn.vallevan.fscj.ui.home.adapter;

import android.content.Context;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.home.bean.SelectListInfo;
import cn.vallevan.fscj.view.transformation.CornerTransform;
import cn.vallevan.library.utils.DensityUtils;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class SelectListNewAdapter extends BaseQuickAdapter<SelectListInfo.ArticleList, BaseViewHolder> {
    private View convertView;
    private List<SelectListInfo.ArticleList> articleList;
    private CornerTransform transformation;
    private Context context;
    private TextView tv_list_contents,tv_click,tv_comments;
    private ImageView iv_pic;

    public SelectListNewAdapter(Context context, List<SelectListInfo.ArticleList> articleList) {
        super(R.layout.item_select_list, articleList);
        this.context = context;
        this.articleList = articleList;
        // One 8 dp corner transform is built here and shared by every image load of this adapter.
        transformation = new CornerTransform(context, DensityUtils.dip2px(context, 8));
    }

    @Override
    protected void convert(BaseViewHolder helper, SelectListInfo.ArticleList item) {
        // Views are looked up on every convert and kept in fields, which only ever refer to the
        // row bound most recently.
        tv_list_contents = (TextView) helper.getView(R.id.tv_list_contents);
        tv_click = (TextView) helper.getView(R.id.tv_click);
        iv_pic = (ImageView) helper.getView(R.id.iv_pic);
        tv_comments = (TextView) helper.getView(R.id.tv_comments);
        tv_list_contents.setText(item.getTitle());
        Glide.with(context)
                .asBitmap()
                .load(item.coverUrl)
                .transform(transformation)
                .into(iv_pic);
        // Appending an empty string turns the count into text, e.g. 12 becomes "12".
        tv_click.setText(item.getClickCount() + "");
        tv_comments.setText(item.commentCount+"");
    }
}
