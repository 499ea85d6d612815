/*
 * Shows a preview page for a scheduled live room and lets the user turn on a reminder for it. init
 * reads the room bean from the intent, and initView fills the header, images, background and start
 * time from that bean. initData then asks the server whether the reminder is already on. A tap on
 * tvLiveBtn posts the enable request. Both success callbacks set mIsOpenLiveNotice and restyle the
 * button. One request object is reused for both calls, with its URL config rewritten before each
 * send.
 */
package cn.vallevan.fscj.ui.live.start;

import android.content.Context;
import android.content.Intent;
import android.view.View;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.BindView;
import butterknife.OnClick;

import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.acpect.NeedLogin;
import cn.vallevan.fscj.base.activity.BaseToolbarActivity;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.base.shadow.CommShape;
import cn.vallevan.fscj.data_model.live.LiveRoomBean;
import cn.vallevan.fscj.data_model.live.request.OpenLiveNoticeRequest;
import cn.vallevan.fscj.widget.comm.CjCommTextView;
import cn.vallevan.fscj.widget.music.MusicJukeBoxBackgroundLayout;

import com.blankj.utilcode.util.ColorUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.util.Date;

public class LiveNoticeActivity extends BaseToolbarActivity {

  @BindView(R.id.ivProgramIcon)
  ImageView ivProgramIcon;
  @BindView(R.id.tvProgramCompere)
  TextView tvProgramCompere;
  @BindView(R.id.tvPlayTime)
  TextView tvPlayTime;
  @BindView(R.id.toolbar_title)
  TextView toolbarTitle;
  @BindView(R.id.tvLiveBtn)
  CjCommTextView tvLiveBtn;
  @BindView(R.id.ivLiveIcon)
  ImageView ivLiveIcon;
  @BindView(R.id.tvLiveName)
  TextView tvLiveName;
  @BindView(R.id.ivTopic)
  ImageView ivTopic;
  @BindView(R.id.viewVerticalLine)
  View viewVerticalLine;
  @BindView(R.id.tvTopicName)
  TextView tvTopicName;
  @BindView(R.id.clLiveTopic)
  ConstraintLayout clLiveTopic;
  /**
   * The root view cast in initView; refreshLiveInfo uses it to draw the page background from the
   * bill image.
   */
  private MusicJukeBoxBackgroundLayout mMusicJukeBoxBackgroundLayout;
  /**
   * Set only from the intent extra. refreshLiveInfo and both requests dereference it, so the
   * activity has to be started through toLiveNoticeActivity.
   */
  private LiveRoomBean mCurLiveRoomInfoBean;
  /**
   * Shared by the status check and the enable call. Each sets the URL config and room id itself
   * before sending, so neither depends on what the other left behind.
   */
  private OpenLiveNoticeRequest mOpenLiveNoticeRequest = new OpenLiveNoticeRequest();
  /**
   * Becomes true once the server reports or confirms the reminder. It gates onClick and the
   * button's enabled look.
   */
  private boolean mIsOpenLiveNotice;

  public static void toLiveNoticeActivity(Context context, LiveRoomBean liveRoomInfoBean) {
    Intent intent = new Intent(context, LiveNoticeActivity.class);
    // Passed as a Serializable extra and read back under the same key in init, so the two keys
    // must match.
    intent.putExtra("keyLiveRoomInfo", liveRoomInfoBean);
    context.startActivity(intent);
  }

  @Override
  protected ToolbarType getToolbarType() {
    return ToolbarType.Music_Play;
  }

  @Override
  public int getNavigationBarColor() {
    return R.color.transparent;
  }

  @Override
  public void init() {
    super.init();
    Intent intent = getIntent();
    if (intent != null) {
      mCurLiveRoomInfoBean = (LiveRoomBean) intent.getSerializableExtra("keyLiveRoomInfo");
    }
  }

  @Override
  public void initView() {
    super.initView();
    // Translucent navigation plus the transparent navigation colour lets the background layout
    // draw behind the navigation bar.
    getWindow().addFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION);
    setNavigationBarColor(R.color.transparent);

    // A radius of 999 is larger than the chip's height, which gives the topic chip fully rounded
    // ends.
    clLiveTopic.setBackground(CommShape.shapeBgRadius(this, R.color.black_70, 999));

    // Requires the root of live_notice_activity to be a MusicJukeBoxBackgroundLayout; any other
    // root type throws ClassCastException here.
    mMusicJukeBoxBackgroundLayout = (MusicJukeBoxBackgroundLayout) mRootView;
    toolbarTitle.setTextColor(ColorUtils.getColor(R.color.white));

    refreshLiveInfo();
  }

  @Override
  public void initData() {
    super.initData();
    // The status check runs only after the views exist, because its callback restyles tvLiveBtn.
    checkLiveNoticeRequest();
  }

  // NeedLoginAspect sends logged-out users to the login screen instead of running this.
  @OnClick({R.id.tvLiveBtn})
  @NeedLogin
  public void onClick() {
    // Once the reminder is on, further taps send nothing.
    if (!mIsOpenLiveNotice) {
      openLiveNoticeRequest();
    }
  }

  private void refreshLiveInfo() {
    String billUrl = mCurLiveRoomInfoBean.getBillUrl();
    String liveName = mCurLiveRoomInfoBean.getTitle();
    String anchorName = mCurLiveRoomInfoBean.getAnchorName();
    String anchorIconUrl = mCurLiveRoomInfoBean.getAvatar();
    String topicName = mCurLiveRoomInfoBean.getTopicName();
    String previewTime = mCurLiveRoomInfoBean.getPreviewTime();


    ImageLoadUtils.loadRoundedCornersAndCenterCrop(ivLiveIcon, billUrl, 4);
    ImageLoadUtils.loadCircleWithBorderImage(this, anchorIconUrl, ivProgramIcon, 2, R.color.black_70);
    mMusicJukeBoxBackgroundLayout.setBackgroundCover(billUrl, 100, true);
    tvLiveName.setText(liveName);
    tvProgramCompere.setText("MC:" + anchorName);
    tvTopicName.setText(topicName);

    Date date = TimeUtils.string2Date(previewTime);
    // previewTime is parsed with TimeUtils' default pattern, then reformatted as month, day,
    // weekday and hour:minute. The pattern's literal Chinese labels are printed as is.
    tvPlayTime.setText(TimeUtils.date2String(date, "开播时间：MM月dd日(E) " + "HH:mm"));
  }

  private void isOpenLiveNoticeRefresh() {
    // Only switches the button to the enabled look: new text and a grey background with radius 4.
    // A false flag leaves the button in its layout default; nothing here reverts it.
    if (mIsOpenLiveNotice) {
      tvLiveBtn.setText("已开启提醒");
      tvLiveBtn.setBackground(CommShape.shapeBgRadius(this, R.color.color_CCCCCC, 4));
    }
  }

  private void openLiveNoticeRequest() {
    mOpenLiveNoticeRequest.setRequestUrlConfig(RequestUrlConfig.POST_USER_OPEN_LIVE_NOTICE);
    mOpenLiveNoticeRequest.setRoomId(mCurLiveRoomInfoBean.getId());
    // Only the enable call sends previewTime; the status check sends just the room id.
    mOpenLiveNoticeRequest.setPreviewTime(mCurLiveRoomInfoBean.getPreviewTime());
    CjHttpRequest.getInstance().post(this, mOpenLiveNoticeRequest, new JsonCallback<BaseResult<Object>>() {
      @Override
      public void onSuccess(BaseResult<Object> objectBaseResult) {
        mIsOpenLiveNotice = true;
        isOpenLiveNoticeRefresh();
      }
    });
  }

  private void checkLiveNoticeRequest() {
    // A logged-out user skips the check, so the button keeps its default state. A tap then goes
    // through the login guard on onClick.
    if (!UserInfoCacheManager.isLogin()) return;
    mOpenLiveNoticeRequest.setRequestUrlConfig(RequestUrlConfig.GET_CHECK_LIVE_NOTICE);
    mOpenLiveNoticeRequest.setRoomId(mCurLiveRoomInfoBean.getId());
    CjHttpRequest.getInstance()
        .get(this, mOpenLiveNoticeRequest, new JsonCallback<BaseResult<Boolean>>() {
          @Override
          public void onSuccess(BaseResult<Boolean> baseResult) {
            // The server's answer replaces the local flag; a false answer leaves the button
            // unchanged through isOpenLiveNoticeRefresh.
            mIsOpenLiveNotice = baseResult.getData();
            isOpenLiveNoticeRefresh();
          }
        });
  }

  @Override
  protected String getToolbarTitle() {
    return "直播预告";
  }

  @Override
  public int getLeftBackRes() {
    return R.drawable.htxq_icon_fh;
  }

  @Override
  protected boolean isStatusBarLight() {
    return false;
  }

  @Override
  public int getLayoutId() {
    return R.layout.live_notice_activity;
  }
}
