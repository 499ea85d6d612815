/*
 * Picks a start or end point for a road query. Each change to the keyword box starts an
 * asynchronous AMap POI search around the coordinates passed in the intent, and the reply fills
 * the list. mPoiItems and the adapter are refilled together by show, so a list position maps
 * straight to its PoiItem. Picking a row, or the my-location entry, posts an event carrying mFrom
 * and closes the screen.
 */
package cn.vallevan.fscj.ui.road.activity;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.utils.PoiItemEvent;
import cn.vallevan.fscj.utils.SelectedMyPoiEvent;
import cn.vallevan.library.base.activity.BaseActivity;

import com.amap.api.services.core.AMapException;
import com.amap.api.services.core.LatLonPoint;
import com.amap.api.services.core.PoiItem;
import com.amap.api.services.poisearch.PoiResult;
import com.amap.api.services.poisearch.PoiSearch;

import org.greenrobot.eventbus.EventBus;

import java.util.ArrayList;
import java.util.List;

/**
 * 问路况选起点/终点：按关键字搜索当前位置附近的地点，点一项（或“我的位置”）就用 EventBus 发回
 * PoiItemEvent / SelectedMyPoiEvent（带上 from：1 起点，2 终点）并关闭。
 */
public class PoiSearchActivity extends BaseActivity implements PoiSearch.OnPoiSearchListener {
    private static final String EXTRA_LAT = "lat";
    private static final String EXTRA_LON = "lon";
    private static final String EXTRA_FROM = "from";

    private final List<PoiItem> mPoiItems = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private PoiSearch.Query mQuery;
    private int mFrom;

    /**
     * The caller's extras go in first, so lat, lon and from overwrite any keys of the same name
     * inside them.
     */
    public static void start(Activity activity, Bundle extras, double lat, double lon, int from) {
        Intent intent = new Intent(activity, PoiSearchActivity.class);
        if (extras != null) {
            intent.putExtras(extras);
        }
        intent.putExtra(EXTRA_LAT, lat);
        intent.putExtra(EXTRA_LON, lon);
        intent.putExtra(EXTRA_FROM, from);
        activity.startActivity(intent);
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_poi_search;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        // Falls back to 1 when the extra is missing, so the choice is then sent as a start point.
        mFrom = getIntent().getIntExtra(EXTRA_FROM, 1);
        findViewById(R.id.tv_my_location).setOnClickListener(v -> {
            EventBus.getDefault().post(new SelectedMyPoiEvent(mFrom));
            finish();
        });
        ListView listView = findViewById(R.id.listView);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<>());
        listView.setAdapter(mAdapter);
        listView.setOnItemClickListener((parent, view, position, id) -> {
            // position indexes mPoiItems directly; this works because show rebuilds mPoiItems and
            // the adapter rows in the same order.
            EventBus.getDefault().post(new PoiItemEvent(mPoiItems.get(position), mFrom));
            finish();
        });
        EditText keyWord = findViewById(R.id.keyWord);
        keyWord.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Runs after every edit, deletions included, so emptying the box also empties the
                // list.
                search(s.toString().trim());
            }
        });
    }

    private void search(String keyWord) {
        if (TextUtils.isEmpty(keyWord)) {
            // Nulling mQuery makes any reply still in flight fail the reference check in
            // onPoiSearched, so an empty box stays empty.
            mQuery = null;
            show(new ArrayList<>());
            return;
        }
        mQuery = new PoiSearch.Query(keyWord, "", "");
        // Asks for the first page of at most 30 results; no later page is requested here.
        mQuery.setPageSize(30);
        mQuery.setPageNum(0);
        PoiSearch poiSearch = new PoiSearch(this, mQuery);
        LatLonPoint center = new LatLonPoint(getIntent().getDoubleExtra(EXTRA_LAT, 0), getIntent().getDoubleExtra(EXTRA_LON, 0));
        // Limits the search to 10000 metres around the intent's coordinates, which default to 0
        // when absent.
        poiSearch.setBound(new PoiSearch.SearchBound(center, 10000, true));
        poiSearch.setOnPoiSearchListener(this);
        poiSearch.searchPOIAsyn();
    }

    private void show(List<PoiItem> items) {
        mPoiItems.clear();
        mPoiItems.addAll(items);
        mAdapter.clear();
        for (PoiItem item : items) {
            // Each row shows the title, with the snippet on a second line only when the snippet is
            // non-empty.
            mAdapter.add(TextUtils.isEmpty(item.getSnippet()) ? item.getTitle() : item.getTitle() + "\n" + item.getSnippet());
        }
    }

    /**
     * Each keystroke creates a new Query, so comparing references drops stale replies. For
     * example, typing a and then ab starts Query A and then Query B; if A answers last, its
     * getQuery() is A rather than mQuery (B), so it is ignored.
     */
    @Override
    public void onPoiSearched(PoiResult result, int code) {
        // 只用最新一次搜索的答复
        if (code == AMapException.CODE_AMAP_SUCCESS && result != null && result.getQuery() == mQuery) {
            show(result.getPois());
        }
    }

    @Override
    public void onPoiItemSearched(PoiItem item, int code) {
    }
}
