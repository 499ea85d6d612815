/*
 * Builds a signing string from a flat JSON object. getSortedMap parses the JSON into a string map
 * ordered by key, and getSignContent joins the non-empty pairs as key=value separated by "&".
 */
package com.brimenex.sdkAll.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class JSONUtil {

    public static Map<String, String> getSortedMap(String json){
        Map<String, String> map = new TreeMap<>();
        // TreeMap keeps keys in natural string order, so later iteration is alphabetical.
        map.putAll(JSONObject.parseObject(json, new TypeReference<Map<String, String>>(){}));
        return map;
    }

    /**
     * For {"b":"2","a":"1","c":""} the result is "a=1&b=2": keys are sorted, and "c" is skipped
     * because its value is empty.
     */
    public static String getSignContent(Map<String, String> sortedParams) {
        StringBuffer content = new StringBuffer();
        List<String> keys = new ArrayList<String>(sortedParams.keySet());
        Collections.sort(keys);
        // Counts appended pairs, so only the first kept pair lacks a leading "&", even when
        // earlier keys were skipped.
        int index = 0;
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = sortedParams.get(key);
            if (areNotEmpty(key, value)) {
                content.append((index == 0 ? "" : "&") + key + "="+ value);
                index++;
            }
        }
        return content.toString();
    }

    /**
     * Returns false for no arguments; otherwise true only when every value is non-null and
     * non-empty.
     */
    public static boolean areNotEmpty(String ... values) {
        boolean result = true;
        if (values == null || values.length == 0) {
            result = false;
        } else {
            for (String value : values) {
                result &= !TextUtils.isEmpty(value);
            }
        }
        return result;
    }

}
