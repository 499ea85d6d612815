// Plain stand-in for the face-liveness SDK (com.syrirex; an engine that drives the camera, served by no registry):
// it drives no camera, so every recognition it is asked to begin finishes at once with the camera error (-10):
// liveness detection is not available here.
package com.syrirex.face;

import android.content.Context;
import android.os.Bundle;

public class AEFacePack {
    /** The SDK's "camera error" finish code. */
    public static final int CAMERA_ERROR = -10;
    private static final AEFacePack INSTANCE = new AEFacePack();
    private AEFaceInterface mListener;
    private Bundle mParameter = new Bundle();

    public static AEFacePack getInstance() {
        return INSTANCE;
    }

    public int AEYE_Init(Context context) {
        return 0;
    }

    /** True when the device has at least minMemory bytes free for the engine. */
    public boolean AEYE_EnvCheck(Context context, int minMemory) {
        Runtime runtime = Runtime.getRuntime();
        return runtime.maxMemory() - (runtime.totalMemory() - runtime.freeMemory()) >= minMemory;
    }

    public void AEYE_SetListener(AEFaceInterface listener) {
        mListener = listener;
    }

    public void AEYE_SetParameter(Bundle parameter) {
        mParameter = parameter == null ? new Bundle() : parameter;
    }

    public void AEYE_BeginRecog(Context context) {
        if (mListener != null) {
            mListener.onFinish(CAMERA_ERROR, null);
        }
    }

    public void AEYE_Destory(Context context) {
        mListener = null;
    }

    public boolean isAliveOff() {
        return mParameter.getInt("AliveSwitch", 1) == 0;
    }

    public int[] getAlivePose() {
        return new int[0];
    }

    public int getAliveMotions() {
        return mParameter.getInt("AliveMotionNum", 0);
    }

    public int getAliveFirstMotion() {
        return 0;
    }

    public boolean isFixMotion() {
        return mParameter.getInt("AliveFixMotionSwitch", 0) == 1;
    }

    public boolean isModelAllSide() {
        return false;
    }

    public int getPictureNumber() {
        return 1;
    }

    public int getMotionTime() {
        return mParameter.getInt("SingleAliveMotionTime", 0);
    }

    public boolean isUseGlobalTime() {
        return false;
    }

    public boolean isFaceAppearStartMode() {
        return mParameter.getInt("FaceStartTimer", 1) == 1;
    }
}
