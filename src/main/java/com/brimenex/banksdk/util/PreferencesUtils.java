/*
 * Static helpers over the app's default SharedPreferences. OpenBean fields are saved and restored
 * under their field names, and single typed values are read and written by key. Every write
 * commits synchronously, and every writer except setOpenObj returns commit's result. This store is
 * separate from SettingData's "DB" file, so the same key in both holds two different values.
 */
package com.brimenex.banksdk.util;

import android.content.Context;
import android.content.SharedPreferences;
import android.preference.PreferenceManager;

import com.brimenex.banksdk.bean.OpenBean;

public class PreferencesUtils {

    /**
     * Writes all eight fields in one commit. A null field removes its key, and getOpenObj then
     * reads that key as "".
     */
    public static void setOpenObj(Context context,OpenBean bean){
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString("outTradeNo", bean.getOutTradeNo());
        editor.putString("payWay", bean.getPayWay());
        editor.putString("mercId", bean.getMercId());
        editor.putString("payOrderAmount", bean.getPayOrderAmount());
        editor.putString("mercProName", bean.getMercProName());
        editor.putString("payType", bean.getPayType());
        editor.putString("payOrdRcvAmt", bean.getPayOrdRcvAmt());
        editor.putString("termialIp", bean.getTermialIp());
        editor.commit();
    }

    /**
     * Builds a new bean on each call. Absent keys become "" and never null. For example, if only
     * outTradeNo was saved, the other seven fields come back as "".
     */
    public static OpenBean getOpenObj(Context context){
        SharedPreferences preferences = PreferenceManager.getDefaultSharedPreferences(context);
        OpenBean bean = new OpenBean();
        bean.setOutTradeNo(preferences.getString("outTradeNo", ""));
        bean.setPayWay(preferences.getString("payWay", ""));
        bean.setMercId(preferences.getString("mercId", ""));
        bean.setPayOrderAmount(preferences.getString("payOrderAmount", ""));
        bean.setMercProName(preferences.getString("mercProName", ""));
        bean.setPayType(preferences.getString("payType", ""));
        bean.setPayOrdRcvAmt(preferences.getString("payOrdRcvAmt", ""));
        bean.setTermialIp(preferences.getString("termialIp", ""));
        return bean;
    }

    /**
     * A null value removes the key instead of storing null; the method returns commit's result.
     */
    public static boolean putString(Context context, String key, String value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putString(key, value);
        return editor.commit();
    }

    /**
     * Returns null when the key is absent, unlike getOpenObj, which fills in "".
     */
    public static String getString(Context context, String key) {

        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, null);
    }

    public static String getString(Context context, String key, String defaultValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getString(key, defaultValue);
    }

    public static boolean putLong(Context context, String key, long value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putLong(key, value);
        return editor.commit();
    }

    public static boolean putFloat(Context context, String key, float value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putFloat(key, value);
        return editor.commit();
    }

    public static boolean putInt(Context context, String key, int value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putInt(key, value);
        return editor.commit();
    }

    public static boolean putBoolean(Context context, String key, boolean value) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();
        editor.putBoolean(key, value);
        return editor.commit();
    }

    /**
     * A missing key gives -1, so a stored -1 looks the same as an absent key.
     */
    public static long getLong(Context context, String key) {
        return getLong(context, key, -1);
    }

    /**
     * The typed getters throw ClassCastException if the key holds a value of another type, such as
     * a String written by putString.
     */
    public static int getInt(Context context, String key, int defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getInt(key, defValue);
    }

    public static float getFloat(Context context, String key, float defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getFloat(key, defValue);
    }

    public static long getLong(Context context, String key, long defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getLong(key, defValue);
    }

    public static boolean getBoolean(Context context, String key, boolean defValue) {
        return PreferenceManager.getDefaultSharedPreferences(context).getBoolean(key, defValue);
    }

    /**
     * Removes the key and commits at once, so later reads fall back to their default value.
     */
    public static boolean removeSharedPreferenceByKey(Context context, String key) {
        SharedPreferences.Editor editor = PreferenceManager.getDefaultSharedPreferences(context).edit();//获取编辑器
        editor.remove(key);
        return editor.commit();
    }
}
