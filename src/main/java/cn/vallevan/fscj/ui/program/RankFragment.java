/*
 * Shows one leaderboard as a three-card podium for places 1 to 3, a list for places 4 onward and a
 * bar with the current user's own entry. The fragment arguments fix the board kind, the period and
 * the two ids; only the board kind can change later, through onRankRefresh. initView installs the
 * adapter and seeds placeholder rows, then initData fills the podium array, shows placeholders and
 * sends the first request. Each successful response first resets every area to placeholders, then
 * writes the user's entry and hands out the returned list by position. The total count goes to the
 * first of activity, parent fragment or context that implements OnUpdateRankCountListener.
 */
package cn.vallevan.fscj.ui.program;

import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bravalin.module_base.listener.OnRankRefreshListener;
import cn.bravalin.module_base.listener.OnUpdateRankCountListener;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.data_model.program.request.RankRequest;
import cn.vallevan.fscj.data_model.program.result.RankListResult;
import cn.vallevan.fscj.ui.program.adapter.RankListAdapter;
import cn.vallevan.fscj.widget.FormatTimeTextView;
import cn.vallevan.fscj.widget.ShadowDrawable;
import cn.vallevan.fscj.widget.picker.utils.ResUtils;

import com.blankj.utilcode.util.SizeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.lzy.okgo.model.Response;
import com.scwang.smart.refresh.layout.api.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

public class RankFragment extends BaseFragment implements OnRankRefreshListener {
    @BindView(R.id.rv_rank)
    RecyclerView rvRank;
    @BindView(R.id.include_rank_first)
    View includeRankFirst;
    @BindView(R.id.include_rank_second)
    View includeRankSecond;
    @BindView(R.id.include_rank_third)
    View includeRankThird;

    @BindView(R.id.tvMineRankNumber)
    TextView tvMineRankNumber;
    @BindView(R.id.ivMimePhoto)
    ImageView ivMimePhoto;
    @BindView(R.id.tvMimeNickName)
    TextView tvMimeNickName;
    @BindView(R.id.tv_mime_rank_time)
    FormatTimeTextView tvMimeRankTime;
    @BindView(R.id.clMimeRank)
    ConstraintLayout clMimeRank;

    private RankListAdapter mRankListAdapter;

    /**
     * Podium card views for places 1, 2 and 3 at indexes 0, 1 and 2. They are filled only in
     * initData, so refreshSubThirdUI must not run before that.
     */
    private View[] subThirdViews = new View[3];

    public static final int RANK_TYPE_PUNCH = 0;            //0：打卡排行榜
    public static final int REWARD_TYPE_PUNCH = 1;//1：打赏排行榜

    /**
     * Only DAY_RANK changes the display: on the punch board it shows a formatted time, while every
     * other value shows a count.
     */
    public static final int DAY_RANK = 10;  //10 ：日 20：周 30：月
    public static final int WEEK_RANK = 20;
    public static final int MONTH_RANK = 30;

    /**
     * Starts from the arguments and is replaced by onRankRefresh, which is why the adapter is
     * handed the type again in addDefaultList.
     */
    private int mRankType;                 //排行类型
    private int mRankQueryType;        //排行榜查询类型
    private String mProgramId;              //节目单ID
    private String mSchedulId;                //排期ID
    /**
     * The last count passed to updateRankCount: the punch board total on success, 0 after any
     * error, and left unchanged by a successful reward board load.
     */
    private int mRankNumber;                //排名数量

    @Override
    public int getLayoutId() {
        return R.layout.program_rank_fragment;
    }

    @Override
    protected boolean isSetStatusBar() {
        return false;
    }

    @Override
    public void init(Bundle savedInstanceState) {
        // With no arguments, both ints stay 0, which is RANK_TYPE_PUNCH and no period constant,
        // and both ids stay null.
        Bundle bundle = getArguments();
        if (bundle != null) {
            mRankType = bundle.getInt("keyRankType");
            mRankQueryType = bundle.getInt("keyRankQueryType");
            mProgramId = bundle.getString("keyProgramId");
            mSchedulId = bundle.getString("keySchedulId");
        }
    }

    @Override
    public void initView(View view) {
        super.initView(view);
        // The adapter gets the starting types here; later board changes reach it only through
        // setRankType.
        mRankListAdapter = new RankListAdapter(mRankType, mRankQueryType);
        rvRank.setAdapter(mRankListAdapter);

        //第一名背景
        ShadowDrawable.setShadowDrawable(includeRankFirst, getThreeRankBg());

        //第二名背景
        ShadowDrawable.setShadowDrawable(includeRankSecond, getThreeRankBg());

        //第三名背景
        ShadowDrawable.setShadowDrawable(includeRankThird, getThreeRankBg());

        //第二名图标间距
        ImageView iv_rank_icon = includeRankSecond.findViewById(R.id.iv_rank_icon);
        ConstraintLayout.LayoutParams srlp = (ConstraintLayout.LayoutParams) iv_rank_icon.getLayoutParams();
        // Changes the existing layout params object in place to widen the second-place icon's end
        // margin.
        srlp.setMarginEnd(SizeUtils.dp2px(20));

        //第二名nickname
        TextView secondNickname = includeRankSecond.findViewById(R.id.tv_user_name);
        secondNickname.setPadding(0,0, SizeUtils.dp2px(10),0);

        //第三名nickname
        TextView thirdNickname = includeRankThird.findViewById(R.id.tv_user_name);
        thirdNickname.setPadding(SizeUtils.dp2px(10),0,0,0);

        //第一名头像
        ImageView ivFirstUserHead = includeRankFirst.findViewById(R.id.iv_user_head);
        ConstraintLayout.LayoutParams llpUserHead = (ConstraintLayout.LayoutParams) ivFirstUserHead.getLayoutParams();
        // Only the first-place avatar is enlarged, to 76dp square; the other two keep their layout
        // size.
        llpUserHead.height = SizeUtils.dp2px(76);
        llpUserHead.width = SizeUtils.dp2px(76);

        //设置默认
        addDefaultList();
    }

    //三个排名的布局背景
    private ShadowDrawable getThreeRankBg(){
        // Builds a new drawable on each call, so the three podium cards do not share one instance.
        return new ShadowDrawable.Builder()
                .setBgColor(new int[] {ResUtils.getColor(R.color.color_FFF5EA),ResUtils.getColor(R.color.white)})
                .setShapeRadius(SizeUtils.dp2px(4))
                .setShadowColor(ResUtils.getColor(R.color.color_20_FF9E58))
                .setShadowRadius(SizeUtils.dp2px(3))
                .setOffsetX(SizeUtils.dp2px(2))
                .setOffsetY(SizeUtils.dp2px(2))
                .setOrientation(ShadowDrawable.Orientation.TOP_TO_BOTTOM)
                .builder();
    }

    @Override
    public void initData() {
        //设置三甲赋值
        subThirdViews[0] = includeRankFirst;
        subThirdViews[1] = includeRankSecond;
        subThirdViews[2] = includeRankThird;

        //默认初始化页面
        rankListRequest(null);
        //默认第一排名
        refreshSubThirdUI(1, false,null);
        //默认第二排名
        refreshSubThirdUI(2, false,null);
        //默认第三排名
        refreshSubThirdUI(3, false,null);
    }

    /**
     * 刷新排行榜数据
     *
     * @param rankType
     * @param refreshLayout
     */
    @Override
    public void onRankRefresh(int rankType, RefreshLayout refreshLayout) {
        CjLog.i("排行榜刷新","mRankType:"+mRankType,"rankType:"+rankType,"mRankQueryType:"+mRankQueryType,"Fragment:"+this);

        // Set before the request so that the endpoint choice and the display rules both use the
        // new board kind.
        mRankType = rankType;
        rankListRequest(refreshLayout);
    }

    private void rankListRequest(RefreshLayout refreshLayout) {
        // RANK_TYPE_PUNCH selects the clock ranking endpoint; any other value selects the reward
        // endpoint.
        RequestUrlConfig requestUrlConfig = mRankType == RANK_TYPE_PUNCH ? RequestUrlConfig.GET_CLOCK_RAKEING_IN : RequestUrlConfig.GET_REWARD_RAKEING_IN;
        RankRequest rankRequest = new RankRequest(requestUrlConfig, mRankQueryType, mProgramId, mSchedulId);
        CjHttpRequest.getInstance().get(this, rankRequest, new JsonCallback<BaseResult<RankListResult>>(refreshLayout == null,false) {
            @Override
            public void onFinish() {
                super.onFinish();
                // onFinish runs after success and after error, so the pull indicator stops either
                // way.
                if (refreshLayout != null) {
                    refreshLayout.finishRefresh();
                }
            }

            @Override
            public void onSuccess(BaseResult<RankListResult> result) {
                RankListResult data = result.getData();  //排行榜数据
                RankListResult.UserRankingBean myRank = data.getCurrentUserRanking();  //我的排行数据
                List<RankListResult.UserRankingBean> rankList = data.getProgramPunchRankingList();      //排行数据
                //重置排行列表
                updateRankIsNull();
                //刷新我的界面
                refreshMineUI(myRank);

                //刷新总排名数量
                if (mRankType == RANK_TYPE_PUNCH) {
                    // Only the punch board reports its total, so after a reward load the parent
                    // keeps the previous number.
                    updateRankCount(data.getNum());
                }

                //刷新数据排名集合
                int rankListSize = rankList.size();

                // i is the 1-based place. With 12 entries, places 1 to 3 go to the podium, places
                // 4 to 10 overwrite adapter indexes 0 to 6, and places 11 and 12 are appended, so
                // the adapter ends with places 4 to 12.
                for (int i = 1; i <= rankListSize; i++) {
                    RankListResult.UserRankingBean userRankingBean = rankList.get(i - 1);
                    // With fewer than three entries, the remaining podium cards keep the
                    // placeholders set by the reset above.
                    if (i <= 3) {
                        //显示前三名
                        refreshSubThirdUI(i, false,userRankingBean);

                        continue;
                    }

                    //排名4 - 10
                    if (i <= 10) {
                        //显示前10名
                        mRankListAdapter.setData(i - 4, userRankingBean);

                        continue;
                    }

                    //已经存在，替换，不存在，刷新
                    if (i < mRankListAdapter.getData().size()) {
                        mRankListAdapter.setData(i, userRankingBean);

                        continue;
                    }

                    //没有更多默认数据 ，追加数据
                    mRankListAdapter.addData(userRankingBean);
                }
            }

            @Override
            public void onError(Response<BaseResult<RankListResult>> response) {
                super.onError(response);

                // On error the user's bar and the podium show placeholders, and 0 is reported
                // whatever the board kind.
                updateRankIsNull();
                updateRankCount(0);
            }
        });
    }



    /**
     * 刷新父界面底部条数
     *
     * @param number
     */
    private void updateRankCount(int number) {
        mRankNumber = number;
        // Only the first match is notified, in the order activity, parent fragment, context.
        if (requireActivity() instanceof OnUpdateRankCountListener) {
            ((OnUpdateRankCountListener) requireActivity()).onUpdateRankCount(mRankQueryType, number);
        } else if (requireParentFragment() instanceof OnUpdateRankCountListener) {
            ((OnUpdateRankCountListener) requireParentFragment()).onUpdateRankCount(mRankQueryType, number);
        } else if (requireContext() instanceof OnUpdateRankCountListener) {
            ((OnUpdateRankCountListener) requireContext()).onUpdateRankCount(mRankQueryType, number);
        }
    }

    /**
     * 重置排行榜，没有数据默认显示
     */
    private void updateRankIsNull() {
        refreshSubThirdUI(1, false,null);
        refreshSubThirdUI(2, false,null);
        refreshSubThirdUI(3, false,null);
        refreshMineUI(null);

        // The adapter is created in initView; without this guard addDefaultList would dereference
        // null.
        if (mRankListAdapter != null) {
            addDefaultList();
        }
    }

    /**
     * 添加默认数据 4 - 10
     */
    private void addDefaultList() {
        List<RankListResult.UserRankingBean> userRankingBeans = new ArrayList<>();
        // Seven placeholder rows that carry only a place number from 4 to 10. They fill the
        // indexes 0 to 6 that the response loop overwrites with setData(i - 4).
        for (int i = 4; i <= 10; i++) {
            RankListResult.UserRankingBean bean = new RankListResult.UserRankingBean();
            bean.setRownum(i);
            userRankingBeans.add(bean);
        }

        // Set before the list is replaced so the rows render for the current board kind.
        mRankListAdapter.setRankType(mRankType);
        mRankListAdapter.setList(userRankingBeans);
    }

    /**
     * 刷新前三名的用户
     *
     * @param rankNum
     * @param item
     */
    private void refreshSubThirdUI(int rankNum, boolean autoRefresh, RankListResult.UserRankingBean item) {
        // Skips all work once the view is gone, for example when a response arrives after the view
        // was destroyed.
        if (getView() == null) return;

        // rankNum must be 1 to 3; any other value goes outside the three-element array.
        View itemView = subThirdViews[rankNum - 1];

        ImageView ivUserHead = itemView.findViewById(R.id.iv_user_head);
        ImageView iv_rank_icon = itemView.findViewById(R.id.iv_rank_icon);
        TextView tv_user_name = itemView.findViewById(R.id.tv_user_name);
        FormatTimeTextView tv_rank_time = itemView.findViewById(R.id.tv_rank_time);

        // The default avatar is set first, so it shows while the image loads and whenever there is
        // no entry.
        ivUserHead.setImageResource(R.drawable.grzx_img_mrtx);

        String defaultTime = "--:--:--";

        if (item != null) {
            //用户名称
            String nickname = item.getNickname();
            // Each place gets its own border colour around the circular avatar.
            switch (rankNum) {
                case 1:
                    ImageLoadUtils.loadCircleWithBorderImage(requireContext(), item.getAvatar(), ivUserHead, 1, R.color.color_FFCC1A);
                    break;
                case 2:
                    ImageLoadUtils.loadCircleWithBorderImage(requireContext(), item.getAvatar(), ivUserHead, 1, R.color.color_D4D6E0);
                    break;
                case 3:
                    ImageLoadUtils.loadCircleWithBorderImage(requireContext(), item.getAvatar(), ivUserHead, 1, R.color.color_FBB36A);
                    break;
            }

            tv_user_name.setText(nickname);

            // Punch board by day shows the formatted pushDate, or dashes when it is empty; punch
            // board for other periods and the reward board show the count.
            if (mRankType == RANK_TYPE_PUNCH) {
                //时间和次数
                if (mRankQueryType == DAY_RANK) {
                    //PushDate是时分秒时间
                    String pushDate = item.getPushDate();
                    if (!StringUtils.isEmpty(pushDate)) {
                        tv_rank_time.setFormatToHHmmSsTime(pushDate);
                    } else {
                        tv_rank_time.setText(defaultTime);
                    }
                } else {
                    tv_rank_time.setText(String.valueOf(item.getCount()));
                }
            } else {
                //刷新打赏
                tv_rank_time.setText(String.valueOf(item.getCount()));
            }
        } else {
                //显示默认数据
                if (mRankType == RANK_TYPE_PUNCH) {
                    tv_user_name.setText("打卡抢榜");
                    // When autoRefresh is true the existing time text is kept. Every call in this
                    // class passes false.
                    if (!autoRefresh) {
                        //刷新前三名
                        tv_rank_time.setText(mRankQueryType == DAY_RANK ? defaultTime : "--");
                    }

                } else {
                    tv_user_name.setText("打赏排行");
                    if (!autoRefresh) {
                        //刷新前三名
                        tv_rank_time.setText("--");
                    }
                }
        }

        // The place badge is set whether or not there is an entry, so placeholder cards still show
        // their place.
        switch (rankNum) {
            case 1:
                iv_rank_icon.setBackgroundResource(R.drawable.phb_icon_nb1);
                break;
            case 2:
                iv_rank_icon.setBackgroundResource(R.drawable.phb_icon_nb2);
                break;
            case 3:
                iv_rank_icon.setBackgroundResource(R.drawable.phb_icon_nb3);
                break;
        }
    }

    /**
     * 刷新我自己的排行
     *
     * @param item
     */
    private void refreshMineUI(RankListResult.UserRankingBean item) {
        // The same guard as in refreshSubThirdUI, for responses that arrive after the view is
        // gone.
        if (getView() == null) return;

        if (item != null) {
            int rownum = item.getRownum();
            String nickname = item.getNickname();
            String avatar = item.getAvatar();
            // A place of 0 or less shows "未上榜" instead of a number.
            tvMineRankNumber.setText(rownum > 0 ? String.valueOf(rownum) : "未上榜");
            // An empty nickname or avatar from the server falls back to the cached profile.
            tvMimeNickName.setText(StringUtils.isEmpty(nickname) ? UserInfoCacheManager.getNickname() : nickname);


            if (mRankType == RANK_TYPE_PUNCH) {
                //是日排行 PushDate是 时分秒
                if (mRankQueryType == DAY_RANK) {
                    String pushDate = item.getPushDate();
                    if (!StringUtils.isEmpty(pushDate)) {
                        tvMimeRankTime.setFormatToHHmmSsTime(pushDate);
                    } else {
                        tvMimeRankTime.setText("--:--:--");
                    }
                } else {
                    // Count 5 shows as "5次" on the punch board and as "5" on the reward board.
                    tvMimeRankTime.setText(item.getCount() + "次");
                }
            } else {
                tvMimeRankTime.setText(item.getCount() + "");
            }
            ImageLoadUtils.loadCircleImage(StringUtils.isEmpty(avatar) ? UserInfoCacheManager.getUserAvatar() : avatar, ivMimePhoto);

        } else {
            // With no entry, the cached profile is shown and the place number text keeps whatever
            // it showed before.
            tvMimeNickName.setText(UserInfoCacheManager.getNickname());
            ImageLoadUtils.loadCircleImage(UserInfoCacheManager.getUserAvatar(), ivMimePhoto);

            if (mRankType == RANK_TYPE_PUNCH && mRankQueryType == DAY_RANK) {
                tvMimeRankTime.setText("--:--:--");
            } else {
                tvMimeRankTime.setText("--");
            }
        }
    }

    /**
     * Returns the last count reported to the parent, or 0 before any report.
     */
    public int getRankNumber() {
        return mRankNumber;
    }

    public int getRankQueryType() {
        return mRankQueryType;
    }

}
