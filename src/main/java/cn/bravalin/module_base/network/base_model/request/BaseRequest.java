package cn.bravalin.module_base.network.base_model.request;

import cn.bravalin.module_base.annotation.ParamsName;
import cn.bravalin.module_base.network.RequestUrlConfig;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.sp.CjSpUtils;

import java.io.Serializable;
import java.lang.reflect.Field;
import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;

/**
 * toMap turns the non-transient, non-null fields of this class and its superclasses into string
 * parameters.
 */
public class BaseRequest implements Serializable {

    /**
     * requestUrlConfig
     */
    private transient RequestUrlConfig mRequestUrlConfig;

    /**
     * Requested parameters
     */
    private transient Map<String, String> params;

    public BaseRequest(RequestUrlConfig requestUrlConfig) {
        mRequestUrlConfig = requestUrlConfig;
    }

    /**
     * Set requestUrlConfig
     */
    public void setRequestUrlConfig(RequestUrlConfig requestUrlConfig) {
        mRequestUrlConfig = requestUrlConfig;
    }

    /**
     * Gets requestUrlConfig
     */
    public RequestUrlConfig getRequestUrlConfig() {
        return mRequestUrlConfig;
    }

    /**
     * Reads the stored value on each call and keeps no copy.
     */
    public String getUserId() {
        return CjSpUtils.getString("userId");
    }


    /**
     * Object request parameter
     */
    public Map<String, String> toMap(Class recursiveClass) {
        // Current class object

        Class mCurrentClazz;

        // Null marks the top-level call. Recursive calls pass a superclass, whose declared fields
        // are then read from this same instance.
        if (recursiveClass != null) {
            mCurrentClazz = recursiveClass;
        } else {
            // Current class object
            mCurrentClazz = this.getClass();
        }

        Field[] fields = mCurrentClazz.getDeclaredFields();

        // If the current class has no member variables and is not a super class, return directly
        if (mCurrentClazz.getDeclaredFields().length == 0 && recursiveClass == null
                && mCurrentClazz.getSuperclass() == null) {
            // A class that declares no fields of its own and has no superclass returns an
            // immutable empty map here.
            return Collections.emptyMap();
        }

        // The map is created anew on each top-level call and shared by every recursion level of
        // that call.
        if (params == null || recursiveClass == null) {
            params = new HashMap<>();
        }

        try {
            for (Field field : fields) {
                // No processing if there is a transient modification
                if (Modifier.isTransient(field.getModifiers())) {
                    continue;
                }
                // Null values are skipped
                field.setAccessible(true);
                //noinspection ConstantConditions,DuplicatedCode
                if (field.get(this) == null) {
                    // Null-valued fields are left out of the map entirely.
                    continue;
                }
                // If the corresponding key exists in the annotation, use this key; otherwise, use the corresponding variable name

                String paramsItem;

                //noinspection ConstantConditions,DuplicatedCode
                if (field.getAnnotation(ParamsName.class) == null) {
                    // The key is the field name unless @ParamsName gives one. Superclass fields
                    // are written after subclass fields, so on a shared key the superclass value
                    // wins.
                    paramsItem = field.getName();
                } else {
                    ParamsName paramsName = field.getAnnotation(ParamsName.class);
                    //noinspection ConstantConditions
                    paramsItem = paramsName.value();
                }

                //noinspection ConstantConditions
                if (field.get(this) != null) {
                    //noinspection ConstantConditions
                    params.put(paramsItem, String.valueOf(field.get(this)));
                } else {
                    //noinspection ConstantConditions,SpellCheckingInspection
                    params.put(paramsItem, "null");
                }
            }

            // Iterate parent class
            Class mCurrentClazzSuperclass = mCurrentClazz.getSuperclass();

            if (mCurrentClazzSuperclass != null) {
                // The walk stops above Object, whose superclass is null. Each level writes into
                // the same params map, so the return value is not needed.
                toMap(mCurrentClazzSuperclass);
            }

        } catch (IllegalAccessException e) {
            // Log
            CjLog.e(e);
        }
        // After an IllegalAccessException, whatever was gathered before it is still returned.
        return params;
    }

    @Override
    public String toString() {

        if (params == null) {
            // Stays "null" until toMap has run at least once.
            return "null";
        }
        return params.toString();
    }
}
