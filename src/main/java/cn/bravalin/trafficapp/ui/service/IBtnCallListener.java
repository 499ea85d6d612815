/*
 * Callback contract for a play-at-index action and for previous and next button actions.
 */
package cn.bravalin.trafficapp.ui.service;

public interface IBtnCallListener {
	public void play(int position);
	void previous();
	void next();
}
