/*
 * Shows one banner carousel whose content, layout and behavior are chosen by a single integer type
 * passed in the arguments. getInstance stores the type, init reads it back, and getLayoutId and
 * initView pick the layout and carousel settings from it. initData or onResume then call
 * refreshBanner, which either reads a list pre-fetched by StartPreRequestManager or requests one
 * over the network. Loaded lists are tagged with item and banner types and handed to the Banner,
 * and clicks go through OnBannerClick to count requests, tracking and navigation. The isDestroy
 * flag, set on teardown and cleared in initView, makes network callbacks return without touching
 * views.
 */
package cn.vallevan.fscj.ui.main;

import android.content.Context;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Px;
import androidx.fragment.app.Fragment;

import butterknife.BindView;

import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.listener.OnBannerClickCallback;
import cn.bravalin.module_base.listener.OnBannerLoadCallback;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.activities.activities_924.Activities924Request;
import cn.vallevan.fscj.base.fragment.BaseTabFragment;
import cn.vallevan.fscj.base.manager.CjCountManager;
import cn.vallevan.fscj.base.manager.StartPreRequestManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.base.tracker.SourceType;
import cn.vallevan.fscj.base.tracker.TrackerUtil;
import cn.vallevan.fscj.data_model.banner.BannerClickSkipHandler;
import cn.vallevan.fscj.data_model.banner.BannerTypeEnum;
import cn.vallevan.fscj.data_model.banner.BaseBannerBean;
import cn.vallevan.fscj.data_model.banner.request.BannerClickNumberRequest;
import cn.vallevan.fscj.data_model.banner.request.BannerRequest;
import cn.vallevan.fscj.data_model.information.news.request.BaseNewsRequest;
import cn.vallevan.fscj.data_model.information.news.result.NewsClassesResult;
import cn.vallevan.fscj.data_model.information.news.result.NewsListResult;
import cn.vallevan.fscj.ui.information.news.NewsActivity;
import cn.vallevan.fscj.ui.main.home.adapter.ImageAdapter;

import com.blankj.utilcode.util.BarUtils;
import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshListener;
import com.youth.banner.Banner;
import com.youth.banner.indicator.CircleIndicator;
import com.youth.banner.indicator.RectangleIndicator;
import com.youth.banner.listener.OnBannerListener;
import com.youth.banner.listener.OnPageChangeListener;
import com.youth.banner.util.BannerUtils;

import java.util.ArrayList;
import java.util.List;

import org.greenrobot.eventbus.EventBus;

/**
 * Acts both as the carousel's click listener and as a refresh listener, so a pull-to-refresh
 * layout can reload the banner through onRefresh.
 */
public class BannerFragment extends BaseTabFragment implements OnBannerListener, OnRefreshListener {
    /**
     * Type codes that select the banner variant; getBanner also sends the same value as the
     * location of the generic banner request.
     */
    public static final int TYPE_LAUNCH_BANNER = 10;
    public static final int TYPE_HOME_BANNER = 20;
    public static final int TYPE_MIME_BANNER = 30;
    public static final int TYPE_HOME_INFORMATION = 40;
    public static final int TYPE_HOME_ACTIVITY = 50;
    public static final int TYPE_924_BANNER = 60;

    @BindView(R.id.banner)
    Banner<BaseBannerBean, ImageAdapter> banner;
    /**
     * Only looked up for TYPE_924_BANNER in initView; for other types these stay null and are only
     * read behind the same type check.
     */
    TextView tvTag;
    ImageView ivClose;
    CircleIndicator circleIndicator;
    /**
     * Backing list handed to ImageAdapter in initView; it is never reassigned, only cleared by
     * setBannerData and the information callback before new data is set.
     */
    private List<BaseBannerBean> mBannerDatas = new ArrayList<>();
    /**
     * Stays 0 until init reads the argument, and 0 falls to the default branch of every switch.
     */
    public int bannerType;
    private ImageAdapter mBaseBannerAdapter;
    private OnBannerLoadCallback mOnBannerLoadCallback;
    private OnBannerClickCallback mOnBannerClickCallback;
    /**
     * Guards asynchronous callbacks: set in onDestroyView and onDestroy, reset in initView when a
     * new view is built, so a response that arrives while no view exists returns early.
     */
    private boolean isDestroy = false;
    /**
     * Cached article categories; null until the first information click fetches them, after which
     * clicks open the news screen directly.
     */
    private List<NewsClassesResult> mNewsClassesResults;
    private List<NewsListResult> mNewsListResultList;


    /**
     * Puts the type in the arguments rather than a field, so init can read it back from the
     * Bundle.
     */
    public static BannerFragment getInstance(int bannerType) {
        CjLog.iTag("getInstance bannerType:" + bannerType);
        BannerFragment fragment = new BannerFragment();
        Bundle bundle = new Bundle();
        bundle.putInt("keyBannerType", bannerType);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    /**
     * Reads the type before the layout is chosen; the launch variant also hides the status bar.
     */
    @Override
    public void init() {
        Bundle arguments = getArguments();
        if (arguments != null) {
            bannerType = arguments.getInt("keyBannerType");
            if (bannerType == TYPE_LAUNCH_BANNER) {
                BarUtils.setStatusBarVisibility(requireActivity(), false);
            }
        }
    }

    /**
     * Depends on bannerType having been read already. Types 10, 20, 30 and 50 share one layout,
     * while 40 and 60 each have their own; for example, 40 gives the information layout.
     */
    @Override
    public int getLayoutId() {
        switch (bannerType) {
            case TYPE_924_BANNER:
                return R.layout.activities_924_banner_fragment;
            case TYPE_HOME_INFORMATION:
                return R.layout.comm_information_banner_fragment;
            case TYPE_HOME_BANNER:
            case TYPE_LAUNCH_BANNER:
            case TYPE_MIME_BANNER:
            case TYPE_HOME_ACTIVITY:
            default:
                return R.layout.comm_banner_fragment;
        }
    }

    @Override
    public void initView(View view) {
        // Cleared here because the fragment instance can outlive a destroyed view and build a new
        // one.
        isDestroy = false;
        // The adapter is built on the same mBannerDatas instance every time, which is why that
        // list is only ever cleared, never replaced.
        mBaseBannerAdapter = new ImageAdapter(mBannerDatas);
        banner.setAdapter(mBaseBannerAdapter);
        // Only the launch, home, information and 924 variants configure the carousel; the mine and
        // activity variants keep the Banner's defaults.
        switch (bannerType) {
            case TYPE_LAUNCH_BANNER:
                banner.isAutoLoop(false)
                        .setLoopTime(1500)
                        .setUserInputEnabled(true)
                        .setIndicator(new CircleIndicator(getContext()))
                        .setOrientation(Banner.HORIZONTAL);
                break;
            case TYPE_HOME_BANNER:
                banner.isAutoLoop(true)
                        .setLoopTime(3000)
                        .setBannerGalleryEffect(8, 12)
                        .setOrientation(Banner.HORIZONTAL)
                        .setIndicator(new RectangleIndicator(requireContext()))
                        .setIndicatorHeight(SizeUtils.dp2px(4))
                        .setIndicatorWidth(SizeUtils.dp2px(10), SizeUtils.dp2px(10))
                        .setIndicatorRadius(1)
                        .setIndicatorNormalColorRes(R.color.color_30_white)
                        .setIndicatorSelectedColor(Color.WHITE)
                        .setIndicatorSpace(SizeUtils.dp2px(2));
                // Reports an ad exposure each time a page becomes selected; the slot index is sent
                // as position + 1, so the first page, position 0, is reported as "1".
                banner.addOnPageChangeListener(new OnPageChangeListener() {
                        @Override
                        public void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels) {
                            CjLog.iTag("banner", "position");
                        }

                        @Override
                        public void onPageSelected(int position) {
                            TrackerUtil.trackAdExpose(((BaseBannerBean) banner.getAdapter().getData(position)), SourceType.HOME_PAGE, CjSpUtils.getString("keySelectHomeTitle"), "顶部Banner", ((BaseBannerBean) banner.getAdapter().getData(position))
                                    .getBannerId(), ((BaseBannerBean) banner.getAdapter().getData(position)).getTitle(), String.valueOf(position + 1));
                        }

                        @Override
                        public void onPageScrollStateChanged(int state) {

                        }
                    });
                break;
            case TYPE_MIME_BANNER:
                break;
            case TYPE_HOME_INFORMATION:
                banner.setUserInputEnabled(false)
                        .setLoopTime(3000)
                        .setOrientation(Banner.VERTICAL);
                break;
            case TYPE_HOME_ACTIVITY:
                break;
            case TYPE_924_BANNER:
                // These views exist only in the 924 layout, so they are looked up by hand here
                // instead of being bound with the banner.
                tvTag = view.findViewById(R.id.tv_tag);
                ivClose = view.findViewById(R.id.iv_close);
                circleIndicator = view.findViewById(R.id.circle_indicator);
                tvTag.setBackground(CommShape.shapeBgRadius(requireContext(), R.color.transparent_60, 999));
                banner.setBackground(CommShape.shapeBgRadius(requireContext(), R.color.white, 3));
                banner.isAutoLoop(true)
                        .setLoopTime(3000)
                        .setIndicator(circleIndicator, false)
                        .setIndicatorSelectedWidth(BannerUtils.dp2px(5))
                        .setOrientation(Banner.HORIZONTAL);

                // Same exposure tracking as the home variant, but with the interaction-page source
                // and a floating-window label.
                banner.addOnPageChangeListener(new OnPageChangeListener() {
                    @Override
                    public void onPageScrolled(int position, float positionOffset, @Px int positionOffsetPixels) {
                        CjLog.iTag("banner", "position");
                    }

                    @Override
                    public void onPageSelected(int position) {
                        TrackerUtil.trackAdExpose(((BaseBannerBean) banner.getAdapter().getData(position)), SourceType.PROGRAM_INTERACTION_PAGE, CjSpUtils.getString("keySelectHomeTitle"), "浮窗", ((BaseBannerBean) banner.getAdapter().getData(position))
                                .getBannerId(), ((BaseBannerBean) banner.getAdapter().getData(position)).getTitle(), String.valueOf(position + 1));
                    }

                    @Override
                    public void onPageScrollStateChanged(int state) {

                    }
                });

                break;
        }
    }

    @Override
    public void initListener() {
        // Lets the Banner follow this fragment's lifecycle.
        banner.addBannerLifecycleObserver(this);
        banner.setOnBannerListener(this);
        // Load callbacks go to the parent fragment and click callbacks to the host context, each
        // only if it implements the interface; otherwise the field stays null and that
        // notification is skipped.
        Fragment parentFragment = getParentFragment();
        if (parentFragment instanceof OnBannerLoadCallback) {
            mOnBannerLoadCallback = (OnBannerLoadCallback) parentFragment;
        }
        Context host = getContext();
        if (host instanceof OnBannerClickCallback) {
            mOnBannerClickCallback = (OnBannerClickCallback) host;
        }

        if (bannerType == TYPE_924_BANNER) {
            // Closing destroys the carousel, records in Activities924Request that the banner
            // should not be shown, and posts a close event carrying false so listeners can hide
            // the container.
            ivClose.setOnClickListener(v -> {
                banner.destroy();
                Activities924Request.getInstance().setShowBanner(false);
                EventMessage eventMessage = new EventMessage<>(EventId.TYPE_BANNER_CLOSE);
                eventMessage.setData(false);
                EventBus.getDefault().post(eventMessage);
            });
        }
    }

    /**
     * The mine variant is skipped here because onResume loads it, which reloads it each time the
     * fragment resumes.
     */
    @Override
    public void initData() {
        if (bannerType != TYPE_MIME_BANNER) {
            refreshBanner();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (bannerType == TYPE_MIME_BANNER) {
            refreshBanner();
        }
    }

    /**
     * The home, mine and activity variants read lists already fetched by StartPreRequestManager
     * and make no request here. The launch type and any unlisted type, including 0, fall to
     * default and fetch through getBanner.
     */
    private void refreshBanner() {
        switch (bannerType) {
            case TYPE_LAUNCH_BANNER:
            default:
                getBanner();
                break;
            case TYPE_HOME_BANNER:
                if (banner != null) {
                    setBannerData(StartPreRequestManager.getInstance().getBannerListWithType(BannerTypeEnum.TYPE_HOME_BANNER));
                }
                break;
            case TYPE_MIME_BANNER:
                if (banner != null) {
                    setBannerData(StartPreRequestManager.getInstance().getBannerListWithType(BannerTypeEnum.TYPE_USER_CENTER));
                }
                break;
            case TYPE_HOME_INFORMATION:
                getInformationBanner();
                break;
            case TYPE_HOME_ACTIVITY:
                if (banner != null) {
                    updateActivityBanner();
                }
                break;
            case TYPE_924_BANNER:
                update924Banner();
                break;
        }
    }

    /**
     * Unlike setBannerData, it neither calls the load callback nor clears mBannerDatas; a null or
     * empty cached list leaves the current pages as they are.
     */
    private void updateActivityBanner() {
        List<BaseBannerBean> bannerList = StartPreRequestManager.getInstance().getBannerListWithType(BannerTypeEnum.TYPE_HOME_ACTIVITIES);
        if (bannerList == null || bannerList.isEmpty()) {
            return;
        }
        for (BaseBannerBean bean : bannerList) {
            bean.setItemType(ImageAdapter.TYPE_BANNER_NORMAL);
            bean.setBannerType(bannerType);
        }
        banner.setDatas(bannerList);
    }

    /**
     * Posts a close event whose data is true only for a non-empty list, so listeners learn whether
     * to show the 924 banner, then fills the carousel.
     */
    private void update924Banner() {
        JsonCallback<List<BaseBannerBean>> callback = new JsonCallback<List<BaseBannerBean>>() {
            @Override
            public void onSuccess(List<BaseBannerBean> baseBannerBeans) {
                // Returns before the event is posted too, so a destroyed fragment sends no show or
                // hide signal.
                if (isDestroy) {
                    return;
                }
                EventMessage eventMessage = new EventMessage<>(EventId.TYPE_BANNER_CLOSE);
                eventMessage.setData(baseBannerBeans != null && !baseBannerBeans.isEmpty());
                EventBus.getDefault().post(eventMessage);
                if (baseBannerBeans == null || baseBannerBeans.isEmpty()) {
                    return;
                }
                for (BaseBannerBean bean : baseBannerBeans) {
                    // Ties the preload to the banner view, unlike setBannerData, which uses the
                    // application.
                    Glide.with(banner).load(bean.getBannerAvatar()).preload();

                    bean.setItemType(ImageAdapter.TYPE_BANNER_NORMAL);
                    bean.setBannerType(bannerType);
                    // A null or empty title is replaced with a fixed default, which the exposure
                    // tracking then reports.
                    bean.setTitle(StringUtils.isEmpty(bean.getTitle()) ? "畅驾924" : bean.getTitle());
                }
                banner.setDatas(baseBannerBeans);
            }
        };
        Activities924Request.getInstance().update924BannerList(this, callback);
    }

    private void getBanner() {
        CjLog.i("getBanner bannerType:" + bannerType);
        BannerRequest request;
        request = new BannerRequest(RequestUrlConfig.GET_BANNER);
        // bannerType itself is the location; for example, the launch variant asks for location 10.
        request.setLocation(bannerType);
        CjHttpRequest.getInstance().get(this, request, new JsonCallback<BaseResult<List<BaseBannerBean>>>(false, false) {
            @Override
            public void onSuccess(BaseResult<List<BaseBannerBean>> result) {
                if (isDestroy) {
                    return;
                }
                List<BaseBannerBean> bannerList = result.getData();
                setBannerData(bannerList);
            }
        });
    }

    /**
     * The load callback learns whether there is anything to show before the empty check, so a
     * parent can hide the container for a null or empty list. In that case the carousel keeps its
     * previous pages.
     */
    private void setBannerData(List<BaseBannerBean> bannerDatas) {
        if (mOnBannerLoadCallback != null) {
            mOnBannerLoadCallback.onBannerLoad(bannerType, bannerDatas != null && !bannerDatas.isEmpty());
        }

        if (bannerDatas == null || bannerDatas.isEmpty()) {
            return;
        }

        // Stops the loop and empties the old backing list before new data is set.
        if (banner != null && !mBannerDatas.isEmpty()) {
            banner.stop();
            mBannerDatas.clear();
        }

        for (int i = 0; i < bannerDatas.size(); i++) {
            BaseBannerBean bean = bannerDatas.get(i);
            // Resets the exposed flag on every bean, so beans reused from a cached list start as
            // not yet exposed.
            bean.setExposed(false);
            // Preloads with the application rather than this fragment, so the preload does not
            // depend on the fragment's view.
            Glide.with(Utils.getApp()).load(bean.getBannerAvatar()).preload();
            bean.setItemType(ImageAdapter.TYPE_BANNER_NORMAL);
            bean.setBannerType(bannerType);
        }
        if (banner != null) {
            banner.setDatas(bannerDatas);
        }
    }

    /**
     * Loads article records and wraps each one in a BaseBannerBean of the vertical-scroll item
     * type, copying its type, article id and title. Each bean also keeps the record itself.
     */
    private void getInformationBanner() {
        BaseNewsRequest request = new BaseNewsRequest(RequestUrlConfig.GET_ARTICLE_CATEGORY_LIST);
        request.setPushFlag(true);
        CjHttpRequest.getInstance().get(this, request, new JsonCallback<BaseResult<BaseListResult<NewsListResult>>>(false, false) {
            @Override
            public void onSuccess(BaseResult<BaseListResult<NewsListResult>> result) {
                if (isDestroy) {
                    return;
                }
                mNewsListResultList = result.getData().getRecords();
                if (mOnBannerLoadCallback != null) {
                    mOnBannerLoadCallback.onBannerLoad(bannerType, mNewsListResultList != null && !mNewsListResultList.isEmpty());
                }
                if (mNewsListResultList == null || mNewsListResultList.isEmpty()) {
                    return;
                }
                // Same stop-and-clear step as setBannerData, run only when there are records to
                // show.
                if (banner != null && !mBannerDatas.isEmpty()) {
                    banner.stop();
                    mBannerDatas.clear();
                }

                List<BaseBannerBean> result1 = new ArrayList<>();
                for (int i = 0; i < mNewsListResultList.size(); i++) {
                    NewsListResult newsResult = mNewsListResultList.get(i);
                    BaseBannerBean bean = new BaseBannerBean();
                    bean.setItemType(ImageAdapter.TYPE_BANNER_VERTICAL_SCROLL);
                    bean.setNewsClassesResult(newsResult);
                    bean.setLinkType(newsResult.getType());
                    bean.setBannerId(newsResult.getArticleId());
                    bean.setTitle(newsResult.getTitle());
                    result1.add(bean);
                }
                if (banner != null) {
                    banner.setDatas(result1);
                }
            }
        });
    }

    /**
     * Fetches the article categories once, caches them in mNewsClassesResults, then opens the news
     * screen with them.
     */
    private void queryInformationClasses() {
        BaseRequest baseRequest = new BaseRequest(RequestUrlConfig.GET_ARTICLE_CATEGORY);
        CjHttpRequest.getInstance().get(this, baseRequest, new JsonCallback<BaseResult<List<NewsClassesResult>>>() {
            @Override
            public void onSuccess(BaseResult<List<NewsClassesResult>> result) {
                if (isDestroy) {
                    return;
                }
                mNewsClassesResults = result.getData();
                NewsActivity.toNewsActivity(requireContext(), mNewsClassesResults);
            }
        });
    }

    /**
     * The click callback fires before the data check, so the host is notified even for a null
     * item. After that, the home activity type is handled by BannerClickSkipHandler, and the home
     * type tracks the click and then runs the default branch. The launch, mine, 924 and unlisted
     * types take only the default branch, which posts a click count and then navigates, while the
     * information type opens the news screen.
     */
    @Override
    public void OnBannerClick(Object data, int position) {
        CjLog.iTag("banner.click", "mOnBannerClickCallback:" + mOnBannerClickCallback);
        if (mOnBannerClickCallback != null) {
            mOnBannerClickCallback.onBannerClick();
        }
        BaseBannerBean baseBannerBean = (BaseBannerBean) data;
        if (baseBannerBean == null) {
            return;
        }
        switch (bannerType) {
            case TYPE_HOME_ACTIVITY:
                BannerClickSkipHandler.bannerSkip(requireContext(), baseBannerBean);
                break;
            // Has no break, so control falls into default and the click count and navigation below
            // also run. The click is tracked with position as given, while the exposure is tracked
            // with position + 1.
            case TYPE_HOME_BANNER:
                //APP首页顶部banner
                CjCountManager.sendCountRequest(20);
                TrackerUtil.trackAdClk(((BaseBannerBean) banner.getAdapter().getData(position)), SourceType.HOME_PAGE, CjSpUtils.getString("keySelectHomeTitle"), "顶部Banner", ((BaseBannerBean) banner.getAdapter().getData(position))
                        .getBannerId(), ((BaseBannerBean) banner.getAdapter().getData(position)).getTitle(), String.valueOf(position));
            default:
                bannerClickNumberRequest(baseBannerBean);
                break;
            case TYPE_HOME_INFORMATION:
                CjCountManager.sendCountRequest(30);
                // The first click fetches the categories, and later clicks reuse the cache.
                if (mNewsClassesResults == null) {
                    queryInformationClasses();
                } else {
                    NewsActivity.toNewsActivity(requireContext(), mNewsClassesResults);
                }
                break;
        }
    }

    /**
     * Reloads along the same path as the first load for every type, including the mine variant.
     */
    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        refreshBanner();
    }


    /**
     * The 924 variant posts to its own click endpoint, and all other types use the generic banner
     * click count.
     */
    private void bannerClickNumberRequest(BaseBannerBean baseBannerBean) {
        RequestUrlConfig urlConfig;
        if (bannerType == TYPE_924_BANNER) {
            urlConfig = RequestUrlConfig.GET_924_BANNER_CLICK;
        } else {
            urlConfig = RequestUrlConfig.POST_BANNER_CLICK_COUNT;
        }

        BannerClickNumberRequest request = new BannerClickNumberRequest(urlConfig);
        request.setBannerId(baseBannerBean.getBannerId());
        CjHttpRequest.getInstance().post(this, request, new JsonCallback<BaseResult>(false, false) {
            @Override
            public void onSuccess(BaseResult baseResult) {

            }

            // Navigation happens here while onSuccess is empty, so the jump does not depend on the
            // count response's content. It is skipped after teardown because requireContext throws
            // once the fragment is detached.
            @Override
            public void onFinish() {
                super.onFinish();
                if (isDestroy) {
                    return;
                }
                StartPreRequestManager.getInstance().clickBannerSkip(requireContext(), baseBannerBean);
            }
        });
    }

    /**
     * The flag is set in both teardown methods, so callbacks stop whether the view is destroyed
     * alone or the whole fragment is.
     */
    @Override
    public void onDestroy() {
        isDestroy = true;
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        isDestroy = true;
        super.onDestroyView();
    }
}
