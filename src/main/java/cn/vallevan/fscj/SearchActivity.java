/*
 * Lets the user type a place name, fetches input tips for the query limited to DEFAULT_CITY on
 * every text change, lists them, and returns the tapped Tip to the caller. onQueryTextChange
 * starts an asynchronous request tagged with a sequence number. Only the reply carrying the latest
 * number reaches onGetInputtips, which rebuilds the list adapter. onItemClick logs a search event,
 * puts the Tip in the "tip" extra and finishes with RESULT_CODE_INPUTTIPS.
 */
package cn.vallevan.fscj;

import android.content.Intent;
import androidx.appcompat.widget.SearchView;
import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.TextView;

import cn.vallevan.fscj.adapter.InputTipsAdapter;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.library.base.activity.BaseActivity;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.amap.api.services.help.Inputtips;
import com.amap.api.services.help.InputtipsQuery;
import com.amap.api.services.help.Tip;

import java.util.List;

public class SearchActivity extends BaseActivity implements SearchView.OnQueryTextListener,
        Inputtips.InputtipsListener, AdapterView.OnItemClickListener {

    /**
     * Reply code treated as success in onGetInputtips; any other code is shown to the user in a
     * toast.
     */
    public static final int REQUEST_SUC = 1000;
    /**
     * Result code the caller receives together with the chosen Tip under the "tip" extra.
     */
    public static final int RESULT_CODE_INPUTTIPS = 101;
    /**
     * City sent with every tips query; it is public and not final, so other code can change it
     * before a query starts.
     */
    public static String DEFAULT_CITY = "北京";
    private InputTipsAdapter mIntipAdapter;
    private ListView mInputListView;
    private List<Tip> mCurrentTipList;
    private ImageView topBar_back;
    private TextView topBar_left_title;
    /**
     * Incremented on every text change, empty text included, so replies from superseded requests
     * can be recognised and dropped.
     */
    private int mTipsRequestSeq;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_search;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        initSearchView();
        mInputListView = (ListView) findViewById(R.id.inputtip_list);
        mInputListView.setOnItemClickListener(this);

        topBar_back = (ImageView) findViewById(R.id.topBar_back);
        topBar_left_title = (TextView) findViewById(R.id.topBar_left_title);
        topBar_left_title.setText("所在位置");
        topBar_back.setBackgroundResource(R.mipmap.ft_icon_fh);
        topBar_back.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                SearchActivity.this.finish();
            }
        });

    }

    private void initSearchView() {
        SearchView searchView = (SearchView) findViewById(R.id.keyWord);
        searchView.setOnQueryTextListener(this);

        // Clearing the iconified state and expanding the view opens the text field at once, so
        // typing needs no tap on the icon first. Submit is hidden because onQueryTextSubmit does
        // nothing.
        searchView.setIconified(false);
        searchView.onActionViewExpanded();
        searchView.setIconifiedByDefault(true);
        searchView.setSubmitButtonEnabled(false);
    }

    /**
     * 输入提示回调
     */
    @Override
    public void onGetInputtips(List<Tip> tipList, int rCode) {
        // On success a new adapter is built over the reply list instead of updating the old one.
        // The list is kept in mCurrentTipList so that clearing the query can empty it.
        if (rCode == REQUEST_SUC) {// 正确返回
            mCurrentTipList = tipList;

            mIntipAdapter = new InputTipsAdapter(getApplicationContext(), mCurrentTipList, null, null);
            mInputListView.setAdapter(mIntipAdapter);
            mIntipAdapter.notifyDataSetChanged();
        } else {
            Toast.makeText(this, "错误码 :" + rCode, Toast.LENGTH_SHORT).show();
        }
    }

    @Override
    public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
        // Clicks before any successful reply are ignored.
        if (mCurrentTipList != null) {
            Tip intip = (Tip) parent.getItemAtPosition(position);
            Event.sendEvent(EventId.SEARCH, intip.getName());
            Intent intent = new Intent();
            intent.putExtra("tip", intip);
            setResult(RESULT_CODE_INPUTTIPS, intent);
            finish();
        }
    }

    @Override
    public boolean onQueryTextSubmit(String s) {
        return false;
    }

    @Override
    public boolean onQueryTextChange(String newText) {
        // The number is taken before the empty check, so clearing the text also invalidates
        // pending replies. After typing "a" (seq 1) and then "ab" (seq 2), a late reply for seq 1
        // fails the comparison in the listener and is dropped.
        final int seq = ++mTipsRequestSeq;
        if (!TextUtils.isEmpty(newText)) {
            InputtipsQuery inputquery = new InputtipsQuery(newText, DEFAULT_CITY);
            Inputtips inputTips = new Inputtips(SearchActivity.this, inputquery);
            inputTips.setInputtipsListener(new Inputtips.InputtipsListener() {
                @Override
                public void onGetInputtips(List<Tip> tipList, int rCode) {
                    if (seq == mTipsRequestSeq) {
                        SearchActivity.this.onGetInputtips(tipList, rCode);
                    }
                }
            });
            inputTips.requestInputtipsAsyn();
        } else if (mIntipAdapter != null && mCurrentTipList != null){
            mCurrentTipList.clear();
            mIntipAdapter.notifyDataSetChanged();
        }
        return true;
    }
}
