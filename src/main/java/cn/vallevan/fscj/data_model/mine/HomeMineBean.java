/*
 * One row of the "mine" page's multi-type list. The item type goes to BaseMultiItemBean, and the
 * row can carry user info, one OperationBean entry and a banner flag.
 */
package cn.vallevan.fscj.data_model.mine;

import android.view.View;

import cn.vallevan.fscj.base.entity.BaseMultiItemBean;
import cn.vallevan.fscj.data_model.login.result.UserInfoResult;

public class HomeMineBean extends BaseMultiItemBean {

    private UserInfoResult loginResult;
    private OperationBean operationBean;

    private boolean isVisibilityBanner;

    public HomeMineBean(int itemType) {
        super(itemType);
    }

    public UserInfoResult getLoginResult() {
        return loginResult;
    }

    public void setLoginResult(UserInfoResult loginResult) {
        this.loginResult = loginResult;
    }

    public OperationBean getOperationBean() {
        return operationBean;
    }

    public void setOperationBean(OperationBean operationBean) {
        this.operationBean = operationBean;
    }

    /**
     * Returns this, so the flag can be set in the same expression that constructs the row.
     */
    public HomeMineBean setIsVisibilityBanner(boolean isVisibilityBanner) {
        this.isVisibilityBanner = isVisibilityBanner;
        return this;
    }

    /**
     * Maps the flag to a view visibility constant: true gives View.VISIBLE and false gives
     * View.GONE, ready to pass to setVisibility.
     */
    public int isVisibilityBanner() {
        return isVisibilityBanner ? View.VISIBLE : View.GONE;
    }
}
