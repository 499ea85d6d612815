/*
 * Shows a paged news list in a pull-down list view. Without dataBean it requests the hot list;
 * otherwise it requests the articles of that category. GetData fetches on a new thread, drops any
 * reply whose page no longer matches pageTemp, and hands the rest to ParseData on the handler's
 * thread. ParseData clears the list for page 1, appends the items and updates the pull-down state
 * through SuccessHandle. Tapping a row opens HActWebMsgActivity with request code 101 and
 * remembers the row, so the comment, like or forward count it returns can be written back into
 * that entry.
 */
package cn.bravalin.trafficapp.ui.fragment.NewsFragments;

import android.content.Intent;
import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.bravalin.trafficapp.FragmentItemMsgViewBinding;
import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.adapter.CommListAdapter;
import cn.bravalin.trafficapp.databinding.ItemNewsListBinding;
import cn.bravalin.trafficapp.domain.NewActListData;
import cn.bravalin.trafficapp.domain.NewsCategoryBean;
import cn.bravalin.trafficapp.ui.activity.zhuye.hotinfo.HActWebMsgActivity;
import cn.bravalin.trafficapp.util.HttpUtil;
import cn.bravalin.trafficapp.util.newmethod.ListItemOnClickListener;
import cn.bravalin.trafficapp.widget.PullDownView;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.List;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

public class NewsItemListFragment extends Fragment {
    private FragmentItemMsgViewBinding binding;
    private ListView listview;
    private CommListAdapter<NewActListData.BodyBean.DataBean.ListBean> adapter;//1.公共的列表适配器
    /**
     * Created in onCreateView; GetData posts every reply through it.
     */
    private Handler handler;
    /**
     * Last page that loaded successfully, set in SuccessHandle.
     */
    private int page = 1;
    private int pageSize = 10;
    /**
     * Page currently being requested. onResume only fetches while it is 1.
     */
    private int pageTemp = 1;
    //分类列表
    public NewsCategoryBean.BodyBean.DataBean dataBean;
    //点击的位置
    private int currentClick = -1;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;


    public NewsItemListFragment() {
        // Required empty public constructor
    }

    private List<NewActListData.BodyBean.DataBean.ListBean> list = new ArrayList<NewActListData.BodyBean.DataBean.ListBean>();
    /**
     * This becomes false after a page of fewer than pageSize items comes back, and RefreshData sets
     * it back to true.
     */
    private boolean hasData = true;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_item_msg_view, container, false);

        handler = new Handler();
        //得到ImageLoader对象
        imageLoader = ImageLoader.getInstance();
        //图片的加载配置
        options = DisplayImageOptionsUtil.getOptions(R.drawable.ic_empty, R.drawable.ic_error, R.drawable.default_image);

        adapter = new CommListAdapter<NewActListData.BodyBean.DataBean.ListBean>(getActivity(), list, R.layout.item_news_list_view) {
            @Override
            protected int SelectTypeIndex(int position, NewActListData.BodyBean.DataBean.ListBean data) {
                return 0;
            }

            @Override
            protected void OnBindData(ViewHolder viewHolder) {
                //数据绑定
                ItemNewsListBinding binding = (ItemNewsListBinding) viewHolder.viewDataBinding;
                // The row's position is stored on its root view so the click listener can record
                // which entry was opened.
                binding.getRoot().setTag(R.string.tag_index_value, viewHolder.index);
                binding.setItem(list.get(viewHolder.index));
                imageLoader.displayImage(list.get(viewHolder.index).getPhoto(), binding.icIcon, options);
            }
        };

        listview = binding.pulldownview.getListView();
        binding.pulldownview.enableAutoFetchMore(true, 1);
        binding.pulldownview.enableLoadMore(true);
        binding.pulldownview.enablePullDown(true);
        listview.setAdapter(adapter);

        InitListener();

        return binding.getRoot();
    }

    private void InitListener() {
        binding.pulldownview.setOnPullDownListener(new PullDownView.OnPullDownListener() {
            @Override
            public void onRefresh() {
                RefreshData();
            }

            @Override
            public void onLoadMore() {
                // pageTemp is the page after the last one loaded, so a failed fetch is asked for
                // again.
                pageTemp = page + 1;
                GetData();
            }
        });

        adapter.SetItemClickListener(new ListItemOnClickListener<NewActListData.BodyBean.DataBean.ListBean>() {
            @Override
            public void onItemClickListener(NewActListData.BodyBean.DataBean.ListBean data, ViewDataBinding binding) {
                // The tag was stored as an Integer in OnBindData, so this cast unboxes it.
                currentClick = (int) binding.getRoot().getTag(R.string.tag_index_value);
                Intent intent = new Intent(getActivity(), HActWebMsgActivity.class);
                intent.putExtra("data", data);
                intent.putExtra("id", data.getId());
                // Request code 101 is the only one onActivityResult acts on.
                startActivityForResult(intent, 101);
            }
        });
    }

    @Override
    public void onResume() {
        // Each resume reloads page 1 until a load-more moves pageTemp past 1. After that,
        // returning to the fragment does not refetch.
        if (pageTemp == 1) {
            GetData();
        }
        super.onResume();
    }

    public void RefreshData() {
        // Asking for page 1 makes ParseData clear the list. A reply for an older page still in
        // flight is then dropped by the page check.
        pageTemp = 1;
        hasData = true;
        GetData();
    }

    public void GetData() {
        // Captured before the thread starts, so the reply can be matched against pageTemp later.
        final int requestPage = pageTemp;
        new Thread() {
            @Override
            public void run() {

                //准备向服务器申请数据
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                if (dataBean == null) {
                    params.add(new BasicNameValuePair("isHot", "1"));
                } else {
                    params.add(new BasicNameValuePair("newsCategory.id", dataBean.getId()));

                }
                params.add(new BasicNameValuePair("pageNo", "" + requestPage));
                params.add(new BasicNameValuePair("pageSize", "" + pageSize));
                final String result = HttpUtil.PostStringFromUrl("http://api.radio.example/fsdt/rest/fsdt/article/news/list", params);
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A reply for a page that is no longer requested is dropped.
                        if (requestPage == pageTemp) {
                            ParseData(result);
                        }
                    }
                });
            }
        }.start();
    }

    private void ParseData(String result) {
        // ParseData runs on the handler's thread, posted from GetData.
        if (TextUtils.isEmpty(result)) {
            Log.e("tag", "null");
        } else {
            try {
                // The list is cleared before parsing, so a parse failure on page 1 leaves it empty.
                if (pageTemp == 1) {
                    list.clear();
                }
                NewActListData bean = new Gson().fromJson(result, NewActListData.class);
                // Any page of fewer than pageSize items sets hasData false. For example, 4
                // of 10 items counts, but 10 of 10 does not.
                if (bean.getBody().getData().getList().size() < pageSize) {
                    hasData = false;

                }
                list.addAll(bean.getBody().getData().getList());
                adapter.notifyDataSetChanged();
                // SuccessHandle posts again, so page and the pull-down state change in a later
                // message.
                SuccessHandle();
                return;
            } catch (Exception ex) {
                Log.e("tag", ex.getMessage() != null ? ex.getMessage() : "未知错误");
            }
        }
        // A failed or empty reply still ends the loading state.
        adapter.notifyDataSetChanged();
        // !hasData is true here only if an earlier short page has already set hasData to false.
        binding.pulldownview.notifyDidRefresh(!hasData);
    }

    public void SuccessHandle() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                //1.更新当前的页
                page = pageTemp;
                //2.刷新列表
                adapter.notifyDataSetChanged();
                //3.刷新头和当前的结果是否加载更多
                binding.pulldownview.notifyDidDataLoad(!hasData);
                // Both calls get true once a short page has come back, and false while full pages
                // keep arriving.
                binding.pulldownview.notifyDidLoadMore(!hasData);
            }
        });
    }

    //接收返回值
    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        // No row has been tapped yet, so there is no entry to update.
        if (currentClick < 0) {
            return;
        }
        if (data == null) {
            return;
        }
        if (requestCode == 101) {
            // A missing count extra reads as 0 and is still written into the entry.
            int count = data.getIntExtra("count", 0);
            //如果是101，需要更新countComment参数
            if (resultCode == 101) {
                list.get(currentClick).setCountComment(count);
                //如果是102，需要更新countLike
            } else if (resultCode == 102) {
                list.get(currentClick).setCountLike(count);
                //如果是103，需要更新countForward
            } else if (resultCode == 103) {
                // Any other result code changes no entry, but the adapter is still notified.
                list.get(currentClick).setCountForward(count);
            }
            //更新适配器
            adapter.notifyDataSetChanged();
        }
        // The early returns skip this call, so super only sees results that have a tapped row and
        // non-null data.
        super.onActivityResult(requestCode, resultCode, data);
    }
}
