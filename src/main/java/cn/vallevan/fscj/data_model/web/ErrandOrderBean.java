/*
 * Carries a token and a list of order ids; Gson writes and reads the token under the JSON key
 * Authorization.
 */
package cn.vallevan.fscj.data_model.web;

import com.google.gson.annotations.SerializedName;

import java.io.Serializable;
import java.util.ArrayList;

public class ErrandOrderBean implements Serializable {

    @SerializedName("Authorization")
    public String token;
    public ArrayList<String> orderList;
}
