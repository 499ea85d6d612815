/*
 * Lists the user's cars and lets them open, add or mark a default car. The list is fetched again
 * on every onResume, so returning from AddCarActivity shows any change. A footer row opens
 * AddCarActivity in mode 1 with no car, and tapping a row opens it in mode 2 with that car. Rows
 * for unbound cars carry a "设为默认" button that posts the car with its bind flags set, then reloads
 * the list. One BaseRequest is shared by both requests, with its code and data overwritten before
 * each post.
 */
package cn.vallevan.fscj.ui.car;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.listener.OnCheckClickListener;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.home.bean.LoveCarListResult;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.library.base.bean.BaseResult;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

/**
 * 我的车辆列表 cn.vallevan.fscj.ui.car
 */
public class MyLoveCarListActivity extends BaseLoadingDialogActivity implements com.chad.library.adapter.base.listener.OnItemClickListener, com.chad.library.adapter.base.listener.OnItemChildClickListener {
    private RecyclerView recyclerView;
    private MyLoveCarAdapter mlyLoveCarAdapter;
    private List<LoveCarListResult.DataBean> datas = new ArrayList<>();
    /**
     * Reused for every request; queryMyLoveCarList and updateCar each set code and data right
     * before posting.
     */
    private BaseRequest<Object> baseRequest;
    private Gson mGson;
    private View footViewAddLoveCar;
    private LinearLayout llAddLoveCar;

    @Override
    protected void initData() {
        baseRequest = new BaseRequest<>();
        mGson = new Gson();
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);
        recyclerView.setLayoutManager(new LinearLayoutManager(this));
        mlyLoveCarAdapter = new MyLoveCarAdapter(datas);
        recyclerView.setAdapter(mlyLoveCarAdapter);
        footViewAddLoveCar = LayoutInflater.from(this).inflate(R.layout.foot_add_love_car, null);
        llAddLoveCar = (LinearLayout) footViewAddLoveCar.findViewById(R.id.llAddLoveCar);
        // The footer sits after every data row, so adapter item positions still index datas
        // directly.
        mlyLoveCarAdapter.addFooterView(footViewAddLoveCar);
        llAddLoveCar.setOnClickListener(mOnCheckClickListener);
        mlyLoveCarAdapter.setOnItemClickListener(this);
        mlyLoveCarAdapter.setOnItemChildClickListener(this);
    }

    private OnCheckClickListener mOnCheckClickListener = new OnCheckClickListener() {

        @Override
        public void onCheckClick(View v) {
            switch (v.getId()) {
                case R.id.llAddLoveCar:
                    AddCarActivity.skipActivity(MyLoveCarListActivity.this, 1, null);
                    break;
                default:
                    break;
            }
        }
    };

    @Override
    protected void onResume() {
        super.onResume();
        // Querying here rather than in initData also refreshes the list after AddCarActivity or an
        // update returns.
        queryMyLoveCarList();
    }

    /**
     * Posts the stored account id and, on success, replaces datas wholesale with the returned
     * cars. An unsuccessful reply leaves the list as it was and shows no message.
     */
    private void queryMyLoveCarList() {
        HashMap<String, String> map = new HashMap<>();
        map.put("accountId", Configure.getAccountId());
        baseRequest.setCode(RequestCode.CODE_MY_LOVE_CAR_LIST.code);
        baseRequest.setData(map);
        showLoadingDialog();
        HttpUtils.getInstance().postString(RequestCode.CODE_MY_LOVE_CAR_LIST.url, mGson.toJson(baseRequest), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String errMsg) {
                dimissLoadingDialog();
                showShortToast(errMsg);
            }

            @Override
            public void onPostResponse(String result) {
                dimissLoadingDialog();
                LoveCarListResult loveCarListResult = mGson.fromJson(result, LoveCarListResult.class);
                if (loveCarListResult.isSuccess()) {
                    List<LoveCarListResult.DataBean> data = loveCarListResult.getData();
                    if (datas.size() > 0) {
                        datas.clear();
                    }
                    datas.addAll(data);
                    mlyLoveCarAdapter.notifyDataSetChanged();
                }
            }
        });
    }

    /**
     * Sets both bind flags on the list's own item object, then sends it as the update payload.
     * Whatever the server replies, the list is queried again, so the rows reflect the server's
     * state rather than the local change.
     */
    private void updateCar(LoveCarListResult.DataBean item) {
        showLoadingDialog();
        item.setBind(true);
        item.setIsBind(true);
        baseRequest.setCode(RequestCode.CODE_UPDATE_CAR_INFO.code);
        baseRequest.setData(item);
        HttpUtils.getInstance().postString(RequestCode.CODE_UPDATE_CAR_INFO.url, mGson.toJson(baseRequest), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String errMsg) {
                dimissLoadingDialog();
                showShortToast(errMsg);
            }

            @Override
            public void onPostResponse(String result) {
                dimissLoadingDialog();
                BaseResult baseResult = mGson.fromJson(result, BaseResult.class);
                queryMyLoveCarList();
            }
        });
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_lovecar;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    class MyLoveCarAdapter extends BaseQuickAdapter<LoveCarListResult.DataBean, BaseViewHolder> {

        public MyLoveCarAdapter(List<LoveCarListResult.DataBean> data) {
            super(R.layout.item_my_lovecar, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, LoveCarListResult.DataBean item) {
            helper.setText(R.id.tvCarNumber, item.getHphm() != null ? item.getHphm() : "");
            helper.setText(R.id.tvCarBrandName, item.getVehicle() != null ? item.getVehicle() : "");
            TextView tvIsDefault = (TextView) helper.getView(R.id.tvIsDefault);
            // The bound car gets a plain "默认" label. Rows are recycled, so the listener a previous
            // unbound row set on this view is removed and the label is made unclickable.
            if (item.getBind()) {
                tvIsDefault.setTextColor(getContext().getResources().getColor(R.color.home_default_color));
                tvIsDefault.setText("默认");
                tvIsDefault.setOnClickListener(null);
                tvIsDefault.setClickable(false);
            } else {
                tvIsDefault.setTextColor(getContext().getResources().getColor(R.color.color_FC9851));
                tvIsDefault.setText("设为默认");
                // setOnClickListener also makes the view clickable again after a recycled bound
                // row. The click goes through setOnItemChildClick with the row's current adapter
                // position so that onItemChildClick receives it.
                helper.getView(R.id.tvIsDefault).setOnClickListener(v -> setOnItemChildClick(v, helper.getAdapterPosition()));
            }
        }
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Opens the tapped car in mode 2.
        AddCarActivity.skipActivity(this, 2, datas.get(position));
    }

    @Override
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        // Only the default button of unbound rows triggers child clicks, so this always marks an
        // unbound car as the default.
        updateCar(datas.get(position));
    }
}
