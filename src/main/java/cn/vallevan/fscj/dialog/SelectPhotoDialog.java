/*
 * Bottom-sheet dialog that offers two actions, taking a photo or picking from the album, plus a
 * cancel button. Instances come only from create(), and the chained setters return this, for
 * example
 * create(ctx).setOnPhotographClickListener(a).setOnPhotoAlbumClickListener(b).showDialog(). The
 * two listeners are attached to their views only inside onCreate, which runs on the first show, so
 * they must be set before that show.
 */
package cn.vallevan.fscj.dialog;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import androidx.annotation.Nullable;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.listener.OnCheckClickListener;

public class SelectPhotoDialog extends Dialog {
    @BindView(R.id.tvPhotograph)
    TextView tvPhotograph;
    @BindView(R.id.tvPhotoAlbum)
    TextView tvPhotoAlbum;
    @BindView(R.id.tvCancel)
    TextView tvCancel;
    private Unbinder bind;
    private OnCheckClickListener onPhotographClickListener;
    private OnCheckClickListener onPhotoAlbumClickListener;


    /**
     * Private, so callers must go through create().
     */
    private SelectPhotoDialog(Context context) {
        super(context, R.style.dialog);
    }

    /**
     * 创建弹窗
     *
     * @param context   上下文
     * @return 弹窗
     */
    public static SelectPhotoDialog create(Context context) {
        return new SelectPhotoDialog(context);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.dialog_select_photo);
        // Binding has to follow setContentView, because ButterKnife looks the views up in the
        // content that was just set.
        bind = ButterKnife.bind(this);
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        window.setWindowAnimations(R.style.popuwindow_from_bottom);
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.WRAP_CONTENT);

        // A listener that is still null leaves its row without a click handler, so tapping it does
        // nothing.
        if (onPhotographClickListener != null) {
            tvPhotograph.setOnClickListener(onPhotographClickListener);
        }
        if (onPhotoAlbumClickListener != null) {
            tvPhotoAlbum.setOnClickListener(onPhotoAlbumClickListener);
        }
    }

    @OnClick(R.id.tvCancel)
    public void clickView(View view) {
        switch (view.getId()) {
            case R.id.tvCancel:
                dismiss();
                break;
        }
    }

    /**
     * 消失事件
     *
     * @param onDismissListener 监听
     */
    @Override
    public void setOnDismissListener(@Nullable OnDismissListener onDismissListener) {
        super.setOnDismissListener(onDismissListener);
    }

    /**
     * 拍照
     *
     * @param listener 监听
     * @return this
     */
    public SelectPhotoDialog setOnPhotographClickListener(OnCheckClickListener listener) {
        // Only stored here; it takes effect when onCreate runs.
        this.onPhotographClickListener = listener;

        return this;
    }

    /**
     * 相册
     *
     * @param listener 监听
     * @return this
     */
    public SelectPhotoDialog setOnPhotoAlbumClickListener(OnCheckClickListener listener) {
        this.onPhotoAlbumClickListener = listener;
        return this;
    }

    /**
     * 显示弹窗
     *
     * @return this
     */
    public SelectPhotoDialog showDialog() {
        // The first show triggers onCreate, which attaches the stored listeners.
        show();
        return this;
    }

}
