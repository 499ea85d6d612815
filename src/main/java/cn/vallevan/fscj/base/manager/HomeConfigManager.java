/*
 * Loads the server's system configuration into the SystemConfig enum, preloads tab images and
 * starts the live-streaming SDK with a license taken from that configuration. updateHomeConfig
 * fills each constant's shared value field from the response by its key, and the other methods
 * read those fields. Feature switches compare against "1", and the license getters base64-decode
 * their values. Listeners learn that fresh values are in place from TYPE_SYSTEM_CONFIG_UPDATE,
 * which is sent last.
 */
package cn.vallevan.fscj.base.manager;

import cn.bravalin.module_base.event.EventBusUtils;
import cn.bravalin.module_base.event.EventId;
import cn.bravalin.module_base.event.EventMessage;
import cn.bravalin.module_base.network.CjHttpRequest;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.network.base_model.request.BaseRequest;
import cn.bravalin.module_base.network.base_model.result.BaseResult;
import cn.bravalin.module_base.network.callback.JsonCallback;
import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.application.CjApplication;
import cn.vallevan.fscj.data_model.home.SystemConfig;

import com.blankj.utilcode.util.EncodeUtils;
import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.Utils;
import com.bumptech.glide.Glide;
import com.vallevan.live.LiveInit;

import org.json.JSONException;
import org.json.JSONObject;

public class HomeConfigManager {
    private static HomeConfigManager instance;
    private boolean isShowActivity = true;
    private boolean isShowXJ = false;
    private boolean isShowSearch = false;

    private HomeConfigManager() {
    }

    /**
     * Lazily created on the first call; this method is not synchronized.
     */
    public static HomeConfigManager getInstance() {
        if (instance == null) {
            instance = new HomeConfigManager();
        }
        return instance;
    }


    public void updateHomeConfig(Object lifecycle) {
        CjHttpRequest.getInstance().get(lifecycle,
                new BaseRequest(RequestUrlConfig.SYSTEM_CONFIG),
                new JsonCallback<BaseResult<Object>>(false, false) {


                    @Override
                    public void onSuccess(BaseResult<Object> objectBaseResult) {
                        Object data = objectBaseResult.getData();
                        // A null data payload leaves every SystemConfig value as it was and sends
                        // no update event.
                        if (data != null) {
                            try {
                                preLoadTabConfig();//加载TAB设置
                                SystemConfig[] systemConfigAry = SystemConfig.values();
                                // data is re-serialized with Gson and parsed as a JSONObject so
                                // values can be looked up by string key. optString gives "" for a
                                // missing key, so that switch then reads as off.
                                JSONObject jsonObject = new JSONObject(GsonConvert.toJson(data));
                                for (int i = 0; i < systemConfigAry.length; i++) {
                                    SystemConfig systemConfig = systemConfigAry[i];
                                    systemConfig.value = jsonObject.optString(systemConfig.key);
                                }

                                //初始化直播
                                String licenseKey = getLiveLicenseKey();
                                String licenseUrl = getLiveLicenseUrl();
                                CjLog.i("liveLicenseKey:"+licenseKey,"liveLicenseUrl:"+licenseUrl);
                                // The SDK is initialised on every successful update, with values
                                // decoded from the enum just filled.
                                LiveInit.init(CjApplication.getContext(),licenseKey,licenseUrl);//初始化直播SDK
                                EventBusUtils.sendEvent(new EventMessage<>(EventId.TYPE_SYSTEM_CONFIG_UPDATE));
                            } catch (JSONException e) {
                                // On a parse failure the stack trace is printed, and the SDK init
                                // and the update event are skipped.
                                e.printStackTrace();
                            }
                        }
                    }
                });
    }

    /**
     * 预加载TAB设置的图片
     */
    public void preLoadTabConfig() {
        for (SystemConfig systemConfig : SystemConfig.getHomeTabConfigList()) {
            String imageUrl = systemConfig.value;
            if (!StringUtils.isEmpty(imageUrl)) {
                // Preloaded with the application context so the load is not tied to any activity;
                // empty URLs are skipped.
                Glide.with(Utils.getApp()).load(imageUrl).preload();
            }

        }
    }

    public boolean isOpenGrayMode() {
        // A switch is on only for the exact string "1"; "true", "01" and "" all read as off.
        return SystemConfig.APP_GRAY_MODEL.value.equals("1");
    }

    public boolean isShowXJ() {
        return SystemConfig.SHOW_SJ.value.equals("1");
    }

    public boolean isShowHomeProgramLive() {
        return SystemConfig.PROGRAM_LIVE_DISPLAY.value.equals("1");
    }

    public boolean isShowHomeVideoLive() {
        return SystemConfig.VIDEO_LIVE_DISPLAY.value.equals("1");
    }

    public boolean canChangePhoto() {
        return SystemConfig.CAN_CHANGE_PHOTO.value.equals("1");
    }

    public boolean canChangeNickName() {
        return SystemConfig.CAN_CHANGE_NICKNAME.value.equals("1");
    }

    public boolean canSpeak() {
        return SystemConfig.CAN_SPEAK.value.equals("1");
    }

    public boolean isShowHomeSearch() {
        return SystemConfig.SHOW_SEARCH.value.equals("1");
    }

    public String getLiveLicenseKey(){
        final String licenseBase64 = SystemConfig.LICENSE_KEY.value;
        // The value is decoded with the platform default charset, then a leading "changjia924_" of
        // 12 characters is removed if present. Example: decoded "changjia924_abc" gives "abc",
        // while "abc" is returned unchanged.
        String temp = new String(EncodeUtils.base64Decode(licenseBase64)) ;
        if(temp.startsWith("changjia924_")){
            temp = temp.substring(12);
        }
        return temp;
    }

    public String getLiveLicenseUrl(){
        final String licenseUrlBase64 = SystemConfig.LICENSE_URL.value;
        // Same decoding and prefix stripping as getLiveLicenseKey, applied to the license URL.
        String temp =new String(EncodeUtils.base64Decode(licenseUrlBase64));
        if(temp.startsWith("changjia924_")){
            temp = temp.substring(12);
        }
        return temp;
    }


}
