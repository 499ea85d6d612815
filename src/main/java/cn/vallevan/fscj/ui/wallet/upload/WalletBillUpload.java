/*
 * Builds a request body whose payload is encrypted. Callers fill a DataBean, and setData turns it
 * into JSON with Gson, RSA-encrypts that JSON with the configured public key and stores the
 * ciphertext in data.depositKey beside the plain code field. The Gson instance is transient, so it
 * stays out of any serialization of this object itself.
 */
package cn.vallevan.fscj.ui.wallet.upload;

import cn.vallevan.fscj.constant.ConstantData;
import cn.vallevan.fscj.utils.RSAUtils;
import cn.vallevan.library.base.bean.BaseInfo;

import com.google.gson.Gson;
import com.zhangke.websocket.util.LogUtil;

public class WalletBillUpload extends BaseInfo {
	private static final String TAG = "RSA.AAA";
	public String code;
	private transient Gson mGson = new Gson();
	public Data data = new Data();

	public void setData(DataBean dataBean) {
		data.depositKey = encryptData(mGson.toJson(dataBean));
	}

	/*
	 * 参数加密
	 */
	private String encryptData(String toJson) {
		// Stays empty if key parsing or encryption throws, so setData then stores an empty
		// depositKey instead of failing.
		String encryptData = "";
		try {
			encryptData = RSAUtils.publicEncrypt(toJson, RSAUtils.getPublicKey(ConstantData.RSA_PUBLIC_KEY));
			LogUtil.i(TAG, "加密后:" + encryptData);
		} catch (Exception e) {
			e.printStackTrace();
		}

		return encryptData;
	}

	/**
	 * Inner non-static class, so each Data belongs to a WalletBillUpload instance.
	 */
	public class Data {
		public String depositKey;
	}

	public String getCode() {
		return code;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public static class DataBean {

		public String filingMoney;
		public String userInfoId;
		private String withdrawPassword;


		public String getUserInfoId() {
			return userInfoId;
		}

		public void setUserInfoId(String userInfoId) {
			this.userInfoId = userInfoId;
		}

		public String getFilingMoney() {
			return filingMoney;
		}

		public void setFilingMoney(String filingMoney) {
			this.filingMoney = filingMoney;
		}

		public String getWithdrawPassword() {
			return withdrawPassword;
		}

		public void setWithdrawPassword(String withdrawPassword) {
			this.withdrawPassword = withdrawPassword;
		}

		@Override
		public String toString() {
			return String.format("{\"filingMoney\":\"%s\",\"userInfoId\":\"%s\",\"withdrawPassword\":\"%s\"}",
					filingMoney, userInfoId, withdrawPassword);
		}
	}
}
