/*
 * Shows thumbnails of images picked for a post, loading each file path with Glide, center-cropped
 * into a rounded image view.
 */
package cn.vallevan.fscj.adapter;

import androidx.annotation.NonNull;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.model.ReleaseIssueImageBean;
import cn.vallevan.fscj.view.RoundImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class ReleaseIssueImageAdapter extends BaseQuickAdapter<ReleaseIssueImageBean, BaseViewHolder> {

    public ReleaseIssueImageAdapter(List<ReleaseIssueImageBean> data) {
        super(R.layout.item_release_issue_image, data);
        // Registering ivDelete sends taps on it to the adapter's child click listener, which
        // whoever owns the adapter sets and handles.
        addChildClickViewIds(R.id.ivDelete);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, ReleaseIssueImageBean item) {
        RoundImageView ivReleaseIssue = helper.getView(R.id.ivReleaseIssue);
        Glide.with(getContext())
                .load(item.getFilePath())
                .centerCrop()
                .into(ivReleaseIssue);
    }
}
