/*
 * Topic browser and picker with a category menu on the left, a topic list on the right and a
 * keyword search box. Intent extras read in getLayoutId choose the layout, the topic category type
 * sent with each request, and whether a tap reports the topic through Event. searchTopic posts the
 * query; with no keyword it rebuilds topicMap with the hot list first and then each category, and
 * derives the menu and topic list from it, while a keyword hides the menu and shows every matching
 * topic in one flat list. getSelectList treats the menu's visibility as the mode flag, so taps on
 * either list resolve positions against whatever the current mode displays. When lastTopicId is
 * set, leaving the screen by back, by the back icon or by a topic tap opens TopicInfoActivity.
 */
package cn.vallevan.fscj.ui.release.activity;

import android.content.Context;
import android.content.Intent;
import android.content.res.AssetManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AbsListView;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.adapter.ClassificationItemAdapter;
import cn.vallevan.fscj.adapter.MenuAdapter;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.CategoryBean;
import cn.vallevan.fscj.ui.release.bean.ClassificationInfo;
import cn.vallevan.fscj.ui.release.upload.SearchTopicUpload;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.fscj.view.GridViewForScrollView;
import cn.vallevan.fscj.widget.WeconexClearEditText;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

public class ClassificationActivity extends BaseLoadingDialogActivity implements View.OnClickListener {


    private ImageView ivBack;
    private ListView lv_menu;
    private ListView lv_home;
    /**
     * Replaced with a new instance after each response and each menu tap, so it always matches the
     * list currently shown.
     */
    ClassificationItemAdapter itemAdapter;
    private MenuAdapter menuAdapter;
    private LinearLayoutManager manager;

    private List<String> menuList = new ArrayList<>();
    private List<CategoryBean.DataBean> homeList = new ArrayList<>();
    private int currentItem;
    /**
     * onScroll returns early while this is null; otherwise it holds the row positions that start
     * each menu section.
     */
    private List<Integer> showTitle;
    private String name;

    private LinearLayout searchView;
    private GridViewForScrollView searchGridView;
    List<ClassificationInfo.Topics> dataList = new ArrayList<ClassificationInfo.Topics>();//话题列表
    private WeconexClearEditText keyWord;
    private TextView tv_cancel;
    private View linear_create_topic;
    /**
     * Read from the intent in getLayoutId; it picks the layout, the category type in the request
     * and whether taps send an Event.
     */
    private boolean selectTopic = false;//是否是选择话题
    private ClassificationInfo data;
    private List<String> mMenulist = new ArrayList<String>();//菜单列表
    /**
     * Reset to 0 by every searchTopic call and changed by menu taps; getSelectList uses it to
     * index mMenulist.
     */
    private int mSelectMenuPosition;//菜单列表选项
    /**
     * Key under which the hot topic list is stored; after an unfiltered load it is the first key,
     * so it lands at menu position 0.
     */
    private String hotRecommendedText = "热门推荐";
    /**
     * LinkedHashMap keeps insertion order, so iterating keySet gives menu entries in the same
     * order the lists were put in. Two categories with the same name collapse into one key holding
     * the later list, and the menu shrinks by one.
     */
    private Map<String, List<ClassificationInfo.Topics>> topicMap = new LinkedHashMap<String, List<ClassificationInfo.Topics>>();//分类列表map
    /**
     * The list object handed to the adapter in initData; responses clear and refill it in place
     * rather than replacing it.
     */
    private List<ClassificationInfo.Topics> mTopicLists = new ArrayList<ClassificationInfo.Topics>();
    private boolean selectFresh = false;//是否是新鲜事
    /**
     * When non-empty, every way of leaving this screen first opens TopicInfoActivity.
     */
    private String lastTopicId;
    private TextView tv_title;

    @Override
    protected int getLayoutId() {
        // The extras are read here because the layout choice already depends on selectTopic.
        selectTopic = getIntent().getBooleanExtra("selectTopic", false);
        selectFresh = getIntent().getBooleanExtra("selectFresh", false);
        lastTopicId = getIntent().getStringExtra("lastTopicId");
        if (selectTopic) {
            return R.layout.activity_classificationselect;
        }
        return R.layout.activity_classification;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        linear_create_topic = findViewById(R.id.linear_create_topic);
        ivBack = (ImageView) findViewById(R.id.ivBack);
        ivBack.setOnClickListener(this);
        linear_create_topic.setOnClickListener(this);

        keyWord = (WeconexClearEditText) findViewById(R.id.keyWord);
        tv_cancel = (TextView) findViewById(R.id.tv_cancel);
        tv_cancel.setOnClickListener(this);
        searchView = (LinearLayout) findViewById(R.id.searchView);
        searchGridView = getView(R.id.searchGridView);
        initView();

        keyWord.addTextChangedListener(watcher);

        // Built over the still empty lists; the first response fills them and installs a fresh
        // adapter.
        itemAdapter = new ClassificationItemAdapter(this, mTopicLists, selectTopic, 0);
        lv_home.setAdapter(itemAdapter);
        menuAdapter = new MenuAdapter(this, mMenulist);
        lv_menu.setAdapter(menuAdapter);

        searchGridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                if (ClassificationActivity.this.selectTopic) {

                    Event.sendEvent(EventId.CHOOSETYTE, dataList.get(position).getTitle(), dataList.get(position).getId(), dataList.get(position).getSocialId());
                }

                // With lastTopicId set, the tapped topic opens in TopicInfoActivity; the screen
                // finishes either way.
                if (!TextUtils.isEmpty(lastTopicId)) {
                    Intent intent = new Intent(ClassificationActivity.this, TopicInfoActivity.class);
                    intent.putExtra("subjectId", dataList.get(position).getId());
                    startActivity(intent);
                }

                finish();
            }
        });
    }

    @Override
    public void getNetworkRequest() {
        super.getNetworkRequest();
        // The first load sends a null name, giving the unfiltered view with the category menu.
        searchTopic(null);
    }

    /**
     * 搜索话题
     */
    private void searchTopic(final String searchStr) {
        // Every new query starts with the first menu entry selected.
        mSelectMenuPosition = 0;
        SearchTopicUpload upload = new SearchTopicUpload();
        upload.setCode(RequestCode.CODE_SEARCH_TOPIC.code + "");
        upload.setLimit("0");
        upload.setPage("0");
        upload.setToken(Configure.getLoginToken());
        upload.data.setName(searchStr);
        // Only picker mode sends a category type, "10" when selectFresh is set and "40" otherwise;
        // browse mode sends null.
        if (selectTopic) {
            if (selectFresh) {
                upload.data.setTopicCategoryType("10");
            } else {
                upload.data.setTopicCategoryType("40");
            }
        } else {
            upload.data.setTopicCategoryType(null);
        }

        HttpUtils.getInstance().postString(RequestCode.CODE_SEARCH_TOPIC.url, upload.toJson(),
                new PostHttp.HttpPostCallback() {
                    @Override
                    public void onPostFailure(String msg) {
                        showShortToast(msg);
                    }

                    @Override
                    public void onPostResponse(String json) {
                        PLog.out("搜索话题成功", json);
                        Type type = new TypeToken<BasicResult<ClassificationInfo>>() {
                        }.getType();
                        BasicResult<ClassificationInfo> info = new Gson().fromJson(json, type);
                        // Only a success value whose text is exactly "true" takes this branch;
                        // anything else shows the server's message.
                        if ("true".equals("" + info.isSuccess())) {
                            PLog.out("test:", "AAA");
                            data = info.getData();
                            // 判断如果是搜索，就不显示热门推荐
                            if (TextUtils.isEmpty(searchStr)) {
                                // Must be set before getSelectList runs below, because that method
                                // picks its source from this visibility.
                                lv_menu.setVisibility(View.VISIBLE);
                                if (topicMap.size() > 0) {
                                    topicMap.clear();
                                }
                                if (mMenulist != null) {
                                    mMenulist.clear();
                                }
                                if (mTopicLists != null) {
                                    mTopicLists.clear();
                                }
                                // The hot list goes in first so it matches menu position 0.
                                // Example: hot list plus categories "X" and "Y" give the menu
                                // [热门推荐, X, Y], and position 0 returns the hot topics.
                                topicMap.put(hotRecommendedText, data.hotTopicList);
                                for (int i = 0; i < data.cateAndTopic.size(); i++) {
                                    topicMap.put(data.cateAndTopic.get(i).getName(), data.cateAndTopic.get(i).topics);
                                }
                                for (String name : topicMap.keySet()) {
                                    mMenulist.add(name);
                                }
                                // Copies the topics of the selected first entry into mTopicLists,
                                // so the list shown starts on the hot topics.
                                mTopicLists.addAll(getSelectList());
                            } else {
                                // With the menu hidden, getSelectList returns mTopicLists itself,
                                // which the loop below fills.
                                lv_menu.setVisibility(View.GONE);
                                if (topicMap.size() > 0) {
                                    topicMap.clear();
                                }
                                if (mMenulist != null) {
                                    mMenulist.clear();
                                }
                                if (mTopicLists != null) {
                                    mTopicLists.clear();
                                }
                                // Flattens every category's matching topics into one list, in
                                // category order.
                                for (int i = 0; i < data.cateAndTopic.size(); i++) {
                                    mTopicLists.addAll(data.cateAndTopic.get(i).topics);
                                }
                            }

                            // The highlight returns to the first entry to match the reset
                            // mSelectMenuPosition.
                            menuAdapter.setSelectItem(mSelectMenuPosition);
                            menuAdapter.notifyDataSetChanged();
                            itemAdapter = new ClassificationItemAdapter(ClassificationActivity.this, mTopicLists, selectTopic, 99);
                            lv_home.setAdapter(itemAdapter);
                            itemAdapter.notifyDataSetChanged();

                        } else {
                            Toast.makeText(ClassificationActivity.this, info.getMsg(), Toast.LENGTH_SHORT).show();
                        }
                    }
                });
    }


    private void initView() {

        lv_menu = (ListView) findViewById(R.id.lv_menu);
        lv_home = (ListView) findViewById(R.id.lv_home);

        lv_home.setOnItemClickListener(new AdapterView.OnItemClickListener() {

            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The event carries the name as displayed in the row, taken from the row view
                // rather than from the data list.
                TextView textView = (TextView) view.findViewById(R.id.item_home_name);
                PLog.out(textView.getText().toString());
                if (ClassificationActivity.this.selectTopic) {

                    // Resolved through getSelectList so the position indexes the list shown now:
                    // the selected category's topics, or the flat search results when the menu is
                    // hidden.
                    List<ClassificationInfo.Topics> topicses = getSelectList();

                    String topicId = topicses.get(position).getId();
                    String topicSocialId = topicses.get(position).getSocialId();
                    Event.sendEvent(EventId.CLASSIFICATION, textView.getText().toString(),
                            topicId, topicSocialId);
                }

                if (!TextUtils.isEmpty(lastTopicId)) {
                    Intent intent = new Intent(ClassificationActivity.this, TopicInfoActivity.class);
                    intent.putExtra("subjectId", getSelectList().get(position).getId());
                    startActivity(intent);
                }
                finish();
            }
        });

        lv_menu.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Stored so that later taps on lv_home resolve positions against this category.
                mSelectMenuPosition = position;
                menuAdapter.setSelectItem(position);
                menuAdapter.notifyDataSetInvalidated();
                // The adapter gets the map's list for this key directly, not mTopicLists, so the
                // shown list and getSelectList stay the same object.
                itemAdapter = new ClassificationItemAdapter(ClassificationActivity.this, getSelectList(), selectTopic, position);
                lv_home.setAdapter(itemAdapter);
                itemAdapter.notifyDataSetChanged();
            }
        });

        lv_home.setOnScrollListener(new AbsListView.OnScrollListener() {


            private int scrollState;

            @Override
            public void onScrollStateChanged(AbsListView view, int scrollState) {
                this.scrollState = scrollState;
            }

            @Override
            public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount,
                                 int totalItemCount) {
                // Callbacks that arrive while the list is idle are ignored; only touch scrolls and
                // flings move the highlight.
                if (scrollState == SCROLL_STATE_IDLE) {
                    return;
                }
                if (showTitle == null) {
                    return;
                }

                // Maps the first visible row to a menu index. Example: showTitle [0, 5, 9] and
                // firstVisibleItem 5 give index 1, which highlights the second entry. A row that
                // starts no section gives -1 and is ignored. Only the highlight changes here, not
                // mSelectMenuPosition.
                int currentPosition = showTitle.indexOf(firstVisibleItem);
                if (currentItem != currentPosition && currentPosition >= 0) {
                    currentItem = currentPosition;
                    menuAdapter.setSelectItem(currentItem);
                    menuAdapter.notifyDataSetInvalidated();
                }
            }
        });

    }

    /**
     * 根据菜单位置，获取相应的列表
     */
    private List<ClassificationInfo.Topics> getSelectList() {
        List<ClassificationInfo.Topics> mTopicLists;
        if (lv_menu.getVisibility() == View.VISIBLE) {
            // Example: menu position 2 gives the key mMenulist.get(2), and the result is that
            // category's topic list from topicMap.
            mTopicLists = topicMap.get(mMenulist.get(mSelectMenuPosition));
            return mTopicLists;
        }
        return this.mTopicLists;
    }


    /**
     * Reads a text asset as UTF-8 and joins its lines. On an IOException it logs the trace and
     * returns whatever was read up to that point, which can be an empty string.
     */
    public static String getJson(Context context, String fileName) {

        StringBuilder stringBuilder = new StringBuilder();
        AssetManager assetManager = context.getAssets();
        BufferedReader bf = null;
        try {
            bf = new BufferedReader(new InputStreamReader(assetManager.open(fileName), "utf-8"));
            String line;
            while ((line = bf.readLine()) != null) {
                // readLine drops line terminators and none are appended, so the lines run
                // together.
                stringBuilder.append(line);
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            if (bf != null) {
                try {
                    bf.close();
                } catch (IOException e) {
                    e.printStackTrace();
                }
            }
        }

        return stringBuilder.toString();
    }

    private TextWatcher watcher = new TextWatcher() {
        @Override
        public void onTextChanged(CharSequence s, int start, int before, int count) {
        }

        @Override
        public void beforeTextChanged(CharSequence s, int start, int count,
                                      int after) {
        }

        @Override
        public void afterTextChanged(Editable s) {
            // Every edit sends a new request; clearing the box sends null, which restores the
            // category menu view.
            if (!TextUtils.isEmpty(keyWord.getText().toString())) {
                searchTopic(keyWord.getText().toString());
            } else {
                searchTopic(null);
            }
        }
    };

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.linear_create_topic:
                // Opens topic creation on top of this screen without finishing it.
                Intent intent = new Intent(this, CreateTopicActivity.class);
                startActivity(intent);
                break;
            case R.id.ivBack:
                // The back icon behaves like onBackPressed: return to the last topic if one was
                // given, then close.
                if (!TextUtils.isEmpty(lastTopicId)) {
                    Intent intent1 = new Intent(this, TopicInfoActivity.class);
                    intent1.putExtra("subjectId", lastTopicId);
                    startActivity(intent1);
                }
                finish();
                break;
            case R.id.tv_cancel:
                // Setting empty text fires the watcher, which reloads the unfiltered view.
                keyWord.setText("");
                break;
            default:
                break;
        }
    }

    @Override
    public void onBackPressed() {
        // Replaces the default back behaviour so that the last topic reopens before this screen
        // closes.
        if (!TextUtils.isEmpty(lastTopicId)) {
            Intent intent = new Intent(this, TopicInfoActivity.class);
            intent.putExtra("subjectId", lastTopicId);
            startActivity(intent);
        }
        finish();
    }

}
