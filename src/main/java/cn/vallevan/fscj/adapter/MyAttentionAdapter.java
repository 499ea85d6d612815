/*
 * Binds the user's followed-topic rows: title, introduction and a rounded background image. A
 * swipe-menu delete button passes the adapter position and topic id to the listener from
 * setOnCancelListener, then closes the menu. Tapping the content view opens TopicInfoActivity with
 * the id as "subjectId".
 */
package cn.vallevan.fscj.adapter;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.listener.OnCancelListener;
import cn.vallevan.fscj.ui.personal.bean.MyAttentionListResult;
import cn.vallevan.fscj.ui.release.activity.TopicInfoActivity;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.fscj.view.swipemenu.EasySwipeMenuLayout;
import cn.vallevan.fscj.view.transformation.CornerTransform;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MyAttentionAdapter extends BaseQuickAdapter<MyAttentionListResult.DataBean, BaseViewHolder> {

    /**
     * A single transform instance is shared by every row and built from the application context.
     */
    private CornerTransform cornerTransform = new CornerTransform(com.blankj.utilcode.util.Utils.getApp(), 10);
    /**
     * These view fields are overwritten on each bind and refer to the current row only inside
     * convert.
     */
    private ImageView ivSwipeDelete;
    private ImageView ivAttentionImage;
    private TextView tvAttentionTitle;
    private TextView tvAttentionContent;
    private OnCancelListener onCancelListener;

    public MyAttentionAdapter(List<MyAttentionListResult.DataBean> list) {
        super(R.layout.item_my_attention, list);
        cornerTransform.setExceptCorner(false, false, false, false);
    }

    @Override
    protected void convert(BaseViewHolder helper, MyAttentionListResult.DataBean item) {

        tvAttentionTitle = helper.getView(R.id.tvAttentionTitle);
        tvAttentionContent = helper.getView(R.id.tvAttentionContent);
        ivSwipeDelete = helper.getView(R.id.ivSwipeDelete);
        ivAttentionImage = helper.getView(R.id.ivAttentionImage);
        View content = helper.getView(R.id.content);
        // A null title or introduction is shown as empty text.
        tvAttentionTitle.setText(item.getTitle() != null ? item.getTitle() : "");
        tvAttentionContent.setText(item.getIntoduce() != null ? item.getIntoduce() : "");
        Glide.with(getContext())
                .asBitmap()
                .load(item.getBackground())
                .placeholder(R.mipmap.kby_img_wjztp)
                .error(R.mipmap.kby_img_wjztp)
                .transform(cornerTransform).into(ivAttentionImage);

        // The listener is replaced on each bind so it captures the current item; the position is
        // read at click time.
        ivSwipeDelete.setOnClickListener(view -> {
            EasySwipeMenuLayout swipeMenuLayout = helper.getView(R.id.easySwipeMenuLayout);
            if(onCancelListener != null){
                onCancelListener.onCancel(helper.getAdapterPosition(),item.getId());
            }
            // The menu closes whether or not a listener is set.
            swipeMenuLayout.resetStatus();
        });

        content.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                LogUtils.i("AAA","onItemClick");
                // With no item or id there is no topic to open, so the tap is ignored.
                if(item == null || item.getId() == null){
                    return;
                }
                Intent intent = new Intent(getContext(), TopicInfoActivity.class);
                intent.putExtra("subjectId",item.getId());
                getContext().startActivity(intent);
            }
        });
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }
}
