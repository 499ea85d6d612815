/*
 * Carries four String properties read and written through plain getters and setters; none has an
 * initializer, so each reads null until set. The status and date are kept as raw strings with no
 * parsing or validation.
 */
package cn.bravalin.trafficapp.domain;

public class MsgCarTidingsData {
	private String hdagentnoticeid;
	private String agentStatus;
	private String content;
	private String agentLatestDate;
	public String getHdagentnoticeid() {
		return hdagentnoticeid;
	}

	public void setHdagentnoticeid(String hdagentnoticeid) {
		this.hdagentnoticeid = hdagentnoticeid;
	}

	public String getAgentStatus() {
		return agentStatus;
	}

	public void setAgentStatus(String agentStatus) {
		this.agentStatus = agentStatus;
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public String getAgentLatestDate() {
		return agentLatestDate;
	}

	public void setAgentLatestDate(String agentLatestDate) {
		this.agentLatestDate = agentLatestDate;
	}

}
