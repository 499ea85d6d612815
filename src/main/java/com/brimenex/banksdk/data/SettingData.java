/*
 * Holds a set of tuning values in one shared instance: a float threshold, timeouts, pose and frame
 * counts, several on/off flags, a language code and two server addresses. saveData writes them to
 * the private preference file "DB" and updateData reads them back, filling defaults for absent
 * keys. A caller usually gets the instance, calls updateData to load, changes values through
 * setters, then calls saveData. Setters alone change only memory.
 */
package com.brimenex.banksdk.data;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingData {
    /***质量检测**/
    private boolean quality;//是否开启质量检测
    private int timeout;
    private int sideTimeout;//单侧活体超时时间
    private boolean modelUpdate;//是否优化模型
    private String serverAddr;//服务器1
    private String serverAddr2;//服务器2

    /**
     * personId is neither saved nor loaded, so it starts at 0 in each new process.
     */
    private long personId;//当前人的id
    public static final int API_QUERY = 0;
    public static final int API_ADD = 1;
    public static final int API_RECOG = 2;
    public static final int API_DELETE = 3;
    public static final int API_MODEL = 4;
    public static final int API_GETMODEL = 5;
    public static final int API_COMPN = 6;

    private float threshold;//阈值
    private int aliveLevel;//活体等级
    private int firstMotion;//首个动作方向
    private boolean alive;//是否开启活体
    private int poseNum;//动作个数
    private int lostFace;//丢失人脸帧
    private boolean voice;//是否开启语音播报
    private boolean introduce;//是否开启动作说明
    private boolean fixMotion;//是否固定动作方向
    private static SettingData mInstance;
    public static final String GROUP_ID = "666";

    /***多语言**/
    private int language = 0;// 0：中文；1：English
    /**
     * These match the 0 and 1 stored in language. setLanguage does no range check, so any int is
     * kept and saved as given.
     */
    public static final int LANGUAGE_CHINA = 0;
    public static final int LANGUAGE_ENGLISH = 1;

    public String getServerAddr2() {
        return serverAddr2;
    }

    public void setServerAddr2(String serverAddr2) {
        this.serverAddr2 = serverAddr2;
    }

    public String getServerAddr() {
        return serverAddr;
    }

    public void setServerAddr(String serverAddr) {
        this.serverAddr = serverAddr;
    }



    public int getPoseNum() {
        return poseNum;
    }

    public void setPoseNum(int poseNum) {
        this.poseNum = poseNum;
    }



    public int getLostFace() {
        return lostFace;
    }

    public void setLostFace(int lostFace) {
        this.lostFace = lostFace;
    }

    public int getAliveLevel() {
        return aliveLevel;
    }

    public void setAliveLevel(int aliveLevel) {
        this.aliveLevel = aliveLevel;
    }

    /**
     * The getter name differs from setFirstMotion, but both use firstMotion, which is stored under
     * the key "alivefirstmotion".
     */
    public int getAliveFirstMotion() {
        return firstMotion;
    }

    public void setFirstMotion(int firstMotion) {
        this.firstMotion = firstMotion;
    }

    public int getTimeout() {
        return timeout;
    }

    public void setTimeout(int timeout) {
        this.timeout = timeout;
    }

    public int getSideTimeout() {
        return sideTimeout;
    }

    public void setSideTimeout(int timeout) {
        this.sideTimeout = timeout;
    }

    public void setLanguage(int language) {
        this.language = language;
    }

    public int getLanguage() {
        return language;
    }

    public float getThreshold() {
        return threshold;
    }

    public void setThreshold(float threshold) {
        this.threshold = threshold;
    }

    public boolean isAlive() {
        return alive;
    }

    public void setAlive(boolean alive) {
        this.alive = alive;
    }

    public boolean isVoice() {
        return voice;
    }

    public void setVoice(boolean voice) {
        this.voice = voice;
    }

    public boolean isQuality() {
        return quality;
    }

    public void setQuality(boolean quality) {
        this.quality = quality;
    }

    public boolean isFixMotion() {
        return fixMotion;
    }

    public void setFixMotion(boolean fixMotion) {
        this.fixMotion = fixMotion;
    }

    public boolean isModelUpdate() {
        return modelUpdate;
    }

    public void setModelUpdate(boolean modelUpdate) {
        this.modelUpdate = modelUpdate;
    }

    public boolean isIntroduce() {
        return introduce;
    }

    public void setIntroduce(boolean introduce) {
        this.introduce = introduce;
    }

    public long getPersonId() {
        return personId;
    }

    public void setPersonId(long personId) {
        this.personId = personId;
    }

    /**
     * Writes every setting except personId in one editor and commits synchronously, returning
     * commit's result: true once written to storage, false otherwise. Each key must match the one
     * updateData reads, or that value comes back as its default on the next load.
     */
    public boolean saveData(Context context){
        SharedPreferences sharedPreferences = context.getSharedPreferences("DB", Context.MODE_PRIVATE);
        SharedPreferences.Editor editor = sharedPreferences.edit();
        // Passing null to putString removes the key, so a null address saved here loads back as
        // null.
        editor.putString("serverAddr", this.serverAddr);
        editor.putString("serverAddr2", this.serverAddr2);
        editor.putInt("poseNum", this.poseNum);
        editor.putInt("alivefirstmotion", this.firstMotion);
        editor.putInt("timeout", this.timeout);
        editor.putInt("sideTimeout", this.sideTimeout);
        editor.putInt("lostFace", this.lostFace);
        editor.putInt("aliveLevel", this.aliveLevel);
        editor.putBoolean("alive", this.alive);
        editor.putBoolean("voice", this.voice);//true为语音,false为无声
        editor.putBoolean("quality",this.quality);
        editor.putBoolean("fixMotion",this.fixMotion);
        editor.putBoolean("introduce",this.introduce);
        editor.putFloat("threshold",this.threshold);
        editor.putInt("language",this.language);
        return editor.commit();
    }

    /**
     * Defaults apply when a key is absent, e.g. on first run: alive, voice and quality true;
     * threshold 0.512; poseNum 2; timeout 15; sideTimeout 10. serverAddr and serverAddr2 stay null.
     */
    public void updateData(Context context){
        // Uses the same file name and mode as saveData. A different name would read an empty store
        // and give only defaults.
        SharedPreferences sharedPreferences = context.getSharedPreferences("DB", Context.MODE_PRIVATE);
        this.alive = sharedPreferences.getBoolean("alive", true);
        this.voice = sharedPreferences.getBoolean("voice", true);
        this.quality = sharedPreferences.getBoolean("quality", true);
        // The remaining defaults are fixMotion and introduce false, firstMotion 0, lostFace and
        // aliveLevel 2, and language 0 (LANGUAGE_CHINA).
        this.fixMotion = sharedPreferences.getBoolean("fixMotion", false);
        this.introduce = sharedPreferences.getBoolean("introduce", false);
        this.threshold = sharedPreferences.getFloat("threshold", 0.512f);
        this.poseNum = sharedPreferences.getInt("poseNum", 2);
        this.firstMotion = sharedPreferences.getInt("alivefirstmotion", 0);
        this.timeout = sharedPreferences.getInt("timeout", 15);
        this.sideTimeout = sharedPreferences.getInt("sideTimeout", 10);
        this.lostFace = sharedPreferences.getInt("lostFace", 2);
        this.aliveLevel = sharedPreferences.getInt("aliveLevel", 2);
        this.language = sharedPreferences.getInt("language", 0);
        this.serverAddr = sharedPreferences.getString("serverAddr", null);
        this.serverAddr2 = sharedPreferences.getString("serverAddr2", null);

    }

    /**
     * Returns one shared instance created on the first call. A new instance holds Java defaults
     * (0, 0.0, false, null) until updateData runs.
     */
    public static SettingData getInstance() {//第一次被调用时，会创建一个对象；接下来的调用将会返回之前创建的对象
        if (mInstance == null) {
            mInstance = new SettingData();
        }
        return mInstance;
    }
}
