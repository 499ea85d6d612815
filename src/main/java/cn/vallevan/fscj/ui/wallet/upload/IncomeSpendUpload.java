/*
 * Carries a creator id on top of the BaseInfo base bean, through a plain getter and setter.
 */
package cn.vallevan.fscj.ui.wallet.upload;

import cn.vallevan.library.base.bean.BaseInfo;

public class IncomeSpendUpload extends BaseInfo {

	public String createrId;

	public String getCreaterId() {
		return createrId;
	}

	public void setCreaterId(String createrId) {
		this.createrId = createrId;
	}
}
