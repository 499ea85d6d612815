/*
 * Guards every method annotated with NeedLogin, except those in MusicActivity. The first View
 * argument is checked against the annotation's filterIds, and a match runs the method at once.
 * Otherwise the method runs only when UserInfoCacheManager reports a login. If no user is logged
 * in, the login screen is opened from the current top activity. aspectOf hands out one shared
 * instance.
 */
package cn.vallevan.fscj.base.acpect;

import android.app.Activity;
import android.view.View;

import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.base.manager.CjLoginManager;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;

import com.blankj.utilcode.util.ActivityUtils;

import java.lang.reflect.Method;

import org.aspectj.lang.ProceedingJoinPoint;
import org.aspectj.lang.annotation.Around;
import org.aspectj.lang.annotation.Aspect;
import org.aspectj.lang.annotation.Pointcut;
import org.aspectj.lang.reflect.MethodSignature;

/**
 * 登录拦截切面
 */
@Aspect
public class NeedLoginAspect {

    public String TAG = "NeedLogin";

    private static NeedLoginAspect sInstance;

    /**
     * 单例; ajc 织入的代码和 MusicActivity 中已织入的代码都经此取得切面
     */
    public static synchronized NeedLoginAspect aspectOf() {
        // The instance is created lazily on first use, and synchronized makes concurrent first
        // calls get the same object.
        if (sInstance == null) {
            sInstance = new NeedLoginAspect();
        }
        return sInstance;
    }

    /**
     * MusicActivity 中已织入的代码经此读取 TAG
     */
    public static String ajc$inlineAccessFieldGet$cn_vallevan_fscj_base_acpect_NeedLoginAspect$cn_vallevan_fscj_base_acpect_NeedLoginAspect$TAG(NeedLoginAspect aspect) {
        return aspect.TAG;
    }

    /**
     * 切点:当方法有 NeedLogin 注解时就会进行切入; MusicActivity 中的代码已织入, 不再织入
     */
    @Pointcut("execution(@cn.vallevan.fscj.base.acpect.NeedLogin * *(..)) && !within(cn.vallevan.fscj.ui.program.MusicActivity)")
    public void needLoginMethodAnnotated() {
    }


    @Around("needLoginMethodAnnotated()")
    public void weaveJoinPoint(ProceedingJoinPoint joinPoint) throws Throwable {
        CjLog.iTag(TAG, "weaveJoinPoint:" + joinPoint);

        MethodSignature signature = (MethodSignature) joinPoint.getSignature();
        Method method = signature.getMethod();
        if (!method.isAnnotationPresent(NeedLogin.class)) {
            return;
        }

        NeedLogin needLogin = method.getAnnotation(NeedLogin.class);

        if (needLogin == null) {
            joinPoint.proceed();
            return;
        }

        View view = null;
        //获取方法中的参数
        final Object[] args = joinPoint.getArgs();
        // Only the first View argument counts. For onClick(View v) that is v, and a method with no
        // View argument skips the id filter completely.
        for (Object arg : args) {
            if (arg instanceof View) {
                view = (View) arg;
                break;
            }
        }

        int[] filterIds = needLogin.filterIds();
        CjLog.i(TAG, "当前方法参数:" + view);

        // With the default filterIds of {-1}, a view whose getId() is -1 (View.NO_ID, which is the
        // value for a view with no id) matches. Such a call runs without any login check.
        if (filterIds.length > 0 && view != null) {
            CjLog.i(TAG, "当前方法参数 view.id:" + view.getId());
            for (int i = 0; i < filterIds.length; i++) {
                CjLog.i(TAG, "需要过滤的id:" + filterIds[i]);
                if (view.getId() == filterIds[i]) {
                    joinPoint.proceed();
                    return;
                }
            }
        }

        // The login screen is launched from the activity on top, not from the view's own context.
        Activity activity = ActivityUtils.getTopActivity();

        CjLog.i(TAG, "isLogin:" + UserInfoCacheManager.isLogin());

        // If there is no top activity, or it is finishing, neither the method nor the login screen
        // runs.
        if (activity != null) {
            if (!activity.isFinishing()) {
                //判断是否登录
                if (UserInfoCacheManager.isLogin()) {
                    joinPoint.proceed();
                } else {
                    CjLoginManager.getInstance().toLoginActivity(activity);
                }
            }
        }

    }
}
