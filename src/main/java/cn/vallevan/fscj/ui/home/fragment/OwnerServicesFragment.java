/*
 * Shows a four-column grid of car owner services loaded from the server, above a card area whose
 * look depends on login state. Each onResume first re-applies the login-dependent layout and then
 * re-requests the list, whose response replaces the contents of dataBeans in place and redraws the
 * grid. Tapping a service opens it in WebViewActivity when its url looks like a web address, and
 * otherwise shows a notice. An event listener shows the music icon with its logo when page "3" is
 * selected while music is playing; tapping the icon asks HomeActivity to switch fragments.
 */
package cn.vallevan.fscj.ui.home.fragment;

import android.content.Context;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.util.Patterns;
import android.view.View;
import android.webkit.URLUtil;
import android.widget.ImageView;
import android.widget.ScrollView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.WebViewActivity;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseDataBean;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.home.activity.HomeActivity;
import cn.vallevan.fscj.ui.home.bean.CarServiceResult;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.DialogUtil;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.view.CircleImageView;
import cn.vallevan.library.base.fragment.BaseFragment;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;
import com.google.gson.Gson;
import com.wikikii.bannerlib.banner.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 车主服务界面
 */
@Deprecated
public class OwnerServicesFragment extends BaseFragment implements com.chad.library.adapter.base.listener.OnItemClickListener {

    private RecyclerView rvOwnerServices;

    private OwnerServicesAdapter ownerServicesAdapter;
    /**
     * onItemClick indexes this list by adapter position, so it must hold the same items, in the
     * same order, that the adapter shows.
     */
    private List<CarServiceResult.DataBean> dataBeans = new ArrayList<>();
    private ImageView ivGetCardBtn;
    private ConstraintLayout clCardBg;
    private TextView tvCardNumber;
    private ScrollView scrollView;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_owner_services;
    }

    private CircleImageView ivMusicPlay;

    @Override
    protected void initData() {
        Event.addListener(mOnMusicPlayListener);
        rvOwnerServices = getView(R.id.rvOwnerServices);
        ivGetCardBtn = getView(R.id.ivGetCardBtn);
        clCardBg = getView(R.id.clCardBg);
        tvCardNumber = getView(R.id.tvCardNumber);
        scrollView = getView(R.id.scrollView);

        rvOwnerServices.setLayoutManager(new GridLayoutManager(getContext(), 4));
        ownerServicesAdapter = new OwnerServicesAdapter(dataBeans);
        rvOwnerServices.setAdapter(ownerServicesAdapter);

        ownerServicesAdapter.setOnItemClickListener(this);
        // Both the card button and the music icon route to this fragment's onClick.
        ivGetCardBtn.setOnClickListener(this);

        //音乐图标
        ivMusicPlay = getView(R.id.ivMusicPlay);
        ivMusicPlay.setOnClickListener(this);

    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // The clicked position is used directly as an index into dataBeans.
        CarServiceResult.DataBean dataBean = dataBeans.get(position);
        String url = dataBean.getUrl();

        // Passing either check is enough for the url to be opened in the web view.
        if (Patterns.WEB_URL.matcher(url).matches() || URLUtil.isValidUrl(url)) {//是网址
            WebViewActivity.skipWebViewActivity(getContext(), dataBean.getName(), url, true);
        } else {//非网址
            Toast.makeText(getContext(), "功能开发中,敬请期待!", Toast.LENGTH_SHORT).show();
        }
    }

    /**
     * 判断用户是否领卡/登录
     */
    private void isGetCard() {
        if (Configure.isLogin()) {//已登录

            // When logged in, the scroll area loses its background, the card shows its number and
            // the scroll area moves below the card with a 25dp gap.
            scrollView.setBackground(null);
            clCardBg.setBackgroundResource(R.mipmap.czfw_img_kp);
            tvCardNumber.setVisibility(View.VISIBLE);
            ivGetCardBtn.setVisibility(View.GONE);
            // The cast requires scrollView to sit directly inside a ConstraintLayout.
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
            params.topToBottom = R.id.clCardBg;
            // UNSET clears the other top anchor so the two don't both apply. Left, right and
            // bottom are pinned to the parent.
            params.topToTop = ConstraintLayout.LayoutParams.UNSET;
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topMargin = DensityUtil.dp2px(25);
            // Setting the params again makes the changed constraints take effect.
            scrollView.setLayoutParams(params);

        } else {//未登录

            scrollView.setBackgroundResource(R.drawable.shape_recharge_top_round);
            clCardBg.setBackgroundResource(R.mipmap.czfw_img_kp_no);
            tvCardNumber.setVisibility(View.GONE);
            ivGetCardBtn.setVisibility(View.VISIBLE);
            ConstraintLayout.LayoutParams params = (ConstraintLayout.LayoutParams) scrollView.getLayoutParams();
            // When logged out, the scroll area's top is tied to the card's top edge, offset by
            // 120dp, rather than to its bottom edge.
            params.topToTop = R.id.clCardBg;
            params.topToBottom = ConstraintLayout.LayoutParams.UNSET;
            params.rightToRight = ConstraintLayout.LayoutParams.PARENT_ID;
            params.leftToLeft = ConstraintLayout.LayoutParams.PARENT_ID;
            params.bottomToBottom = ConstraintLayout.LayoutParams.PARENT_ID;
            params.topMargin = DensityUtil.dp2px(120);

            scrollView.setLayoutParams(params);

        }

    }


    @Override
    public void onResume() {
        super.onResume();
        // Each resume re-checks login, since it may have changed while away, and then requests the
        // list again.
        isGetCard();

        queryCarService();  //重新请求接口,更新页面
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Event.removeListener(mOnMusicPlayListener);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.ivGetCardBtn://领取卡片
                // For a logged-in user, tapping the card button does nothing.
                if (!Configure.isLogin()) {
                    DialogUtil.showLoginTipDialog(getActivity());
                }
                break;

            case R.id.ivMusicPlay:  /*收听图标*/
                ((HomeActivity) getActivity()).switchInteractionFragment();
                break;

        }
    }

    private Event.OnEventListener mOnMusicPlayListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId eventId, Object[] params) {
            if (EventId.PLAYING == eventId) {
                // fragment 界面移动到了哪个位置
                String pageSelected = (String) params[0];
                if (!TextUtils.isEmpty(pageSelected)) {
                    if (pageSelected.equals("3")) {
                        if (ConstantData.musicIsPlaying) {
                            ivMusicPlay.setVisibility(View.VISIBLE);
                            Glide.with(getActivity()).load(ConstantData.musicLogoUrl).into(ivMusicPlay);
                        } else {
                            ivMusicPlay.setVisibility(View.GONE);
                        }
                    }
                }
            }
        }
    };


    /**
     * 车主服务适配器
     */
    private class OwnerServicesAdapter extends BaseQuickAdapter<CarServiceResult.DataBean, BaseViewHolder> {

        public OwnerServicesAdapter(List<CarServiceResult.DataBean> data) {
            super(R.layout.item_owner_services, data);
        }

        @Override
        protected void convert(BaseViewHolder helper, CarServiceResult.DataBean item) {
            ImageView ivTabIcon = (ImageView) helper.getView(R.id.ivTabIcon);
            TextView tvTabName = (TextView) helper.getView(R.id.tvTabName);
            // An empty logo leaves the image view untouched, while the name is always set.
            if (!TextUtils.isEmpty(item.getLog())) {
                Glide.with(getContext()).load(item.getLog()).into(ivTabIcon);
            }
            tvTabName.setText(item.getName());
        }
    }

    /**
     * 获取车主服务列表
     */
    private void queryCarService() {

        // The body carries the car service request code and an empty BaseDataBean, is serialized
        // with Gson and is posted to that code's url.
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCode(RequestCode.CODE_CAR_SERVER.code);
        baseRequest.setData(new BaseDataBean());

        Gson gson = new Gson();

        HttpUtils.getInstance().postString(RequestCode.CODE_CAR_SERVER.url, gson.toJson(baseRequest), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String message) {
                Toast.makeText(getContext(), message, Toast.LENGTH_SHORT).show();
            }

            @Override
            public void onPostResponse(String json) {

                CarServiceResult carServiceResult = new Gson().fromJson(json, CarServiceResult.class);
                if (carServiceResult.isSuccess()) {
                    // The list is cleared and refilled in place and the whole grid is redrawn, so
                    // each response fully replaces the previous items.
                    if (dataBeans.size() > 0) {
                        dataBeans.clear();
                    }
                    dataBeans.addAll(carServiceResult.getData());
                    ownerServicesAdapter.notifyDataSetChanged();
                } else {
                    // An unsuccessful result shows the server's message and keeps the current
                    // items.
                    Toast.makeText(getContext(), carServiceResult.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

}
