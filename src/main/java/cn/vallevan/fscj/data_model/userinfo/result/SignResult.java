/*
 * Sign-in response holding the loginCount value and the signInIntegralList integers, as in the
 * sample above. It has only plain getters and setters, with no derived values.
 */
package cn.vallevan.fscj.data_model.userinfo.result;

import java.util.List;

public class SignResult {

    /**
     * loginCount : 1
     * signInIntegralList : [5,15,15,15,15,20,20]
     */

    private int loginCount;
    /**
     * Null when the response omits the list; callers must check before iterating.
     */
    private List<Integer> signInIntegralList;

    public int getLoginCount() {
        return loginCount;
    }

    public void setLoginCount(int loginCount) {
        this.loginCount = loginCount;
    }

    public List<Integer> getSignInIntegralList() {
        return signInIntegralList;
    }

    public void setSignInIntegralList(List<Integer> signInIntegralList) {
        this.signInIntegralList = signInIntegralList;
    }
}
