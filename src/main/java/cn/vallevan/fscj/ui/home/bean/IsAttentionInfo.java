/*
 * Holds a single topicId String, open as a public field and through its accessors.
 */
package cn.vallevan.fscj.ui.home.bean;

public class IsAttentionInfo {

	public String getTopicId() {
		return topicId;
	}
	public void setTopicId(String topicId) {
		this.topicId = topicId;
	}
	public String topicId;

}
