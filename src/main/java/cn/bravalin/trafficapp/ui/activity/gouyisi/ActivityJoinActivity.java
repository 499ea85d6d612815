/*
 * Registration screen for one activity: it takes the activity passed in the launching intent,
 * shows its photo, title, time and address, and adds one input or picker row for each custom
 * column. Tapping confirm checks the name and mobile, then a worker thread asks the server whether
 * that mobile has already joined; only if it has not does a second thread post the registration
 * with a text summary of every filled field. All outcomes reach the UI through showMessage, which
 * closes the progress dialog; on success the new id is returned to the caller after a one-second
 * pause.
 */
package cn.bravalin.trafficapp.ui.activity.gouyisi;

import android.app.Activity;
import android.app.AlertDialog;
import android.app.ProgressDialog;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.domain.GouyisiActivityListData;
import cn.bravalin.trafficapp.ui.activity.BaseBackActivity;
import cn.bravalin.trafficapp.util.HttpUtil;
import cn.bravalin.trafficapp.widget.msg.AppMsg;
import cn.bravalin.trafficapp.widget.photoview.DisplayImageOptionsUtil;

import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONObject;

public class ActivityJoinActivity extends BaseBackActivity {
    /**
     * Created when the activity is constructed on the main thread, so runnables posted from the
     * worker threads run on the UI thread.
     */
    private Handler requestHandler = new Handler();
    private ProgressDialog requestDialog;
    private String uid, api_url;
    private DisplayImageOptions options_icon;
    private LayoutInflater inflater;
    private ImageLoader imageLoader;
    private ImageView activity_image;
    private TextView activity_title, activity_date, activity_address;
    private EditText etxt_name, etxt_mobile;
    /**
     * Keyed by column name, so two columns with the same name keep only the last view; HashMap
     * gives no order, so the order of extra fields in the submitted content is not fixed.
     */
    private Map<String, TextView> actJoinItems = new HashMap<>();
    private LinearLayout linear_content, linear_join;
    /**
     * Set from the "Data" extra in onCreate; initDatas and both requests read it without a null
     * check, so callers must pass it, as Jump does.
     */
    private GouyisiActivityListData activityData = null;

    public static void Jump(Activity activity, GouyisiActivityListData data) {
        Intent intent = new Intent(activity, ActivityJoinActivity.class);
        intent.putExtra("Data", data);
        // Started for a result with REQ_JOINED so the caller receives the joined id set in
        // requestJoinActivity.
        activity.startActivityForResult(intent, ActivityDetailActivity.REQ_JOINED);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_gouyisi_activity_join);
        this.activityData = (GouyisiActivityListData) this.getIntent().getSerializableExtra("Data");

        getActionBar().setTitle("活动报名");
        getActionBar().setDisplayHomeAsUpEnabled(true);
        getActionBar().setBackgroundDrawable(new ColorDrawable(this.getResources().getColor(R.color.titlebar)));
        requestDialog = new ProgressDialog(this);
        requestDialog.setMessage("正在加入活动 ..");
        requestDialog.setCanceledOnTouchOutside(false);
        uid = this.getSharedPreferences("USER", Activity.MODE_PRIVATE).getString("uuid", null);
        api_url = getResources().getString(R.string.api_url);
        inflater = LayoutInflater.from(this);
        imageLoader = ImageLoader.getInstance();
        options_icon = DisplayImageOptionsUtil.getOptions(R.drawable.ic_empty,
                R.drawable.ic_empty, R.drawable.ic_empty);

        // initViews must run first because initDatas fills the found views and adds rows to
        // linear_content.
        initViews();
        initDatas();
        setupListener();
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        switch (item.getItemId()) {
            // Home closes the screen; every item, handled or not, returns true.
            case android.R.id.home:
                this.finish();
                break;
        }
        return true;
    }

    private void initViews() {
        activity_image = (ImageView) findViewById(R.id.iv_activity_join_icon);
        activity_title = (TextView) findViewById(R.id.tv_activity_join_title);
        activity_date = (TextView) findViewById(R.id.tv_activity_join_date);
        activity_address = (TextView) findViewById(R.id.tv_activity_join_address);
        etxt_name = (EditText) findViewById(R.id.et_activity_join_name);
        etxt_mobile = (EditText) findViewById(R.id.et_activity_join_mobile);
        linear_content = (LinearLayout) findViewById(R.id.ll_activity_join_content);
        linear_join = (LinearLayout) findViewById(R.id.ll_activity_join_confirm);
    }

    private void initDatas() {
        imageLoader.displayImage(this.activityData.getPhoto(), activity_image, options_icon);
        activity_title.setText(this.activityData.getTitle());
        activity_date.setText(this.activityData.getActTime());
        activity_address.setText(this.activityData.getAddress());

        // Type "4" columns get a picker row and all others get a free input row, numeric when the
        // type is "2".
        for(int i=0; i<activityData.getActColumnList().size(); i++) {
            GouyisiActivityListData.ActColumnListBean item = activityData.getActColumnList().get(i);
            if ("4".equals(item.getType())) {
                initSelectItem(item);
            } else {
                initInputItem(item);
            }
        }
    }

    private void setupListener() {
        linear_join.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 判断输入值
                if(TextUtils.isEmpty(etxt_name.getText().toString().trim())) {
                    showMessage("姓名不能为空");
                }
                else if(TextUtils.isEmpty(etxt_mobile.getText().toString().trim())) {
                    showMessage("手机号不能为空");
                }
                else if(etxt_mobile.getText().toString().trim().length() != 11) {
                    showMessage("手机号不正确");
                }
                else {
                    // The dialog stays visible across both requests and is closed by whichever
                    // showMessage call ends the flow.
                    requestDialog.show();
                    requestJoinStatus();
                }
            }
        });
    }

    /**
     * Callable from any thread: it posts to requestHandler so the dialog and AppMsg are touched on
     * the UI thread.
     */
    private void showMessage(final String message){
        requestHandler.post(new Runnable() {
            @Override
            public void run() {
                // Dismissing here means every outcome, whether error, duplicate or success, ends
                // the spinner before the message appears.
                if (requestDialog != null && requestDialog.isShowing()) {
                    requestDialog.dismiss();
                }
                AppMsg.makeText(ActivityJoinActivity.this, message, AppMsg.STYLE_INFO).show();
            }
        });
    }

    /**
     * First step of joining: checks whether the mobile is already registered for this activity,
     * reading the EditText values from the worker thread.
     */
    private void requestJoinStatus() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("mobile", etxt_mobile.getText().toString().trim()));
                params.add(new BasicNameValuePair("act.id", activityData.getId()));

                final String result = HttpUtil.PostStringFromUrl(api_url+"/fsdt/rest/fsdt/activity/actEnter/isExist", params);
                try {
                    // The code treats errorCode "-1" as success. A null result falls into the else
                    // branch, where parsing fails and the catch shows the network error message.
                    if (result != null && "-1".equals(new JSONObject(result).optString("errorCode"))) {
                        // A success response without a "body" object makes optJSONObject return
                        // null; the resulting exception is caught and reported as a network error.
                        if(new JSONObject(result).optJSONObject("body").optBoolean("isExist")) {
                            showMessage("该手机号码已加入活动");
                        }
                        else {
                            // Starts another thread and returns; the progress dialog is left open
                            // for the add request.
                            requestJoinActivity();
                        }
                    }
                    else {
                        showMessage(new JSONObject(result).optString("msg"));
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage("网络错误");
                }
            }
        }).start();
    }

    private void requestJoinActivity() {
        new Thread(new Runnable() {
            @Override
            public void run() {
                List<NameValuePair> params = new ArrayList<>();
                params.add(new BasicNameValuePair("act.id", activityData.getId()));
                params.add(new BasicNameValuePair("name", etxt_name.getText().toString().trim()));
                params.add(new BasicNameValuePair("mobile", etxt_mobile.getText().toString().trim()));
                // Builds a readable summary, e.g. name "Li", mobile "13800000000" and a filled
                // column "Company" with "X" give "姓名:Li, 手机号码:13800000000, Company:X".
                String content = "姓名:" + etxt_name.getText().toString().trim() + ", 手机号码:" + etxt_mobile.getText().toString().trim();
                for(String key : actJoinItems.keySet()) {
                    // Rows left empty are left out of the summary.
                    if(!TextUtils.isEmpty(actJoinItems.get(key).getText().toString())) {
                        content += ", "+key+":"+actJoinItems.get(key).getText().toString();
                    }
                }
                params.add(new BasicNameValuePair("content", content));

                final String result = HttpUtil.PostStringFromUrl(api_url+"/fsdt/rest/fsdt/activity/actEnter/add", params);
                try {
                    if (result != null && "-1".equals(new JSONObject(result).optString("errorCode"))) {
                        showMessage("报名成功");
                        // The joined id is read from body.data and passed back to the caller.
                        final String joinedId = new JSONObject(result).optJSONObject("body").optString("data");
                        // The one-second delay lets the success message show before finish; the
                        // launching intent is reused as the result, with its "Data" extra replaced
                        // by the id string.
                        requestHandler.postDelayed(new Runnable() {
                            @Override
                            public void run() {
                                Intent intent = getIntent();
                                intent.putExtra("Data", joinedId);
                                setResult(RESULT_OK, intent);
                                finish();
                            }
                        }, 1000);
                    }
                    else {
                        String errorCode = new JSONObject(result).optString("errorCode");
                        // Error code "904" is shown as the capacity-reached message; any other
                        // failure shows the server's "msg" text.
                        String errorMsg = "904".equals(errorCode) ? "人数已到达上限" : new JSONObject(result).optString("msg");
                        showMessage("报名失败: " + errorMsg);
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                    showMessage("网络错误");
                }
            }
        }).start();
    }

    /**
     * Adds a labelled free-text row to linear_content and registers its EditText under the column
     * name for the summary.
     */
    private void initInputItem(GouyisiActivityListData.ActColumnListBean activityItem) {
        View itemView = inflater.inflate(R.layout.layout_activity_join_item_input, null);
        linear_content.addView(itemView);

        TextView txt_thing = (TextView) itemView.findViewById(R.id.tv_activity_join_item_input);
        txt_thing.setText(activityItem.getName());

        EditText etxt_content = (EditText) itemView.findViewById(R.id.et_activity_join_item_input);
        // Type "2" gets the numeric keyboard; any other type gets plain text.
        etxt_content.setInputType("2".equals(activityItem.getType()) ? InputType.TYPE_CLASS_NUMBER : InputType.TYPE_CLASS_TEXT);

        this.actJoinItems.put(activityItem.getName(), etxt_content);
    }

    /**
     * Adds a labelled row whose text is set only by the picker dialog; the TextView itself is
     * registered so its chosen value goes into the summary.
     */
    private void initSelectItem(final GouyisiActivityListData.ActColumnListBean activityItem) {
        View itemView = inflater.inflate(R.layout.layout_activity_join_item_select, null);
        linear_content.addView(itemView);

        TextView txt_name = (TextView) itemView.findViewById(R.id.tv_activity_join_item_select_hint);
        txt_name.setText(activityItem.getName());
        final TextView txt_value = (TextView) itemView.findViewById(R.id.tv_activity_join_item_select_text);
        txt_value.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The picker opens only when choiceValue contains "|"; e.g. "A|B" splits into two
                // options, while a value with no separator never opens a dialog.
                if(activityItem.getChoiceValue().indexOf("|") > -1 && activityItem.getChoiceValue().split("\\|").length > 0) {
                    showItemPicker(activityItem.getName(), activityItem.getChoiceValue().split("\\|"), txt_value);
                }
            }
        });
        this.actJoinItems.put(activityItem.getName(), txt_value);
    }

    /**
     * Shows a list dialog titled with the column name; choosing an entry writes it into the row's
     * TextView, which requestJoinActivity reads later.
     */
    private void showItemPicker(final String pickerTitle, final String[] pickerItems, final TextView forView) {
        new AlertDialog.Builder(this).setTitle(pickerTitle).setItems(pickerItems, new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                // which is the index of the tapped entry, so it indexes pickerItems directly.
                forView.setText(pickerItems[which]);
            }
        }).show();
    }
}
