/*
 * Bottom-anchored, full-width dialog that hosts a share panel inflated from its own layout and
 * passes the platform the user picks on to an optional tracker. Callers get an instance through
 * create, may set a tracker with setIShareOut, then chain shareUrl or shareBitmap to hand content
 * to the panel before showing the dialog. The panel reports back through onSharePlatform because
 * the constructor registers the dialog as its listener. The cancel button only dismisses the
 * dialog, and a night mode change recolours the divider and the background.
 */
package cn.vallevan.fscj.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.dialog.BaseDialog;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;
import cn.vallevan.fscj.widget.SharePanelLayout;

import com.blankj.utilcode.util.ClickUtils;

public class ShareDialog extends BaseDialog implements SharePanelLayout.IShareOut {
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.include_divider)
    View includeDivider;
    @BindView(R.id.cl_dialog_layout)
    ConstraintLayout clDialogLayout;

    /**
     * Optional listener; while it is null, platform choices reported by the panel are dropped.
     */
    private IShareTrack mIShareTrack;
    private final View mView;
    SharePanelLayout sharePanelLayout;

    @Override
    protected int getContentLayout() {
        // Returns 0, while getContentView supplies the view inflated in the constructor.
        return 0;
    }

    /**
     * Despite its name, this stores an IShareTrack, not an IShareOut; passing null turns tracking
     * off again.
     */
    public void setIShareOut(IShareTrack mIShareTrack) {
        this.mIShareTrack = mIShareTrack;
    }

    public static ShareDialog create(Context context) {
        return new ShareDialog(context);
    }

    private ShareDialog(Context context) {
        super(context, Gravity.BOTTOM);
        // Inflated without a parent; the panel lookup and listener registration happen right here
        // because the share methods can be called immediately after create.
        mView = LayoutInflater.from(context).inflate(R.layout.dialog_comm_share, null);
        sharePanelLayout = mView.findViewById(R.id.share_panel_layout);
        sharePanelLayout.setIShareOut(this);
    }

    @Override
    protected int getWindowWidth() {
        return ViewGroup.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected View getContentView() {
        return mView;
    }


    @Override
    protected void initView() {
        ClickUtils.applyPressedViewScale(tvCancel);
    }

    @OnClick(R.id.tv_cancel)
    public void onViewClicked(View view) {
        if (view.getId() == R.id.tv_cancel) {//取消
            dismiss();
        }
    }

    @Override
    protected void notifyNightModeChange(boolean isNightMode) {
        super.notifyNightModeChange(isNightMode);
        DarkModeViewColor.changeDivision(isNightMode, includeDivider);
        DarkModeViewColor.changeDialogBg(isNightMode, clDialogLayout,
                10, 10, 0, 0);
    }


    /**
     * 分享链接
     */
    public ShareDialog shareUrl(SharePanelLayout.SharePageType shareType, String title, String url, String description, String thumbUrl) {
        CjLog.iTag("share.aaa", "ShareDialog shareUrl shareType:" + shareType, "title:" + title, "url:" + url,
                "description:" + description, "thumbUrl" + thumbUrl);
        // A null shareType skips the panel call without any error but still returns this, so
        // chained calls keep working.
        if (sharePanelLayout != null && shareType != null) {
            sharePanelLayout.shareUrl(shareType, title, url, description, thumbUrl);
        }
        return this;
    }

    /**
     * 分享链接
     */

    public ShareDialog shareUrl(SharePanelLayout.SharePageType shareType, String id, String title, String description) {
        CjLog.iTag("share.aaa", "ShareDialog shareUrl sharePanelLayout:" + sharePanelLayout);
        CjLog.iTag("share.aaa", "ShareDialog shareUrl shareType:" + shareType, "id:" + id, "title:" + title,
                "description:" + description);
        // Same guard as the other overload: a null shareType leaves the panel untouched.
        if (sharePanelLayout != null && shareType != null) {
            sharePanelLayout.shareUrl(shareType, id, title, description);
        }
        return this;
    }

    public ShareDialog shareBitmap(View view) {
        if (sharePanelLayout != null) {
            sharePanelLayout.shareBitmap(view);
        }
        return this;
    }

    @Override
    public void onSharePlatform(String platformName) {
        // Called by the panel; the platform name is forwarded only when a tracker has been set.
        if (mIShareTrack != null) {
            mIShareTrack.onSharePlatform(platformName);
        }
    }

    public interface IShareTrack {
        void onSharePlatform(String sharePlatformName);
    }


}
