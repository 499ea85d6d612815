/*
 * Shows one message's detail, using the id passed in the intent extra "id". initData binds the
 * text views and closes the screen when the id is empty; otherwise queryMessageDetail posts the id
 * as a one-entry map under a request code. On a successful reply it fills the title, content, date
 * and source, with splitDate shortening the timestamp.
 */
package cn.vallevan.fscj.ui.personal.activity.list;

import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.personal.bean.MessageDetaileResult;

import com.google.gson.Gson;

import java.util.HashMap;
import java.util.Map;

public class MessageDetaileActivity extends BaseLoadingDialogActivity {
    private TextView tvMessageTitle, tvMessageContent, tvMessageDate, tvMessageSource;

    @Override
    protected void initData() {
        tvMessageTitle = (TextView) getView(R.id.tvMessageTitle);
        tvMessageContent = (TextView) getView(R.id.tvMessageContent);
        tvMessageDate = (TextView) getView(R.id.tvMessageDate);
        tvMessageSource = (TextView) getView(R.id.tvMessageSource);

        String id = getIntent().getStringExtra("id");
        if (TextUtils.isEmpty(id)) {
            // finish() only schedules closing, so the return below is what stops the request from
            // being sent.
            finish();
            showShortToast("数据有误!");
            return;
        }
        queryMessageDetail(id);

    }

    private void queryMessageDetail(String id) {
        showLoadingDialog();
        BaseRequest<Map<String, String>> messageRequest = new BaseRequest<>();
        messageRequest.setCode(RequestCode.CODE_GET_MESSAGE_DETAILE.code);
        // Raw Map so it fits setData; it holds the single entry "id".
        Map map = new HashMap<String, String>();
        map.put("id", id);
        messageRequest.setData(map);
        HttpUtils.getInstance().postString(RequestCode.CODE_GET_MESSAGE_DETAILE.url, new Gson().toJson(messageRequest), new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String errorMessage) {
                dimissLoadingDialog();
                showShortToast(errorMessage);
            }

            @Override
            public void onPostResponse(String responseString) {
                dimissLoadingDialog();
                MessageDetaileResult messageResult = new Gson().fromJson(responseString, MessageDetaileResult.class);
                // An unsuccessful reply only dismisses the dialog, leaving the views as the layout
                // defines them.
                if (messageResult.isSuccess()) {
                    MessageDetaileResult.DataBean dataBean = messageResult.getData();
                    String createDate = dataBean.getCreateDate();
                    // Only type 10 sets a source label; other types keep whatever the layout
                    // shows.
                    if (dataBean.getType() == 10) {
                        tvMessageSource.setText("官方公告");
                    }

                    tvMessageTitle.setText(TextUtils.isEmpty(dataBean.getTitle()) ? "" : dataBean.getTitle());
                    tvMessageDate.setText(splitDate(createDate));
                    tvMessageContent.setText(TextUtils.isEmpty(dataBean.getContent()) ? "" : dataBean.getContent());
                }
            }
        });
    }


    /**
     * Turns "yyyy-MM-dd HH:mm:ss" into "MM-dd HH:mm"; text without a space comes back unchanged,
     * and null or empty gives "".
     */
    private String splitDate(String createDate) {
        if (!TextUtils.isEmpty(createDate)) {
            String[] dateHour = createDate.split(" ");
            if (dateHour.length >= 2) {
                String[] date = dateHour[0].split("-");
                String[] hour = dateHour[1].split(":");
                String result = "";
                // A date with fewer than three dash parts is dropped, so the result may start with
                // a space.
                if (date.length > 2) {
                    result = date[1] + "-" + date[2];
                }
                // The time needs all three colon parts; "HH:mm" without seconds leaves only the
                // month and day.
                if (hour.length > 2) {
                    result = result + " " + hour[0] + ":" + hour[1];
                }
                return result;
            }
            return createDate;
        }
        return "";
    }


    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected int getLayoutId() {
        return R.layout.activity_message_detaile;
    }
}
