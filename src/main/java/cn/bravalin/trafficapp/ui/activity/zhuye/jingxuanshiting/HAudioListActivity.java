/*
 * Shows the "精选视听" screen: an auto-scrolling banner of articles on top and a list of audio
 * sections below, each opening a player or article screen. onCreate binds the layout and starts
 * the banner fetch on a plain thread. It then schedules the section fetch on a Timer thread one
 * second later. Both fetches hand their parsed lists to the main thread through the shared
 * handler, which inflates one view per entry. Screens launched for a result report back through
 * onActivityResult: either a chosen section index, which triggers a refetch, or updated like,
 * comment and forward counts for the banner article last tapped.
 */
package cn.bravalin.trafficapp.ui.activity.zhuye.jingxuanshiting;

import android.content.Intent;
import android.content.res.Resources;
import android.databinding.DataBindingUtil;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import androidx.viewpager.widget.PagerAdapter;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ScrollView;

import cn.bravalin.trafficapp.ActivityHAudioListBinding;
import cn.bravalin.trafficapp.ItemAudioListViewBinding;
import cn.bravalin.trafficapp.ItemListAudioViewBinding;
import cn.bravalin.trafficapp.ItemTopTextViewBinding;
import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.domain.HAudioListData;
import cn.bravalin.trafficapp.domain.HAudioListItemData;
import cn.bravalin.trafficapp.domain.HomeInfoData;
import cn.bravalin.trafficapp.domain.NewActListData;
import cn.bravalin.trafficapp.ui.activity.BaseBackActivity;
import cn.bravalin.trafficapp.ui.activity.zhuye.hotinfo.HActWebMsgActivity;
import cn.bravalin.trafficapp.ui.service.RadioPlayerService;
import cn.bravalin.trafficapp.util.AppClickCount;
import cn.bravalin.trafficapp.util.HttpUtil;
import cn.bravalin.trafficapp.util.newmethod.MethodConfig;
import cn.bravalin.trafficapp.widget.hnewmethod.NavViewPager;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

/**
 * 精选视听 页面
 */
public class HAudioListActivity extends BaseBackActivity {

    /**
     * Holds the views of activity_h_audio_list; it is assigned in onCreate before InitView reads
     * any of its fields.
     */
    private ActivityHAudioListBinding binding;

    /**
     * Created while the activity is constructed on the main thread, so it is bound to the main
     * looper; the network threads post all view changes through it.
     */
    private Handler handler = new Handler();

    //返回数据 部分
    private List<HAudioListData.BodyBean.DataBean> dj_list; //电台列表
    /**
     * Filled by ParseBottomTitleListData; its rows drive the bottom list, and onActivityResult
     * looks up the chosen section in it by index.
     */
    private List<HAudioListData.BodyBean.DataBean> audio_title_list; //中部电台列表
    private List<HAudioListItemData.BodyBean.DataBean.ListBean> audio_bottom_list; //底部电台列表

    /**
     * Banner articles; the background fetch replaces the whole list, and current_index and the
     * banner page tags index into it.
     */
    private ArrayList<HomeInfoData> arr_homeinfo;

    private LinearLayout linear_dj_list;
    private LinearLayout linear_bottom_list;
    private ScrollView sv_viewflow;
    private NavViewPager navViewPager; // 顶部滚动条

    private String currentId = "";
    /**
     * Id of the selected section, set to the first entry after the section list loads;
     * GetBottomListData sends no request while it is empty.
     */
    private String currentBottomId = "";
    private int index_bottom = 0;

    /**
     * One banner page per article, added in arr_homeinfo order, so a pager position equals the
     * article index.
     */
    private List<View> viewList = new ArrayList<>(); //viewpager控件

    //图片加载
    private ImageLoader imageLoader;
    private DisplayImageOptions options;

    /**
     * Stays -1 until a banner page is tapped; onActivityResult writes counts back only once it is
     * 0 or more.
     */
    private int current_index = -1; //当前三级页面的position

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        getActionBar().setTitle("精选视听");
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setBackgroundDrawable(new ColorDrawable(getResources().getColor(R.color.titlebar)));
        // Must run before InitView, which reads views from binding.
        binding = DataBindingUtil.setContentView(HAudioListActivity.this, R.layout.activity_h_audio_list);

        imageLoader = ImageLoader.getInstance();
        options = DisplayImageOptionsUtil.getOptions(R.drawable.ic_empty, R.drawable.ic_error, R.drawable.default_image);

        // InitView creates the lists before any network callback can write to them; GetTopListData
        // then schedules the delayed section fetch.
        InitView();
        InitListener();
        GetTopListData();
    }

    @Override
    protected void onResume() {
        super.onResume();
        // Stops the shared player whenever this screen comes back to the front, so audio started
        // from a play screen does not keep running over the list.
        if (null != RadioPlayerService.mMediaPlayer && RadioPlayerService.mMediaPlayer.isPlaying()) {
            RadioPlayerService.Stop();
        }
    }

    @Override
    protected void onPause() {
        super.onPause();
        if (arr_homeinfo.size() > 0) {
        }
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle item selection
        switch (item.getItemId()) {
            // The up arrow in the action bar closes the screen.
            case android.R.id.home://左上角
                finish();
                return true;
        }
        return super.onOptionsItemSelected(item);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // Request 100 with result 101 carries an "index" into audio_title_list; a missing extra
        // falls back to 0, the first section. data must be non-null here, since getIntExtra is
        // called on it directly.
        if (requestCode == 100 && resultCode == 101) {
            int index = data.getIntExtra("index", 0);
            index_bottom = index;
            currentBottomId = audio_title_list.get(index).getId();
            binding.tvBottomTitle.setText(audio_title_list.get(index).getName());
            GetBottomListData();
        } else {
            // Counts from the article screen (request 101) are written back as strings into the
            // tapped entry. For example, result 102 with count 5 sets its like count to "5". Any
            // other case falls through to super.
            if (current_index >= 0 && data != null) {
                if (requestCode == 101) {
                    int count = data.getIntExtra("count", 0);
                    if (resultCode == 101) {
                        arr_homeinfo.get(current_index).setCountComment("" + count);
                    } else if (resultCode == 102) {
                        arr_homeinfo.get(current_index).setCountLike("" + count);
                    } else if (resultCode == 103) {
                        arr_homeinfo.get(current_index).setCountForward("" + count);
                    }
                }
            } else {
                super.onActivityResult(requestCode, resultCode, data);
            }
        }
    }

    private void InitView() {
        dj_list = new ArrayList<>();
        audio_title_list = new ArrayList<>();
        audio_bottom_list = new ArrayList<>();


        arr_homeinfo = new ArrayList<>();

        navViewPager = binding.navPager;

        sv_viewflow = binding.svViewflow;

        linear_bottom_list = binding.linearBottomList;
        linear_dj_list = binding.linearDj;

        // Starts the banner fetch only after arr_homeinfo and navViewPager have been assigned
        // above.
        getImageFlowFromNetwork();

    }

    private void getImageFlowFromNetwork() {
        // The HTTP call blocks, so it runs on its own thread; only the view work is posted back to
        // the main thread.
        new Thread() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<>();
                // Asks for the first page of five articles from one fixed category.
                params.add(new BasicNameValuePair("pageNo", "1"));
                params.add(new BasicNameValuePair("pageSize", "5"));
                params.add(new BasicNameValuePair("newsCategory.id", "category_6073143a13e54b32891cb0dc5e1687c0"));
                String result = HttpUtil.PostStringFromUrl(getResources().getString(R.string.api_url) + "/fsdt/rest/fsdt/article/news/list", params);
                // A null or empty response posts nothing, so InitTopAdapter never runs for this
                // fetch.
                if (null != result && !result.equals("")) {
                    try {
                        JSONObject jsonObject = new JSONObject(result);
                        Type listType = new TypeToken<ArrayList<HomeInfoData>>() {
                        }.getType();
                        // The list sits at body.data.list; if any level is missing, arr_homeinfo
                        // keeps its empty list and InitTopAdapter will hide the pager.
                        if (jsonObject.optJSONObject("body") != null && jsonObject.optJSONObject("body").optJSONObject("data") != null) {
                            JSONArray jsonArray = jsonObject.optJSONObject("body").optJSONObject("data").optJSONArray("list");
                            if (jsonArray != null) {
                                arr_homeinfo = (ArrayList<HomeInfoData>) new Gson().fromJson(jsonArray.toString(), listType);
                            }
                        }

                        // Posted even when no list was found, so the main thread either builds the
                        // pages or hides the pager.
                        handler.post(new Runnable() {
                            @Override
                            public void run() {
                                InitTopAdapter();
                            }
                        });
                    } catch (JSONException e) {
                        // Malformed JSON is only logged, and nothing is posted.
                        e.printStackTrace();
                    }
                }
            }
        }.start();
    }

    private void InitListener() {

    }

    private void GetTopListData() {
        // A one-shot task runs 1000 ms later on the Timer's own thread. It cancels its timer first
        // so that thread ends, and then makes the blocking section request there.
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                GetBottomTitleListData();
            }
        };
        timer.schedule(timerTask, 1000);
    }

    private void GetBottomTitleListData() {
        List<NameValuePair> params = new ArrayList<>();
        params.add(new BasicNameValuePair("isAudio", "1"));
        // Requests the sections flagged as audio and parses them on the same Timer thread.
        String resultString = HttpUtil.PostStringFromUrl("http://api.example/fsdt/rest/fsdt/section/section/list", params);
        ParseBottomTitleListData(resultString);
    }

    private void GetBottomListData() {
        // A delay of 0 still moves the blocking request off the main thread, which matters because
        // onActivityResult calls this on the main thread.
        final Timer timer = new Timer();
        TimerTask timerTask = new TimerTask() {
            @Override
            public void run() {
                timer.cancel();
                if (!TextUtils.isEmpty(currentBottomId)) {
                    List<NameValuePair> params = new ArrayList<>();
                    params.add(new BasicNameValuePair("section.id", currentBottomId));
                    // Asks for type 2, first page, ten items of the selected section.
                    params.add(new BasicNameValuePair("type", "2"));
                    params.add(new BasicNameValuePair("pageNo", "1"));
                    params.add(new BasicNameValuePair("pageSize", "10"));
                    String resultString = HttpUtil.PostStringFromUrl("http://api.example/fsdt/rest/fsdt/section/sectionReplay/list", params);
                    ParseBottomListData(resultString);
                }
            }
        };
        timer.schedule(timerTask, 0);
    }

    /**
     * 解析返回数据
     */
    private void ParseDJListData(String resultString) {
        // On a successful response this replaces dj_list, takes the first entry's id as currentId,
        // and queues the rows. A failed response leaves the list unchanged. Gson returns null for
        // empty input, so the empty check guards the isSuccess call.
        if (!TextUtils.isEmpty(resultString)) {
            HAudioListData bean = new Gson().fromJson(resultString, HAudioListData.class);
            if (bean.isSuccess()) {
                dj_list.clear();
                dj_list.addAll(bean.getBody().getData());

                if (dj_list.size() > 0) {
                    currentId = dj_list.get(0).getId();
                }

                DJListHandle();
            }
        }
    }

    private void ParseBottomTitleListData(String resultString) {
        if (!TextUtils.isEmpty(resultString)) {
            // Uses the same response class as the DJ list. An empty data list leaves
            // currentBottomId unchanged and adds no rows.
            HAudioListData bean = new Gson().fromJson(resultString, HAudioListData.class);
            if (bean.isSuccess()) {
                audio_title_list.clear();
                audio_title_list.addAll(bean.getBody().getData());

                if (audio_title_list.size() > 0) {
                    currentBottomId = audio_title_list.get(0).getId();
                    AudioTitleListHandle();
                }
            }
        }
    }

    private void ParseBottomListData(String resultString) {
        if (!TextUtils.isEmpty(resultString)) {
            // Items are nested one level deeper than in the section response, under
            // body.data.list.
            HAudioListItemData bean = new Gson().fromJson(resultString, HAudioListItemData.class);
            if (bean.isSuccess()) {
                audio_bottom_list.clear();
                audio_bottom_list.addAll(bean.getBody().getData().getList());

                if (audio_bottom_list.size() > 0) {
                    AddBottomListItemHandle();
                }
            }
        }
    }

    private void DJListHandle() {
        // Appends one row per dj_list entry to linear_dj_list on the main thread, without removing
        // rows already there. Tapping a row opens HAudioPlayActivity with style 0, the entry's id
        // and its name.
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < dj_list.size(); i++) {
                    View view = View.inflate(HAudioListActivity.this, R.layout.item_list_audio_view, null);
                    ItemListAudioViewBinding itemBinding = DataBindingUtil.bind(view);
                    itemBinding.setItem(dj_list.get(i));
                    imageLoader.displayImage(dj_list.get(i).getPhotoLogo(), itemBinding.ivIcon, options);

                    linear_dj_list.addView(view);

                    // The loop index is stored in the view's tag because the listener cannot
                    // capture the changing i; onClick reads it back to find its entry.
                    view.setTag(R.string.tag_index_value, i);
                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            int i = (int) v.getTag(R.string.tag_index_value);
                            Intent intent = new Intent(HAudioListActivity.this, HAudioPlayActivity.class);
                            intent.putExtra("id", dj_list.get(i).getId());
                            intent.putExtra("title", dj_list.get(i).getName());
                            intent.putExtra("style", 0);
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    private void AudioTitleListHandle() {
        AddBottomListItemHandle();
    }

    /**
     * Turns a count string into an int. For example, "12" gives 12, while "1.5", "abc" or null
     * each give 0, because Integer.parseInt throws NumberFormatException for all of them.
     */
    private static int parseCount(String count) {
        try {
            return Integer.parseInt(count);
        } catch (NumberFormatException e) {
            return 0;
        }
    }

    /**
     * Runs on the main thread after the banner fetch. It builds one clickable page per article,
     * gives the pager its indicator bitmaps and adapter, or hides the pager when there are no
     * articles.
     */
    private void InitTopAdapter() {
        if (arr_homeinfo != null && arr_homeinfo.size() > 0) {
            for (int i = 0; i < arr_homeinfo.size(); i++) {
                View view = View.inflate(this, R.layout.textview_item, null);
                ItemTopTextViewBinding itemBinding = DataBindingUtil.bind(view);
                imageLoader.displayImage(arr_homeinfo.get(i).getPhoto(), itemBinding.ivMain, options);
                itemBinding.texView.setText(arr_homeinfo.get(i).getTitle());

                itemBinding.getRoot().setTag(R.string.tag_index_value, i);
                itemBinding.getRoot().setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        new AppClickCount(HAudioListActivity.this, "飞图文章");
                        int position = (int) v.getTag(R.string.tag_index_value);
                        if (position >= 0) {
                            // Copies the article into the bean type the article screen takes as
                            // its "data" extra, turning the string counts into ints.
                            NewActListData.BodyBean.DataBean.ListBean bean = new NewActListData.BodyBean.DataBean.ListBean();
                            bean.setId(arr_homeinfo.get(position).getId());
                            bean.setTitle(arr_homeinfo.get(position).getTitle());
                            bean.setPhoto(arr_homeinfo.get(position).getPhoto());
                            // A missing or empty like, comment or forward count is taken as 0.
                            bean.setCountLike(parseCount(arr_homeinfo.get(position).getCountLike()));
                            bean.setCountComment(parseCount(arr_homeinfo.get(position).getCountComment()));
                            bean.setCountForward(parseCount(arr_homeinfo.get(position).getCountForward()));
                            bean.setThirdLink(arr_homeinfo.get(position).getThirdLink());
                            // Recorded before launching, so onActivityResult knows which entry
                            // should receive the returned counts.
                            current_index = position;

                            Intent intent = new Intent(HAudioListActivity.this, HActWebMsgActivity.class);
                            intent.putExtra("id", arr_homeinfo.get(position).getId());
                            intent.putExtra("data", bean);
                            // Request code 101 is the one onActivityResult checks before applying
                            // counts.
                            startActivityForResult(intent, 101);
                        }
                    }
                });

                viewList.add(view);
            }

            navViewPager.InitView();

            Resources res = getResources();
            Bitmap bmp1 = BitmapFactory.decodeResource(res, R.drawable.flow_indicator_disable);
            Bitmap bmp2 = BitmapFactory.decodeResource(res, R.drawable.flow_indicator_enable);
            navViewPager.SetPointViewStyle(bmp1, bmp2);
            navViewPager.SetAdapter(new ViewAdapter());

            // A single banner stays still; auto-scroll starts only when there are two or more
            // pages.
            if (arr_homeinfo.size() > 1) {
                navViewPager.AutoScrollNoCancel(3000);
            }
        } else {
            // With no articles the banner area is removed from the layout.
            navViewPager.setVisibility(View.GONE);
        }

    }

    /**
     * Appends one row per audio_title_list entry to linear_bottom_list on the main thread, with
     * the read count hidden. The host line joins the update date, reformatted from "yyyy-MM-dd
     * HH:mm:ss" to month-and-day text, with " | " and the host name.
     */
    private void AddBottomListItemHandle() {
        handler.post(new Runnable() {
            @Override
            public void run() {
                for (int i = 0; i < audio_title_list.size(); i++) {
                    View view = View.inflate(HAudioListActivity.this, R.layout.item_audio_list_view, null);
                    ItemAudioListViewBinding itemBinding = DataBindingUtil.bind(view);
                    itemBinding.tvReadCount.setVisibility(View.GONE);
                    itemBinding.tvDetail.setText(audio_title_list.get(i).getIntro());
                    itemBinding.tvName.setText(audio_title_list.get(i).getName());
                    view.setTag(R.string.tag_index_value, i);

                    String time = MethodConfig.GetTime("yyyy-MM-dd HH:mm:ss", "MM月dd日", audio_title_list.get(i).getUpdateDate());
                    itemBinding.tvHost.setText(time + " | " + audio_title_list.get(i).getHost());
                    imageLoader.displayImage(audio_title_list.get(i).getPhotoLogo(), itemBinding.icIcon, options);

                    linear_bottom_list.addView(view);

                    view.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            // The tag gives the section's position. Its time range, images and
                            // host go to HAudioPlayActivity with style 1.
                            int index = (int) v.getTag(R.string.tag_index_value);

                            Intent intent = new Intent(HAudioListActivity.this, HAudioPlayActivity.class);
                            intent.putExtra("id", audio_title_list.get(index).getId());
                            intent.putExtra("start", audio_title_list.get(index).getStart());
                            intent.putExtra("end", audio_title_list.get(index).getEnd());
                            intent.putExtra("title", audio_title_list.get(index).getName());
                            intent.putExtra("img", audio_title_list.get(index).getPhotoLiveBg());
                            intent.putExtra("host", audio_title_list.get(index).getHost());
                            intent.putExtra("s_img", audio_title_list.get(index).getPhotoLogo());
                            intent.putExtra("style", 1);
                            startActivity(intent);
                        }
                    });
                }
            }
        });
    }

    /**
     * Serves the prebuilt pages in viewList. instantiateItem adds the page view and returns that
     * same view as the key, so isViewFromObject is a plain identity check. destroyItem only
     * detaches the view, which stays in viewList and can be added again.
     */
    public class ViewAdapter extends PagerAdapter {
        @Override
        public int getCount() {
            return viewList.size();
        }

        @Override
        public boolean isViewFromObject(View view, Object object) {
            return view == object;
        }

        @Override
        public Object instantiateItem(ViewGroup container, int position) {
            container.addView(viewList.get(position));
            return viewList.get(position);
        }

        @Override
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView(viewList.get(position));
        }
    }
}
