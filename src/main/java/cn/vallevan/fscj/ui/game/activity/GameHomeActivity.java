/*
 * Shows the activity-zone list. initData scales a header image to the screen width, wires up the
 * back icon and pull-to-refresh, and loads the list through getDatas. getDatas posts a request
 * built on the shared baseRequest. On success it refills resultLists, the list handed to
 * GameHomeAdapter, and copies the last item with status 20 into ConstantData.gameData. Reloads
 * come from the first call, a pull-to-refresh, or a REFRESHGAMELIST event. The adapter's timers
 * are cancelled on every exit path and before each refill.
 */
package cn.vallevan.fscj.ui.game.activity;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import androidx.annotation.NonNull;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.util.DisplayMetrics;
import android.view.View;
import android.widget.ImageView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.game.adapter.GameHomeAdapter;
import cn.vallevan.fscj.ui.game.bean.GameHome;
import cn.vallevan.fscj.ui.home.bean.WebSocketJsonBean;
import cn.vallevan.fscj.utils.BitmapUtil;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.library.base.activity.BaseActivity;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;

import com.glidebitmappool.GlideBitmapFactory;
import com.glidebitmappool.GlideBitmapPool;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * 活动专区主页
 */
public class GameHomeActivity extends BaseActivity {

    private ImageView iv_back;
    //列表
    private RecyclerView recyclerView;
    //刷新控件
    private SmartRefreshLayout srlLayout;
    //适配器
    private GameHomeAdapter gameHomeAdapter;
    //列表数据
    private List<GameHome> resultLists = new ArrayList<>();
    //请求
    protected BaseRequest<Map<String, String>> baseRequest;

    /**
     * Kept in a field so the same instance can be passed to Event.removeListener in onDestroy. It
     * reloads the list whenever REFRESHGAMELIST is sent.
     */
    private Event.OnEventListener mOnRefreshListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId eventId, Object[] params) {
            if (EventId.REFRESHGAMELIST == eventId) {
                //刷新本页面
                baseRequest.setRefreshPage();
                getDatas();
            }
        }
    };


    @Override
    protected int getLayoutId() {
        return R.layout.activity_gamehome;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        Event.addListener(mOnRefreshListener);

        //获取屏幕宽度
        DisplayMetrics dm = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(dm);
        int screenWidth = dm.widthPixels ;

        //设置背景
        ImageView iv_top_bg = findViewById(R.id.iv_top_bg);

        // This first decode fills options with the drawable's width and height, which are needed
        // to keep the aspect ratio when scaling below.
        BitmapFactory.Options options = new BitmapFactory.Options();
        BitmapFactory.decodeResource(getResources(), R.mipmap.hdzq_bg_01, options);
        int imageHeight = options.outHeight;
        int imageWidth = options.outWidth;

        //加载bitmap
        Bitmap bitmap = GlideBitmapFactory.decodeResource(getResources(), R.mipmap.hdzq_bg_01);
        //缩放bitmap
        Bitmap bitmap_new = BitmapUtil.zoomImage(bitmap, screenWidth,(int)((float)screenWidth/imageWidth*imageHeight));
        //回收bitmap
        if(bitmap!=null && !bitmap.equals(bitmap_new) && !bitmap.isRecycled()) {
            GlideBitmapPool.putBitmap(bitmap);
        }
        //设置bitmap
        iv_top_bg.setImageBitmap(bitmap_new);

        //列表
        recyclerView = findViewById(R.id.recyclerView);
        srlLayout = findViewById(R.id.srlLayout);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        //返回键
        iv_back = findViewById(R.id.iv_back);
        // The back icon cancels the adapter's timers before finishing. gameHomeAdapter is assigned
        // further down in initData, before any click can reach this.
        iv_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {

                //取消所有定时器
                gameHomeAdapter.cancelAllTimer();
                finish();
            }
        });

        baseRequest = new BaseRequest<>();

        //设置刷新
        srlLayout.setEnableRefresh(true);
        // Only pull-to-refresh is on, because each load asks for the whole list in one request.
        srlLayout.setEnableLoadMore(false);
        srlLayout.setOnRefreshListener(new OnRefreshListener() {
            @Override
            public void onRefresh(@NonNull RefreshLayout refreshLayout) {

                baseRequest.setRefreshPage();
                getDatas();
            }
        });

        // The adapter receives resultLists, and getDatas clears and refills that same list in
        // place rather than replacing it.
        gameHomeAdapter = new GameHomeAdapter(this,resultLists);
        recyclerView.setAdapter(gameHomeAdapter);

        //获取数据
        getDatas();

    }

    /**
     * 获取列表数据
     */
    private void getDatas() {

        // Page is set to 1 with a limit of 100 on every call, after any setRefreshPage from the
        // callers, so each load asks for the first 100 items.
        baseRequest.setCode(RequestCode.CODE_GameHome.code);
        baseRequest.setPage(1);
        baseRequest.setLimit(100);

        HttpUtils.getInstance().postString(RequestCode.CODE_GameHome.url, baseRequest.toJson(), new PostHttp.HttpPostCallback() {

            @Override
            public void onPostFailure(String msg) {
                showShortToast(msg);
                // finishRequest gets srlLayout on both paths. On a response it runs before
                // parsing, so it is called even when the result is not a success.
                finishRequest(srlLayout);
            }

            @Override
            public void onPostResponse(String result) {
                finishRequest(srlLayout);

                Type type = new TypeToken<BasicResult<ArrayList<GameHome>>>() {
                }.getType();
                BasicResult<List<GameHome>> mSchedule = new Gson().fromJson(result, type);
                if (mSchedule.isSuccess()) {
                    PLog.out("活动专区成功："+result);

                    //取消所有定时器
                    gameHomeAdapter.cancelAllTimer();

                    //刷新页面
                    List<GameHome> lists = mSchedule.getData();
                    // Timers are cancelled just before this while the old rows are still listed;
                    // then the list is replaced and the adapter notified. A failed request leaves
                    // the old rows showing.
                    resultLists.clear();
                    resultLists.addAll(lists);
                    gameHomeAdapter.notifyDataSetChanged();

                    /**
                     * 更新节目中的一起玩数据
                     */
                    for(int m=0;m<lists.size();m++){
                        // Every item with status 20 overwrites ConstantData.gameData, so the last
                        // one wins: with statuses [10, 20, 20] the item at index 2 is stored. If
                        // none match, gameData keeps what it held before.
                        if(lists.get(m)!=null && lists.get(m).getStatus()==20){
                            PLog.out("更新游戏数据");
                            ConstantData.gameData = new WebSocketJsonBean();
                            ConstantData.gameData.setGameType(lists.get(m).getType());//游戏类型
                            ConstantData.gameData.setId(lists.get(m).getId());//游戏id
                            ConstantData.gameData.setScope(lists.get(m).getScope());//游戏范围
                            ConstantData.gameData.setType(10000);//推送类型（10000一起玩数据）
                        }
                    }

                } else {
                    showShortToast(mSchedule.getMsg());
                }

            }

        });
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Removing the listener here stops REFRESHGAMELIST from reloading a destroyed activity.
        Event.removeListener(mOnRefreshListener);
        //取消所有定时器
        gameHomeAdapter.cancelAllTimer();
    }

    @Override
    public void onBackPressed() {
        // For one back press cancelAllTimer runs here and again in onDestroy.
        super.onBackPressed();
        //取消所有定时器
        gameHomeAdapter.cancelAllTimer();
    }

}
