/*
 * Holds one survey vote entry as three String properties with plain getters and setters; none is
 * initialized, so each returns null until set.
 */
package cn.bravalin.trafficapp.domain;

public class SurveyListData {
	private String hdsurveyvote_hdsurveyvoteid;
	private String hdsurveyvote_votetitle;
	/**
	 * The type is kept as raw text; no allowed values are checked here.
	 */
	private String hdsurveyvote_votetype;

	public String getHdsurveyvote_hdsurveyvoteid() {
		return hdsurveyvote_hdsurveyvoteid;
	}

	public void setHdsurveyvote_hdsurveyvoteid(String hdsurveyvote_hdsurveyvoteid) {
		this.hdsurveyvote_hdsurveyvoteid = hdsurveyvote_hdsurveyvoteid;
	}

	public String getHdsurveyvote_votetitle() {
		return hdsurveyvote_votetitle;
	}

	public void setHdsurveyvote_votetitle(String hdsurveyvote_votetitle) {
		this.hdsurveyvote_votetitle = hdsurveyvote_votetitle;
	}

	public String getHdsurveyvote_votetype() {
		return hdsurveyvote_votetype;
	}

	public void setHdsurveyvote_votetype(String hdsurveyvote_votetype) {
		this.hdsurveyvote_votetype = hdsurveyvote_votetype;
	}

}
