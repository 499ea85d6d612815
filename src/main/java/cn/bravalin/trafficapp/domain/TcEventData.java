/*
 * Serializable holder whose public fields callers read and write directly; isSelected starts
 * false.
 */
package cn.bravalin.trafficapp.domain;

import java.io.Serializable;

public class TcEventData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String eventName;
	public int imagePath;
	public boolean isSelected = false;
}
