/*
 * Marks a method whose body runs only for a logged-in user, unless the clicked view's id is
 * filtered out.
 */
package cn.vallevan.fscj.base.acpect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface NeedLogin {
    /**
     * 表示废数过滤，在当前过滤列表中的数据将不会执行登录操作
     */
    int[] filterIds() default {-1};
}
