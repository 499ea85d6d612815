/*
 * Message-center screen with three tabs in a ViewPager. initData builds the pager and binds the
 * custom TabLayout to it. getNetworkRequest then fetches the compere list, stores it in
 * mCompereList and tells the private-letter fragment to refresh, and that fragment can read the
 * list through getCompereList(). The private-letter fragment is kept in a field because the
 * request callback has to reach it, while the other two tabs are created inline.
 */
package cn.vallevan.fscj.ui.personal.activity.list;

import android.view.View;

import androidx.viewpager.widget.ViewPager;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.ui.home.adapter.TabLayoutAdapter;
import cn.vallevan.fscj.ui.home.bean.CompereListInfo;
import cn.vallevan.fscj.ui.personal.fragment.MessageRemindFragment;
import cn.vallevan.fscj.ui.personal.fragment.PrivateLetterFragment;
import cn.vallevan.fscj.ui.personal.fragment.SystemMessageFragment;
import cn.vallevan.fscj.ui.program.upload.AllProgramUpload;
import cn.vallevan.fscj.view.tablayout.TabLayout;
import cn.vallevan.library.base.activity.BaseActivity;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;

/**
 * 我的消息：私信、系统消息、提醒三页（PrivateLetterFragment, SystemMessageFragment,
 * MessageRemindFragment）。Also loads all comperes, so a private letter with a compere shows the
 * compere's name and photo (getCompereList()).
 */
public class NewMyMessageActivity extends BaseActivity {
    /**
     * Starts as an empty list and is replaced only by a non-null response list, so getCompereList
     * never returns null.
     */
    private List<CompereListInfo> mCompereList = new ArrayList<>();
    private PrivateLetterFragment mPrivateLetterFragment;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_new_my_message;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        // Held in a field because the request callback later calls startRefresh on this same
        // instance.
        mPrivateLetterFragment = new PrivateLetterFragment();
        ViewPager viewPager = findViewById(R.id.vpMessage);
        // Titles and fragments are matched by index, so both lists must keep the same order and
        // length.
        viewPager.setAdapter(new TabLayoutAdapter<>(getSupportFragmentManager(), Arrays.asList("私信", "系统消息", "提醒"),
                Arrays.asList(mPrivateLetterFragment, new SystemMessageFragment(), new MessageRemindFragment())));
        ((TabLayout) findViewById(R.id.tlMessage)).setupWithViewPager(viewPager);
    }

    @Override
    protected void getNetworkRequest() {
        // The request carries only the code, and concatenating the numeric code with "" turns it
        // into text.
        AllProgramUpload upload = new AllProgramUpload();
        upload.setCode(RequestCode.CODE_QUERY_ALL_COMPERE.code + "");
        HttpUtils.getInstance().postString(RequestCode.CODE_QUERY_ALL_COMPERE.url, upload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String msg) {
                // On failure mCompereList keeps its old value and the private-letter tab is not
                // refreshed; the error is only logged.
                PLog.out("主持人列表获取失败", msg);
            }

            @Override
            public void onPostResponse(String msg) {
                // The TypeToken keeps the generic type List<CompereListInfo> at runtime, so Gson
                // builds CompereListInfo items instead of plain maps.
                BasicResult<List<CompereListInfo>> result = new Gson().fromJson(msg,
                        new TypeToken<BasicResult<List<CompereListInfo>>>() {
                        }.getType());
                // A null result (Gson returns null for an empty body) or a missing data field is
                // ignored, which keeps the earlier list and skips the refresh.
                if (result != null && result.getData() != null) {
                    mCompereList = result.getData();
                    mPrivateLetterFragment.startRefresh();
                }
            }
        });
    }

    /**
     * Returns the live list, not a copy, so callers see whatever the last successful response
     * stored.
     */
    public List<CompereListInfo> getCompereList() {
        return mCompereList;
    }
}
