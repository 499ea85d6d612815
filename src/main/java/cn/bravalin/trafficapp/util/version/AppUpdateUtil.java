/*
 * Checks for a newer app version. getResourceInfo posts platform=android to the version endpoint
 * under the api_url resource and maps body.data into a ResourceInfo with Gson, and
 * showUpdataDialog presents that result. getResourceInfo blocks on the network, so callers run it
 * off the main thread and then show the dialog on the main thread; getVersionName reads the
 * installed version name.
 */
package cn.bravalin.trafficapp.util.version;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;

import cn.bravalin.trafficapp.R;
import cn.bravalin.trafficapp.util.HttpUtil;

import com.google.gson.Gson;

import org.apache.http.NameValuePair;
import org.apache.http.message.BasicNameValuePair;
import org.json.JSONException;
import org.json.JSONObject;

import java.util.ArrayList;
import java.util.List;

/**
 * 版本更新：本机版本名、服务器上的最新版本，以及提示更新的对话框。
 */
public class AppUpdateUtil {

    private final Context context;

    public AppUpdateUtil(Context context) {
        this.context = context;
    }

    /**
     * Throws NameNotFoundException if the package manager cannot find this app's own package.
     */
    public String getVersionName() throws PackageManager.NameNotFoundException {
        return context.getPackageManager().getPackageInfo(context.getPackageName(), 0).versionName;
    }

    /** 向服务器查询最新版本（在子线程里调用）；查不到时各项为 null。 */
    public ResourceInfo getResourceInfo() {
        List<NameValuePair> params = new ArrayList<NameValuePair>();
        params.add(new BasicNameValuePair("platform", "android"));
        String result = HttpUtil.PostStringFromUrl(context.getString(R.string.api_url)
                + "/fsdt/rest/fsdt/common/appVersion/info", params);
        // A null response, a reply without body.data, and JSON that fails to parse all fall
        // through to an empty ResourceInfo, so callers get an object whose fields may all be null.
        if (result != null) {
            try {
                JSONObject body = new JSONObject(result).optJSONObject("body");
                if (body != null && body.optJSONObject("data") != null) {
                    return new Gson().fromJson(body.optJSONObject("data").toString(), ResourceInfo.class);
                }
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
        return new ResourceInfo();
    }

    /** 提示有新版本；有安装包地址时可以去下载。 */
    public void showUpdataDialog(final ResourceInfo info) {
        AlertDialog.Builder builder = new AlertDialog.Builder(context)
                .setTitle("发现新版本 " + info.getVersion())
                .setMessage(info.getDescription())
                .setNegativeButton("以后再说", null);
        // Without a package URL only the dismiss button is offered; with one, the download button
        // opens the URL through ACTION_VIEW.
        if (!TextUtils.isEmpty(info.getUrl())) {
            builder.setPositiveButton("下载", new DialogInterface.OnClickListener() {
                @Override
                public void onClick(DialogInterface dialog, int which) {
                    context.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(info.getUrl())));
                }
            });
        }
        builder.show();
    }
}
