/*
 * Renders a daily ranking made of a podium for the top three users, the current user's own entry,
 * and a RecyclerView for the others. initData binds the views, shows the user's nickname and round
 * avatar, and seeds rankDatas with seven placeholder rows ranked 4 to 10. setData walks the server
 * list once in order and treats the 1-based position as rank. Positions 1–3 fill the podium, 4–10
 * overwrite the placeholders in place, later ones are appended, and the entry matching the user's
 * account id fills the personal section. rankDatas is the adapter's backing list, and the adapter
 * is notified after each pass.
 */
package cn.vallevan.fscj.ui.program.fragment.child;

import android.content.Context;
import android.graphics.drawable.Drawable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.adapter.RankingAdapter;
import cn.vallevan.fscj.ui.program.bean.RankInfo;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.view.transformation.GlideCircleTransform;
import cn.vallevan.library.base.fragment.BaseFragment;

import com.bumptech.glide.Glide;
import com.bumptech.glide.load.resource.drawable.DrawableTransitionOptions;
import com.scwang.smart.refresh.layout.SmartRefreshLayout;
import com.wikikii.bannerlib.banner.util.DensityUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * 功能:日榜
 */

public class DayFragment extends BaseFragment {

    private SmartRefreshLayout smartRefreshLayout;
    private ImageView iv1, iv2, iv3;
    private View linear_head;

    private TextView tv_first_name, tv_second_name, tv_third_name;
    private TextView tvMimeNickName, tvMineRankNumber, tvRecordInfo;
    private ImageView ivMimePhoto;
    private TextView listen1, listen2, listen3;
    private View cardView1, cardView2, cardView3;
    private RecyclerView recyclerView;
    private RankingAdapter rankingAdapter;
    private Context context;
    private LinearLayoutManager manager;
    /**
     * Shared with RankingAdapter as its backing list; index equals rank minus 4 for every row.
     */
    private  List<RankInfo.ProgramPunchList> rankDatas=new ArrayList<>();

    @Override
    protected void initData() {
        smartRefreshLayout = (SmartRefreshLayout) getView(R.id.smartRefreshLayout);
        // Both gestures are off, so the layout only scrolls.
        smartRefreshLayout.setEnableRefresh(false);//是否启用下拉刷新功能
        smartRefreshLayout.setEnableLoadMore(false);//是否启用上拉加载功能
        iv1 = (ImageView) getView(R.id.iv1);
        iv2 = (ImageView) getView(R.id.iv2);
        iv3 = (ImageView) getView(R.id.iv3);
        linear_head = getView(R.id.linear_head);

        tv_first_name = (TextView) getView(R.id.tv_first_name);
        tv_second_name = (TextView) getView(R.id.tv_second_name);
        tv_third_name = (TextView) getView(R.id.tv_third_name);
        tvMimeNickName = (TextView) getView(R.id.tvMimeNickName);
        tvMineRankNumber = (TextView) getView(R.id.tvMineRankNumber);
        tvRecordInfo = (TextView) getView(R.id.tvRecordInfo);
        ivMimePhoto = (ImageView) getView(R.id.ivMimePhoto);

        listen1 = (TextView) getView(R.id.listen1);
        listen2 = (TextView) getView(R.id.listen2);
        listen3 = (TextView) getView(R.id.listen3);
        cardView1 = getView(R.id.cardView1);
        cardView2 = getView(R.id.cardView2);
        cardView3 = getView(R.id.cardView3);
        recyclerView = (RecyclerView) getView(R.id.recyclerView);
        manager = new LinearLayoutManager(getContext());
        recyclerView.setLayoutManager(manager);
        // A null nickname is shown as empty text.
        tvMimeNickName.setText(Configure.getNickName() != null ? Configure.getNickName() : "");
        //我的头像
        Glide.with(getContext())
                .load(Configure.getUserPhoto())
                .transform(new GlideCircleTransform(getContext()))
                .placeholder(R.mipmap.grzx_img_mrtx)
                .error(R.mipmap.grzx_img_mrtx)
                .into(ivMimePhoto);
        // Seven rows for ranks 4 to 10, stored at index rank − 4, for example rank 4 at index 0
        // and rank 10 at index 6; setData relies on this mapping.
        for (int i = 4; i <= 10; i++) {
            RankInfo.ProgramPunchList programPunchList=new RankInfo.ProgramPunchList();
            programPunchList.userInfo=new RankInfo.ProgramPunchList.UserInfo();

            programPunchList.userInfo.rank=i;
            // The flag is true for ranks up to 10 and false for the ranks beyond 10 that setData
            // appends.
            programPunchList.userInfo.isSetterRankBg=true;
            rankDatas.add(programPunchList);
        }
        // The adapter gets the same list instance, so changes made in setData appear after
        // notifyDataSetChanged.
        rankingAdapter = new RankingAdapter(getActivity(), rankDatas);
        recyclerView.setAdapter(rankingAdapter);

    }

    /**
     * @param rankInfoList 收听人的集合数据
     */
    public void setData(List<RankInfo.ProgramPunchList> rankInfoList) {
        // i runs from 1 to size and is the rank of element i − 1; an empty list changes no view
        // and only notifies the adapter.
        for (int i = 1; i <= rankInfoList.size(); i++) {

            RankInfo.ProgramPunchList punchList = rankInfoList.get(i - 1);
            // An entry with null userInfo is skipped but still uses up its rank; if the second
            // entry has no user, the third entry is still ranked 3.
            if (punchList.userInfo != null) {
                if (punchList.userInfo.appAccountId != null) {
                    // The matching entry shows its rank as text, a grey record line with an icon 8
                    // dp from the text, and the entry's time as hours and minutes.
                    if (punchList.userInfo.appAccountId.equals(Configure.getAccountId())) {//我的id 跟集合中的用户id进行判断筛选  如果相同
                        tvMineRankNumber.setText(String.format("%s", i));//头像下面的 金牌
                        tvRecordInfo.setTextColor(getResources().getColor(R.color.color_666666));
                        Drawable drawableLeft = getResources().getDrawable(R.mipmap.phb_icon_sj03);
                        // setCompoundDrawables uses the drawable's existing bounds, so they are
                        // set to its minimum size first; zero bounds would draw nothing.
                        drawableLeft.setBounds(0, 0, drawableLeft.getMinimumWidth(), drawableLeft.getMinimumHeight());
                        tvRecordInfo.setCompoundDrawables(drawableLeft, null, null, null);
                        tvRecordInfo.setCompoundDrawablePadding(DensityUtil.dp2px(8));
                        tvRecordInfo.setText(getSubDate(punchList.createDate));
                    }
                }
                if (i <= 3) {//处理日榜 前三的排行数据
                    handlerBeforeThreeRank(i, punchList);//处理前三的名次数据
                } else if (i <= 10) {//处理从4到10的数据源处理
                    // Rank i lands in placeholder i − 4, so rank 7 goes to index 3; the row takes
                    // the server entry's userInfo object, so rank and flag are written onto that
                    // object.
                    RankInfo.ProgramPunchList list = rankDatas.get(i - 4);
                    list.createDate=punchList.createDate;
                    list.userInfo=punchList.userInfo;
                    list.userInfo.rank=i;
                    list.userInfo.isSetterRankBg=true;
                    rankDatas.set(i - 4,list);
                } else {
                    // Entries past 10 are appended after the seven placeholders, so rank 11 lands
                    // at index 7, keeping index = rank − 4 on the first call.
                    punchList.userInfo.rank = i;
                    punchList.userInfo.isSetterRankBg = false;//颜色
                    rankDatas.add(punchList);
                }
            }

        }
        //更新刷新界面
        rankingAdapter.notifyDataSetChanged();
    }


    //处理排行前三的人的信息数据
    private void handlerBeforeThreeRank(int position, RankInfo.ProgramPunchList beforeThreeRank) {
        // position picks the podium slot; cases 1 to 3 differ only in target views, and any other
        // value changes nothing. Each slot gets the default colour, a circle-cropped avatar with a
        // 1000 ms cross-fade, the nickname and the entry time as hours and minutes.
        String createDate = beforeThreeRank.createDate;
        switch (position) {
            case 1:
                tv_first_name.setTextColor(getResources().getColor(R.color.praise_item_default));
                Glide.with(this).load(beforeThreeRank.userInfo.getPhoto()).transition(DrawableTransitionOptions.withCrossFade(1000)).transform(new GlideCircleTransform(getActivity())).into(iv1);//头像
                tv_first_name.setText(beforeThreeRank.userInfo.getNickname());//名字
                listen1.setText(getSubDate(createDate));

                break;
            case 2:
                tv_second_name.setTextColor(getResources().getColor(R.color.praise_item_default));
                Glide.with(this).load(beforeThreeRank.userInfo.getPhoto()).transition(DrawableTransitionOptions.withCrossFade(1000)).transform(new GlideCircleTransform(getActivity())).into(iv2);
                tv_second_name.setText(beforeThreeRank.userInfo.getNickname());
                listen2.setText(getSubDate(createDate));

                break;

            case 3:
                tv_third_name.setTextColor(getResources().getColor(R.color.praise_item_default));
                Glide.with(this).load(beforeThreeRank.userInfo.getPhoto()).transition(DrawableTransitionOptions.withCrossFade(1000)).transform(new GlideCircleTransform(getActivity())).into(iv3);
                tv_third_name.setText(beforeThreeRank.userInfo.getNickname());
                listen3.setText(getSubDate(createDate));

                break;
        }
    }


    //将时间截取分转换
    private String getSubDate(String date) {
        // Takes the text after the first space and keeps its first two colon-separated parts, so a
        // value ending in " 08:05:30" gives "08:05"; null or empty input gives "". The input must
        // contain a space followed by a time with at least one colon.
        if (TextUtils.isEmpty(date)) return "";
        String[] split = date.split(" ");
        String[] s = split[1].split(":");
        return s[0] + ":" + s[1];
    }

    @Override
    protected int getLayoutResource() {
        // FansFragment and HostFragment return this same layout id.
        return R.layout.fragment_day;
    }


    @Override
    public void onClick(View v) {

    }
}
