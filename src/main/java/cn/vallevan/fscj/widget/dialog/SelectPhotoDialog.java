/*
 * Shows a full-width dialog at the bottom of the screen offering camera, photo library or cancel.
 * Its fields are filled by annotation binding, and all three rows route their clicks to
 * onViewClicked. Camera or photo reports a SelectPhotoType to the optional listener and then
 * closes the dialog; cancel only closes it. The cancel row can be hidden through the constructor
 * flag, which initView applies, or later through isShowCancelBtn. A night-mode change recolors the
 * background, the dividers and the texts.
 */
package cn.vallevan.fscj.widget.dialog;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.view.WindowManager;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.utils.image.SelectPhotoType;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.dialog.BaseDialog;
import cn.vallevan.fscj.base.skin.DarkModeViewColor;

import com.blankj.utilcode.util.ClickUtils;

public class SelectPhotoDialog extends BaseDialog {

    @BindView(R.id.tv_camera)
    TextView tvCamera;
    @BindView(R.id.view_division_1)
    View viewDivision1;
    @BindView(R.id.tv_photo)
    TextView tvPhoto;
    @BindView(R.id.view_division_2)
    View viewDivision2;
    @BindView(R.id.tv_cancel)
    TextView tvCancel;
    @BindView(R.id.cl_dialog_layout)
    ConstraintLayout clDialogLayout;

    private onSelectListener mOnSelectListener;

    /**
     * Kept boxed so that null means no preference was given, and the layout's default visibility
     * is then left alone.
     */
    private Boolean mIsShowCancelBtn;

    public SelectPhotoDialog(Context context) {
        super(context, Gravity.BOTTOM);
    }

    public SelectPhotoDialog(Context context, Boolean isShowCancelBtn) {
        super(context, Gravity.BOTTOM);
        this.mIsShowCancelBtn = isShowCancelBtn;
    }

    @Override
    protected int getContentLayout() {
        return R.layout.dialog_select_photo;
    }


    @Override
    protected int getWindowWidth() {
        return WindowManager.LayoutParams.MATCH_PARENT;
    }

    @Override
    protected void initView() {
        // Gives the three rows a scale effect while pressed.
        ClickUtils.applyPressedViewScale(tvCamera, tvPhoto, tvCancel);
        // The flag from the constructor is applied here, once the views exist.
        if (mIsShowCancelBtn != null) {
            isShowCancelBtn(mIsShowCancelBtn);
        }
    }

    @Override
    protected void notifyNightModeChange(boolean isNight) {
        super.notifyNightModeChange(isNight);
        // The corner values differ from the picker dialogs' 4, 4, 0, 0.
        DarkModeViewColor.changeDialogBg(isNight, clDialogLayout, 10, 10, 0, 0);
        DarkModeViewColor.changeDivision(isNight, viewDivision1);
        DarkModeViewColor.changeDivision(isNight, viewDivision2);
        DarkModeViewColor.changeTextViewColor(isNight, tvCamera);
        DarkModeViewColor.changeTextViewColor(isNight, tvPhoto);
        DarkModeViewColor.changeTextViewColor(isNight, tvCancel);
    }

    @OnClick({R.id.tv_camera, R.id.tv_photo, R.id.tv_cancel})
    public void onViewClicked(View view) {
        switch (view.getId()) {
            case R.id.tv_camera:
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelect(SelectPhotoType.CAMERA);
                }
                // The dialog closes whether or not a listener was set.
                dismiss();
                break;
            case R.id.tv_photo:
                if (mOnSelectListener != null) {
                    mOnSelectListener.onSelect(SelectPhotoType.PHOTO);
                }
                dismiss();
                break;
            case R.id.tv_cancel:
                dismiss();
                break;
        }
    }

    /**
     * 是否展示取消按钮
     */
    public SelectPhotoDialog isShowCancelBtn(boolean isShowCancelBtn) {
        // The null checks make a call before binding do nothing, so only the constructor flag
        // takes effect at that stage.
        if (viewDivision2 != null) {
            viewDivision2.setVisibility(isShowCancelBtn ? View.VISIBLE : View.GONE);
        }
        if (tvCancel != null) {
            tvCancel.setVisibility(isShowCancelBtn ? View.VISIBLE : View.GONE);
        }
        return this;
    }

    public SelectPhotoDialog showDialog() {
        // Returns this so the call can be chained after the setters.
        show();
        return this;
    }

    public SelectPhotoDialog setOnSelectListener(onSelectListener listener) {
        mOnSelectListener = listener;
        return this;
    }

    public interface onSelectListener {
        /**
         * 点击回调
         */
        void onSelect(SelectPhotoType type);
    }
}
