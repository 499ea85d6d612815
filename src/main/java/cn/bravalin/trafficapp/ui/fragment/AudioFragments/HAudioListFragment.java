/*
 * Shows one of two lists in a pull-down list view, picked by style. With style 0 it loads the
 * current weekday's programme schedule into list1; otherwise it loads pages of recorded audio for
 * the section id into list2. Each request runs on its own Timer thread, and its results come back
 * through handler, so list and adapter changes happen on the handler's thread. Refresh asks for
 * page 1 and load-more asks for page + 1; pageTemp holds the page asked for and page holds the
 * last one that arrived. Tapping an audio item hands it to callBack and posts a play-count update,
 * which bumps the local count once the server reports success. style must be set before
 * onCreateView, which reads it to pick the adapter and starts the first fetch.
 */
package cn.bravalin.trafficapp.ui.fragment.AudioFragments;

import android.databinding.DataBindingUtil;
import android.databinding.ViewDataBinding;
import android.os.Bundle;
import android.os.Handler;
import androidx.fragment.app.Fragment;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ListView;

import cn.bravalin.trafficapp.FragmentHAudioListBinding;
import cn.bravalin.trafficapp.ItemAudioListViewBinding;
import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.adapter.CommListAdapter;
import cn.bravalin.trafficapp.domain.BaseData;
import cn.bravalin.trafficapp.domain.HAudioListData;
import cn.bravalin.trafficapp.domain.HAudioListItemData;
import cn.bravalin.trafficapp.util.HttpUtil;
import cn.bravalin.trafficapp.util.newmethod.GetDataCallBack;
import cn.bravalin.trafficapp.util.newmethod.ListItemOnClickListener;
import cn.bravalin.trafficapp.widget.PullDownView;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;

import com.google.gson.Gson;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;
import java.util.TimeZone;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;

/**
 * 首页主播节目单下拉局部刷新列表
 */
public class HAudioListFragment extends Fragment {
    /**
     * Sent as section.id. When it is empty, the audio-list fetch and the play-count update both
     * return without sending anything.
     */
    public String id;
    /**
     * 0 selects the schedule request and adapter1; any other value selects the audio request and
     * adapter2. It is read in onCreateView and in each GetData call.
     */
    public int style;
    /**
     * Sent as the type parameter of the audio-list request.
     */
    public int type;
    /**
     * Image URL shown on every audio row, since it does not come from the item.
     */
    public String img;
    /**
     * Host text shown on every audio row.
     */
    public String host;
    /**
     * Receives the tapped item, or the first item of page 1, through UpdateView, and the message
     * of a 404 schedule reply through UpdateData. While it is null, taps send no play-count
     * update.
     */
    public GetDataCallBack callBack;
    private FragmentHAudioListBinding binding;//布局对象
    private ArrayList<HAudioListData.BodyBean.DataBean> list1 = new ArrayList<HAudioListData.BodyBean.DataBean>();//1.数据列表
    private ArrayList<HAudioListItemData.BodyBean.DataBean.ListBean> list2 = new ArrayList<HAudioListItemData.BodyBean.DataBean.ListBean>();//2.数据列表
    private CommListAdapter<HAudioListData.BodyBean.DataBean> adapter1;//1.公共的列表适配器
    private CommListAdapter<HAudioListItemData.BodyBean.DataBean.ListBean> adapter2;//2.公共的列表适配器
    private ListView listView;
    /**
     * Created with the fragment, so it posts to the Looper of the thread that constructs it. The
     * worker threads use it to get back to that thread.
     */
    private Handler handler = new Handler();
    /**
     * Last audio page that loaded successfully; load-more asks for page + 1.
     */
    private int page = 1;
    /**
     * Page currently being requested. A reply whose page differs from it is dropped in
     * GetReplyListData.
     */
    private int pageTemp = 1;
    private int pageSize = 10;
    private PullDownView pullDownView;
    /**
     * Item count of the last audio page, compared with pageSize in AudioListHandle.
     */
    private int resultCount = 0;
    private ImageLoader imageLoader;
    private DisplayImageOptions options;
    /**
     * Last parsed audio reply. AudioListHandle only updates the pull-down state once this is
     * non-null.
     */
    private HAudioListItemData currentItemDataTemp;

    public HAudioListFragment() {
        // Required empty public constructor
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // Inflate the layout for this fragment
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_h_audio_list, container, false);
        binding.pulldownview.enableAutoFetchMore(true, 1);
        binding.pulldownview.enablePullDown(true);

        pullDownView = binding.pulldownview;
        //得到ImageLoader对象
        imageLoader = ImageLoader.getInstance();
        //图片的加载配置
        options = DisplayImageOptionsUtil.getOptions(R.drawable.ic_empty, R.drawable.ic_error, R.drawable.default_image);

        /***********************公共适配器类*************************************************/
        adapter1 = new CommListAdapter<HAudioListData.BodyBean.DataBean>(getActivity(), list1, R.layout.item_audio_list_view) {
            @Override
            protected int SelectTypeIndex(int position, HAudioListData.BodyBean.DataBean data) {
                return 0;
            }

            @Override
            protected void OnBindData(ViewHolder viewHolder) {
            }
        };
        adapter2 = new CommListAdapter<HAudioListItemData.BodyBean.DataBean.ListBean>(getActivity(), list2, R.layout.item_audio_list_view) {
            @Override
            protected int SelectTypeIndex(int position, HAudioListItemData.BodyBean.DataBean.ListBean data) {
                return 0;
            }

            @Override
            protected void OnBindData(ViewHolder viewHolder) {
                //数据绑定
                ItemAudioListViewBinding binding = (ItemAudioListViewBinding) viewHolder.viewDataBinding;

                // The row's position is stored on its root view so the click listener can find
                // which list2 entry to update.
                binding.getRoot().setTag(R.string.tag_index_value, viewHolder.index);
                //标题
                binding.tvName.setText(list2.get(viewHolder.index).getTitle());
                //简介
                binding.tvDetail.setText(list2.get(viewHolder.index).getIntro());
                //显示节目图片
                imageLoader.displayImage(img, binding.icIcon, options);

                //自己的播主
                binding.tvHost.setText(host);
                //读数
                binding.tvReadCount.setText("" + list2.get(viewHolder.index).getCountPlay());
            }
        };
        // The adapter is chosen once here from style; later GetData calls read style again.
        listView = binding.pulldownview.getListView();

        if (style == 0) {
            listView.setAdapter(adapter1);
        } else {
            listView.setAdapter(adapter2);
        }

        adapter1.SetItemClickListener(new ListItemOnClickListener<HAudioListData.BodyBean.DataBean>() {
            @Override
            public void onItemClickListener(HAudioListData.BodyBean.DataBean data, ViewDataBinding binding) {


            }
        });
        adapter2.SetItemClickListener(new ListItemOnClickListener<HAudioListItemData.BodyBean.DataBean.ListBean>() {
            @Override
            public void onItemClickListener(HAudioListItemData.BodyBean.DataBean.ListBean data, ViewDataBinding binding) {
                if (callBack != null) {
                    callBack.UpdateView(data);
                    // The tag was stored as an Integer in OnBindData, so this cast unboxes it.
                    int index = (int) binding.getRoot().getTag(R.string.tag_index_value);
                    if (index >= 0) {
                        UpdatePlayCount(index);
                    }
                }
            }
        });

        pullDownView.setOnPullDownListener(new PullDownView.OnPullDownListener() {
            @Override
            public void onRefresh() {
                // Asking for page 1 makes ParseBottomListData clear list2 before adding the reply.
                pageTemp = 1;
                GetData();
            }

            @Override
            public void onLoadMore() {
                // Load-more asks for the page after the last one that loaded. A failed page leaves
                // page unchanged, so the same page is asked for again.
                pageTemp = page + 1;
                GetData();
            }
        });

        // The first load starts as soon as the view is built.
        GetData();

        return binding.getRoot();
    }

    //2.获取数据
    public void GetData() {
        //style = 0;   电子节目单
        //style = 1;   音频列表
        if (style == 0) {
            GetDJList();
        } else {
            GetReplyListData();
        }
    }

    //1、根据此刻的时间获取当前星期的节目单列表
    public void GetDJList() {
        // Each call makes a fresh Timer. The task cancels its own Timer first, so the Timer's
        // thread ends after this one run.
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();

                //1、获取当前星期
                Calendar c = Calendar.getInstance();
                // The weekday is taken in GMT+8 whatever the device time zone is.
                c.setTimeZone(TimeZone.getTimeZone("GMT+8:00"));
                int mWay = c.get(Calendar.DAY_OF_WEEK);
                // DAY_OF_WEEK runs from Sunday=1 to Saturday=7. Subtracting 1 and mapping 0 to 7
                // gives Monday=1 through Sunday=7; for example Sunday 1 becomes 0 and then 7, and
                // Wednesday 4 becomes 3.
                mWay = mWay - 1;
                if (mWay == 0) {
                    mWay = 7;
                }
                //准备上传的数据
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("isLive", "1"));
                params.add(new BasicNameValuePair("week", "" + mWay));
                //上传服务器
                String resultString = HttpUtil.PostStringFromUrl("http://api.radio.example/fsdt/rest/fsdt/section/section/list", params);
                //解析结果
                ParseDJListData(resultString);
            }
        };
        //延迟1秒执行一次
        timer.schedule(timerTask, 1000);
    }

    //2.根据电子节目单的id获取音频列表
    public void GetReplyListData() {
        final Timer timer = new Timer();
        final int requestPage = pageTemp;
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // With an empty id the task returns here and nothing is posted back.
                if (TextUtils.isEmpty(id))
                    return;
                //准备上传的数据
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                params.add(new BasicNameValuePair("section.id", id));
                params.add(new BasicNameValuePair("type", "" + type));
                // The page is taken when GetData is called, not when the timer task runs.
                params.add(new BasicNameValuePair("pageNo", "" + requestPage));
                params.add(new BasicNameValuePair("pageSize", "" + pageSize));
                //上传服务器
                final String resultString = HttpUtil.PostStringFromUrl("http://api.radio.example/fsdt/rest/fsdt/section/sectionReplay/list", params);
                //解析结果
                handler.post(new Runnable() {
                    @Override
                    public void run() {
                        // A reply for a page that is no longer requested is dropped.
                        if (requestPage == pageTemp) {
                            // Runs on the handler's thread, so parsing and the changes to list2
                            // and adapter2 happen there.
                            ParseBottomListData(resultString);
                        }
                    }
                });
            }
        };
        //立即执行一次
        timer.schedule(timerTask, 0);
    }

    //更新音频的播放次数
    public void UpdatePlayCount(final int index) {
        final Timer timer = new Timer();
        // Reading list2 on the calling thread pins the entry, even if list2 is cleared or refilled
        // before the task runs.
        final HAudioListItemData.BodyBean.DataBean.ListBean item = list2.get(index);
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                // The same empty-id rule as the audio-list fetch applies: no request is sent and
                // no count changes.
                if (TextUtils.isEmpty(id))
                    return;
                //准备上传的数据
                List<NameValuePair> params = new ArrayList<NameValuePair>();
                // The tapped entry is taken when UpdatePlayCount is called.
                params.add(new BasicNameValuePair("id", item.getId()));
                //上传服务器
                String resultString = HttpUtil.PostStringFromUrl("http://api.radio.example/fsdt/rest/fsdt/section/sectionReplay/update", params);
                //解析结果
                SuccessCountAdd(resultString, item);
            }
        };
        //立即执行一次
        timer.schedule(timerTask, 0);
    }

    //播放次数+1
    public void SuccessCountAdd(final String resultString, final HAudioListItemData.BodyBean.DataBean.ListBean item) {
        // This is posted to the handler's thread because it changes the entry and notifies adapter2.
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (!TextUtils.isEmpty(resultString)) {
                    BaseData bean = new Gson().fromJson(resultString, BaseData.class);
                    // The local count goes up by one only when the server reports success; no
                    // count is read from the reply.
                    if (bean.isSuccess()) {
                        item.setCountPlay(item.getCountPlay() + 1);
                        adapter2.notifyDataSetChanged();
                    }
                }
            }
        });
    }

    //解析返回的json字符串
    //1.解析节目单数据
    private void ParseDJListData(String resultString) {

        // Runs on the timer thread. Parsing happens here and only the list update is posted
        // through DJListHandle, while UpdateData is called directly on this thread.
        if (!TextUtils.isEmpty(resultString)) {
            HAudioListData bean = new Gson().fromJson(resultString, HAudioListData.class);
            if (bean.isSuccess()) {
                //返回数据成功，节目单不分页，整体替换
                DJListHandle(bean.getBody().getData());
            } else {
                // Only a 404 error code is passed on, together with the server's message; other
                // failures change nothing.
                if (bean.getErrorCode().equals("404")) {
                    if (callBack != null) {
                        callBack.UpdateData(bean.getMsg());
                    }
                }
            }
        }
    }

    //更新1
    private void DJListHandle(final List<HAudioListData.BodyBean.DataBean> data) {
        handler.post(new Runnable() {
            @Override
            public void run() {
                //1.刷新列表
                list1.clear();
                list1.addAll(data);
                adapter1.notifyDataSetChanged();
                //2.更新下拉的各种状态，如头部是否出现？foot是否出现？
                binding.pulldownview.notifyDidDataLoad(true);
            }
        });
    }

    //2.解析音频列表数据
    private void ParseBottomListData(String resultString) {

        if (!TextUtils.isEmpty(resultString)) {
            HAudioListItemData bean = new Gson().fromJson(resultString, HAudioListItemData.class);
            currentItemDataTemp = bean;
            if (bean.isSuccess()) {
                // Page 1 (first load or refresh) replaces list2; later pages append to it.
                if (pageTemp == 1) {
                    list2.clear();
                }
                // page moves only on success, so a failed load-more asks for the same page next
                // time.
                page = pageTemp;
                resultCount = bean.getBody().getData().getList().size();
                //返回数据成功
                list2.addAll(bean.getBody().getData().getList());
                adapter2.notifyDataSetChanged();

                // AudioListHandle posts again, so the pull-down state is updated in a later
                // message on the same thread.
                AudioListHandle();
                return;
            }
        }
        // A failed or empty reply still ends the loading state and leaves load-more enabled.
        binding.pulldownview.notifyDidDataLoad(true);
        binding.pulldownview.notifyDidLoadMore(false);
    }

    //更新2
    private void AudioListHandle() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                //1.刷新列表
                adapter2.notifyDataSetChanged();
                //2.更新下拉的各种状态，如头部是否出现？foot是否出现？
                //如果反馈的结果小于10条，则没有更多（禁止滑动加载mor true）
                if (currentItemDataTemp != null) {
                    // A full page, such as 10 of 10, passes false to notifyDidLoadMore. A short
                    // page, such as 4 of 10, passes true.
                    if (pageSize == resultCount) {
                        binding.pulldownview.notifyDidDataLoad(true);
                        binding.pulldownview.notifyDidLoadMore(false);
                    } else {
                        binding.pulldownview.notifyDidDataLoad(true);
                        binding.pulldownview.notifyDidLoadMore(true);
                    }
                }

                // After page 1 arrives, its first item goes to callBack. This is the same call a
                // tap makes, but without a play-count update.
                if (list2.size() > 0 && page == 1 && callBack != null) {
                    callBack.UpdateView(list2.get(0));
                }

            }
        });
    }
}
