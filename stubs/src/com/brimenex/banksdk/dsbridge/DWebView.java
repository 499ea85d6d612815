// Replacement for the DSBridge web view the bank SDK ships (DSBridge-Android is on JitPack only, no registry serves it):
// a WebView that lets the page's dsbridge script call the @JavascriptInterface methods of added Java objects and
// lets Java call the handlers the page registered.
package com.brimenex.banksdk.dsbridge;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.util.AttributeSet;
import android.webkit.JavascriptInterface;
import android.webkit.WebView;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class DWebView extends WebView {
    private final Map<String, Object> mNamespaces = new HashMap<>();
    /** callHandler calls made before the page's bridge said it is ready (_dsb.dsinit). */
    private final List<String> mPendingCalls = new ArrayList<>();
    private final Handler mMainHandler = new Handler(Looper.getMainLooper());
    private boolean mBridgeReady;
    private int mCallId;

    public DWebView(Context context) {
        this(context, null);
    }

    public DWebView(Context context, AttributeSet attrs) {
        super(context, attrs);
        getSettings().setJavaScriptEnabled(true);
        super.addJavascriptInterface(new Object() {
            @JavascriptInterface
            public String call(String methodName, String argStr) {
                return DWebView.this.call(methodName, argStr);
            }
        }, "_dsbridge");
        // In this stub the internal _dsb namespace offers only dsinit, and callHandler takes no
        // return handler. In DSBridge, _dsb also carries other bridge calls, among them
        // returnValue, which delivers what the page's handler returns. Here any value a page
        // handler returns never comes back to Java.
        mNamespaces.put("_dsb", new Object() {
            @JavascriptInterface
            public void dsinit(Object args) {
                mMainHandler.post(DWebView.this::flushPendingCalls);
            }
        });
    }

    /** Makes object's @JavascriptInterface methods callable from the page as "namespace.method" ("" for none). */
    public void addJavascriptObject(Object object, String namespace) {
        if (object != null) {
            mNamespaces.put(namespace == null ? "" : namespace, object);
        }
    }

    /** Calls the page's handler method with args, once the page's bridge is ready. */
    public void callHandler(String method, Object[] args) {
        JSONObject message = new JSONObject();
        try {
            message.put("method", method);
            message.put("callbackId", ++mCallId);
            message.put("data", new JSONArray(args == null ? new ArrayList<>() : Arrays.asList(args)).toString());
        } catch (JSONException e) {
            return;
        }
        String script = "window._handleMessageFromNative(" + message + ")";
        if (mBridgeReady) {
            evaluateJavascript(script, null);
        } else {
            mPendingCalls.add(script);
        }
    }

    private void flushPendingCalls() {
        mBridgeReady = true;
        for (String script : mPendingCalls) {
            evaluateJavascript(script, null);
        }
        mPendingCalls.clear();
    }

    /** A call from the page: sync methods take (Object), async ones (Object, CompletionHandler). */
    private String call(String methodName, String argStr) {
        JSONObject result = new JSONObject();
        try {
            result.put("code", -1);
            int dot = methodName.lastIndexOf('.');
            Object target = mNamespaces.get(dot < 0 ? "" : methodName.substring(0, dot));
            String name = methodName.substring(dot + 1);
            JSONObject args = new JSONObject(argStr == null ? "{}" : argStr);
            Object data = args.isNull("data") ? null : args.get("data");
            final String callback = args.optString("_dscbstub", null);
            if (target == null) {
                return result.toString();
            }
            if (callback != null) {
                Method method = target.getClass().getDeclaredMethod(name, Object.class, CompletionHandler.class);
                if (method.getAnnotation(JavascriptInterface.class) == null) {
                    return result.toString();
                }
                method.setAccessible(true);
                method.invoke(target, data, new CompletionHandler<Object>() {
                    @Override
                    public void complete() {
                        answer(callback, null, true);
                    }

                    @Override
                    public void complete(Object retValue) {
                        answer(callback, retValue, true);
                    }

                    @Override
                    public void setProgressData(Object value) {
                        answer(callback, value, false);
                    }
                });
                result.put("code", 0);
            } else {
                Method method = target.getClass().getDeclaredMethod(name, Object.class);
                if (method.getAnnotation(JavascriptInterface.class) == null) {
                    return result.toString();
                }
                method.setAccessible(true);
                Object value = method.invoke(target, data);
                result.put("code", 0);
                result.put("data", value);
            }
        } catch (Exception e) {
            // no such method, or it failed: the page gets code -1
        }
        return result.toString();
    }

    private void answer(String callback, Object value, boolean complete) {
        JSONObject data = new JSONObject();
        try {
            data.put("code", 0);
            data.put("data", value);
        } catch (JSONException e) {
            return;
        }
        String script = "try{window." + callback + "(" + data + ");"
                + (complete ? "delete window." + callback + ";" : "") + "}catch(e){}";
        mMainHandler.post(() -> evaluateJavascript(script, null));
    }
}
