/*
 * Hosts three tab pages, for posts, comments and topics, in a ViewPager, and loads the posts and
 * topics lists itself, handing the results to the matching fragment. initData builds the
 * fragments, sets up the tabs and starts both loads at once. Refresh and load-more events come
 * back from the posts and topics fragments, and currentFragmentIndex, set when a tab is selected,
 * picks which list to reload; index 1 has no branch. Posts paging is tracked in invitationPage and
 * invitationRefreshOrLoadmore, while topic paging lives in getTopicBaseRequest.
 */
package cn.vallevan.fscj.ui.personal.activity.list;

import androidx.annotation.NonNull;
import androidx.viewpager.widget.ViewPager;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.home.adapter.TabLayoutAdapter;
import cn.vallevan.fscj.ui.home.bean.HotInfo;
import cn.vallevan.fscj.ui.home.bean.TopicInfo;
import cn.vallevan.fscj.ui.home.upload.HotRequest;
import cn.vallevan.fscj.ui.home.upload.TopicUpload;
import cn.vallevan.fscj.ui.personal.fragment.MyCommentFragment;
import cn.vallevan.fscj.ui.personal.fragment.MyPostsFragment;
import cn.vallevan.fscj.ui.personal.fragment.MyTopicFragment;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.LogUtils;
import cn.vallevan.fscj.view.tablayout.TabLayout;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.base.fragment.BaseFragment;
import cn.vallevan.library.utils.PLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

public class MyInteractionActivity extends BaseLoadingDialogActivity implements OnRefreshLoadMoreListener {

    private MyPostsFragment postsFragment;
    private MyCommentFragment commentFragment;
    private MyTopicFragment topicFragment;
    private List<BaseFragment> fragmentList;
    private String[] tabArray = {"帖子", "评论", "话题"};
    /**
     * Position of the selected tab, 0 until another tab is selected; onRefresh and onLoadMore
     * branch on it.
     */
    private int currentFragmentIndex;
    //---界面----------------------------------------------------------------------------------
    private TextView tv_title;
    private TabLayout tablayout ;
    private ViewPager viewPager ;
    //---帖子----------------------------------------------------------------------------------------
    private int invitationPage = 1;
    /**
     * 0 makes the next posts request a refresh of page 1; 1 makes it a load-more.
     */
    private int invitationRefreshOrLoadmore;
    /**
     * Rebuilt on each getInvitation call; the response reads its page and limit.
     */
    private BaseRequest getInvitationBaseRequest;
    //--话题----------------------------------------------------------------------------------------
    private BaseRequest<Object> getTopicBaseRequest;

    private String TAG = "MyInteractionActivityTAG";


    @Override
    protected int getLayoutId() {
        return R.layout.activity_my_interaction;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
         tv_title = findViewById(R.id.tv_title);
         tablayout = findViewById(R.id.tablayout);
         viewPager = findViewById(R.id.viewPager);
        getTopicBaseRequest = new BaseRequest<>();
        postsFragment = new MyPostsFragment();
        commentFragment = new MyCommentFragment();
        topicFragment = new MyTopicFragment();
        fragmentList = new ArrayList<>();
        fragmentList.add(postsFragment);
        fragmentList.add(commentFragment);
        fragmentList.add(topicFragment);
        // Only the posts and topics fragments report refresh and load-more to this activity.
        postsFragment.setOnRefreshLoadMoreListener(this);
        topicFragment.setOnRefreshLoadMoreListener(this);

        initTablayout();

        // Both requests start together. Each callback updates its own fragment, whatever tab is
        // shown.
        getInvitation();
        getTopic();


    }

    private void initTablayout() {
        TabLayoutAdapter adapter = new TabLayoutAdapter(getSupportFragmentManager(), Arrays.asList(tabArray), fragmentList);
        viewPager.setAdapter(adapter);
        // A limit equal to the page count keeps all three fragments retained when off screen.
        viewPager.setOffscreenPageLimit(fragmentList.size());
        tablayout.setupWithViewPager(viewPager);
        tablayout.setTabsFromPagerAdapter(adapter);
        // The first tab gets its custom view and title here because the selection listener is set
        // only afterwards.
        setCustomView(tablayout.getTabAt(0));
        setToolbarTitle(0);

        tablayout.setOnTabSelectedListener(new TabLayout.OnTabSelectedListener() {
            @Override
            public void onTabSelected(TabLayout.Tab tab) {
                setCustomView(tab);
                currentFragmentIndex = tab.getPosition();
                setToolbarTitle(currentFragmentIndex);
            }

            @Override
            public void onTabUnselected(TabLayout.Tab tab) {
                // Only the selected tab keeps the styled TextView.
                tab.setCustomView(null);
            }

            @Override
            public void onTabReselected(TabLayout.Tab tab) {

            }
        });

    }

    private void setToolbarTitle(int index) {
        tv_title.setText(String.format("我的%s", tabArray[index]));
    }

    private void setCustomView(TabLayout.Tab tab) {
        TextView textView = new TextView(this);
        // applyDimension with COMPLEX_UNIT_PX returns 18 unchanged, so the size is 18 sp; the
        // setTextAppearance call next can replace it if the style sets a size.
        textView.setTextSize(TypedValue.COMPLEX_UNIT_SP, TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_PX, 18, getResources().getDisplayMetrics()));
        textView.setTextAppearance(this, R.style.TabLayoutTextStyle);
        textView.setTextColor(0xff333333);
        textView.setText(tab.getText());
        textView.setGravity(Gravity.CENTER);
        tab.setCustomView(textView);
    }

    @Override
    public void getNetworkRequest() {
        super.getNetworkRequest();
    }

    private void getInvitation() {

        HotRequest hotRequest = new HotRequest();
        hotRequest.setPageType(20);
        getInvitationBaseRequest = hotRequest.getHotRequest();
        // A refresh asks for page 1 and a load-more for the page after invitationPage. Example:
        // with invitationPage 3, a load-more requests page 4.
        getInvitationBaseRequest.setPage(invitationRefreshOrLoadmore == 0 ? 1 : invitationPage + 1);
        HttpUtils.getInstance().postString(getInvitationBaseRequest, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String e) {
                PLog.out(e);
                showShortToast(e);
                // The paging counters are left as they were, so a retry asks for the same page.
                postsFragment.finishRequest();

            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("获取帖子成功", response);
                Type type = new TypeToken<BasicResult<List<HotInfo>>>() {
                }.getType();
                // Finished before parsing, so the fragment's request state ends even if the JSON
                // cannot be parsed.
                postsFragment.finishRequest();
                BasicResult<List<HotInfo>> entity = new Gson().fromJson(response, type);

                // isSuccess() is compared as text, so only values that print exactly as true or
                // false take a branch; anything else does nothing more.
                if (("" + false).equals("" + entity.isSuccess())) {
                    showShortToast(entity.getMsg());
                } else if (("" + true).equals("" + entity.isSuccess())) {

                    List<HotInfo> data = entity.getData();
                    //判断是否还有更多数据-------------------------------------------
                    boolean isLoadMore = isLoadMore(data);
                    //设置-下一页---------------------------------------------------
                    if (invitationRefreshOrLoadmore == 0) {
                        // A refresh resets the counter to 1, and a load-more advances it only when
                        // a full page came back. Example: with invitationPage 1, a short page
                        // leaves it at 1, so the next load-more asks for page 2 again.
                        invitationPage = 1;
                    } else {
                        if (isLoadMore) {
                            invitationPage++;
                        }
                    }
                    // Passes the page that was requested, read from the request rather than from
                    // invitationPage.
                    postsFragment.setData(data, getInvitationBaseRequest.getPage());

                }
            }
        });
    }

    private void getTopic() {
        TopicUpload topicUpload = new TopicUpload();
        // The code is stored as text on the upload object, and that object's JSON is what gets
        // posted; getTopicBaseRequest also takes it as data, but is read here only for its page
        // and limit.
        topicUpload.setCode(RequestCode.CODE_POST_TO_PIC_INFO.code + "");//话题
        topicUpload.data.setId(Configure.getUserId());

        getTopicBaseRequest.setData(topicUpload);
        //简单的访问-流程--------------------------------------------------------------------------------
        HttpUtils.getInstance().postString(RequestCode.CODE_POST_TO_PIC_INFO.url, topicUpload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String e) {
                PLog.out(e);
                showShortToast(e);
                topicFragment.finishRequest();
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("获取话题成功", response);
                Type type = new TypeToken<BasicResult<List<TopicInfo>>>() {
                }.getType();
                topicFragment.finishRequest();
                BasicResult<List<TopicInfo>> entity = new Gson().fromJson(response, type);

                if (("" + false).equals("" + entity.isSuccess())) {
                    showShortToast(entity.getMsg());
                } else if (("" + true).equals("" + entity.isSuccess())) {
                    List<TopicInfo> data = entity.getData();
                    // Updates only the topic fragment's load-more flag, whatever tab is shown.
                    topicFragment.isLoadMore(data != null && data.size() >= getTopicBaseRequest.getLimit());
                    topicFragment.setData(data, false, getTopicBaseRequest.getPage());
                }
            }
        });
    }


    /**
     * A posts page with at least limit items counts as possibly having more. A null list counts as
     * no more. The computed flag goes to the posts fragment, whatever tab is shown, and is also
     * returned.
     */
    public boolean isLoadMore(List data) {
        boolean isLoadMore = (data != null && data.size() >= getInvitationBaseRequest.getLimit());
        postsFragment.isLoadMore(isLoadMore);
        return isLoadMore;
    }

    @Override
    public void onLoadMore(@NonNull RefreshLayout refreshLayout) {
        LogUtils.i(TAG, "onLoadMore currentFragmentIndex:" + currentFragmentIndex);
        // Index 1 matches neither branch, so a load-more there requests nothing.
        if (currentFragmentIndex == 0) {
            invitationRefreshOrLoadmore = 1;
            getInvitation();
        } else if (currentFragmentIndex == 2) {
            // The topic request's paging moves on before getTopic reads its page and limit for the
            // response.
            getTopicBaseRequest.setLoadMorePage();
            getTopic();
        }
    }

    @Override
    public void onRefresh(@NonNull RefreshLayout refreshLayout) {
        LogUtils.i(TAG, "onRefresh currentFragmentIndex:" + currentFragmentIndex);
        if (currentFragmentIndex == 0) {
            // Setting the flag to 0 makes getInvitation request page 1 and reset invitationPage on
            // success.
            invitationRefreshOrLoadmore = 0;
            getInvitation();
        } else if (currentFragmentIndex == 2) {
            getTopicBaseRequest.setRefreshPage();
            getTopic();
        }
    }
}
