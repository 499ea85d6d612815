/*
 * Binds subscription entries into list rows: each row loads the picture with Glide, shows the
 * title and compere text, and toggles a dot and a cancel area. The cancel area follows one
 * adapter-wide flag set through isShowCancelBtn, which is read only when a row is bound. Tapping
 * the cancel background reports the row position and the item id to the registered
 * OnCancelListener. A partial update carrying the SHOW_DOT payload shows the dot without rebinding
 * the rest of the row.
 */
package cn.vallevan.fscj.adapter;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.listener.OnCancelListener;
import cn.vallevan.fscj.ui.personal.bean.MySubscriptionListResult;
import cn.vallevan.fscj.view.RoundImageView;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.util.List;

public class MySubscriptionAdapter extends BaseQuickAdapter<MySubscriptionListResult.DataBean, BaseViewHolder> {

    /**
     * These view fields are reassigned on every convert call, so they only ever hold the views of
     * the most recently bound row.
     */
    private ConstraintLayout clCancelSubscription;
    private RoundImageView ivSubscriptionImage;
    private TextView tvSubscriptionTitle, tvSubscriptionCompere;
    private boolean isShow;
    private OnCancelListener onCancelListener;
    private View viewSubscriptionDot;
    /**
     * Payload value handled by the payload convert overload; sending it as a change payload makes
     * the row's dot visible.
     */
    public static final int SHOW_DOT = 1;

    public MySubscriptionAdapter(List<MySubscriptionListResult.DataBean> data) {
        super(R.layout.item_my_subscription, data);
    }

    @Override
    protected void convert(@NonNull BaseViewHolder helper, MySubscriptionListResult.DataBean item, @NonNull List<?> payloads) {
        super.convert(helper, item, payloads);
        // Payloads are cast to Integer, and any value other than SHOW_DOT is ignored.
        for (Object payload : payloads) {
            switch ((Integer) payload) {
                case SHOW_DOT:
                    helper.setVisible(R.id.viewSubscriptionDot, true);
                    break;
                default:
                    break;
            }
        }
    }

    @Override
    protected void convert(BaseViewHolder helper, MySubscriptionListResult.DataBean item) {
        ivSubscriptionImage = helper.getView(R.id.ivSubscriptionImage);
        tvSubscriptionTitle = helper.getView(R.id.tvSubscriptionTitle);
        tvSubscriptionCompere = helper.getView(R.id.tvSubscriptionCompere);
        clCancelSubscription = helper.getView(R.id.clCancelSubscription);
        viewSubscriptionDot = helper.getView(R.id.viewSubscriptionDot);
        // The flag is read at bind time, so after isShowCancelBtn changes it, rows already on
        // screen keep their old state until they are bound again.
        clCancelSubscription.setVisibility(isShow ? View.VISIBLE : View.GONE);
        // The same image serves as placeholder and error fallback, and dontAnimate turns off the
        // transition when the image arrives.
        Glide.with(getContext())
                .load(item.getPictureUrl())
                .placeholder(R.mipmap.kby_img_wjztp)
                .error(R.mipmap.kby_img_wjztp)
                .dontAnimate()
                .into(ivSubscriptionImage);
        tvSubscriptionTitle.setText(TextUtils.isEmpty(item.getTitle()) ? "" : item.getTitle());
        tvSubscriptionCompere.setText(TextUtils.isEmpty(item.getCompere()) ? "" : item.getCompere());
        // A full bind sets the dot from the item's own flag, replacing whatever an earlier
        // SHOW_DOT payload showed.
        viewSubscriptionDot.setVisibility(item.isShowDot() ? View.VISIBLE : View.GONE);
        helper.getView(R.id.ivCancelSubscriptionBg).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The listener stays null until setOnCancelListener is called, and taps are
                // dropped until then. The position is read at click time, not at bind time.
                if (MySubscriptionAdapter.this.onCancelListener != null) {
                    MySubscriptionAdapter.this.onCancelListener.onCancel(
                            helper.getAdapterPosition(), item.getId());
                }
            }
        });
    }

    /**
     * Only stores the flag and notifies nothing, so the caller must refresh the list for the
     * change to show.
     */
    public void isShowCancelBtn(boolean isShow) {
        this.isShow = isShow;
    }

    public boolean getCurCancelBtnIsShow() {
        return isShow;
    }

    public void setOnCancelListener(OnCancelListener onCancelListener) {
        this.onCancelListener = onCancelListener;
    }
}
