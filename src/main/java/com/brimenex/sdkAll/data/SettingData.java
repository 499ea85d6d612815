/*
 * Holds app-wide settings in one lazily created shared instance, as plain fields with getters and
 * setters that check nothing. updateData fills the persisted fields from the private preferences
 * file "DB", using defaults for missing keys, and saveData writes them back in a single commit.
 * Until updateData runs, the fields keep Java defaults (null, 0, false). personId and modelUpdate
 * are neither stored nor loaded, so they last only while the instance lives.
 */
package com.brimenex.sdkAll.data;

import android.content.Context;
import android.content.SharedPreferences;

public class SettingData {

	public static final int LANGUAGE_ENGLISH = 1;
	public static final int LANGUAGE_CHINA = 0;
	public static final String GROUP_ID = "666";

	public static final int API_QUERY = 0;
	public static final int API_ADD = 1;
	public static final int API_RECOG = 2;
	public static final int API_DELETE = 3;
	public static final int API_MODEL = 4;
	public static final int API_GETMODEL = 5;
	public static final int API_COMPN = 6;

	/**
	 * Shared instance, created on the first getInstance call and returned by every later one.
	 */
	private static SettingData mInstance;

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
	 * Returns firstMotion, which is persisted under the "alivefirstmotion" key rather than a key
	 * matching the field name.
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

	public void setSideTimeout(int sideTimeout) {
		this.sideTimeout = sideTimeout;
	}

	public void setLanguage(int mode) {
		this.language = mode;
	}

	public int getLanguage() {
		return this.language;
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

	/**
	 * Kept in memory only; saveData and updateData do not touch this flag.
	 */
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

	/**
	 * Kept in memory only; saveData and updateData do not touch it, so it starts at 0 on each new
	 * instance.
	 */
	public long getPersonId() {
		return personId;
	}

	public void setPersonId(long personId) {
		this.personId = personId;
	}

	private String serverAddr;
	private String serverAddr2;
	private int poseNum;

	private int firstMotion;
	private int timeout;
	private int sideTimeout;

	private int lostFace;
	private int aliveLevel;
	private float threshold;

	private boolean alive;
	private boolean voice;
	private boolean quality;
	private boolean fixMotion;
	private boolean modelUpdate;
	private boolean introduce;
	/**
	 * LANGUAGE_CHINA is 0, the same value updateData falls back to when no "language" key is
	 * stored.
	 */
	private int language = LANGUAGE_CHINA;
	private long personId;

	/**
	 * Writes every persisted field through one editor, so either all of them are committed or none
	 * are. A null server address is recorded as a removal of its key, which updateData then reads
	 * back as null.
	 */
	public boolean saveData(Context context) {
		SharedPreferences sp = context.getSharedPreferences("DB",
				Context.MODE_PRIVATE);
		SharedPreferences.Editor edit = sp.edit();
		edit.putString("serverAddr", serverAddr);
		edit.putString("serverAddr2", serverAddr2);
		edit.putInt("poseNum", poseNum);
		edit.putInt("alivefirstmotion", firstMotion);
		edit.putInt("timeout", timeout);
		edit.putInt("sideTimeout",sideTimeout);
		edit.putInt("lostFace", lostFace);
		edit.putInt("aliveLevel", aliveLevel);
		edit.putBoolean("alive", alive);
		edit.putBoolean("voice", voice);
		edit.putBoolean("quality", quality);
		edit.putBoolean("fixMotion", fixMotion);
		edit.putBoolean("introduce", introduce);
		edit.putFloat("threshold", threshold);
		edit.putInt("language", language);
		// commit writes synchronously on the calling thread and returns false if the write to
		// storage failed.
		return edit.commit();
	}

	/**
	 * Overwrites each persisted field, falling back to a default for any key that is absent. On a
	 * first run this yields alive, voice and quality true, threshold 0.512, poseNum 2, timeout 15,
	 * sideTimeout 10, lostFace 2, aliveLevel 2 and null server addresses.
	 */
	public void updateData(Context context) {
		SharedPreferences sp = context.getSharedPreferences("DB",
				Context.MODE_PRIVATE);
		alive = sp.getBoolean("alive", true);
		voice = sp.getBoolean("voice", true);
		quality = sp.getBoolean("quality", true);
		fixMotion = sp.getBoolean("fixMotion", false);
		introduce = sp.getBoolean("introduce", false);
		threshold = sp.getFloat("threshold", (float) 0.512);
		poseNum = sp.getInt("poseNum", 2);
		firstMotion = sp.getInt("alivefirstmotion", 0);
		timeout = sp.getInt("timeout", 15);
		sideTimeout = sp.getInt("sideTimeout", 10);
		lostFace = sp.getInt("lostFace", 2);
		aliveLevel = sp.getInt("aliveLevel", 2);
		language = sp.getInt("language", LANGUAGE_CHINA);
		serverAddr = sp.getString("serverAddr", null);
		serverAddr2 = sp.getString("serverAddr2", null);
	}

	public static SettingData getInstance() {
		if (mInstance == null) {
			mInstance = new SettingData();
		}

		return mInstance;
	}

}
