/*
 * Gate screen for the count-money game: it asks the server whether the current user may enter the
 * game identified by the intent's "id" and keeps the integer answer in gameStatus. The request
 * goes out as soon as the screen loads, and the enter button then acts on whatever status has
 * arrived. Status 1 opens GameActivity with the bundled count-money page. Statuses 2 to 4 show a
 * tip with its keywords highlighted. If no usable status has arrived yet, a tap sends the request
 * again. gameStatus is written by the asynchronous response callback and read by the click
 * handler, so a tap can act on an older value.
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

public class CountMoneyActivity extends BaseActivity implements View.OnClickListener {

    private ImageView ivClose;
    private TextView tvEnter;
    private TextView tvTips;
    /**
     * Stays 0 until a successful verify response arrives; 1 allows entry, and 2, 3 and 4 each pick
     * a tip message in ableGame.
     */
    private int gameStatus = 0;
    /**
     * Game id from the launching intent; it is sent with the verify request and passed on to
     * GameActivity.
     */
    private String id;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_countmoney;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        ivClose = (ImageView) findViewById(R.id.ivClose);
        ivClose.setOnClickListener(this);
        tvEnter = (TextView) findViewById(R.id.tvEnter);
        tvEnter.setOnClickListener(this);
        tvTips = (TextView) findViewById(R.id.tvTips);
        // Hidden until ableGame has a tip to show for status 2, 3 or 4.
        tvTips.setVisibility(View.INVISIBLE);
        id = getIntent().getStringExtra("id");
    }

    @Override
    public void getNetworkRequest() {
        // Fetches the entry status up front, so a later tap on enter can act at once.
        verifyGame();
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.ivClose :{
                finish();
            }
            break;
            case R.id.tvEnter:{
                if(!Configure.isLogin()){
                    Toast.makeText(this, "请先登录", Toast.LENGTH_SHORT).show();
                    return;
                }
                // Only 1 to 4 are handled; 0 (no reply yet, a failed call or an unsuccessful
                // result) sends the request again, and the user has to tap once more after the
                // reply.
                if(gameStatus>=1 && gameStatus<=4){
                    ableGame();
                }else {
                    verifyGame();
                    Toast.makeText(this, "网络异常，稍后重试", Toast.LENGTH_SHORT).show();
                }
            }
            break;
        }
    }

    private void verifyGame(){
        BaseRequest request = new BaseRequest<>();
        request.setCode(RequestCode.CODE_VerifyAccessGame.code);
        Map<String, String> map = new HashMap<>();
        map.put("id", id);
        map.put("userId", Configure.getUserId());
        request.setData(map);
        PLog.out("验证进入游戏权限", new Gson().toJson(request));
        HttpUtils.getInstance().postString(RequestCode.CODE_VerifyAccessGame.url, new Gson().toJson(request), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String errorMsg) {
                showShortToast(errorMsg);
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("验证进入游戏权限成功", response);
                // A TypeToken keeps the generic Integer type for Gson; a plain class would lose
                // it.
                Type type = new TypeToken<BasicResult<Integer>>(){}.getType();
                BasicResult<Integer> basicResult = new Gson().fromJson(response, type);
                if(basicResult.isSuccess()){
                    // Only stores the status; nothing on screen changes until the next tap on
                    // enter.
                    gameStatus = basicResult.getData();
                }
            }
        });
    }

    private void ableGame(){
       if(gameStatus == 1){
           // When the shared game data has scope 20, entry also needs current2Activity to return a
           // HomeActivity showing fragment position 2; otherwise a PROGRAMGAME event is sent and
           // this screen stays open.
           if(ConstantData.gameData!=null && ConstantData.gameData.getScope() == 20){
               Activity activity = ActivityManager.getActivityManager().current2Activity();
               if(activity!=null && activity instanceof HomeActivity){
                   if(((HomeActivity) activity).getCurrentFragmentPosition() == 2){
                       Intent intent = new Intent(CountMoneyActivity.this, GameActivity.class);
                       intent.putExtra("id", id);
                       intent.putExtra("urlext", "countMoney");
                       intent.putExtra("title", "手速数钱");
                       startActivity(intent);
                       // Finishing here takes the gate screen out of the back stack, so back from
                       // the game does not return to it.
                       finish();
                   }else{
                       Event.sendEvent(EventId.PROGRAMGAME);
                   }
               }else{
                   Event.sendEvent(EventId.PROGRAMGAME);
               }
           }else {
               Intent intent = new Intent(CountMoneyActivity.this, GameActivity.class);
               intent.putExtra("id", id);
               intent.putExtra("urlext", "countMoney");
               intent.putExtra("title", "手速数钱");
               startActivity(intent);
               finish();
           }
       }else {
           // Stays null for any status outside 2 to 4, and then no tip is shown.
           String fullStr = null;
           if(gameStatus == 2){
               fullStr = "oh!订阅本节目才能参与游戏喔！\n快去“" +
                       "订阅" +
                       "”吧";
           }else if(gameStatus == 3){
               fullStr = "oh!打卡本节目才能参与游戏喔！\n快去右上角“" +
                       "在听" +
                       "”打卡吧";
           }else if(gameStatus == 4){
               fullStr = "oh!订阅打卡本节目才能参与游戏喔！\n快去“" +
                       "订阅" +
                       "”和“" +
                       "在听" +
                       "”吧";
           }
           if(!TextUtils.isEmpty(fullStr)){
               SpannableString spanString = new SpannableString(fullStr);
               if(!TextUtils.isEmpty(fullStr) && fullStr.contains("订阅")){
                   ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FEB702"));
                   // lastIndexOf picks the quoted keyword. In the status 2 text, "订阅" appears
                   // first in "订阅本节目" and again inside the quotes, so the later one turns yellow.
                   // The span covers exactly its 2 characters.
                   spanString.setSpan(span, fullStr.lastIndexOf("订阅"), fullStr.lastIndexOf("订阅") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
               // "在听" appears once in each message that has it, so its single occurrence is
               // coloured.
               if(!TextUtils.isEmpty(fullStr) && fullStr.contains("在听")){
                   ForegroundColorSpan span = new ForegroundColorSpan(Color.parseColor("#FEB702"));
                   spanString.setSpan(span, fullStr.lastIndexOf("在听"), fullStr.lastIndexOf("在听") + 2, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
               }
               tvTips.setText(spanString);
               tvTips.setVisibility(View.VISIBLE);
           }
       }
    }

    @Override
    protected void onPause() {
        super.onPause();
        // Removes this activity from ActivityManager's stack only when it is really closing, not
        // when it is merely paused.
        if (isFinishing()) {
            ActivityManager.getActivityManager().popActivity(this);
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
    }
}
