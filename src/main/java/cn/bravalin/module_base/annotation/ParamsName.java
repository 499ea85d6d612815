/*
 * Field-only annotation kept at runtime, so its value can be read by reflection from a live
 * object's class.
 */
package cn.bravalin.module_base.annotation;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

/**
 * 请求参数名, BaseRequest.toMap 用它代替字段名
 */
@Target(ElementType.FIELD)
@Retention(RetentionPolicy.RUNTIME)
public @interface ParamsName {
    String value();
}
