/*
 * Throttles every method annotated with SingleClick, except those in MusicActivity. The first View
 * argument is used as the click source, and ClickUtil decides from the annotation's interval
 * whether this click comes too soon after the last one. Only clicks that are not too fast reach
 * the method. aspectOf returns one shared instance.
 */
package cn.vallevan.fscj.base.acpect;

import android.view.View;

import cn.bravalin.module_base.utils.ClickUtil;
import cn.bravalin.module_base.utils.log.CjLog;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 防快速点击切面
 */
@Aspect
public class SingleClickAspect {

    public String TAG = "SingleClick";

    private static SingleClickAspect sInstance;

    /**
     * 单例; ajc 织入的代码和 MusicActivity 中已织入的代码都经此取得切面
     */
    public static synchronized SingleClickAspect aspectOf() {
        // The instance is created lazily, and synchronized keeps concurrent first calls from
        // creating two.
        if (sInstance == null) {
            sInstance = new SingleClickAspect();
        }
        return sInstance;
    }

    /**
     * MusicActivity 中已织入的代码经此读取 TAG
     */
    public static String ajc$inlineAccessFieldGet$cn_vallevan_fscj_base_acpect_SingleClickAspect$cn_vallevan_fscj_base_acpect_SingleClickAspect$TAG(SingleClickAspect aspect) {
        return aspect.TAG;
    }

    /**
     * 切点:当方法有 SingleClick 注解时就会进行切入; MusicActivity 中的代码已织入, 不再织入
     */
    @Pointcut("execution(@cn.vallevan.fscj.base.acpect.SingleClick * *(..)) && !within(cn.vallevan.fscj.ui.program.MusicActivity)")
    public void singleClickMethodAnnotated() {
    }



    @Around("singleClickMethodAnnotated()")
    public void aroundJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        CjLog.iTag(TAG, "aroundJoinPoint");

        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();
        if (!method.isAnnotationPresent(SingleClick.class)) {
            return;
        }

        SingleClick singleClick = method.getAnnotation(SingleClick.class);
        View view = null;
        // Only the first View argument is used, so a handler taking (View, int) is throttled by
        // its View.
        for (Object arg : joinPoint.getArgs()) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }
        if (view == null) {
            return;
        }

        if (singleClick == null) {
            joinPoint.proceed();
            return;
        }

        // The interval comes from the annotation and is 1000 when none is given. With the default,
        // a second click that ClickUtil judges to be within 1000 of the first is reported as fast.
        boolean fastDoubleClick = ClickUtil.isFastDoubleClick(view, singleClick.value());
        CjLog.iTag(TAG, "是否快速点击:" + fastDoubleClick);

        // A fast click is dropped silently, and the method body does not run at all for it.
        if (!fastDoubleClick) {
            //执行原方法
            joinPoint.proceed();
        }
    }
}
