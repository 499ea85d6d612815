/*
 * Lets the user edit the nickname and save it to the server. As the user types, every character
 * that is not a letter, digit or CJK ideograph is removed. On save, the cleaned text must be 2 to
 * 16 characters long. A successful update stores the name in Configure and closes the screen, and
 * the previous screen's onResume then shows it.
 */
package cn.vallevan.fscj.ui.personal.activity.change;

import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.TextView;

import cn.vallevan.fscj.BaseLoadingDialogActivity;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.constant.RequestCode;
import cn.vallevan.fscj.http.HttpUtils;
import cn.vallevan.fscj.http.PostHttp;
import cn.vallevan.fscj.listener.OnCheckClickListener;
import cn.vallevan.fscj.model.BaseRequest;
import cn.vallevan.fscj.ui.login.bean.PerfectingInfo;
import cn.vallevan.fscj.ui.login.upload.UserUploads;
import cn.vallevan.fscj.utils.Configure;
import cn.vallevan.fscj.widget.WeconexClearEditText;
import cn.vallevan.library.base.bean.BasicResult;
import cn.vallevan.library.utils.PLog;
import cn.vallevan.library.utils.toast.etoast2.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;

import java.lang.reflect.Type;
import java.util.regex.Matcher;
import java.util.regex.Pattern;
import java.util.regex.PatternSyntaxException;

public class ChangeUserNameActivity extends BaseLoadingDialogActivity {
    private WeconexClearEditText etInputUserName;
    private TextView tvSaveUserInfo;

    @Override
    protected int getLayoutId() {
        return R.layout.activity_change_user_name;
    }

    @Override
    protected View getTitleBar() {
        return null;
    }

    @Override
    protected void initData() {
        etInputUserName = (WeconexClearEditText) getView(R.id.etInputUserName);
        tvSaveUserInfo = (TextView) getView(R.id.tvSaveUserInfo);
        tvSaveUserInfo.setOnClickListener(new OnCheckClickListener() {
            @Override
            public void onCheckClick(View v) {
                // The text has already been filtered by the watcher, so the length check applies
                // to the cleaned string.
                String string = etInputUserName.getText().toString();
                if (TextUtils.isEmpty(string)) {
                    // With empty input, the field's hint text is shown as the toast.
                    showShortToast(etInputUserName.getHint().toString());
                    return;
                }
                // Accepts lengths 2 to 16 inclusive. For example, "a" is rejected and "ab" is
                // accepted.
                if (string.length() >= 2 && string.length() <= 16) {
                    setUserInfo(string);
                } else {
                    showShortToast("请输入2-16个字符");
                }
            }
        });
        etInputUserName.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Reads the widget's current text instead of s. Calling setText runs this listener
                // again, but the second pass finds nothing left to remove and stops.
                String editable = etInputUserName.getText().toString();
                String str = stringFilter(editable.toString());
                if (!editable.equals(str)) {
                    etInputUserName.setText(str);
                    // Moves the cursor to the end after replacing the text. For example, typing
                    // "ab c!" leaves "abc" with the cursor at position 3.
                    etInputUserName.setSelection(str.length());
                }
            }

            @Override
            public void afterTextChanged(Editable s) {

            }
        });
        // Prefills the stored nickname, or an empty string when none is stored; this also goes
        // through the filter above.
        etInputUserName.setText(Configure.getNickName() != null ? Configure.getNickName() : "");
    }

    /**
     * 只允许字母、数字和汉字
     */
    public static String stringFilter(String str) throws PatternSyntaxException {
        String regEx = "[^a-zA-Z0-9\u4E00-\u9FA5]";
        Pattern p = Pattern.compile(regEx);
        Matcher m = p.matcher(str);
        return m.replaceAll("").trim();
    }

    private void setUserInfo(String username) {
        showLoadingDialog();
        UserUploads uploads = new UserUploads();
        uploads.setNickname(username);
        uploads.setId(Configure.getUserId());
        BaseRequest<UserUploads> request = new BaseRequest<>();
        // Builds the same request as ChangeUserIconActivity, with the nickname and user id as the
        // data.
        request.setRequestCode(RequestCode.CODE_UPDATE_USER_INFO).userDefaultExclusionField().setData(uploads);
        HttpUtils.getInstance().postString(request, new PostHttp.HttpPostCallback() {
            @Override
            public void onPostFailure(String e) {
                PLog.out(e);
                showShortToast(e);
                dimissLoadingDialog();
            }

            @Override
            public void onPostResponse(String result) {
                // The loading dialog is closed before parsing, so it closes whether the update
                // succeeds or fails.
                dimissLoadingDialog();
                PLog.out("成功", result);
                Type type = new TypeToken<BasicResult<PerfectingInfo>>() {
                }.getType();
                Gson gson = new Gson();
                BasicResult<PerfectingInfo> data = gson.fromJson(result, type);
                // As in ChangeUserIconActivity, only a true isSuccess counts as success. On
                // failure the screen stays open so the user can try again.
                if ("true".equals(data.isSuccess() + "")) {
                    /*更新*/
                    Configure.setStatus(10);
                    Configure.setNickname(username);
                    Toast.makeText(ChangeUserNameActivity.this, "昵称修改成功", Toast.LENGTH_SHORT).show();
                    ChangeUserNameActivity.this.finish();

                } else {
                    Toast.makeText(ChangeUserNameActivity.this, "昵称修改失败，请重试", Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
