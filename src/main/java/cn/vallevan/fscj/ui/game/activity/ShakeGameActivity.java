/*
 * Runs a shake-to-win lottery screen. initData binds the views, registers click and shake
 * listeners, then asks the server for the remaining count and lottery state. A shake or a tap on
 * viewLottery runs startAnim, which swings the tumbler and, when the swing ends, posts a lottery
 * request. Both server replies go through handlerGameType, which maps the reply code onto the type
 * field, shows a message dialog and pauses or resumes shake detection. The type field then drives
 * initView, the bottom button and whether onResume turns shake detection back on.
 */
package cn.vallevan.fscj.ui.game.activity;

import android.app.Service;
import android.content.Context;
import android.hardware.SensorManager;
import android.os.Vibrator;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.CycleInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.dialog.ShakeDialog;
import cn.vallevan.fscj.dialog.ShakeRuleDialog;
import cn.vallevan.fscj.dialog.ShakeShareDialog;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.listener.ShakeUtils;
import cn.vallevan.fscj.model.BaseDataBean;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.game.bean.GameCountResult;
import cn.vallevan.fscj.view.SwingAnimation;

import com.google.gson.Gson;
import com.wikikii.bannerlib.banner.util.DensityUtil;

public class ShakeGameActivity extends BaseLoadingDialogActivity implements View.OnClickListener, ShakeUtils.OnShakeListener {
    private static final String TAG = ShakeGameActivity.class.getSimpleName();

    private static final int SENSOR_SHAKE = 10;

    /**
     * Set while the tumbler swing runs, so a second shake or tap during it is ignored. It is
     * cleared only in onAnimationEnd, just before the lottery request is sent.
     */
    private boolean isShaking = false;
    //规则界面
    private RelativeLayout rlRule;
    private ShakeRuleDialog shakeRuleDialog;
    //摇奖机图标
    private ImageView ivLeftShakeIcon, ivTumbler, ivRightShakeIcon;
    //剩余抽奖次数
    private TextView tvLotteryNumber;
    private LinearLayout llShake;
    private RelativeLayout rvIsWinning;
    private TextView tvBtn;
    private View viewLottery;
    private SensorManager sensorManager;   // 传感器
    private Vibrator vibrator;// 震动

    //0正常摇奖，1中奖，2未中奖
    private int type;
    /**
     * Created lazily in handlerGameType and reused for every later message.
     */
    private ShakeDialog shakeDialog;

    private Gson gson;
    private ShakeUtils shakeUtils;


    @Override
    protected int getLayoutId() {
        return R.layout.activity_shake_game;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        rlRule = (RelativeLayout) getView(R.id.rlRule);
        ivLeftShakeIcon = (ImageView) getView(R.id.ivLeftShakeIcon);
        ivTumbler = (ImageView) getView(R.id.ivTumbler);
        ivRightShakeIcon = (ImageView) getView(R.id.ivRightShakeIcon);
        tvLotteryNumber = (TextView) getView(R.id.tvLotteryNumber);
        llShake = (LinearLayout) getView(R.id.llShake);
        rvIsWinning = (RelativeLayout) getView(R.id.rvIsWinning);
        tvBtn = (TextView) getView(R.id.tvBtn);
        viewLottery = getView(R.id.viewLottery);

        gson = new Gson();
        sensorManager = (SensorManager) getSystemService(Context.SENSOR_SERVICE);
        vibrator = (Vibrator) getSystemService(Service.VIBRATOR_SERVICE);
        // Detected shakes come back through onShake, which runs the same startAnim path as tapping
        // viewLottery.
        shakeUtils = new ShakeUtils(this);
        rlRule.setOnClickListener(this);
        shakeUtils.setOnShakeListener(this);
        viewLottery.setOnClickListener(this);
        tvBtn.setOnClickListener(this);

        // Runs last because the reply callback writes to the views and to shakeUtils, which must
        // already be set up above.
        queryResidueCount();
    }


    /**
     * Redraws the screen for the current type. Case 0 restores the machine and re-enables shake
     * detection. Cases 1 and 2 hide the machine, show the result panel with its own image and
     * size, and pause detection. Any other value leaves the screen as it is.
     */
    private void initView() {
        switch (type) {
            case 0:
                llShake.setVisibility(View.VISIBLE);
                viewLottery.setVisibility(View.VISIBLE);
                rvIsWinning.setVisibility(View.GONE);
                shakeUtils.onResume();
                break;
            case 1:
                llShake.setVisibility(View.GONE);
                viewLottery.setVisibility(View.GONE);
                rvIsWinning.setBackgroundResource(R.mipmap.yyy_img_zj);
                rvIsWinning.setVisibility(View.VISIBLE);
                tvBtn.setText("立即分享");
                // The cast needs rvIsWinning's parent to be a ConstraintLayout. The win panel is
                // 400dp tall with a 220dp top margin, and the lose panel is 350dp with 240dp.
                ConstraintLayout.LayoutParams  lp= (ConstraintLayout.LayoutParams) rvIsWinning.getLayoutParams();
                lp.height= DensityUtil.dp2px(400);
                lp.topMargin= DensityUtil.dp2px(220);
                rvIsWinning.setLayoutParams(lp);
                // Only the win case replaces the remaining-count text. The lose case keeps the
                // count the server last sent.
                tvLotteryNumber.setText("您已中奖，不能重复参加");
                shakeUtils.onPause();
                break;
            case 2:
                llShake.setVisibility(View.GONE);
                viewLottery.setVisibility(View.GONE);
                rvIsWinning.setVisibility(View.VISIBLE);
                rvIsWinning.setBackgroundResource(R.mipmap.yyy_img_wzj);
                tvBtn.setText("再来一次");
                ConstraintLayout.LayoutParams lp1 = (ConstraintLayout.LayoutParams) rvIsWinning.getLayoutParams();
                lp1.height= DensityUtil.dp2px(350);
                lp1.topMargin= DensityUtil.dp2px(240);
                rvIsWinning.setLayoutParams(lp1);
                shakeUtils.onPause();
                break;
        }

    }

    private void residueShakeCount(int count) {
        tvLotteryNumber.setText("今天还有   " + count + "  次摇奖机会");
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.rlRule:
//                摇奖机上方规则
                if (shakeRuleDialog == null) {
                    shakeRuleDialog = new ShakeRuleDialog(ShakeGameActivity.this);
                }
                shakeRuleDialog.show();
                break;
            case R.id.tvBtn:
//                中奖时分享，否则重置摇奖机
                if (type==1){
                                      new ShakeShareDialog(ShakeGameActivity.this).show();
                }else {
                    type=0;
                    initView();
                }
                break;
            case R.id.viewLottery:
                startAnim();
                break;
        }


    }

    /**
     * 获取摇奖剩余次数
     */
    private void queryResidueCount() {
        showLoadingDialog();
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCode(RequestCode.CODE_GAME_COUNT.code);
        baseRequest.setData(new BaseDataBean());
        // Both callbacks dismiss the loading dialog first. A successful reply with null data
        // changes nothing else on screen.
        HttpUtils.getInstance().postString(RequestCode.CODE_GAME_COUNT.url, gson.toJson(baseRequest), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String msg) {
                dimissLoadingDialog();
                showShortToast(msg);
            }

            @Override
            public void onPostResponse(String response) {
                dimissLoadingDialog();
                GameCountResult gameCountResult = gson.fromJson(response, GameCountResult.class);
                if (gameCountResult.isSuccess()) {
                    GameCountResult.DataBean dataBean = gameCountResult.getData();
                    if (dataBean != null) {
                        handlerGameType(dataBean.getChooeseType(), dataBean.getUserCount());
                    }
                } else {
                    showShortToast(gameCountResult.getMsg());
                }
            }
        });
    }

    /**
     * 摇奖
     */
    private void gameLottery() {
        showLoadingDialog();
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCode(RequestCode.CODE_GAME_LOTTERY.code);
        baseRequest.setData(new BaseDataBean());
        // The reply is parsed exactly as in queryResidueCount, so a draw result comes back as a
        // state code plus the new remaining count.
        HttpUtils.getInstance().postString(RequestCode.CODE_GAME_LOTTERY.url, gson.toJson(baseRequest), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String msg) {
                dimissLoadingDialog();
                showShortToast(msg);
            }

            @Override
            public void onPostResponse(String response) {
                dimissLoadingDialog();
                GameCountResult gameCountResult = gson.fromJson(response, GameCountResult.class);
                if (gameCountResult.isSuccess()) {
                    GameCountResult.DataBean dataBean = gameCountResult.getData();
                    if (dataBean != null) {
                        handlerGameType(dataBean.getChooeseType(), dataBean.getUserCount());
                    }
                } else {
                    showShortToast(gameCountResult.getMsg());
                }
            }
        });
    }


    /**
     * The parameter type shadows the field, so the screen state is written through this.type. For
     * example, code 3 with count 2 first sets the count text, then sets this.type to 2, so
     * initView shows the lose panel and pauses detection. Code 4 sets this.type to 1, and initView
     * then overwrites the count text with the already-won notice.
     */
    private void handlerGameType(int type, int surplusCount) {
//        1抽奖次数达到上限，2已中奖，3未中奖，4中奖，5现在不在活动时间，6可以抽奖
        residueShakeCount(surplusCount);
        String msg = null;
        switch (type) {
            case 1:
//                摇奖次数达到上限
                msg = "您的抽奖次数已达上限";
                shakeUtils.onPause();
                break;
            case 2:
//                已中奖
                msg = "您已中奖，请等待下次活动";
                shakeUtils.onPause();
                break;
            case 3:
//                未中奖
                this.type = 2;
                initView();
                shakeUtils.onPause();
                break;
            case 4:
//                中奖
                this.type = 1;
                initView();
                shakeUtils.onPause();
                break;
            case 5:
                msg = "现在不在活动时间范围";
                shakeUtils.onPause();
                break;
            case 6:
//                可以抽奖
                shakeUtils.onResume();
                break;
        }

        // Codes 3, 4 and 6, and any unknown code, leave msg null and show no dialog.
        if (msg == null) {
            return;
        }

        if (shakeDialog == null) {
            shakeDialog = new ShakeDialog(ShakeGameActivity.this);
        }
        shakeDialog.setMessage(msg);
        shakeDialog.showDialog();
    }

    /**
     * 摇奖机摇晃动画
     */
    private void startAnim() {
        if (isShaking) {
            return;
        }
        isShaking = true;
        // The repeat count of 2 plays the swing three times at 1000 ms each, so the lottery
        // request starts about three seconds after the shake. With fill-after off, the tumbler
        // goes back to its resting pose.
        SwingAnimation anim = new SwingAnimation(0.0f, 40.0f, -40.0f, 1, 0.5f, 1, 0.0f);
        anim.setDuration(1000);
        anim.setRepeatCount(2);
        anim.setFillAfter(false);
        ivTumbler.startAnimation(anim);
        // getAnimation returns the animation just started on ivTumbler, so the listener is tied to
        // this swing.
        ivTumbler.getAnimation().setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // The flag is cleared before the request is sent, so a later shake can start a new
                // swing while the reply is still pending.
                isShaking = false;
                gameLottery();
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });
        //        花   左右移动
        Animation animation = shakeAnimation(5, 1000, 2);
        ivLeftShakeIcon.setAnimation(animation);
        Animation animation1 = shakeAnimation(5, 1000, 2);
        ivRightShakeIcon.setAnimation(animation1);
    }

    /**
     * 左右移动
     * @param counts //循环次数
     * @param durations //动画时长
     * @param repeatCount //-1表示设置动画无限循环
     */

    public Animation shakeAnimation(int counts, int durations, int repeatCount) {
        Animation anim;
        anim = new TranslateAnimation(0, 10, 0, 10);
        anim.setInterpolator(new CycleInterpolator(counts));
        anim.setDuration(durations);
        anim.setRepeatCount(repeatCount);
        return anim;
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Detection comes back only in the idle state. After a result panel is shown, returning to
        // the screen keeps it paused until tvBtn resets type to 0.
        if (type == 0) {
            shakeUtils.onResume();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Paused on every pause whatever the state, so no shakes are taken while the screen is in
        // the background.
        shakeUtils.onPause();
    }

    @Override
    public void onShake() {
        startAnim();
    }
}
