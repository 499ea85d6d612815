/*
 * Builds the car-owner home tab: the located city with its weather and a scrolling oil-price
 * ticker, a server-driven banner carousel, a card showing up to two of the user's cars, a paged
 * grid of car services with dot indicators, and a music indicator driven by app events. initData
 * binds views, builds the car card, requests the service grid, starts location and sets up the
 * banner; onResume then refreshes the car list (when logged in) and the banners. The location
 * callback feeds the city into the weather and oil-price request. The baseRequest field is shared
 * by the car-list and weather requests, and bannerLists and bannerData are index-aligned so a
 * banner click can find its record. Start, stop and destroy hooks pause the marquee and banner and
 * release the location client and event listener.
 */
package cn.vallevan.fscj.ui.home.fragment;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.AnimationDrawable;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import androidx.viewpager.widget.ViewPager;
import androidx.cardview.widget.CardView;
import android.text.TextUtils;
import android.util.Log;
import android.util.Patterns;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.WebViewActivity;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.car.AddCarActivity;
import cn.vallevan.fscj.ui.car.MyLoveCarListActivity;
import cn.vallevan.fscj.ui.home.activity.HomeActivity;
import cn.vallevan.fscj.ui.home.activity.InformationInfoActivity;
import cn.vallevan.fscj.ui.home.adapter.TabLayoutAdapter;
import cn.vallevan.fscj.ui.home.bean.AllCarServiceResult;
import cn.vallevan.fscj.ui.home.bean.BannerInfo;
import cn.vallevan.fscj.ui.home.bean.CarServiceListBean;
import cn.vallevan.fscj.ui.home.bean.GetOtherApiResult;
import cn.vallevan.fscj.ui.home.bean.LoveCarListResult;
import cn.vallevan.fscj.ui.mine.ActivityBannerUpload;
import cn.vallevan.fscj.ui.personal.fragment.CarInfoFragment;
import cn.vallevan.fscj.ui.personal.fragment.CarServiceFragment;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.JiGuangUtil;
import cn.vallevan.fscj.view.CircleImageView;
import cn.vallevan.fscj.view.VerticalMarqueeLayout;
import cn.vallevan.fscj.view.tablayout.TabLayout;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.base.fragment.BaseFragment;
import cn.vallevan.library.utils.PLog;

import com.amap.api.location.AMapLocation;
import com.amap.api.location.AMapLocationClient;
import com.amap.api.location.AMapLocationClientOption;
import com.amap.api.location.AMapLocationListener;
import com.bumptech.glide.GenericTransitionOptions;
import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.CustomTarget;
import com.bumptech.glide.request.transition.Transition;
import com.bumptech.glide.request.transition.ViewAnimationFactory;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.wikikii.bannerlib.banner.util.DensityUtil;
import com.youth.banner.Banner;
import com.youth.banner.adapter.BannerImageAdapter;
import com.youth.banner.holder.BannerImageHolder;
import com.youth.banner.listener.OnBannerListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * Listens for page changes of the car service pager to move the dot indicator, for location fixes
 * to pick the weather city, and for banner clicks to record the click and open the banner's
 * target.
 */
public class NewOwnerServicesFragment extends BaseFragment implements ViewPager.OnPageChangeListener, AMapLocationListener, OnBannerListener {


    private TextView tvLocationCity;
    private TextView tvWeather;
    private LinearLayout llOilPrice;
    private TextView tvOilPrice;
    /**
     * Vertical ticker holding one row per oil price string, filled by setOilPrice.
     */
    private VerticalMarqueeLayout marquee_root;

    /**
     * The two alternatives hosted by addCarContainer: unAddCarView when the account has no cars,
     * showCarInfoView when it has at least one; only one is attached at a time.
     */
    private View unAddCarView;
    private View showCarInfoView;

    private ViewPager showCarInfoViewPager;
    private TabLayout showCarInfoTablayout;
    private CardView addCarContainer;
    private TextView tvAddCar;

    /**
     * Index-aligned with showCarInfoFragmentLists: entry k is the plate title of the tab whose
     * page is fragment k; after each response both hold at most two entries.
     */
    private List<String> showCarInfoTabLists = new ArrayList<>();
    private List<CarInfoFragment> showCarInfoFragmentLists = new ArrayList<>();
    private TabLayoutAdapter showCarInfoTabLayoutAdapter;
    private TabLayoutAdapter carServiceTabLayoutAdapter;
    private TextView tvShowCarInfoAllCar;
    private TextView tvShowCarInfoAddCar;

    private TextView tvUnAddCarViewAddCar;
    /**
     * Reused by queryMyLoveCarList and getOtherApi; each overwrites code and data before
     * serializing, and the limit of 2 set for the car list stays on the object for later requests.
     */
    private BaseRequest<Object> baseRequest;
    private Gson mGson;
    private View musicPlayLayout;
    private CircleImageView ivMusicPlay;

    private ViewPager carServiceViewPager;
    private List<CarServiceFragment> carServiceFragments = new ArrayList<>();
    private List<String> carServiceTabTitleLists = new ArrayList<>();
    private LinearLayout llDot;
    /**
     * Index of the dot currently enabled in llDot; onPageSelected disables this one before
     * enabling the new page's dot.
     */
    private int mNum;
    /**
     * Real services per service page; each page gets one extra "more" entry, giving eight slots,
     * and judgePage divides by this value.
     */
    private int loadCount = 7;

    private Banner banner;
    /**
     * Image URLs shown by the banner, in the same order as bannerData, so a click position indexes
     * both.
     */
    private List<String> bannerLists = new ArrayList<>();
    /**
     * Looping 20-frame animation shown beside the music logo while music plays; built once in
     * initData.
     */
    private AnimationDrawable dancePlay;
    private ImageView ivMusicPlay2;
    private String TAG = "NewOwnerServicesFragment_AAA";

    /**
     * Banner records from the last successful response; OnBannerClick reads them by position, and
     * the field stays null until a response arrives.
     */
    private List<BannerInfo> bannerData;

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_new_owner_services;
    }

    @Override
    public void onResume() {
        // Both requests run on every resume rather than once, so the card and carousel follow the
        // server state each time the tab returns; the car list needs a logged-in account id, so it
        // is skipped otherwise.
        super.onResume();
        if (Configure.isLogin()) {
            queryMyLoveCarList();
        }
        getBanner();
    }

    @Override
    protected void initData() {
        // Paired with Event.removeListener in onDestroy.
        Event.addListener(mOnMusicPlayListener);
        tvLocationCity = (TextView) getView(R.id.tvLocationCity);
        tvWeather = (TextView) getView(R.id.tvWeather);
        llOilPrice = (LinearLayout) getView(R.id.llOilPrice);
        tvOilPrice = (TextView) getView(R.id.tvOilPrice);
        marquee_root = (VerticalMarqueeLayout) getView(R.id.marquee_root);
        banner = (Banner) getView(R.id.banner);
        frame = getView(R.id.frame);
        tvAddCar = (TextView) getView(R.id.tvShowCarInfoAddCar);
        addCarContainer = (CardView) getView(R.id.cardViewAddCar);
        llDot = (LinearLayout) getView(R.id.llDot);
        baseRequest = new BaseRequest<>();
        mGson = new Gson();

        carServiceViewPager = (ViewPager) getView(R.id.carServiceViewPager);
        // Keeps one service page on each side of the current one alive.
        carServiceViewPager.setOffscreenPageLimit(1);
        // Both card contents are inflated without a parent so either can be added to
        // addCarContainer later; the no-car view is shown until the car list reports otherwise.
        unAddCarView = LayoutInflater.from(getContext()).inflate(R.layout.layout_unaddcar, null);
        showCarInfoView = LayoutInflater.from(getContext()).inflate(R.layout.layout_showcarinfo, null);
        addCarContainer.addView(unAddCarView);
        tvUnAddCarViewAddCar = (TextView) unAddCarView.findViewById(R.id.tvUnAddCarViewAddCar);

        musicPlayLayout = getView(R.id.musicPlayLayout);
        ivMusicPlay = (CircleImageView) getView(R.id.ivMusicPlay);
        // The fragment is the click listener for the music icon and the add-car and all-car
        // buttons; onClick dispatches on view id.
        ivMusicPlay.setOnClickListener(this);
        ivMusicPlay2 = (ImageView) getView(R.id.ivMusicPlay2);
        tvUnAddCarViewAddCar.setOnClickListener(this);
        // Must run before any car list response, because initShowCarInfoTabLayout uses the tab
        // layout and pager looked up here.
        initShowCarInfoView();
        // Both calls are asynchronous: the service grid is built when its response arrives, and
        // the weather request waits for the location callback.
        queryCarService();

        showLocation();

        // The banner starts with the still-empty bannerLists and looping off; getBanner later
        // fills the list and enables looping only for more than one image.
        banner.isAutoLoop(false).setAdapter(new BannerImageAdapter<String>(bannerLists) {
            @Override
            public void onBindView(BannerImageHolder holder, String path, int position, int size) {
                final Context context = holder.imageView.getContext();
                final ImageView imageView = holder.imageView;
                WindowManager wm = (WindowManager) context.getSystemService(Context.WINDOW_SERVICE);
                final int screenWidth = wm.getDefaultDisplay().getWidth();
                final int screenHeight = wm.getDefaultDisplay().getHeight();
                // Horizontal allowance of 15 dp on each side, converted to pixels.
                final int iSpacing = DensityUtil.dp2px(15) * 2;
                imageView.setAdjustViewBounds(true);
                imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);

                // Loads the image as a Bitmap into a custom target so its pixel width can be
                // checked before it is set on the view.
                Glide.with(context)
                        .asBitmap().load(path)
                        .placeholder(R.mipmap.kby_img_wjztp)
                        .dontAnimate()
                        .into(new CustomTarget<Bitmap>() {
                            @Override
                            public void onLoadCleared(Drawable placeholder) {
                            }

                            @Override
                            public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                                int width = resource.getWidth();
                                int height = resource.getHeight();
                                // Example on a 1080 px wide screen with a 90 px allowance: a 1300
                                // px bitmap passes both tests (1300 > 990 and 220 > 200) and takes
                                // the first branch, while a 1200 px bitmap fails the second test
                                // (120) and takes the else branch.
                                if (width > screenWidth - iSpacing && width - screenWidth > 200) {
                                    imageView.setAdjustViewBounds(true);
                                } else {
                                    imageView.setScaleType(ImageView.ScaleType.CENTER_CROP);
                                }
                                imageView.setImageBitmap(resource);
                            }
                        });
            }
        }).setOnBannerListener(this).start();

        dancePlay = new AnimationDrawable();
        // Frames are resolved by resource name icon_musicplay_white1 through
        // icon_musicplay_white20 and shown 50 ms each, so one cycle lasts one second;
        // setOneShot(false) below makes it repeat.
        for (int i = 1; i <= 20; i++) {
            int resId = getActivity().getResources().getIdentifier("icon_musicplay_white" + (i), "mipmap", getActivity().getPackageName());
            Drawable  imgList = getActivity().getResources().getDrawable(resId);
            //添加动画帧
            dancePlay.addFrame(imgList, 50);
        }
        dancePlay.setOneShot(false);
    }

    /**
     * Reacts only to PLAYING events whose first argument is the string "3"; shows the music layout
     * with the rotating logo and frame animation while ConstantData.musicIsPlaying is set, and
     * hides it otherwise.
     */
    private Event.OnEventListener mOnMusicPlayListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId eventId, Object[] args) {
            if(EventId.PLAYING == eventId){
                String type = (String) args[0];
                if(!TextUtils.isEmpty(type) && (type.equals("3"))) {
                    if (ConstantData.musicIsPlaying) {
                        // The cast requires the host activity to be HomeActivity, which supplies
                        // the rotate animation used on the logo.
                        HomeActivity homeActivity = (HomeActivity) getActivity();
                        musicPlayLayout.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(ConstantData.musicLogoUrl)
                                .transition(GenericTransitionOptions.with(new ViewAnimationFactory<Drawable>(homeActivity.getRotatePlay()))).into(ivMusicPlay);
                        ivMusicPlay.setAnimation(homeActivity.getRotatePlay());
                        ivMusicPlay2.setImageDrawable(dancePlay);
                        // AnimationDrawable.start() does nothing while already running, so
                        // stopping first makes each event restart the cycle from the first frame.
                        dancePlay.stop();
                        dancePlay.start();
                    } else {
                        musicPlayLayout.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    private void initCarServiceViewPager() {
        // A new adapter is built over the current title and fragment lists each time the service
        // data is handled.
        carServiceTabLayoutAdapter = new TabLayoutAdapter(getChildFragmentManager(), carServiceTabTitleLists, carServiceFragments);
        carServiceViewPager.setAdapter(carServiceTabLayoutAdapter);
        carServiceViewPager.addOnPageChangeListener(this);
    }

    /**
     * 查询我的爱车数据
     */
    private void queryMyLoveCarList() {
        Map<String, String> map = new HashMap<String, String>();
        map.put("accountId", Configure.getAccountId());
        // Asks for at most two cars, matching the two tabs the card shows.
        baseRequest.setLimit(2);
        baseRequest.setCode(RequestCode.CODE_MY_LOVE_CAR_LIST.code);
        baseRequest.setData(map);

        HttpUtils.getInstance().postString(RequestCode.CODE_MY_LOVE_CAR_LIST.url, mGson.toJson(baseRequest),
                new PostHttp.HttpPostCallback() {
                    @Override
                    public void onPostResponse(String response) {
                        LoveCarListResult loveCarListResult = mGson.fromJson(response, LoveCarListResult.class);
                        // A non-success result toasts the server message; a network failure is
                        // ignored and the card keeps its current content.
                        if (loveCarListResult.isSuccess()) {
                            final List<LoveCarListResult.DataBean> data = loveCarListResult.getData();
                            // Clearing the card first detaches whichever view it held; adding
                            // showCarInfoView or unAddCarView while it still has a parent would
                            // throw.
                            addCarContainer.removeAllViews();
                            if (data.size() > 0) {
                                addCarContainer.addView(showCarInfoView);
                                // The lists are cleared in place, not replaced, so the same
                                // objects passed to the adapter on first use are refilled.
                                if (showCarInfoTabLists.size() > 0) {
                                    showCarInfoTabLists.clear();
                                }

                                if (showCarInfoFragmentLists.size() > 0) {
                                    showCarInfoFragmentLists.clear();
                                }

                                for (int i = 0; i < data.size(); i++) {
                                    /* car2 start */
                                    if(i < 2) {
                                        // Only the first two cars get a tab: the plate number as
                                        // title and the vehicle text passed as carBrand to the
                                        // page.
                                        final LoveCarListResult.DataBean car = data.get(i);
                                        showCarInfoTabLists.add(car.getHphm());
                                        CarInfoFragment carInfoFragment = new CarInfoFragment();
                                        Bundle bundle = new Bundle();
                                        bundle.putString("carBrand", car.getVehicle());
                                        carInfoFragment.setArguments(bundle);
                                        showCarInfoFragmentLists.add(carInfoFragment);
                                    }
                                    /* car2 end */
                                }
                                // The first response builds the adapter; later ones rebuild the
                                // tabs from the refilled lists.
                                initShowCarInfoTabLayout();
                            } else {
                                addCarContainer.addView(unAddCarView);
                            }
                        } else {
                            showShortToast(loveCarListResult.getMsg());
                        }
                    }

                    @Override
                    public void onPostFailure(String error) {

                    }
                });
    }


    /**
     * Container of the banner; hidden on request failure or an empty list and shown when banners
     * exist.
     */
    private View frame;
    /**
     * 获取banner 海报
     */
    private void getBanner() {
        // Requests the banner list for client type 10 and location "50", with page and limit both
        // 0.
        ActivityBannerUpload bb = new ActivityBannerUpload();
        bb.setCode(RequestCode.CODE_BANNER.code + "");
        bb.setLimit(0);
        bb.setPage(0);
        bb.data.setClientType(10);
        bb.data.setLocation("50");
        HttpUtils.getInstance().postString(RequestCode.CODE_BANNER.url, bb.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                PLog.out("获取banner失败");
                frame.setVisibility(View.GONE);
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("获取banner成功", response);
                Type type = new TypeToken<BasicResult<List<BannerInfo>>>() {
                }.getType();
                BasicResult<List<BannerInfo>> result = new Gson().fromJson(response, type);
                // The string comparison holds only when isSuccess() yields true; any other
                // response is ignored and leaves the carousel as it was.
                if ("true".equals("" + result.isSuccess())) {
                    bannerData = result.getData();


                    // With no banners the frame is hidden and the method returns before
                    // bannerLists is touched.
                    if(result.getData()!=null && result.getData().size()>0) {
                        frame.setVisibility(View.VISIBLE);
                    }else{
                        frame.setVisibility(View.GONE);
                        return;
                    }

                    // Cleared and refilled in place so bannerLists follows the order of
                    // result.getData(), which bannerData also holds.
                    if (bannerLists.size() > 0) {
                        bannerLists.clear();
                    }

                    for (int i = 0; i < result.getData().size(); i++) {
                        bannerLists.add(result.getData().get(i).getSourceUrl());
                    }

                    // A single image does not loop; onStart and onStop use the same more-than-one
                    // test when starting and stopping the banner.
                    banner.isAutoLoop(bannerLists.size()==1?false:true);
                    banner.setDatas(bannerLists);
                }
            }
        });
    }

    private void initShowCarInfoView() {
        // These views live inside the detached showCarInfoView, so they are looked up on it rather
        // than on the fragment layout.
        showCarInfoTablayout = (TabLayout) showCarInfoView.findViewById(R.id.showCarInfoTablayout);
        showCarInfoViewPager = (ViewPager) showCarInfoView.findViewById(R.id.viewPager);
        tvShowCarInfoAllCar = (TextView) showCarInfoView.findViewById(R.id.tvShowCarInfoAllCar);
        tvShowCarInfoAddCar = (TextView) showCarInfoView.findViewById(R.id.tvShowCarInfoAddCar);
        tvShowCarInfoAddCar.setOnClickListener(this);
        tvShowCarInfoAllCar.setOnClickListener(this);
    }

    private void initShowCarInfoTabLayout() {
        // First call: create the adapter over the shared lists and link the tab layout to the
        // pager.
        if (showCarInfoTabLayoutAdapter == null) {
            showCarInfoTabLayoutAdapter = new TabLayoutAdapter(getChildFragmentManager(), showCarInfoTabLists, showCarInfoFragmentLists);
            showCarInfoViewPager.setAdapter(showCarInfoTabLayoutAdapter);
            showCarInfoTablayout.setupWithViewPager(showCarInfoViewPager);
            showCarInfoTablayout.setTabsFromPagerAdapter(showCarInfoTabLayoutAdapter);
        } else {
            // Later calls: tabs are rebuilt by hand from showCarInfoTabLists before the adapter is
            // told the data changed.
            showCarInfoTablayout.removeAllTabs();
            for (int j = 0; j < showCarInfoTabLists.size(); j++) {
                TabLayout.Tab tab = showCarInfoTablayout.newTab();
                tab.setText(showCarInfoTabLists.get(j));
                showCarInfoTablayout.addTab(tab);
            }
            showCarInfoTabLayoutAdapter.changeId(1);
            showCarInfoTabLayoutAdapter.notifyDataSetChanged();
        }
    }

    @Override
    public void onClick(View v) {
        // Both add-car buttons share one path; for a logged-out user the add and all-car actions
        // hand off to JiGuangUtil.requestReadPhone instead of opening a screen.
        switch (v.getId()) {
            case R.id.ivMusicPlay:
                ((HomeActivity) getActivity()).switchInteractionFragment();
                break;
            case R.id.tvUnAddCarViewAddCar:
            case R.id.tvShowCarInfoAddCar:
                if (!Configure.isLogin()) {
                    JiGuangUtil.requestReadPhone(getActivity());
                } else {
                    AddCarActivity.skipActivity(getContext(), 1, null);
                }
                break;
            case R.id.tvShowCarInfoAllCar:
                if (!Configure.isLogin()) {
                    JiGuangUtil.requestReadPhone(getActivity());
                } else {
                    startActivity(new Intent(getContext(), MyLoveCarListActivity.class));
                }
                break;
            default:
                break;

        }
    }

    /**
     * 创建白色小圆点
     */
    private void createWhiteDot() {
        // One dot per service page, with only the first enabled to match page 0; each is 12 by 12
        // pixels with an 8 pixel left gap after the first.
        for (int i = 0; i < carServiceTabTitleLists.size(); i++) {
            View view = new View(getContext());
            view.setBackgroundResource(R.drawable.dot_background);
            if (i == 0) {
                view.setEnabled(true);
            } else {
                view.setEnabled(false);
            }
            LinearLayout.LayoutParams params = new LinearLayout.LayoutParams(2 * 6, 2 * 6);
            if (i != 0) {
                params.leftMargin = 8;
            }
            llDot.addView(view, params);
        }
    }

    /**
     * 获取天气状况与油价
     */
    private void getOtherApi(String city) {
        // Every "市" is removed and the result trimmed, so "广州市" becomes "广州"; a null or emptied
        // name falls back to "广州".
        if (city != null) {
            if (city.contains("市")) {
                String newCity = city.replace("市", "").trim();
                city = newCity;
            }
        }
        if(TextUtils.isEmpty(city)) city = "广州";
        tvLocationCity.setVisibility(View.VISIBLE);
        tvLocationCity.setText(city);
        // Overwrites code and data on the shared baseRequest; the limit set by queryMyLoveCarList
        // is kept.
        baseRequest.setCode(RequestCode.CODE_GET_OTHER_API.code);
        Map<String, String> map = new HashMap<>();
        map.put("city", city);
        baseRequest.setData(map);

        HttpUtils.getInstance().postString(RequestCode.CODE_GET_OTHER_API.url, new Gson().toJson(baseRequest), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostResponse(String response) {
                GetOtherApiResult getOtherApiResult = new Gson().fromJson(response, GetOtherApiResult.class);
                if (getOtherApiResult.isSuccess()) {
                    GetOtherApiResult.DataBean data = getOtherApiResult.getData();
                    // Weather is hidden only when condition and explanation are null and both
                    // temperatures are zero; otherwise the text reads condition, two spaces,
                    // tem2-tem1 with a degree sign, then the explanation, e.g. 20-28° for tem2 20
                    // and tem1 28.
                    if ( data.getWea() == null && data.getTem2() == 0 && data.getTem1() == 0 && data.getExplain() == null){
                        tvWeather.setVisibility(View.GONE);
                    }else {
                        tvWeather.setText(String.format("%s  %s-%s° %s", checkIsNull(data.getWea()), data.getTem2(), data.getTem1(), checkIsNull(data.getExplain())));
                    }

                    List<String> oilPrices = data.getOilPrices();
                    // Without prices the ticker row is hidden; with prices each string becomes one
                    // marquee row.
                    if (oilPrices != null && oilPrices.size() > 0) {
                        llOilPrice.setVisibility(View.VISIBLE);
                        setOilPrice(oilPrices);
                    } else {
                        llOilPrice.setVisibility(View.GONE);
                    }

                }
            }

            @Override
            public void onPostFailure(String error) {

            }
        });
    }

    /**
     * 点击次数记录http
     * @param id
     */
    private void postClickBunner(String id){
        // Local request object, so the shared baseRequest field is left untouched.
        BaseRequest baseRequest = new BaseRequest();
        Map<String, String> m = new HashMap<>();
        m.put("id", id);
        baseRequest.setData(m).userDefaultExclusionField().setRequestCode(RequestCode.CODE_UPDATE_BANNER_CLICK_COUNT_2);
        // The outcome is only logged; OnBannerClick navigates without waiting for it.
        HttpUtils.getInstance().postString(baseRequest, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                PLog.out("点击banner失败"+ error);
            }
            @Override
            public void onPostResponse(String response) {
                PLog.out("点击banner成功", response);


                Type type = new TypeToken<BasicResult<List<BannerInfo>>>() {
                }.getType();
                BasicResult<List<BannerInfo>> result = new Gson().fromJson(response, type);
                if ("true".equals("" + result.isSuccess())) {

                }
            }
        });
    }

    // 设置汽油价格
    private void setOilPrice(List<String> oilPrices) {
        List<View> viewList = new ArrayList<>();
        LayoutInflater inflater = LayoutInflater.from(getActivity());

        for (String price : oilPrices) {
            // Inflated against marquee_root for its layout parameters but not attached;
            // setViewList then receives the whole list together with the value 4000.
            View view = inflater.inflate(R.layout.item_oilprice, marquee_root, false);
            TextView textView = (TextView) view.findViewById(R.id.tvOilPrice);
            textView.setText(price);
            viewList.add(view);
        }
        marquee_root.setViewList(viewList, 4000);
    }

    /**
     * 查询车务服务
     */
    private void queryCarService() {
        Map<String, String> map = new HashMap<String, String>();
        // Service list requested with type "0"; only a successful, non-empty result builds the
        // pages, otherwise the pager keeps no adapter.
        map.put("type", "0");
        BaseRequest baseRequest = new BaseRequest()
                .setRequestCode(RequestCode.CODE_CAR_SERVER).userDefaultExclusionField().setData(map);
        HttpUtils.getInstance().postString(baseRequest, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostResponse(String response) {
                AllCarServiceResult allCarServiceResult = new Gson().fromJson(response, AllCarServiceResult.class);
                if (allCarServiceResult.isSuccess()) {
                    List<CarServiceListBean> data = allCarServiceResult.getData();
                    if (data != null && data.size() > 0) {
                        handlerCarServiceData(data);
                    }
                }
            }

            @Override
            public void onPostFailure(String error) {

            }
        });
    }


    @Override
    public void onStart() {
        super.onStart();
        // The marquee timer restarts on every start and is stopped in onStop; the banner is only
        // started or stopped when it has more than one image.
        if (marquee_root != null && !marquee_root.isStarted()) {
            marquee_root.startTimer();
        }
        if(bannerLists.size()>1){
            banner.start();
        }
    }

    @Override
    public void onStop() {
        super.onStop();
        if (marquee_root != null) {
            marquee_root.stopTimer();
        }
        if(bannerLists.size()>1){
            banner.stop();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Undoes the listener registration from initData and releases the location client.
        Event.removeListener(mOnMusicPlayListener);
        if (mlocationClient != null) {
            mlocationClient.stopLocation();
            mlocationClient.onDestroy();
        }
    }

    // 判断data的所属页数

    private int judgePage(int dataSize) {
        // Ceiling division by loadCount: 5 services give 1 page, 7 give 1, 8 give 2, 15 give 3.
        return (dataSize + loadCount - 1) / loadCount;
    }

    // 处理车务服务的结果

    private void handlerCarServiceData(List<CarServiceListBean> carServiceListBeans) {

        // Previous titles, fragments and dots are cleared so a repeated response does not append
        // to them.
        if (carServiceTabTitleLists.size() > 0) {
            carServiceTabTitleLists.clear();
        }

        if (carServiceFragments.size() > 0) {
            carServiceFragments.clear();
        }

        llDot.removeAllViews();

        // The page count is taken from the size before any "more" entry exists; the loop below
        // inserts exactly one per page into the caller's list.
        int pageSize = judgePage(carServiceListBeans.size());
        List<CarServiceListBean> defaultServices = new ArrayList<>();
        for (int i = 0; i < pageSize; i++) {
            // 如果数据大小小于8
            int indexAdd = 0;
            // Under eight entries "more" goes at the end, e.g. 5 services become 5 plus "more" at
            // index 5.
            if (carServiceListBeans.size() < 8) {
                addMoreBean(carServiceListBeans, carServiceListBeans.size());
            } else {
                // 数据大小等于8
                if (carServiceListBeans.size() == 8) {
                    // Exactly eight: "more" goes at index 7, before the eighth service, so 8
                    // services become s0..s6, more, s7, and the next pass (size now 9) appends
                    // another "more".
                    addMoreBean(carServiceListBeans, carServiceListBeans.size() - 1);
                } else {
                    // 数据大小大于8
                    indexAdd = (i + 1) * 7 + i;
                    System.out.println(" 插入索引:" + indexAdd);

                    if (indexAdd < carServiceListBeans.size()) {
                        addMoreBean(carServiceListBeans, indexAdd);
                    } else {
                        addMoreBean(carServiceListBeans, carServiceListBeans.size());
                    }
                }
            }
        }

        int number = 0;
        int sum = 8;
        // Slices the list into pages of eight consecutive entries, the last page taking whatever
        // remains.
        for (int i = 0; i < pageSize; i++) {
            List<CarServiceListBean> data = new ArrayList<>();
            for (int j = number; j < sum; j++) {
                // Only indices 0 to 3 of the first page qualify, skipping "more" items, so
                // defaultServices holds at most the first four services.
                if (j < 4 && j < carServiceListBeans.size()
                        && !("more".equals(carServiceListBeans.get(j).getLog()))) {
                    defaultServices.add(carServiceListBeans.get(j));
                }
                if (carServiceListBeans.size() > j) {
                    data.add(carServiceListBeans.get(j));
                }
            }
            // 每页8项（含"更多"）
            number = sum;
            // Advances the window: page 0 covers indices 0-7, page 1 covers 8-15, and so on.
            sum = sum + 8;

            // 切换tab
            CarServiceListBean carServiceListBean = carServiceListBeans.get(i);
            // The title for page i is the name at index i of the combined list.
            carServiceTabTitleLists.add(carServiceListBean.getName());
            // Each page fragment receives this page's slice and 0.
            CarServiceFragment carServiceFragment = CarServiceFragment.newInstance(data, 0);
            carServiceFragments.add(carServiceFragment);
        }

        // 将前四个记录在本地 --> sp
        setDefaultMyService(defaultServices);

        // Dots and adapter are built only after the title and fragment lists are complete, since
        // both read them.
        createWhiteDot();
        initCarServiceViewPager();
    }

    // 添加更多item
    private void addMoreBean(List<CarServiceListBean> carServiceListBeans, int index) {
        // Placeholder entry marked by log "more"; the default-service filter relies on that marker
        // to skip it.
        CarServiceListBean carServiceListBean = new CarServiceListBean();
        carServiceListBean.setName("更多");
        carServiceListBean.setLog("more");
        carServiceListBeans.add(index, carServiceListBean);
    }

    // 初始化默认服务

    private void setDefaultMyService(List<CarServiceListBean> defaultServices) {
        // The first four services are stored only when nothing is saved yet, so a saved selection
        // is not overwritten here.
        if (TextUtils.isEmpty(Configure.getMyCarService())) {
            Gson gson = new Gson();
            Configure.saveMyCarService(gson.toJson(defaultServices));
        }
    }

    @Override
    public void onPageScrolled(int i, float v, int i1) {

    }

    @Override
    public void onPageSelected(int i) {
        // Relies on one dot per page, which createWhiteDot builds from the same title list.
        llDot.getChildAt(mNum).setEnabled(false);
        llDot.getChildAt(i).setEnabled(true);
        mNum = i;
    }

    @Override
    public void onPageScrollStateChanged(int i) {

    }


    /**
     * Returns the text between the first strStart and the first strEnd, e.g. "a[b]c" with "[" and
     * "]" gives "b"; when either marker is missing it returns a message string instead of
     * throwing.
     */
    public static String subString(String str, String strStart, String strEnd) {
        int strStartIndex = str.indexOf(strStart);
        int strEndIndex = str.indexOf(strEnd);

        /* index 为负数 即表示该字符串中 没有该字符 */
        if (strStartIndex < 0) {
            return "字符串 :---->" + str + "<---- 中不存在 " + strStart + ", 无法截取目标字符串";
        }
        if (strEndIndex < 0) {
            return "字符串 :---->" + str + "<---- 中不存在 " + strEnd + ", 无法截取目标字符串";
        }
        /* 开始截取 */
        return str.substring(strStartIndex, strEndIndex).substring(strStart.length());
    }

    /* 高德获取地址 */

    private AMapLocationClient mlocationClient;
    /**
     * Options object kept alongside mlocationClient, which onDestroy stops and destroys.
     */
    private AMapLocationClientOption mLocationOption;

    private void showLocation() {
        // Low-power mode with a 10 s interval and 15 s network timeout; the callback stops the
        // client after its first non-null result. If creating or starting the client throws, the
        // weather request falls back to the default city.
        try {
            mlocationClient = new AMapLocationClient(getContext());
            //初始化定位参数
            mLocationOption = new AMapLocationClientOption();
            //设置定位监听
            mlocationClient.setLocationListener(this);
            //设置定位模式为低功耗模式
            mLocationOption.setLocationMode(AMapLocationClientOption.AMapLocationMode.Battery_Saving);
            //设置定位间隔,单位毫秒
            mLocationOption.setInterval(10000);
            //设置网络请求超时时间
            mLocationOption.setHttpTimeOut(15000);
            //设置定位参数
            mlocationClient.setLocationOption(mLocationOption);
            // 开始定位，收到定位结果后在回调中停止
            mlocationClient.startLocation();

        } catch (Exception e) {
            e.printStackTrace();
            if (mlocationClient != null) {
                mlocationClient.stopLocation();
            }
            getOtherApi(null);
        }
    }

    /**
     * 定位回调函数
     * @param amapLocation
     */
    @Override
    public void onLocationChanged(AMapLocation amapLocation) {
        // A null location is ignored and makes no weather request; any other result stops the
        // client first, then uses the city on error code 0 or the default city otherwise, and an
        // exception in the try block also ends in getOtherApi(null).
        if (amapLocation != null) {
            try {
                mlocationClient.stopLocation();
                if (amapLocation.getErrorCode() == 0) {
                    getOtherApi(amapLocation.getCity());
                } else {
                    // 定位失败
                    Log.e("AmapError",
                            "location Error, ErrCode:" + amapLocation.getErrorCode() + ", errInfo:" + amapLocation.getErrorInfo());
                    getOtherApi(null);
                }
            } catch (Exception e) {
                mlocationClient.stopLocation();
                getOtherApi(null);
            }
        }
    }

    // 点击跳转
    @Override
    public void OnBannerClick(Object data, int position) {
        // position indexes bannerData, whose source URLs fill bannerLists in the same order; the
        // click is recorded before any navigation.
        postClickBunner(bannerData.get(position).getId());

        // urlType 20 opens the banner url in the in-app web view; urlType 10 dispatches on
        // linkType; any other urlType does nothing.
        if (bannerData.get(position).getUrlType() == 20) {
            String url = bannerData.get(position).getUrl();
            // Empty or non-matching URLs are silently ignored.
            if (TextUtils.isEmpty(url) || !Patterns.WEB_URL.matcher(url.toString()).matches()) {
                return;
            }
            WebViewActivity.skipWebViewActivity(getContext(), "", url, true);
        } else if (bannerData.get(position).getUrlType() == 10) {
            String url = bannerData.get(position).getUrl();
            int linkType = bannerData.get(position).getLinkType();
            String linkId = bannerData.get(position).getLinkId();
            switch (linkType) {
                // Types 10 and 20 share this branch by fall-through: both open
                // InformationInfoActivity with linkId as "id".
                case 10:
                    //跳app内文章
                case 20:
                    //跳app内活动
                    Intent intent = new Intent();
                    intent.putExtra("id", linkId);
                    intent.setClass(getActivity(), InformationInfoActivity.class);
                    startActivity(intent);
                    break;
                // Type 30 opens the url in the web view after the same URL check; other link types
                // do nothing.
                case 30:
                    //跳web外链
                    if (TextUtils.isEmpty(url) || !Patterns.WEB_URL.matcher(url.toString()).matches()) {
                        return;
                    }
                    WebViewActivity.skipWebViewActivity(getContext(), "", url, true);
                    break;
                default:

                    break;
            }
        }
    }

}
