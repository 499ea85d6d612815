/*
 * Shows a list of activity publicity beans as a banner carousel, one page per bean. Each page
 * inflates the shared banner item layout. The bean's avatar URL is drawn into it with a horizontal
 * inset and rounded corners, scaled to fit inside the view rather than cropped.
 */
package cn.vallevan.fscj.ui.information.topic.adapter;

import android.view.ViewGroup;
import android.widget.ImageView;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.information.posts.result.PostsListResult;

import com.blankj.utilcode.util.SizeUtils;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.youth.banner.adapter.BannerAdapter;
import com.youth.banner.util.BannerUtils;

import java.util.List;

public class ActivitiesInterspersedAdapter extends BannerAdapter<PostsListResult.ActivityPublicityListVOListBean, BaseViewHolder> {


    public ActivitiesInterspersedAdapter(List<PostsListResult.ActivityPublicityListVOListBean> datas) {
        super(datas);
    }

    @Override
    public BaseViewHolder onCreateHolder(ViewGroup parent, int viewType) {
        // Every page uses this one layout, and onBindView only looks up its iv_banner image view.
        return new BaseViewHolder(
                BannerUtils.getView(parent, R.layout.comm_normal_banner_item));
    }

    @Override
    public void onBindView(BaseViewHolder baseViewHolder,
                           PostsListResult.ActivityPublicityListVOListBean bean,
                           int i, int i1) {

        String url= bean.getAvatar();
        ImageView imageView = baseViewHolder.getView(R.id.iv_banner);
        // The padding and the 8dp corner radius are converted from dp to pixels at each bind. A
        // page reused for another bean therefore keeps the same 15dp side inset.
        imageView.setPadding(SizeUtils.dp2px(15),0, SizeUtils.dp2px(15),0);
        ImageLoadUtils.loadRoundedCornersAndCenterInside(imageView, url, SizeUtils.dp2px(8));

    }
}
