/*
 * Adds no fields or logic beyond what it inherits from BaseData.
 */
package cn.bravalin.trafficapp.domain;

public class HAudioReplyLIstData extends BaseData {	//网络――电台-回复列表

	public HAudioReplyLIstData() {

	}

}
