/*
 * Payload base whose constructor fills userinfoId from Configure only when Configure reports a
 * login; otherwise it stays null.
 */
package cn.vallevan.fscj.model;

import cn.vallevan.fscj.utils.Configure;

public class BaseDataBean  {

    private String userinfoId;

    public String getUserinfoId() {
        return userinfoId;
    }

    public void setUserinfoId(String userinfoId) {
        this.userinfoId = userinfoId;
    }


    public BaseDataBean(){
        if(Configure.isLogin()){
            this.userinfoId = Configure.getUserId();
        }
    }
}
