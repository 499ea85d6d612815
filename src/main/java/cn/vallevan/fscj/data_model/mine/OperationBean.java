/*
 * Lists the entries for the "mine" page's operation list, each with a title, an icon resource, an
 * optional tip line and a flag for release builds. getDatas filters the constants into the list to
 * show, using two SystemConfig values for the CJ entries. Each enum constant is a single shared
 * instance. Because of that, the setters and getDatas change titles for every later reader in the
 * process, not only for one list.
 */
package cn.vallevan.fscj.data_model.mine;

import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.home.SystemConfig;

import com.blankj.utilcode.util.AppUtils;
import com.blankj.utilcode.util.StringUtils;

import java.util.ArrayList;
import java.util.List;

public enum OperationBean{
    TYPE_JFSC("积分商城",R.drawable.grzx_icon_jfsc),
    TYPE_XJPT("文明.行",R.drawable.grzx_icon_xjpt),
    TYPE_FeedBack("意见反馈",R.drawable.grzx_icon_yjfk),
    TYPE_SHARE_APP("推荐畅驾",R.drawable.grzx_icon_tjcj,"分享也是一种小确幸"),
    /**
     * The title starts empty; getDatas replaces it with the SHOW_CJ_ERRAND value before the entry
     * is listed.
     */
    TYPE_CJ_ERRAND("",R.drawable.wd_icon_cjpt),
    TYPE_CJ_SERVICE("",R.drawable.wd_icon_cjfw),
    TYPE_SETTING("设置",R.drawable.grzx_icon_sz),
    TYPE_CHANGE_IP("切换ip", R.drawable.grzx_icon_sz,false);

    private String operationTitle;
    private int operationLeftIconRes;
    /**
     * Stays null for every constant except TYPE_SHARE_APP, the only one built with the
     * three-string constructor.
     */
    private String tipContent;
    /**
     * Defaults to true; only the boolean constructor can clear it, and TYPE_CHANGE_IP is the only
     * constant that passes false.
     */
    private boolean isShowWithRelease = true; // 正式包是否展示

    OperationBean(String operationTitle, int operationLeftIconRes) {
        this.operationTitle = operationTitle;
        this.operationLeftIconRes = operationLeftIconRes;
    }

    OperationBean(String operationTitle, int operationLeftIconRes,String tipContent) {
        this.operationTitle = operationTitle;
        this.operationLeftIconRes = operationLeftIconRes;
        this.tipContent = tipContent;
    }

    OperationBean(String operationTitle, int operationLeftIconRes,boolean isShowWithRelease) {
        this.operationTitle = operationTitle;
        this.operationLeftIconRes = operationLeftIconRes;
        this.isShowWithRelease = isShowWithRelease;
    }

    public String getOperationTitle() {
        return operationTitle;
    }

    /**
     * Changes the title on the shared constant, so the new text shows wherever that constant is
     * used.
     */
    public void setOperationTitle(String operationTitle) {
        this.operationTitle = operationTitle;
    }

    public int getOperationLeftIconRes() {
        return operationLeftIconRes;
    }

    public void setOperationLeftIconRes(int operationLeftIconRes) {
        this.operationLeftIconRes = operationLeftIconRes;
    }

    public String getTipContent() {
        return tipContent;
    }

    public void setTipContent(String tipContent) {
        this.tipContent = tipContent;
    }

    /**
     * Builds the list in declaration order. The two CJ entries appear only when their config value
     * is not blank, and they take that value as their title. Other entries appear only if
     * isShowWithRelease is set or the build is debuggable, so TYPE_CHANGE_IP shows only in a debuggable build.
     */
    public static List<OperationBean> getDatas(){
        List<OperationBean> list = new ArrayList<>();
        OperationBean[] values = OperationBean.values();
        // Both config values are read once before the loop and logged together with whether each
        // is blank after trimming.
        String cjErrandValue = SystemConfig.SHOW_CJ_ERRAND.value;
        String cjServiceValue = SystemConfig.SHOW_CJ_SERVICE.value;
        CjLog.i("cjErrandValue:" + cjErrandValue , "cjServiceValue:" + cjServiceValue
                , "cjErrandValue.isTrimEmpty:" + StringUtils.isTrimEmpty(cjErrandValue)
                , "cjServiceValue.isTrimEmpty:" + StringUtils.isTrimEmpty(cjServiceValue));
        for (OperationBean value : values) {
            switch (value){
                case TYPE_CJ_ERRAND:
                    if (StringUtils.isTrimEmpty(cjErrandValue)){
                        // Inside the switch, continue moves on to the next constant and skips the
                        // add. For example, a value of "  " trims to empty and drops the entry,
                        // while a title set by an earlier call stays on the constant.
                        continue;
                    }
                    // For a value such as "X", the constant's title becomes "X" and the entry is
                    // added in its declared position.
                    value.setOperationTitle(cjErrandValue);
                    list.add(value);
                    break;
                case TYPE_CJ_SERVICE:
                    if (StringUtils.isTrimEmpty(cjServiceValue)){
                        continue;
                    }
                    value.setOperationTitle(cjServiceValue);
                    list.add(value);
                    break;
                default:
                    // Only constants other than the two CJ entries reach this branch; both CJ
                    // entries are listed by their config value alone.
                    if(value.isShowWithRelease || AppUtils.isAppDebug()){
                        list.add(value);
                    }
            }
        }
        return list;
    }
}
