/*
 * Screen where the user posts a question about road conditions on a route. initData reads the
 * road-status list and the start and end names from the launching Intent, then builds a fixed
 * question list whose last entry stands for a custom question. initView then binds the views and
 * requests the user's point total. The radio groups set integral (1–4) and selectAskGold (0, 5, 10
 * or 30). Row taps and the CLICKASKITEM event set mSelectPosition and info, and typed text lands
 * in inputQuestionText. Release validates these values and calls ask(), which on success
 * broadcasts SWITCHROAD, returns RESULT_OK and closes.
 */
package cn.vallevan.fscj.ui.road.activity;

import android.content.Intent;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.ImageView;
import android.widget.RadioGroup;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.listener.OnCheckClickListener;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.road.adapter.AskReleaseAdapter;
import cn.vallevan.fscj.ui.road.bean.RoadReleaseInfo;
import cn.vallevan.fscj.ui.road.upload.AskUpload;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.utils.Event;
import cn.vallevan.fscj.utils.EventId;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.chad.library.adapter.base.BaseQuickAdapter;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;

public class AskReleaseActivity extends BaseLoadingDialogActivity implements View.OnClickListener, com.chad.library.adapter.base.listener.OnItemClickListener, TextWatcher {


    private ImageView topBar_back;
    private TextView topBar_left_title;
    /**
     * Holds road-status strings from the "road" extra, which are joined into tv_road. This must be
     * non-null because initView iterates over it.
     */
    private ArrayList<String> list;
    private TextView tv_second_location;
    private TextView tv_second_detination;
    private String start;
    private String end;
    private RecyclerView recyclerView;
    private AskReleaseAdapter askReleaseAdapter;
    private ArrayList<String> listInfo;
    private TextView tv_release;
    /**
     * Index of the selected question row. It starts at 0, and a value equal to listInfo.size() - 1
     * means the custom-question entry.
     */
    private int mSelectPosition;
    private TextView tv_road;
    /**
     * Holds the question text that gets posted. It starts as the first preset, and at release it
     * is replaced by inputQuestionText when the custom row is selected.
     */
    private String info;
    private RadioGroup radioGroup1;
    private RadioGroup radioGroup2;
    private String inputQuestionText;
    /**
     * Holds the radioGroup1 value 1–4, which ask() sends as the reward's time type rather than as
     * the reward amount.
     */
    private int integral;
    /**
     * Stays 0 until radioGroup2 reports a choice. It is checked against userGoldNumber before
     * posting.
     */
    private int selectAskGold;  //悬赏金币
    private TextView tvGoldNumber;
    /**
     * Holds the balance from queryUserIntegralSum. It stays 0 until that response arrives, so any
     * reward above 0 is refused before then.
     */
    private int userGoldNumber;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_route_release;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        // Registered here and removed in onDestroy. The listener is a field, so the same instance
        // is removed.
        Event.addListener(mOnRetryListener);

        Intent intent = getIntent();
        // getStringArrayListExtra returns null when the extra is absent, and the join loop in
        // initView then fails, so launchers must supply "road".
        list = intent.getStringArrayListExtra("road");
        start = intent.getStringExtra("start");
        end = intent.getStringExtra("end");

        //问路况列表
        listInfo = new ArrayList<>();
        listInfo.add("现在塞不塞？");
        listInfo.add("怎么走能快点？");
        listInfo.add("什么原因堵车？");
        listInfo.add("什么时候通车？");
        // This is the custom-question slot. The code identifies it as listInfo.size() - 1 rather
        // than by its text, so it must stay last.
        listInfo.add("输入其他问题");
        // Preselects the first preset, matching mSelectPosition's default of 0, so release works
        // without a row tap.
        info=listInfo.get(0);
        // Runs only after listInfo is filled, because initView hands that list to the adapter.
        initView();

    }

    private void initView() {
        topBar_back = (ImageView) findViewById(R.id.topBar_back);
        topBar_back.setOnClickListener(this);
        radioGroup1 = (RadioGroup) findViewById(R.id.radioGroup1);
        radioGroup2 = (RadioGroup) findViewById(R.id.radioGroup2);
        // Matches the default reward time type used when no radio change is ever reported.
        integral = 1;
        radioGroup1.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // Only these four ids change integral. Any other checked id, such as -1 when the
                // group is cleared, leaves the last value.
                if (checkedId == R.id.rb1) {
                    integral = 1;
                } else if (checkedId == R.id.rb2) {
                    integral = 2;
                } else if (checkedId == R.id.rb3) {
                    integral = 3;
                } else if (checkedId == R.id.rb4) {
                    integral = 4;
                }
            }
        });
        radioGroup2.setOnCheckedChangeListener(new RadioGroup.OnCheckedChangeListener() {
            @Override
            public void onCheckedChanged(RadioGroup group, int checkedId) {
                // An unmatched id leaves selectAskGold unchanged. For example, checking rb33 sets
                // a reward of 10 points.
                switch (checkedId) {
                    case R.id.rb11:
                        selectAskGold = 0;
                        break;
                    case R.id.rb22:
                        selectAskGold = 5;
                        break;
                    case R.id.rb33:
                        selectAskGold = 10;
                        break;
                    case R.id.rb44:
                        selectAskGold = 30;
                        break;
                }
            }
        });

        tv_release = (TextView) findViewById(R.id.tv_release);
        // Release is routed through mOnCheckClickListener and its validation, not through this
        // activity's onClick.
        tv_release.setOnClickListener(mOnCheckClickListener);
        tv_second_location = (TextView) findViewById(R.id.tv_second_location);
        tvGoldNumber = (TextView) findViewById(R.id.tvGoldNumber);
        tv_second_location.setText(start);
        tv_second_detination = (TextView) findViewById(R.id.tv_second_detination);
        tv_second_detination.setText(end);
        topBar_left_title = (TextView) findViewById(R.id.topBar_left_title);
        topBar_left_title.setText("问路况");
        topBar_back.setBackgroundResource(R.mipmap.ft_icon_fh);
        recyclerView = (RecyclerView) findViewById(R.id.recyclerView);

        tv_road = (TextView) findViewById(R.id.tv_road);
        //获取状态
        StringBuilder stringBuilder = new StringBuilder();
        // Joins the statuses with a full-width comma: ["A","B","C"] becomes "A，B，C", and an empty
        // list leaves the label empty.
        for (int i = 0; i <list.size() ; i++) {
            String s = list.get(i);
            if (i==0){
                stringBuilder.append(s);
            }else{
                stringBuilder.append("，"+s);
            }

        }
        tv_road.setText(stringBuilder.toString());

        LinearLayoutManager manager = new LinearLayoutManager(this);
        manager.setOrientation(LinearLayoutManager.VERTICAL);
        recyclerView.setLayoutManager(manager);

        // The adapter receives listInfo itself, so row positions match the listInfo indices used
        // in onItemClick.
        askReleaseAdapter = new AskReleaseAdapter(listInfo);
        recyclerView.setAdapter(askReleaseAdapter);
        askReleaseAdapter.setOnItemClickListener(this);
        // Registers this activity as the text watcher. Its afterTextChanged stores the typed
        // question.
        askReleaseAdapter.setTextWatcherImpl(this);

        // Called last, after tvGoldNumber is bound, because the response writes into it.
        queryUserIntegralSum();
    }

    //监听返回键
    @Override
    public void onClick(View v) {
        int id = v.getId();
        // Only the back button finishes the screen; any other id is ignored here.
        if (id == R.id.topBar_back) {
            finish();
        }
    }

    private OnCheckClickListener mOnCheckClickListener = new OnCheckClickListener() {
        @Override
        public void onCheckClick(View view) {
            int id = view.getId();
            if (id == R.id.tv_release) {
                if (TextUtils.isEmpty(info)) {
                    showShortToast("请选择路况");
                    return;
                }
                // When the custom row is selected, the typed text must be non-empty and replaces
                // info. With five entries, this applies to position 4.
                if (mSelectPosition == listInfo.size() - 1){
                    if (TextUtils.isEmpty(inputQuestionText)){
                        showShortToast("请输入问题");
                        return;
                    }else {
                        info = inputQuestionText;
                    }

                }
                // Refuses rewards above the fetched balance. With a balance of 8, a reward of 10
                // is refused and 5 passes.
                if (userGoldNumber < selectAskGold) {
                    showShortToast("您的积分不足,请修改奖励积分");
                    return;
                }
                ask();
            }
        }
    };

    private Event.OnEventListener mOnRetryListener = new Event.OnEventListener() {
        @Override
        public void onEvent(EventId eventId, Object[] objects) {
            // Selects the custom row. The adapter is redrawn only when the selection actually
            // moves; info is not changed here, so release relies on inputQuestionText.
            if (EventId.CLICKASKITEM == eventId){
                int size = listInfo.size()-1;
                askReleaseAdapter.setSelectPosition(size);
                if (mSelectPosition!=size){
                    askReleaseAdapter.notifyDataSetChanged();
                }
                mSelectPosition = size;
            }
        }
    };


    private void ask() {
        // The dialog stays up until one of the callbacks below dismisses it.
        showLoadingDialog();
        AskUpload askUpload = new AskUpload();
        askUpload.setCode(RequestCode.CODE_AskRoad.code+"");
        // The same fixed subject id is sent with every question.
        askUpload.data.forum.setSubjectId("fbc97ed67c1f4dfbae1ef90ba9c3589e");
        askUpload.data.forum.setAppAccountId(Configure.getAccountId());
        // The road label and the question are joined with no separator: "A，B" plus "Q" gives
        // "A，BQ".
        askUpload.data.forum.setContent(String.format("%s%s",tv_road.getText().toString(),info));
        askUpload.data.forum.setCreateName(Configure.getNickName());
        askUpload.data.forum.setType(10);
        askUpload.data.forum.setUserInfoId(Configure.getUserId());
        askUpload.data.forum.setForumType(20);
        // The chosen points become the reward amount, and the 1–4 radio value goes into the time
        // type.
        askUpload.data.reward.setIntegral(selectAskGold);
        askUpload.data.reward.setTimeType(integral);
        askUpload.data.reward.setUserInfoId(Configure.getUserId());
        HttpUtils.getInstance().postString(RequestCode.CODE_AskRoad.url, askUpload.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                PLog.out(error);
                showShortToast(error);
                dimissLoadingDialog();
            }

            @Override
            public void onPostResponse(String response) {
                PLog.out("问路况成功", response);
                dimissLoadingDialog();
                // The TypeToken keeps the generic type, so Gson builds a BasicResult whose data is
                // a RoadReleaseInfo.
                Type type = new TypeToken<BasicResult<RoadReleaseInfo>>() {
                }.getType();
                BasicResult<RoadReleaseInfo> basicResult = new Gson().fromJson(response, type);
                // Matches only when isSuccess() renders as "true". Any other result shows the
                // server message instead.
                if ("true".equals("" + basicResult.isSuccess())) {
                    // The event is sent before finish, so listeners refresh while RESULT_OK is
                    // returned to the caller.
                    Event.sendEvent(EventId.SWITCHROAD);
                    setResult(RESULT_OK);
                    finish();
                } else {
                    // Appending "" shows the text "null" when the message is missing, instead of
                    // throwing.
                    Toast.makeText(AskReleaseActivity.this, basicResult.getMsg() + "", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }

    private void queryUserIntegralSum() {
        BaseRequest baseRequest = new BaseRequest();
        HashMap<String, String> map = new HashMap<>();
        map.put("userInfoId", Configure.getUserId());
        baseRequest.setData(map);
        baseRequest.setCode(RequestCode.CODE_QUERY_INTEGRAL_SUM.code);
        HttpUtils.getInstance().postString(RequestCode.CODE_QUERY_INTEGRAL_SUM.url, baseRequest.toJson(), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String error) {
                // On failure only a toast appears, so userGoldNumber stays 0 and every nonzero
                // reward is refused.
                showShortToast(error);
            }

            @Override
            public void onPostResponse(String response) {
                // Parsed with the raw class, so Gson reads the numeric data as a Double. The cast
                // then truncates it, turning 12.7 into 12.
                BasicResult result = new Gson().fromJson(response, BasicResult.class);
                if (result.isSuccess()) {
                    int goldNumber = (int) ((Double) result.getData()).doubleValue();
                    userGoldNumber = goldNumber;
                    tvGoldNumber.setText(goldNumber+"");
                }
            }
        });
    }

    @Override
    public void onItemClick(BaseQuickAdapter adapter, View view, int position) {
        // Every tap records its position, but only preset rows overwrite info. The custom row
        // keeps the previous text until release substitutes the typed question.
        mSelectPosition = position;
        if (position != listInfo.size()-1){
            info = listInfo.get(position);
        }
        askReleaseAdapter.setSelectPosition(position);
        // Redraws all rows after the selection changes.
        askReleaseAdapter.notifyDataSetChanged();
    }

    @Override
    public void beforeTextChanged(CharSequence s, int start, int count, int after) {

    }

    @Override
    public void onTextChanged(CharSequence s, int start, int before, int count) {

    }

    @Override
    public void afterTextChanged(Editable s) {
        // Keeps the latest custom-question text. It is read only when the custom row is selected
        // at release.
        inputQuestionText = s.toString();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Removes the listener added in initData, so events stop reaching this closed screen.
        Event.removeListener(mOnRetryListener);
    }
}
