package cn.vallevan.fscj.ui.personal.fragment;

import android.content.Intent;
import androidx.constraintlayout.widget.ConstraintLayout;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.dialog.SelectHostDialog;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.listener.OnCheckClickListener;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.home.activity.HomeActivity;
import cn.vallevan.fscj.ui.personal.activity.change.ChangeUserIconActivity;
import cn.vallevan.fscj.ui.personal.activity.feedback.IdeaFeedBackActivity;
import cn.vallevan.fscj.ui.personal.activity.list.MyAttentionActivity;
import cn.vallevan.fscj.ui.personal.activity.list.MyCollectActivity;
import cn.vallevan.fscj.ui.personal.activity.list.MyMessageActivity;
import cn.vallevan.fscj.ui.personal.activity.list.MySubscriptionActivity;
import cn.vallevan.fscj.ui.personal.activity.setting.SettingActivity;
import cn.vallevan.fscj.ui.test.TestUserCenterActivity;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.utils.JiGuangUtil;
import cn.vallevan.fscj.view.CircleImageView;
import cn.vallevan.fscj.view.transformation.GlideCircleTransform;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.base.fragment.BaseFragment;

import com.bumptech.glide.Glide;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.HashMap;

@Deprecated
public class MyFragment extends BaseFragment {

    private ImageView iv_user_icon;

    private TextView tv_login;

    private TextView tv_user_name;

    private TextView tv_unread_message_count;

    private LinearLayout ll_collect;

    private LinearLayout ll_attention;

    private LinearLayout ll_subscription;

    private LinearLayout ll_message;

    private ConstraintLayout cl_feedback;

    private ConstraintLayout cl_share_app;

    private ConstraintLayout cl_setting;
    private CircleImageView ivMusicPlay;
    private SelectHostDialog selectHostDialog;

    private OnCheckClickListener onCheckClickListener = new OnCheckClickListener() {
        @Override
        public void onCheckClick(View view) {
            switch (view.getId()) {

                // 修改头像&昵称
                case R.id.iv_user_icon:
                case R.id.tv_user_name:
                    if (!checkLoginState()) {
                        return;
                    }
                    startActivity(new Intent(getContext(), ChangeUserIconActivity.class));
                    break;

                // 我的收藏
                case R.id.ll_collect:
                    if (!checkLoginState()) {
                        return;
                    }
                    startActivity(new Intent(getContext(), MyCollectActivity.class));
                    break;

                // 我的关注
                case R.id.ll_attention:
                    if (!checkLoginState()) {
                        return;
                    }
                    startActivity(new Intent(getContext(), MyAttentionActivity.class));
                    break;

                // 我的订阅
                case R.id.cl_subscription:
                    if (!checkLoginState()) {
                        return;
                    }
                    startActivity(new Intent(getContext(), MySubscriptionActivity.class));
                    break;

                // 我的消息
                case R.id.ll_message:
                    if (!checkLoginState()) {
                        return;
                    }
                    startActivity(new Intent(getContext(), MyMessageActivity.class));
                    break;

                // 意见反馈
                case R.id.cl_feedback:
                    if (!checkLoginState()) {
                        return;
                    }
                    startActivity(new Intent(getContext(), IdeaFeedBackActivity.class));
                    break;

                // 设置
                case R.id.cl_setting:
                    startActivity(new Intent(getContext(), SettingActivity.class));
                    break;
                //登录
                case R.id.tv_login:
                    JiGuangUtil.requestReadPhone(getActivity());
                    break;

                case R.id.cl_ui_test:
                    startActivity(new Intent(getContext(), TestUserCenterActivity.class));
                    break;

                case R.id.cl_test:
                    selectHostDialog = new SelectHostDialog(getContext());
                    selectHostDialog.show();
                    selectHostDialog.setOnItemClickListener(new com.chad.library.adapter.base.listener.OnItemClickListener() {
                        @Override
                        public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
                            Configure.clearLoginInfo();
                            Configure.setHost(selectHostDialog.getHost(position));
                            selectHostDialog.dismiss();
                            JiGuangUtil.requestReadPhone(getActivity());
                        }
                    });
                    break;

                default:
                    break;
            }
        }
    };

    @Override
    protected int getLayoutResource() {
        return R.layout.fragment_my;
    }

    private Event.OnEventListener mOnMusicPlayListener = new Event.OnEventListener() {
        public void onEvent(EventId id, Object[] param) {
            if (id == EventId.PLAYING) {
                String navState = (String) param[0];
                if (!TextUtils.isEmpty(navState) && navState.equals("3")) {
                    if (ConstantData.musicIsPlaying) {
                        ivMusicPlay.setVisibility(View.VISIBLE);
                        Glide.with(getActivity()).load(ConstantData.musicLogoUrl).into(ivMusicPlay);
                    } else {
                        ivMusicPlay.setVisibility(View.GONE);
                    }
                }
            }
        }
    };

    @Override
    protected void initData() {
        Event.addListener(mOnMusicPlayListener);

        ConstraintLayout cl_test = (ConstraintLayout) getView(R.id.cl_test);
        ConstraintLayout cl_ui_test = (ConstraintLayout) getView(R.id.cl_ui_test);
        iv_user_icon = (ImageView) getView(R.id.iv_user_icon);
        tv_user_name = (TextView) getView(R.id.tv_user_name);
        tv_login = (TextView) getView(R.id.tv_login);
        tv_unread_message_count = (TextView) getView(R.id.tv_unread_message_count);

        ll_collect = (LinearLayout) getView(R.id.ll_collect);
        ll_attention = (LinearLayout) getView(R.id.ll_attention);
        ll_subscription = (LinearLayout) getView(R.id.cl_subscription);
        ll_message = (LinearLayout) getView(R.id.ll_message);
        cl_feedback = (ConstraintLayout) getView(R.id.cl_feedback);
        cl_share_app = (ConstraintLayout) getView(R.id.cl_share_app);
        cl_setting = (ConstraintLayout) getView(R.id.cl_setting);

        // 添加点击监听器
        cl_test.setOnClickListener(onCheckClickListener);
        cl_ui_test.setOnClickListener(onCheckClickListener);
        tv_login.setOnClickListener(onCheckClickListener);
        ll_collect.setOnClickListener(onCheckClickListener);
        ll_attention.setOnClickListener(onCheckClickListener);
        ll_subscription.setOnClickListener(onCheckClickListener);
        ll_message.setOnClickListener(onCheckClickListener);
        cl_feedback.setOnClickListener(onCheckClickListener);
        cl_share_app.setOnClickListener(onCheckClickListener);
        cl_setting.setOnClickListener(onCheckClickListener);
        iv_user_icon.setOnClickListener(onCheckClickListener);
        tv_user_name.setOnClickListener(onCheckClickListener);
        cl_test.setVisibility(View.GONE);
        ivMusicPlay = (CircleImageView) getView(R.id.ivMusicPlay);
        ivMusicPlay.setOnClickListener(this);
    }

    @Override
    public void onResume() {
        super.onResume();
        if (Configure.isLogin()) {
            String avartarUri = Configure.getUserPhoto();
            setDefaultUserIconAndNickName(Configure.getUserSex(), Configure.getNickName(), avartarUri,
                                          true);
            queryMessageCount();
        } else {
            setDefaultUserIconAndNickName("-1", "欢迎来到畅驾!", null, false);
        }
    }

    private boolean checkLoginState() {
        if (Configure.isLogin()) {
            return true;
        }
        JiGuangUtil.requestReadPhone(getActivity());
        return false;
    }

    private void setDefaultUserIconAndNickName(String sex, String
        nickName, String uri, boolean isLogin) {
        tv_user_name.setText(nickName);
        tv_login.setVisibility(isLogin ? View.GONE : View.VISIBLE);
        int defautUserIcon;
        if (!isLogin || TextUtils.isEmpty(uri)) {
            switch (sex) {
                case "1":  //男
                    defautUserIcon = R.mipmap.grzx_img_tx_m;
                    break;
                case "0":  //女
                    defautUserIcon = R.mipmap.grzx_img_tx_w;
                    break;
                default:
                    defautUserIcon = R.mipmap.grzx_img_mrtx;
            }
            iv_user_icon.setImageResource(defautUserIcon);
        } else {
            Glide.with(getContext()).asBitmap().load(uri).
                transform(new GlideCircleTransform(getContext(), 2, R.color.white)).error(
                defautUserIcon =
                    R.mipmap.grzx_img_mrtx).
                into(iv_user_icon);
        }
    }

    private void queryMessageCount() {
        BaseRequest baseRequest = new BaseRequest();
        baseRequest.setCode(RequestCode.CODE_QUERY_UNREAD_MESSAGE_COUNT.code);
        HashMap<String, String> map = new HashMap<>();
        map.put("receptionId", Configure.getLoginUid());
        baseRequest.setData(map);
        HttpUtils.getInstance()
            .postString(RequestCode.CODE_QUERY_UNREAD_MESSAGE_COUNT.url,
                        new Gson().toJson(baseRequest), new PostHttp.HttpPostCallback() {
                    @Override
                    public void onPostFailure(String errorMsg) {
                        showShortToast(errorMsg);
                    }

                    @Override
                    public void onPostResponse(String jsonStr) {
                        Type type = new TypeToken<BasicResult<Integer>>() {
                        }.getType();
                        BasicResult<Integer> basicResult = new Gson().fromJson(jsonStr, type);
                        if (basicResult.isSuccess() && basicResult.getData() instanceof
                            Integer) {
                            int unReadCount = basicResult.getData();
                            tv_unread_message_count
                                .setVisibility(unReadCount > 0 ? View.VISIBLE : View.GONE);
                            tv_unread_message_count.setText(unReadCount + "");
                        }
                    }
                });
    }

    @Override
    public void onClick(View v) {
        if (v.getId() == R.id.ivMusicPlay) {
            ((HomeActivity) getActivity()).switchInteractionFragment();
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        Event.removeListener(mOnMusicPlayListener);
    }
}
