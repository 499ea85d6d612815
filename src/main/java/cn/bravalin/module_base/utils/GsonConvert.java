/*
 * Wraps one shared Gson instance for JSON conversion and checks whether text is a JSON object.
 * Every fromJson and toJson overload delegates to create(), which returns the instance held by
 * GsonHolder. As a result, all calls share one Gson with default settings.
 */
package cn.bravalin.module_base.utils;

import com.blankj.utilcode.util.StringUtils;
import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonIOException;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;

import java.io.Reader;
import java.lang.reflect.Type;

public class GsonConvert {
    private static Gson create() {
        return GsonHolder.gson;
    }

    /**
     * The holder class is initialized on the first call to create(). JVM class initialization
     * creates the Gson once, lazily, even across threads.
     */
    private static class GsonHolder {
        private static Gson gson = new Gson();
    }


    public static <T> T fromJson(String json, Class<T> classOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, classOfT);
    }

    /**
     * The Type form serves generic targets such as a list type built with Gson's TypeToken.
     */
    public static <T> T fromJson(String json, Type typeOfT) {
        return create().fromJson(json, typeOfT);
    }

    public static <T> T fromJson(JsonReader reader, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(reader, typeOfT);
    }

    public static <T> T fromJson(Reader json, Class<T> classOfT) throws JsonSyntaxException, JsonIOException {
        return create().fromJson(json, classOfT);
    }

    public static <T> T fromJson(Reader json, Type typeOfT) throws JsonIOException, JsonSyntaxException {
        return create().fromJson(json, typeOfT);
    }

    public static String toJson(Object src) {
        return create().toJson(src);
    }

    public static String toJson(Object src, Type typeOfSrc) {
        return create().toJson(src, typeOfSrc);
    }

    /**
     * 判断String类型变量数据是否是json类型
     * @param json json String字符数据。
     */
    public static boolean isJson(String json){
        // A null, empty or whitespace-only string is rejected before parsing.
        if (StringUtils.isTrimEmpty(json)) {
            return  false;
        }
        JsonParser parser = new JsonParser();
        JsonElement je = null;
        // Any parse exception is reported as false instead of being thrown.
        try{
            je = parser.parse(json);
        }catch(Exception e){
            return false;
        }
        if(je == null){
            return false;
        }
        // Only an object root counts: "{}" gives true, while "[1]" or "42" gives false.
        if(!je.isJsonObject()){
            return false;
        }
        return true;
    }
}
