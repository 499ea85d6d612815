/*
 * Shows a game leaderboard. initData reads the game's id, times, name, type and prize type from
 * the launching Intent, fills the header and sets which score and money views are visible, then
 * calls queryGameRank. queryGameRank posts one request for up to 50 entries. The first three go to
 * fixed podium views through handlerBeforeThreeRank, and the rest go to rankDataList, which is
 * shown through a new GameRankAdapter. Refresh and load-more are both off, so the data is fetched
 * once per launch.
 */
package cn.vallevan.fscj.ui.game.activity;

import android.graphics.Color;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.game.adapter.GameRankAdapter;
import cn.vallevan.fscj.ui.game.bean.GameRank;
import cn.vallevan.fscj.view.transformation.GlideCircleTransform;
import cn.vallevan.library.base.activity.BaseActivity;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 *游戏排行榜
 */
public class GameRankActivity extends BaseActivity implements View.OnClickListener{

    private TextView topBar_title;
    private ImageView topBar_back;

    private SmartRefreshLayout smartRefreshLayout;
    private RecyclerView recyclerView;

    private ImageView ivPhoto1;
    private TextView tvName1;
    private TextView tvScore1;
    private TextView tvMoney1;
    private ImageView ivPhoto2;
    private TextView tvName2;
    private TextView tvScore2;
    private TextView tvMoney2;
    private ImageView ivPhoto3;
    private TextView tvName3;
    private TextView tvScore3;
    private TextView tvMoney3;
    private TextView tvGameStart;
    private TextView tvGameEnd;
    private TextView tvGameName;

    private View linearGone;

    private GameRankAdapter rankingAdapter;
    /**
     * Holds ranks from fourth place down; only queryGameRank adds to it.
     */
    private List<GameRank> rankDataList = new ArrayList<>();
    private LinearLayoutManager manager;

    private String startTime;//活动开始时间
    private String endTime;//活动结束时间
    private String gameName;//游戏名称
    private String id;

    /**
     * Read from the Intent extra "type", defaulting to 0. A value of 20 turns on the score views,
     * and the value is also passed to GameRankAdapter.
     */
    private int gameType = 0;//答题类型
    /**
     * Only looked at when gameType is 20: then 20 hides the money column and any other value shows
     * it. Also passed to the adapter.
     */
    private int trophyType = 0;//奖品类型

    private LinearLayout llScoreTitle;
    private LinearLayout llMoneyTitle;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_gamerank;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        // Missing string extras come back null and missing int extras default to 0, so the header
        // may show empty text.
        id = getIntent().getStringExtra("id");
        startTime = getIntent().getStringExtra("startTime");
        endTime = getIntent().getStringExtra("endTime");
        gameName = getIntent().getStringExtra("gameName");
        gameType = getIntent().getIntExtra("type",0);
        trophyType = getIntent().getIntExtra("trophyType",0);

        topBar_title = findViewById(R.id.topBar_title);
        topBar_title.setText("排行榜");
        // Opaque white title. The title gets this activity as its click listener, but onClick has
        // no case for it, so a tap does nothing.
        topBar_title.setTextColor(Color.parseColor("#FFFFFFFF"));
        topBar_title.setOnClickListener(this);
        topBar_back = findViewById(R.id.topBar_back);
        topBar_back.setOnClickListener(this);
        topBar_back.setBackgroundResource(R.mipmap.phb_icon_close1);

        smartRefreshLayout = getView(R.id.smartRefreshLayout);
        // Both gestures are disabled; the layout only wraps the list.
        smartRefreshLayout.setEnableRefresh(false);
        smartRefreshLayout.setEnableLoadMore(false);

        ivPhoto1 = getView(R.id.ivPhoto1);
        ivPhoto2 = getView(R.id.ivPhoto2);
        ivPhoto3 = getView(R.id.ivPhoto3);
        tvName1 = getView(R.id.tvName1);
        tvName2 = getView(R.id.tvName2);
        tvName3 = getView(R.id.tvName3);
        tvMoney1 = getView(R.id.tvMoney1);
        tvMoney2 = getView(R.id.tvMoney2);
        tvMoney3 = getView(R.id.tvMoney3);
        tvScore1 = getView(R.id.tvScore1);
        tvScore2 = getView(R.id.tvScore2);
        tvScore3 = getView(R.id.tvScore3);
        tvGameStart = getView(R.id.tvGameStart);
        tvGameEnd = getView(R.id.tvGameEnd);
        tvGameName = getView(R.id.tvGameName);

        recyclerView = getView(R.id.recyclerView);
        manager = new LinearLayoutManager(this);
        recyclerView.setLayoutManager(manager);

        //填充时间
        tvGameStart.setText(startTime);
        tvGameEnd.setText(endTime);
        tvGameName.setText(gameName);

        /**
         * 根据答题类型判断是否显示积分
         */
        llScoreTitle = getView(R.id.llScoreTitle);
        llMoneyTitle = getView(R.id.llMoneyTitle);

        // Three combinations. Type 20 with prize type 20 shows scores and hides money. Type 20
        // with any other prize type shows both. Any other type hides scores, and in that branch
        // the money views keep whatever visibility the layout gives them.
        if(gameType ==20){//积分

            tvScore1.setVisibility(View.VISIBLE);
            tvScore2.setVisibility(View.VISIBLE);
            tvScore3.setVisibility(View.VISIBLE);

            llScoreTitle.setVisibility(View.VISIBLE);

            if(trophyType ==20){//成就
                llMoneyTitle.setVisibility(View.GONE);
                tvMoney1.setVisibility(View.GONE);
                tvMoney2.setVisibility(View.GONE);
                tvMoney3.setVisibility(View.GONE);
            }else{//金额
                llMoneyTitle.setVisibility(View.VISIBLE);
                tvMoney1.setVisibility(View.VISIBLE);
                tvMoney2.setVisibility(View.VISIBLE);
                tvMoney3.setVisibility(View.VISIBLE);
            }
        }
        else{//普通

            tvScore1.setVisibility(View.GONE);
            tvScore2.setVisibility(View.GONE);
            tvScore3.setVisibility(View.GONE);

            // INVISIBLE rather than GONE keeps the score title's space in the header row.
            llScoreTitle.setVisibility(View.INVISIBLE);
        }

        queryGameRank();
    }

    @Override
    public void onClick(View v) {
        // Only the back icon finishes the activity; other registered views fall through.
        switch (v.getId()){
            case R.id.topBar_back:
                finish();
                break;
        }
    }

    private void queryGameRank(){

        // A fresh request each call; data carries only the game id, with page 1 and limit 50.
        BaseRequest<Map<String,String>> baseRequest = new BaseRequest<>();
        baseRequest.setCode(RequestCode.CODE_GameRank.code);
        Map<String,String> param = new HashMap<>();
        param.put("id",id);
        baseRequest.setData(param);
        baseRequest.setPage(1);
        baseRequest.setLimit(50);
        PLog.out("请求游戏排行："+new Gson().toJson(baseRequest));
        HttpUtils.getInstance().postString(RequestCode.CODE_GameRank.url, new Gson().toJson(baseRequest), new PostHttp.HttpPostCallback() {

            @Override
            public void onPostFailure(String msg) {
                // A failure whose message is 请求失败 is ignored silently. Any other failure message
                // is replaced by a notice that the ranking is still being processed.
                if(!"请求失败".equals(msg)){
                    showShortToast("排行榜数据处理中...");
                }
            }

            @Override
            public void onPostResponse(String result) {
                PLog.out("请求游戏排行成功："+result);
                // Parsed as a BasicResult of a GameRank list; when isSuccess is false nothing on
                // screen changes.
                Type type = new TypeToken<BasicResult< ArrayList<GameRank>>>() {
                }.getType();
                BasicResult<List<GameRank>> mSchedule = new Gson().fromJson(result, type);
                if (mSchedule.isSuccess()) {
                    List<GameRank> mlist = mSchedule.getData();
                    for (int i = 0; i < mlist.size(); i++) {
                        // Split by position. With 5 entries, indices 0 to 2 fill the podium and 3
                        // and 4 become two list rows. With fewer than 3 entries, the unused podium
                        // slots keep their layout contents.
                        if (i < 3) {
                            handlerBeforeThreeRank(i, mlist.get(i));
                        } else {
                            rankDataList.add(mlist.get(i));
                        }
                    }
                    // The adapter is built after the list is filled and gets the same gameType and
                    // trophyType that set the header columns.
                    rankingAdapter = new GameRankAdapter(GameRankActivity.this, rankDataList,gameType,trophyType);
                    recyclerView.setAdapter(rankingAdapter);
                }

            }

        });
    }

    /**
     * Fills podium slot 0, 1 or 2 with the entry's name, avatar, money and score. Any other
     * position falls through the switch and changes nothing. The three cases differ only in which
     * views they write.
     */
    private void handlerBeforeThreeRank(int position, GameRank mResultBean) {
        switch (position) {
            case 0:
                tvName1.setTextColor(getResources().getColor(R.color.praise_item_default));
                // The avatar cross-fades in over 1000 ms and is cropped by GlideCircleTransform.
                // The money text gets a 元 suffix, and the score reads 分数 followed by the total.
                Glide.with(GameRankActivity.this).load(mResultBean.getUserInfoPhoto()).transition(DrawableTransitionOptions.withCrossFade(1000)).transform(new GlideCircleTransform(GameRankActivity.this)).into(ivPhoto1);
                tvName1.setText(mResultBean.getUserInfoName());
                tvMoney1.setText(mResultBean.getMoney() + "元");
                tvScore1.setText("分数"+" "+ mResultBean.getTotal());
                break;
            case 1:
                tvName2.setTextColor(getResources().getColor(R.color.praise_item_default));
                Glide.with(GameRankActivity.this).load(mResultBean.getUserInfoPhoto()).transition(DrawableTransitionOptions.withCrossFade(1000)).transform(new GlideCircleTransform(GameRankActivity.this)).into(ivPhoto2);
                tvName2.setText(mResultBean.getUserInfoName());
                tvMoney2.setText(mResultBean.getMoney() + "元");
                tvScore2.setText("分数"+" "+mResultBean.getTotal());
                break;
            case 2:
                tvName3.setTextColor(getResources().getColor(R.color.praise_item_default));
                Glide.with(GameRankActivity.this).load(mResultBean.getUserInfoPhoto()).transition(DrawableTransitionOptions.withCrossFade(1000)).transform(new GlideCircleTransform(GameRankActivity.this)).into(ivPhoto3);
                tvName3.setText(mResultBean.getUserInfoName());
                tvMoney3.setText(mResultBean.getMoney() + "元");
                tvScore3.setText("分数"+" "+mResultBean.getTotal());
                break;
        }
    }
}
