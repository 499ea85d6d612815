/*
 * Loads comment records page by page from the GET_MY_COMMENT endpoint into a vertical list, and
 * opens a detail screen for a tapped row. initData makes the first query, and onRefresh and
 * onLoadMore handle the refresh gestures; all three go through queryMyComment. Every call shares
 * one request object: a full page advances its page number and stores the server's timestamp, and
 * a refresh resets both. Each response becomes a RefreshState, which is kept here and reported,
 * with the page type from the arguments, to a host activity that implements
 * OnRefreshStateListener.
 */
package cn.vallevan.fscj.ui.userinfo.fragment;

import android.os.Bundle;
import android.view.View;

import androidx.fragment.app.FragmentActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.BindView;

import cn.bravalin.module_base.listener.OnRefreshStateListener;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseUserIdListRequest;
import cn.bravalin.module_base.network.base_model.result.BaseListResult;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_config.PageType;
import cn.bravalin.module_config.RefreshState;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.fragment.BaseFragment;
import cn.vallevan.fscj.data_model.userinfo.result.MyCommentBean;
import cn.vallevan.fscj.ui.information.posts.PostsDetailActivity;
import cn.vallevan.fscj.ui.userinfo.adapter.MyCommentAdapter;
import cn.vallevan.fscj.widget.BlankViewEnum;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.listener.OnItemClickListener;
import com.scwang.smart.refresh.layout.api.RefreshLayout;
import com.scwang.smart.refresh.layout.listener.OnRefreshLoadMoreListener;

import java.util.List;

public class MyCommentFragment extends BaseFragment implements OnRefreshLoadMoreListener , OnItemClickListener {

  private MyCommentAdapter mMyCommentAdapter;
  @BindView(R.id.rvVertical)
  RecyclerView rvVertical;
  private PageType mPageType;//页面类型
  /**
   * Load-more starts disabled until the first response chooses a state.
   */
  private RefreshState mRefreshState = RefreshState.DISABLE_LOAD_MORE;//上下拉状态
  /**
   * Every query reuses this object, so the page number and timestamp set after one response are
   * what the next load-more sends.
   */
  private final BaseUserIdListRequest mBaseUserIdListRequest = new BaseUserIdListRequest(
      RequestUrlConfig.GET_MY_COMMENT);

  /**
   * Puts the page type into the arguments under "keyPageType", the key that init reads; a fragment
   * created without this factory keeps a null page type.
   */
  public static MyCommentFragment getInstance(PageType  pageType) {
    MyCommentFragment myCommentFragment = new MyCommentFragment();
    Bundle args = new Bundle();
    args.putSerializable("keyPageType",pageType);
    myCommentFragment.setArguments(args);
    return myCommentFragment;
  }

  @Override
  public void init() {
    super.init();
    Bundle bundle = getArguments();
    if (bundle != null) {
      // Without arguments mPageType stays null and is passed as null to the refresh-state
      // listener.
      mPageType = (PageType) bundle.getSerializable("keyPageType");
    }
  }

  @Override
  public void initView(View view) {
    super.initView(view);
    rvVertical.setLayoutManager(new LinearLayoutManager(requireContext(),RecyclerView.VERTICAL,false));
    mMyCommentAdapter = new MyCommentAdapter();
    rvVertical.setAdapter(mMyCommentAdapter);
    // 设置空布局
    mMyCommentAdapter
        .setEmptyView(BlankViewEnum.Blank_MyComment.getView(requireContext()));
  }

  @Override
  public void initData() {
    // No refresh layout is passed because no gesture started this load, so onFinish has no
    // indicator to stop.
    queryMyComment(null);
  }

  @Override
  public void initListener() {
    super.initListener();
    mMyCommentAdapter.setOnItemClickListener(this);//item点击
  }

  @Override
  public void onLoadMore(RefreshLayout refreshLayout) {
    queryMyComment(refreshLayout);//上拉加载
  }

  @Override
  public void onRefresh(RefreshLayout refreshLayout) {
    // Pull-to-refresh restarts at page 1 without an earlier snapshot time.
    mBaseUserIdListRequest.setCurrent(1);
    mBaseUserIdListRequest.setTimeMillis(null);
    queryMyComment(refreshLayout);//下拉刷新
  }

  /**
   * 查询我的评论
   */
  private void queryMyComment(RefreshLayout refreshLayout) {
    // One callback serves first load, refresh and load-more, so onFinish stops both indicators
    // whenever a layout was given.
    CjHttpRequest.getInstance().get(this,mBaseUserIdListRequest,new JsonCallback<BaseResult<BaseListResult<MyCommentBean>>>(false,true) {
      @Override public void onFinish() {
        super.onFinish();
        //结束刷新
        if (refreshLayout != null){
          refreshLayout.finishRefresh();
          refreshLayout.finishLoadMore();
        }
      }

      @Override public void onSuccess(BaseResult<BaseListResult<MyCommentBean>> baseResult) {
        BaseListResult<MyCommentBean> myCommentResult = baseResult.getData();
        // A response without data changes neither the rows nor the paging state.
        if (myCommentResult != null){
          String timeMillis = baseResult.getTimeMillis();
          int current = myCommentResult.getCurrent();
          int size = myCommentResult.getSize();
          List<MyCommentBean> list = myCommentResult.getRecords();
          int listSize = list.size();

          // Old rows are replaced whenever a first page arrives while rows are already shown; the
          // footer from an earlier last page goes with them.
          if (current == 1 && !mMyCommentAdapter.getData().isEmpty()) {
            mMyCommentAdapter.getData().clear();
            mMyCommentAdapter.notifyDataSetChanged();
            // The empty view stays when the new first page is itself empty.
            if (listSize > 0) {
              mMyCommentAdapter.removeEmptyView();//先移除空布局
            }
            mMyCommentAdapter.removeAllFooterView();//再移除尾巴布局
          }
          mMyCommentAdapter.addData(list);
          if (mMyCommentAdapter.getData().isEmpty()) {
            if (!mMyCommentAdapter.getData().isEmpty()) {
              mMyCommentAdapter.getData().clear();
            }
            if (mMyCommentAdapter.getEmptyLayout() == null) {
              mMyCommentAdapter.setEmptyView(BlankViewEnum.Blank_MyComment.getView(requireContext()));
            }
            // With no rows at all, load-more is turned off and the page number is not advanced.
            setRefreshState(RefreshState.DISABLE_LOAD_MORE);
          } else if (listSize < size) {
            setRefreshState(RefreshState.NO_MORE_DATA);
            mMyCommentAdapter.addFooterView(getLayoutInflater().inflate(R.layout.comm_footview,null));
          }else {
            setRefreshState(RefreshState.CAN_LOAD_MORE);
            // Only a full page saves the next page number and the server's timestamp for the next
            // load-more.
            mBaseUserIdListRequest.setCurrent(current+1);//下次请求页码
            mBaseUserIdListRequest.setTimeMillis(timeMillis);//下一次请求
          }
        }
      }
    });
  }

  /**
   * 上下拉状态修改
   */
  public void setRefreshState(RefreshState refreshState){
    // The state is stored first, so getRefreshState reflects it even when the host activity is not
    // a listener.
    mRefreshState = refreshState;
    FragmentActivity activity = getActivity();
    if (activity instanceof OnRefreshStateListener){
      ((OnRefreshStateListener)activity).onRefreshState(mPageType,refreshState);
    }
  }

  /**
   * 获取上下拉状态
   */
  public RefreshState getRefreshState(){
    return mRefreshState;
  }

  public PageType getPageType() {
    return mPageType;
  }

  @Override protected boolean isSetStatusBar() {
    return false;
  }

  @Override public int getLayoutId() {
    // This layout must contain rvVertical, which the view binding looks up.
    return R.layout.comm_one_recycleview_vertical;
  }

  /**
   * 点击跳转详情
   */
  @Override public void onItemClick(BaseQuickAdapter<?, ?> adapter, View view, int position) {
    // The position indexes the adapter data directly, since this list adds no header views.
    MyCommentBean postsNewsBean = mMyCommentAdapter.getData().get(position);
    String id = postsNewsBean.getForumId();
    int commentType = postsNewsBean.getCommentType();
    PageType pageType;
    // Comment type 10 gives PAGE_TYPE_ROAD_BROKE_NEWS_DETAIL, 20 gives
    // PAGE_TYPE_ROAD_QUESTION_ANSWERS_DETAIL, and any other value, such as 30, gives
    // PAGE_TYPE_POSTS_DETAIL; each opens PostsDetailActivity with the forum id.
    switch (commentType) {
      case 10://资讯详情
        pageType = PageType.PAGE_TYPE_ROAD_BROKE_NEWS_DETAIL;
        break;
      case 20://问答详情
        pageType = PageType.PAGE_TYPE_ROAD_QUESTION_ANSWERS_DETAIL;
        break;
      default:
        pageType = PageType.PAGE_TYPE_POSTS_DETAIL;
        break;
    }
    //跳转到详情页面
    PostsDetailActivity.toPostsDetailActivity(requireContext(),pageType,id);
  }
}
