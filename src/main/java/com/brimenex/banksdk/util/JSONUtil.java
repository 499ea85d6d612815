/*
 * Turns a JSON object string into a key-sorted string map, and builds a signing string
 * "k1=v1&k2=v2" with keys in ascending order, skipping pairs whose key or value is empty.
 */
package com.brimenex.banksdk.util;

import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.alibaba.fastjson.TypeReference;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

public class JSONUtil {
    /**
     * JsonString 转Map
     * @param jsonString json字符串
     * @return map  (升序)
     */
    public static Map<String, String> getSortedMap(String jsonString) {
        // 升序
        Map<String, String> sortedMap = new TreeMap<>();
        // TreeMap orders keys by String.compareTo, so uppercase letters sort before lowercase
        // ones, for example "Z" before "a".
        sortedMap.putAll(JSONObject.parseObject(jsonString, new TypeReference<Map<String, String>>() {}));
        return sortedMap;
    }

    /**
     * 将参数签名字段拼接起来
     * params参数名按升序拼接成字符串，值不为空，key=value用&拼接
     *
     * @param params 参数
     * @return 字符串
     */
    public static String getSignContent(Map<String, String> params) {
        StringBuffer signContent = new StringBuffer();
        List<String> keys = new ArrayList<>(params.keySet());
        // Sorting here gives the same order for any map type. For example {b=2, a=1, c=""} gives
        // "a=1&b=2"; c is dropped because its value is empty.
        Collections.sort(keys);
        int signFiledNum = 0;
        for (int i = 0; i < keys.size(); i++) {
            String key = keys.get(i);
            String value = params.get(key);
            if (areNotEmpty(key, value)) {
                String connector = "&";
                // The count of kept pairs, not i, decides whether "&" is needed, because skipped
                // keys may come first.
                if (0 == signFiledNum) {
                    connector = "";
                }
                signContent.append(connector);
                signContent.append(key).append("=").append(value);
                signFiledNum++;
            }
        }
        return signContent.toString();
    }

    /**
     * Returns false for no arguments; otherwise true only when every value is non-null and
     * non-empty. TextUtils.isEmpty treats whitespace as non-empty.
     */
    public static boolean areNotEmpty(String... values) {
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
