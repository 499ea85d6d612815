/*
 * Shows all programs in a grid so the user can pick one, then closes with a result sent through
 * Event. initData reads the programs already shown from the intent, wires the back button and grid
 * clicks, and then requests the full program list. Only after a successful response does the grid
 * get its adapter, so item clicks can only reach allDataList once it is loaded. A click is matched
 * by program id against the intent's list to decide which kind of event goes out.
 */
package cn.vallevan.fscj.ui.program.activity;

import android.text.TextUtils;
import android.view.View;
import android.widget.AdapterView;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.ui.home.bean.AllProgramInfo;
import cn.vallevan.fscj.ui.home.bean.ShowListInfo;
import cn.vallevan.fscj.ui.program.adapter.MoreProgramAdapter;
import cn.vallevan.fscj.ui.program.upload.AllProgramUpload;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.library.base.activity.BaseActivity;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.List;

/**
 * 更多节目界面
 */

public class MoreProgramActivity extends BaseActivity {
    private TextView topBar_left_title;
    private ImageView topBar_back;
    private GridView gridView;
    /**
     * Programs passed in by the caller; only their programId is read here, to tell whether a
     * tapped program is already current.
     */
    private List<ShowListInfo> currentDataList;
    /**
     * Full program list from the server; it stays null until a successful response and also backs
     * the grid adapter, so grid positions index into it.
     */
    private List<AllProgramInfo> allDataList;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_more_program;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        // The caller is expected to put a serializable List of ShowListInfo under the "program"
        // key; the cast is unchecked.
        currentDataList = (List<ShowListInfo>) getIntent().getSerializableExtra("program");
        gridView = (GridView) findViewById(R.id.gridView);
        topBar_back = (ImageView) findViewById(R.id.topBar_back);
        topBar_left_title = (TextView) findViewById(R.id.topBar_left_title);
        topBar_left_title.setText("更多节目");
        topBar_back.setBackgroundResource(R.mipmap.ft_icon_fh);
        topBar_back.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Entries that are null or have an empty id are ignored, and the activity stays
                // open.
                if (allDataList.get(position) != null && !TextUtils.isEmpty(allDataList.get(position).getId())) {
                    boolean isCurrentProgram = false;
                    String id1 = allDataList.get(position).getId();
                    // The loop stops at the first entry with the same program id, so only one
                    // event is sent.
                    for (int i = 0; i < currentDataList.size(); i++) {
                        if (!TextUtils.isEmpty(currentDataList.get(i).getProgramId()) && currentDataList.get(i).getProgramId().equals(id1)) {

                            // Event code 1 carries only the id, because the program is already
                            // among the current ones.
                            Event.sendEvent(EventId.PROGRAM, 1, allDataList.get(position).getId());
                            finish();
                            isCurrentProgram = true;
                            break;
                        }
                    }
                    // Event code 2 carries the whole AllProgramInfo for a program not yet in the
                    // current list; both branches close the screen.
                    if (!isCurrentProgram) {
                        Event.sendEvent(EventId.PROGRAM, 2, allDataList.get(position));
                        finish();
                    }
                }
            }
        });
        // The request starts after the listeners are set, and the grid stays empty until it
        // returns.
        getAllProgram();
    }

    /**
     * 获取所有节目
     */
    private void getAllProgram() {
        AllProgramUpload allProgramUpload = new AllProgramUpload();
        // The numeric request code is sent as text by concatenating it with an empty string.
        allProgramUpload.setCode(RequestCode.CODE_AllProgram.code + "");
        HttpUtils.getInstance().postString(RequestCode.CODE_AllProgram.url,
                allProgramUpload.toJson(), new PostHttp.HttpPostCallback() {
                    @Override
                    public void onPostFailure(String errormsg) {
                        PLog.out(errormsg);
                        // On failure the error text is logged and shown, and the grid keeps no
                        // adapter.
                        showShortToast(errormsg);
                    }

                    @Override
                    public void onPostResponse(String response) {
                        PLog.out("获取所有节目成功:", response);
                        // The anonymous TypeToken subclass keeps the nested generic type, so Gson
                        // can build BasicResult holding a List of AllProgramInfo.
                        Type beanType = new TypeToken<BasicResult<List<AllProgramInfo>>>() {
                        }.getType();
                        BasicResult<List<AllProgramInfo>> result = new Gson().fromJson(response, beanType);
                        // The flag is turned into text, so only a value that prints as "true"
                        // fills the grid; any other result is silently ignored.
                        if ("true".equals(result.isSuccess() + "")) {
                            allDataList = result.getData();
                            MoreProgramAdapter adapter = new MoreProgramAdapter(MoreProgramActivity.this, allDataList);
                            gridView.setAdapter(adapter);
                        }
                    }
                });
    }

    /**
     * Adds nothing to the base class request handling.
     */
    @Override
    public void getNetworkRequest() {
        super.getNetworkRequest();
    }
}
