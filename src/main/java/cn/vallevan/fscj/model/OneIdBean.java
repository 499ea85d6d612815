/*
 * Single-id payload whose constructor presets id to the logged-in user's id from Configure; setId
 * overrides it and returns this for chaining.
 */
package cn.vallevan.fscj.model;

import cn.vallevan.fscj.utils.Configure;

public class OneIdBean  {

    private String id;

    public String getId() {
        return id;
    }

    public OneIdBean setId(String id) {
        this.id = id;
        return this;
    }
    public OneIdBean(){
        if(Configure.isLogin()){
            this.id = Configure.getUserId();
        }
    }
}
