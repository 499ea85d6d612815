/*
 * Wraps a location SDK request behind a builder, and starts work as soon as it is built. If asking
 * is on, it requests fine and coarse location through CjPermission; if asking is off, it starts
 * locating only when both permissions are already granted. The SDK then calls onLocationChanged. A
 * good fix is copied into one reused LocationBean, stored in CjUserInfoManager and passed to the
 * success callback. A null fix or a non-OK error code goes to the error callback. The helper
 * watches the given lifecycle and removes its SDK updates on ON_DESTROY.
 */
package cn.vallevan.fscj.application;

import android.os.Looper;

import androidx.lifecycle.Lifecycle;
import androidx.lifecycle.LifecycleEventObserver;
import androidx.lifecycle.LifecycleOwner;

import cn.bravalin.module_base.utils.GsonConvert;
import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.base.manager.CjUserInfoManager;
import cn.vallevan.fscj.base.permission.CjPermission;
import cn.vallevan.fscj.base.permission.PermissionCallback;
import cn.vallevan.fscj.data_model.LocationBean;

import com.blankj.utilcode.util.PermissionUtils;
import com.tencent.map.geolocation.TencentLocation;
import com.tencent.map.geolocation.TencentLocationListener;
import com.tencent.map.geolocation.TencentLocationManager;
import com.tencent.map.geolocation.TencentLocationRequest;

public class CjLocationHelper implements PermissionCallback, TencentLocationListener {

    /**
     * Set only when locating actually starts, so it stays null if permission is denied or never
     * granted, and stopLocalService then does nothing.
     */
    private TencentLocationManager mLocationManager;

    private String mPermissionTipContent;
    private CjLocationHelper.OnLocationSuccessCallback mOnLocationSuccessCallback;
    private CjLocationHelper.OnLocationErrorCallback mOnLocationErrorCallback;
    private boolean mIsSingleLocation = false;// 是否是单次请求，默认为false
    private boolean mIsRequestPermission = false;// 是否申请权限
    private boolean mIsPermissionsDeniedForeverTip;//是否多次拒绝之后弹出toast提示框
    private PermissionCallback mPermissionCallback;

    /**
     * One instance is reused for every fix: each success overwrites its fields and passes this
     * same object on again.
     */
    private LocationBean locationBean = new LocationBean();

    /**
     * Lifecycle binding comes first and the fields are copied before the permission request,
     * because requestLocationPermission reads the tip content and denied-forever flag and
     * registers this object as the callback.
     */
    private CjLocationHelper(Builder builder, LifecycleOwner lifecycleOwner) {
        bindToLifecycle(lifecycleOwner);
        this.mPermissionTipContent = builder.mPermissionTipContent;
        this.mOnLocationSuccessCallback = builder.mOnLocationSuccessCallback;
        this.mOnLocationErrorCallback = builder.mOnLocationErrorCallback;
        this.mIsSingleLocation = builder.mIsSingleLocation;
        this.mIsRequestPermission = builder.mIsRequestPermission;
        this.mIsPermissionsDeniedForeverTip = builder.mIsPermissionsDeniedForeverTip;
        this.mPermissionCallback = builder.mPermissionCallback;
        if (this.mIsRequestPermission) {
            requestLocationPermission();
        } else {
            // With asking turned off and either permission missing, nothing starts and neither the
            // success nor the error callback is ever called.
            if (PermissionUtils.isGranted("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")) {
                startLocalService();
            }
        }
    }

    private void bindToLifecycle(LifecycleOwner lifecycleOwner) {
        lifecycleOwner.getLifecycle().addObserver((LifecycleEventObserver) (source, event) -> {
            CjLog.i("event---", event.toString());
            // Only ON_DESTROY stops updates, so continuous locating keeps running while the owner
            // is paused or stopped.
            if (event == Lifecycle.Event.ON_DESTROY) {
                stopLocalService();
            }
        });
    }

    public static Builder with() {
        return new Builder();
    }

    /**
     * The caller's own callback hears the grant before locating begins.
     */
    @Override
    public void onGranted() {
        if (mPermissionCallback != null) {
            mPermissionCallback.onGranted();
        }
        startLocalService();
    }

    @Override
    public void onDenied(boolean doNotAskAgain) {
        // A denial is only forwarded, so no location is requested and the error callback is not
        // called.
        if (mPermissionCallback != null) {
            mPermissionCallback.onDenied(doNotAskAgain);
        }
    }

    /**
     * 申请定位权限
     */
    private CjLocationHelper requestLocationPermission() {
        // Passing this as the callback routes the result to onGranted or onDenied above.
        CjPermission.newBuilder()
                .setTipContent(mPermissionTipContent)
                .setPermissions("android.permission.ACCESS_FINE_LOCATION", "android.permission.ACCESS_COARSE_LOCATION")
                .setExplainContent(CjApplication.getContext().getString(R.string.common_permissionLocationHint))
                .isPermissionsDeniedForeverTip(mIsPermissionsDeniedForeverTip)
                .setPermissionCallback(this)
                .build();
        return this;
    }

    /**
     * 开启定位服务
     */
    private void startLocalService() {
        mLocationManager = CjApplication.getContext().getLocationManager();
        // Asks for a one-second update interval with GPS allowed; the interval matters only for
        // continuous updates.
        TencentLocationRequest request = TencentLocationRequest.create()
                .setInterval(1000)
                .setAllowGPS(true)
                .setRequestLevel(3);
        // Single mode delivers its one result on the main looper, while continuous mode uses the
        // SDK's default delivery. The returned code is only logged.
        int re = mIsSingleLocation ?
                mLocationManager.requestSingleFreshLocation(request, this, Looper.getMainLooper()) :
                mLocationManager.requestLocationUpdates(request, this);
        CjLog.d("FocusAndLockManager", "re: " + re);
    }

    @Override
    public void onLocationChanged(TencentLocation location, int error, String reason) {
        if (location != null) {
            if (error == TencentLocation.ERROR_OK) {
                CjLog.d("定位成功 经度:" + location.getLongitude(),
                        "纬度:" + location.getLatitude(),
                        "location:" + GsonConvert.toJson(location));
                // With no success callback set, a good fix is neither stored in CjUserInfoManager
                // nor copied into the bean; it is only logged.
                if (null != mOnLocationSuccessCallback) {
                    locationBean.setAddress(location.getAddress());
                    locationBean.setLongitude(location.getLongitude());
                    locationBean.setLatitude(location.getLatitude());
                    locationBean.setCity(location.getCity());
                    locationBean.setCityCode(location.getCityCode());
                    CjUserInfoManager.getInstance().setCurLocationBean(locationBean);
                    mOnLocationSuccessCallback.onLocationSuccess(locationBean);
                }
            } else {
                CjLog.d("location<<<failed", "定位失败\n错误码：" + error + "\n错误信息:" + reason);
                // Both failure paths, an error code here and a null location below, end in the
                // same error callback, which gets no code or reason.
                setErrorCallback();
            }
        } else {
            CjLog.e("定位失败，loc is null");
            setErrorCallback();
        }
    }

    @Override
    public void onStatusUpdate(String s1, int s2, String s3) {
        CjLog.d("onStatusUpdate s:" + s1, "i:" + s2, "s1:" + s3);
    }

    /**
     * Does nothing when no error callback was set, so failures can pass silently.
     */
    private void setErrorCallback() {
        if (null != mOnLocationErrorCallback) {
            mOnLocationErrorCallback.onLocationError();
        }
    }

    private void stopLocalService() {
        if (null != mLocationManager) {
            // removeUpdates is used for both single and continuous requests, since the same
            // listener was registered either way.
            mLocationManager.removeUpdates(this);
        }
    }

    /**
     * A plain build asks for permission, shows the denied-forever tip and requests continuous
     * updates, unless those defaults are changed.
     */
    public static final class Builder {

        private String mPermissionTipContent;
        private boolean mIsSingleLocation = false;
        private boolean mIsRequestPermission = true;
        private boolean mIsPermissionsDeniedForeverTip = true;
        private CjLocationHelper.OnLocationSuccessCallback mOnLocationSuccessCallback;
        private CjLocationHelper.OnLocationErrorCallback mOnLocationErrorCallback;
        private PermissionCallback mPermissionCallback;

        private Builder() {
        }

        public Builder setPermissionTipContent(String val) {
            mPermissionTipContent = val;
            return this;
        }

        public Builder setPermissionCallback(PermissionCallback permissionCallback) {
            this.mPermissionCallback = permissionCallback;
            return this;
        }

        public Builder setOnLocationSuccessCallback(CjLocationHelper.OnLocationSuccessCallback val) {
            mOnLocationSuccessCallback = val;
            return this;
        }

        public Builder setOnLocationErrorCallback(CjLocationHelper.OnLocationErrorCallback val) {
            mOnLocationErrorCallback = val;
            return this;
        }

        public Builder isPermissionsDeniedForeverTip(boolean mIsPermissionsDeniedForeverTip) {
            this.mIsPermissionsDeniedForeverTip = mIsPermissionsDeniedForeverTip;
            return this;
        }

        public Builder isSingleLocation(boolean val) {
            mIsSingleLocation = val;
            return this;
        }

        public Builder isRequestPermission(boolean val) {
            mIsRequestPermission = val;
            return this;
        }

        /**
         * Building starts the permission request or locating at once, so the owner passed here
         * must still be alive.
         */
        public CjLocationHelper build(LifecycleOwner lifecycleOwner) {
            return new CjLocationHelper(this, lifecycleOwner);
        }
    }

    public interface OnLocationSuccessCallback {
        void onLocationSuccess(LocationBean locationBean);
    }

    public interface OnLocationErrorCallback {
        void onLocationError();
    }
}
