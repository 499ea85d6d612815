/*
 * Builds the profile screen as one RecyclerView driven by MineAdapter. initData fills it with a
 * fixed row order: profile header, a type-4 row, feedback, share, settings and banner. The rest of
 * the class changes those rows by index. Login state is read from the stored "user_info" JSON at
 * startup and then kept current by onLoginEvent, which rewrites row 0 in place. Child-view taps
 * arrive in onItemChildClick and are routed by view id, with operation rows handed on to
 * handlerOperationClick.
 */
package cn.vallevan.fscj.ui.main.home;

import android.content.Intent;
import android.view.View;

import androidx.fragment.app.FragmentManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bravalin.module_base.annotation.BindEventBus;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.listener.OnBannerLoadCallback;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.sp.CjSpUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.SingleClick;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.base.manager.CjLoginManager;
import cn.vallevan.fscj.data_model.login.result.UserInfoResult;
import cn.vallevan.fscj.data_model.mine.HomeMineBean;
import cn.vallevan.fscj.data_model.mine.OperationBean;
import cn.vallevan.fscj.data_model.mine.SignEnum;
import cn.vallevan.fscj.ui.login.AmendUserInfoActivity;
import cn.vallevan.fscj.ui.main.home.adapter.MineAdapter;
import cn.vallevan.fscj.ui.main.home.adapter.SignAdapter;
import cn.vallevan.fscj.ui.userinfo.FeedBackActivity;
import cn.vallevan.fscj.ui.personal.activity.setting.SettingActivity;
import cn.vallevan.fscj.widget.SharePanelLayout;
import cn.vallevan.fscj.widget.dialog.CommDialog;
import cn.vallevan.fscj.widget.dialog.ShareDialog;

import com.blankj.utilcode.util.LogUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemChildClickListener;

import java.util.ArrayList;

import org.greenrobot.eventbus.Subscribe;
import org.greenrobot.eventbus.ThreadMode;

@BindEventBus
public class MineFragment extends BaseFragment implements OnItemChildClickListener, OnBannerLoadCallback {

    /**
     * Created in initData. initListener, onLoginEvent, onItemChildClick and onBannerLoad all
     * dereference it, so none of them may run before initData.
     */
    private MineAdapter mMineLoginUiAdapter;
    @BindView(R.id.rv_mine)
    RecyclerView rvMine;

    /**
     * Index of the type-8 row in the list built by initData: 0 header, 1 type 4, 2 feedback, 3
     * share, 4 settings, 5 banner. Adding or removing a row ahead of it means changing this value.
     */
    public static final int POSITION_BANNER = 5;
    private CommDialog mQuitLoginDialog;
    /**
     * Built on the first share tap and reused afterwards, so repeated taps do not create new
     * dialogs.
     */
    private ShareDialog mShareDialog;

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    protected boolean isSetNavigationBarColor() {
        return false;
    }


    @Override
    public void initListener() {
        // Registers this fragment for child clicks on the page adapter; the adapter must already
        // exist, which ties this call to running after initData.
        mMineLoginUiAdapter.setOnItemChildClickListener(this);
    }

    @Override
    public void initView(View inflate) {

    }

    private ArrayList<String> photos = new ArrayList<>();

    /**
     * 初始化数据
     */
    @Override
    public void initData() {
        // The sign adapter is filled with SignEnum's entries and handed to MineAdapter together
        // with this fragment's child FragmentManager rather than the activity's.
        SignAdapter adapter = new SignAdapter();
        adapter.addData(SignEnum.getDatas());
        // 获取Fragment管理器
        FragmentManager fragmentManager = getChildFragmentManager();
        mMineLoginUiAdapter =new MineAdapter(adapter,fragmentManager);
        // The header row is built with 1 when logged in and 0 otherwise, the same two values
        // onLoginEvent later switches it between.
        HomeMineBean homeMineBean = new HomeMineBean(isLogin() ? 1 : 0);
        if (isLogin()) {
            // Read only when logged in, so the header starts from the cached profile JSON instead
            // of an empty login result.
            UserInfoResult userInfoResult = GsonConvert.fromJson(CjSpUtils.getString("user_info"), UserInfoResult.class);
            homeMineBean.setLoginResult(userInfoResult);
        }
        // 个人信息
        mMineLoginUiAdapter.addData(homeMineBean);

        // Rows are appended in a fixed order. onLoginEvent assumes the header stays at index 0,
        // and onBannerLoad assumes the banner sits at POSITION_BANNER.
        HomeMineBean placeHomeMine = new HomeMineBean(4);
        mMineLoginUiAdapter.addData(placeHomeMine);

        // 反馈帮助
        HomeMineBean feedbackBean = new HomeMineBean(7);
        feedbackBean.setOperationBean(OperationBean.TYPE_FeedBack);
        mMineLoginUiAdapter.addData(feedbackBean);


        // 分享app
        HomeMineBean shareAppBean = new HomeMineBean(7);
        shareAppBean.setOperationBean(OperationBean.TYPE_SHARE_APP);
        mMineLoginUiAdapter.addData(shareAppBean);

        // 设置
        HomeMineBean settingBean = new HomeMineBean(7);
        settingBean.setOperationBean(OperationBean.TYPE_SETTING);
        mMineLoginUiAdapter.addData(settingBean);

        HomeMineBean bannerItem = new HomeMineBean(8);
        mMineLoginUiAdapter.addData(bannerItem);

        // The adapter is attached only after all six rows are added, so the list's first layout is
        // already complete.
        rvMine.setAdapter(mMineLoginUiAdapter);
        for (int i = 0; i < 10; i++) {
            photos.add("https://static.veer.com/veer/static/resources/keyword/2020-02-19/533ed30de651499da1c463bca44b6d60.jpg");
        }
    }


    @Subscribe(threadMode = ThreadMode.MAIN)
    public void onLoginEvent(EventMessage<UserInfoResult> eventMessage) {
        switch (eventMessage.getEventId()) {
            case LOGIN_SUCCESS:
            case UPDATE_USER_INFO_SUCCESS:
                // Login and profile-update events share one path: row 0 is switched to 1 and given
                // the event's user data, then notifyItemChanged(0) rebinds only that row.
                HomeMineBean homeMineBean = mMineLoginUiAdapter.getData().get(0);
                homeMineBean.setItemType(1);
                homeMineBean.setLoginResult(eventMessage.getData());
                mMineLoginUiAdapter.notifyItemChanged(0);
                break;
            case QUIT_LOGIN:
                // Logout only resets the item type to 0; the login result set earlier stays on the
                // bean.
                mMineLoginUiAdapter.getData().get(0).setItemType(0);
                mMineLoginUiAdapter.notifyItemChanged(0);
                break;
            default:
        }
    }

    @Override
    @SingleClick
    public void onItemChildClick(BaseQuickAdapter adapter, View view, int position) {
        LogUtils.i(view.getId(), R.id.tv_login);
        // Only clicks from the page adapter are handled. position indexes its data, so a tap in
        // row 2 yields the feedback bean.
        if (adapter.equals(mMineLoginUiAdapter)) {
            HomeMineBean item = mMineLoginUiAdapter.getData().get(position);

            switch (view.getId()) {
                case R.id.iv_user_icon:
                    // 用户头像
                    if (item.getItemType() == MineAdapter.TYPE_ALREADY_LOGIN_UI) {
                        toActivity(AmendUserInfoActivity.class);
                    } else {
                        CjLoginManager.getInstance().toLoginActivity(requireContext());
                    }
                    break;
                case R.id.tv_login:
                    // 登录
                    CjLoginManager.getInstance().toLoginActivity(getContext());
                    break;
                case R.id.cl_operation_layout:
                    // 用户操作item
                    handlerOperationClick(item.getOperationBean());
                    break;
                default:
            }
        }
    }


    /**
     * Maps an operation to its action. Settings and feedback each start their activity, and
     * sharing builds the link from RequestUrlConfig and shows it in the share dialog with a fixed
     * title and description. Any other value does nothing. Switching on a null bean throws, so
     * every row that reaches this method must have had setOperationBean called.
     */
    private void handlerOperationClick(OperationBean operationBean) {
        switch (operationBean) {
            // 设置
            case TYPE_SETTING:
                startActivity(new Intent(requireContext(), SettingActivity.class));
                break;
            // 反馈帮助
            case TYPE_FeedBack:
                startActivity(new Intent(requireContext(), FeedBackActivity.class));
                break;
            case TYPE_SHARE_APP:
                String shareAppLink = RequestUrlConfig.H5_SHARE_APP.getCompletionUrl();
                if (mShareDialog == null) {
                    mShareDialog = ShareDialog.create(requireContext());
                }
                mShareDialog.shareUrl(SharePanelLayout.SharePageType.TYPE_SHARE_APP, shareAppLink, "快上车！跟佛山350万车主一起玩耍", "畅驾有靠谱的车主服务，有好玩的DJ，还有脑洞大开的老司机……")
                        .show();
                break;
            default:
        }
    }


    @Override
    public void onBannerLoad(int bannerType, boolean isVisibility) {
        // Only banner type 30 is applied here; its visibility flag is stored on the bean at
        // POSITION_BANNER, and every other type is ignored.
        if (bannerType == 30) {
            mMineLoginUiAdapter.getData().get(POSITION_BANNER).setIsVisibilityBanner(isVisibility);
        }
    }

    @Override
    public int getLayoutId() {
        return R.layout.home_mine_fragment;
    }

}
