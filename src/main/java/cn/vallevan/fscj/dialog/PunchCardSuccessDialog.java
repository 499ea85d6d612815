/*
 * Shows a punch-card result as a full-screen, bottom-anchored dialog: awarded points, avatar,
 * nickname, punch time, current program, ranking and consecutive days. Callers chain
 * setProgramName and setData, then call showDialog. The first show runs onCreate, which binds the
 * views, applies any save listener and fills the views from those fields once. Taps on the close
 * icon reach onClick through ButterKnife and are passed to an internal OnCheckClickListener that
 * dismisses the dialog.
 */
package cn.vallevan.fscj.dialog;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.Gravity;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;
import butterknife.Unbinder;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.listener.OnCheckClickListener;
import cn.vallevan.fscj.ui.home.bean.PunchCardResult;
import cn.vallevan.fscj.utils.share.UMShare;
import cn.vallevan.fscj.view.CircleImageView;

import com.bumptech.glide.Glide;
import com.umeng.socialize.bean.SHARE_MEDIA;

import java.util.List;

public class PunchCardSuccessDialog extends Dialog {
    /**
     * These view fields are injected by ButterKnife.bind in onCreate and stay null before the
     * dialog is first created.
     */
    @BindView(R.id.ivUserIcon)
    CircleImageView ivUserIcon;
    @BindView(R.id.tvAwardIntegral)
    TextView tvAwardIntegral;
    @BindView(R.id.ivCloseDailog)
    ImageView ivCloseDailog;
    @BindView(R.id.llSave)
    LinearLayout llSave;
    @BindView(R.id.llWX)
    LinearLayout llWX;
    @BindView(R.id.llQQ)
    LinearLayout llQQ;
    @BindView(R.id.llWB)
    LinearLayout llWB;
    @BindView(R.id.llWxFriends)
    LinearLayout llWxFriends;
    @BindView(R.id.tvUserName)
    TextView tvUserName;
    @BindView(R.id.tvCreateTime)
    TextView tvCreateTime;
    @BindView(R.id.clNowListeningRanking)
    ConstraintLayout clNowListeningRanking;
    @BindView(R.id.tvNowListeningProgram)
    TextView tvNowListeningProgram;
    @BindView(R.id.tvRankingNumber)
    TextView tvRankingNumber;
    @BindView(R.id.clContinuousNowListening)
    ConstraintLayout clContinuousNowListening;
    @BindView(R.id.clPunchCardBg)
    ConstraintLayout clPunchCardBg;
    @BindView(R.id.clShare)
    ConstraintLayout clShare;
    @BindView(R.id.tvContinuousRankingNumber)
    TextView tvContinuousRankingNumber;
    private Unbinder bind;
    /**
     * Set only by the Activity-only constructor; with the Fragment constructor it stays null, so
     * the instanceof check in shareImage fails.
     */
    private Context mContext;
    private Fragment mFragment;
    private String programName;
    /**
     * Holds only the first element of the list given to setData; while it is null, initData leaves
     * every view as laid out.
     */
    private PunchCardResult.DataBean datas;
    /**
     * Read only in onCreate, so setSaveOnClickListener must be called before the dialog is first
     * shown to take effect.
     */
    private View.OnClickListener onClickListener;


    public PunchCardSuccessDialog(@NonNull Activity mContext) {
        super(mContext, R.style.dialog);
        this.mContext = mContext;
    }

    public PunchCardSuccessDialog(Activity mContext, @NonNull Fragment fragment) {
        super(mContext, R.style.dialog);
        mFragment = fragment;
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before ButterKnife.bind, which looks up every @BindView id in it.
        setContentView(R.layout.dialog_punch_card);
        bind = ButterKnife.bind(this);
        // 将Dialog置于底端
        Window window = getWindow();
        window.setGravity(Gravity.BOTTOM);
        // 设置过渡动画
        window.setWindowAnimations(R.style.popuwindow_from_bottom);
        //全屏幕
        window.setLayout(WindowManager.LayoutParams.MATCH_PARENT, WindowManager.LayoutParams.MATCH_PARENT);
        if (null != onClickListener) {
            // setOnClickListener replaces the listener ButterKnife attached to llSave, so a
            // caller-supplied listener takes over that button.
            llSave.setOnClickListener(onClickListener);
        }
        initData();

    }

    /**
     * Runs once from onCreate, so setData or setProgramName calls made after the first show do not
     * refresh the views.
     */
    private void initData() {
        if (datas == null) return;

        int daysCount = datas.getDaysCount();
        int rownum = datas.getRownum();
        String createDate = datas.getCreateDate();
        PunchCardResult.DataBean.UserInfoBean userinfo = datas.getUserInfo();

        int integralCount = userinfo.getIntegralCount();
        String photo = userinfo.getPhoto();
        String nickname = userinfo.getNickname();
        // An integral count of 20 gives 奖励20积分. Rank and day counts are also turned into strings
        // before setText, because TextView.setText(int) would read an int as a string resource id.
        tvAwardIntegral.setText("奖励" + integralCount + "积分");

        Glide.with(getContext()).load(photo).into(ivUserIcon);
        //用户昵称
        tvUserName.setText(checkIsNull(nickname));
        //打卡时间
        tvCreateTime.setText(checkIsNull(createDate));
        //正在收听节目
        tvNowListeningProgram.setText(checkIsNull(programName));
        //节目排名
        tvRankingNumber.setText("" + rownum);
        // 连续打卡天数
        tvContinuousRankingNumber.setText("" + daysCount);
    }

    /**
     * Only the close icon has an action here, and it goes through mCheckClickListener. llWxFriends
     * is not in this list, so its taps never reach this method.
     */
    @OnClick({R.id.llWX, R.id.llWB, R.id.llQQ, R.id.llSave, R.id.ivCloseDailog})
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.llSave:
                break;
            case R.id.llWX:
                break;
            case R.id.llQQ:
                break;
            case R.id.llWB:
                break;
            case R.id.ivCloseDailog:
                mCheckClickListener.onCheckClick(view);
                break;
        }
    }

    /**
     * Maps both null and empty text to an empty string; any other value is returned unchanged.
     */
    private String checkIsNull(String userName) {
        return TextUtils.isEmpty(userName) ? "" : userName;
    }

    public PunchCardSuccessDialog setProgramName(String programName) {
        this.programName = programName;
        return this;
    }

    /**
     * Keeps only index 0. An empty list throws IndexOutOfBoundsException and a null list throws
     * NullPointerException.
     */
    public PunchCardSuccessDialog setData(List<PunchCardResult.DataBean> datas) {

        this.datas = datas.get(0);

        return this;
    }

    /**
     * The first show() triggers onCreate, so program name and data must already be set. Returning
     * this allows chaining after the setters.
     */
    public PunchCardSuccessDialog showDialog() {
        this.show();
        return this;
    }

    @Override
    public void setOnDismissListener(@Nullable DialogInterface.OnDismissListener listener) {
        super.setOnDismissListener(listener);
    }


    private void shareImage(SHARE_MEDIA sh) {
        if (mContext instanceof Activity) {
            new UMShare((Activity) mContext, SHARE_MEDIA.WEIXIN)
                    .shareText("测试测试测试")
                    .share();
        }
    }

    public void setSaveOnClickListener(View.OnClickListener onclickListener) {
        this.onClickListener = onclickListener;
    }

    /**
     * Dismisses only when the tapped view has the close icon's id; any other view is ignored.
     */
    private OnCheckClickListener mCheckClickListener = new OnCheckClickListener() {
        @Override
        public void onCheckClick(View v) {
            if (v.getId() == ivCloseDailog.getId()) {
                dismiss();
            }

        }
    };
}
