/*
 * Marks a click-handling method so that repeated clicks within the given interval are dropped.
 */
package cn.vallevan.fscj.base.acpect;

import java.lang.annotation.ElementType;
import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;
import java.lang.annotation.Target;

@Target(ElementType.METHOD)
@Retention(RetentionPolicy.RUNTIME)
public @interface SingleClick {
    /**
     * 时间间隔
     */
    long value() default 1000;
}
