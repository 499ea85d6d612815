/*
 * Gate screen for the red-envelope rain game. verifyGame asks the server whether the logged-in
 * user may join game id and stores the answer in gameStatus, and the enter button acts on that
 * stored value. ableGame then opens GameActivity, sends PROGRAMGAME, or shows a highlighted tip
 * asking the user to subscribe, check in, or both. The check starts from getNetworkRequest and
 * runs again when enter is tapped before a usable status has arrived.
 */
package cn.vallevan.fscj.ui.game.activity;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.ForegroundColorSpan;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.home.activity.HomeActivity;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.library.base.activity.ActivityManager;
import cn.vallevan.library.base.activity.BaseActivity;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;
import java.util.Map;

/**
 * 红包雨
 */
public class MoneyRainActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivClose;
    private TextView tvEnter;
    private TextView tvTips;

    private String id;
    /**
     * Stays 0 until a successful verifyGame response; only values 1 to 4 let the enter button go
     * on to ableGame.
     */
    private int gameStatus = 0;//1 可参与 2 未订阅 3 未打卡 4 均未

    @Override
    protected int getLayoutId() {
        return R.layout.activity_moneyrain;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {

        ivClose = findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        tvEnter = findViewById(R.id.tvEnter);
        tvEnter.setOnClickListener(this);

        tvTips = findViewById(R.id.tvTips);
        // Hidden until ableGame has a tip to show.
        tvTips.setVisibility(View.INVISIBLE);

        id = getIntent().getStringExtra("id");
    }

    @Override
    public void getNetworkRequest() {
        verifyGame();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()){
            case R.id.ivClose:
                finish();
                break;
            case R.id.tvEnter:
                // Login is checked first. A logged-in user whose status is outside 1 to 4 gets a
                // new verifyGame call and a network-error toast, and must tap again once the
                // response lands.
                if (Configure.isLogin()) {
                    if(gameStatus>=1 && gameStatus<=4){
                        ableGame();
                    }else{
                        //重新请求
                        verifyGame();
                        Toast.makeText(MoneyRainActivity.this,"网络异常，稍后重试",Toast.LENGTH_SHORT).show();
                    }
                } else {
                    Toast.makeText(MoneyRainActivity.this,"请先登录",Toast.LENGTH_SHORT).show();
                }
                break;
        }
    }

    /**
     * 验证游戏能否进入
     */
    private void verifyGame(){
        BaseRequest<Map<String, String>> mRequest = new BaseRequest<>();
        mRequest.setCode(RequestCode.CODE_VerifyAccessGame.code);
        Map<String,String> map = new HashMap<>();
        map.put("id",id);
        // The request carries the game id from the Intent and the logged-in user id.
        map.put("userId", Configure.getUserId());
        mRequest.setData(map);

        PLog.out("验证进入游戏权限",new Gson().toJson(mRequest));
        HttpUtils.getInstance().postString(RequestCode.CODE_VerifyAccessGame.url, new Gson().toJson(mRequest), new PostHttp.HttpPostCallback() {

            @Override
            public void onPostFailure(String msg) {
                showShortToast(msg);
            }

            @Override
            public void onPostResponse(String result) {
                PLog.out("验证进入游戏权限成功",result);
                Type type = new TypeToken<BasicResult<Integer>>() {
                }.getType();
                BasicResult<Integer> mBasicResult = new Gson().fromJson(result, type);
                if (mBasicResult.isSuccess()) {
                    // Only a successful result changes gameStatus; a failure shows the message and
                    // keeps the old value.
                    gameStatus = mBasicResult.getData();
                }
            }

        });
    }

    /**
     * 判断是否可进入
     */
    private void ableGame(){
        // Status 1 always ends in finish. With gameData present and scope 20, GameActivity opens
        // only when current2Activity is HomeActivity showing fragment position 2; otherwise
        // PROGRAMGAME is sent. Without gameData, or with another scope, GameActivity opens
        // directly.
        if(gameStatus ==1){//可参与游戏
            if(ConstantData.gameData!=null && ConstantData.gameData.getScope()==20){
                Activity mActivity = ActivityManager.getActivityManager().current2Activity();
                if(mActivity!=null && mActivity instanceof HomeActivity){
                    if(((HomeActivity) mActivity).getCurrentFragmentPosition()==2){
                        // The id, urlext and title extras are the same on both launch paths.
                        Intent it = new Intent(this, GameActivity.class);
                        it.putExtra("id", id);
                        it.putExtra("urlext", "redenvelope");
                        it.putExtra("title", "红包雨");
                        startActivity(it);
                        finish();
                    }else{
                        Event.sendEvent(EventId.PROGRAMGAME);
                    }
                }else{
                    Event.sendEvent(EventId.PROGRAMGAME);
                }
            }else{
                Intent it = new Intent(this, GameActivity.class);
                it.putExtra("id", id);
                it.putExtra("urlext", "redenvelope");
                it.putExtra("title", "红包雨");
                startActivity(it);
            }
            finish();
        }else if(gameStatus ==2){//未订阅
            String tips = "oh!订阅本节目才能参与游戏喔！\n快去“订阅”吧";
            SpannableString spannableString = new SpannableString(tips);
            // Each keyword gets the highlight color on its last occurrence only, over two
            // characters to match the keyword length. In this text 订阅 appears twice, so only the
            // quoted one is colored. A keyword missing from the text, like 在听 here, is skipped by
            // the contains check.
            if(!TextUtils.isEmpty(tips) && tips.contains("订阅")){
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FEB702")), tips.lastIndexOf("订阅"), tips.lastIndexOf("订阅") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if(!TextUtils.isEmpty(tips) && tips.contains("在听")){
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FEB702")), tips.lastIndexOf("在听"), tips.lastIndexOf("在听") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvTips.setText(spannableString);
            tvTips.setVisibility(View.VISIBLE);
        } else if(gameStatus ==3){//未签到
            String tips = "oh!打卡本节目才能参与游戏喔！\n快去右上角“在听”打卡吧";
            SpannableString spannableString = new SpannableString(tips);
            if(!TextUtils.isEmpty(tips) && tips.contains("订阅")){
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FEB702")), tips.lastIndexOf("订阅"), tips.lastIndexOf("订阅") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if(!TextUtils.isEmpty(tips) && tips.contains("在听")){
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FEB702")), tips.lastIndexOf("在听"), tips.lastIndexOf("在听") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvTips.setText(spannableString);
            tvTips.setVisibility(View.VISIBLE);
        }else if(gameStatus ==4){//未签到与订阅
            String tips = "oh!订阅打卡本节目才能参与游戏喔！\n快去“订阅”和“在听”吧";
            SpannableString spannableString = new SpannableString(tips);
            if(!TextUtils.isEmpty(tips) && tips.contains("订阅")){
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FEB702")), tips.lastIndexOf("订阅"), tips.lastIndexOf("订阅") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if(!TextUtils.isEmpty(tips) && tips.contains("在听")){
                spannableString.setSpan(new ForegroundColorSpan(Color.parseColor("#FEB702")), tips.lastIndexOf("在听"), tips.lastIndexOf("在听") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            tvTips.setText(spannableString);
            tvTips.setVisibility(View.VISIBLE);
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes this activity from ActivityManager as soon as it is finishing, without waiting
        // for onDestroy.
        if (isFinishing()) {
            ActivityManager.getActivityManager().popActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();

    }

}
