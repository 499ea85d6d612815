/*
 * Same public fields as TcEventData; imagePath is an int, isSelected starts false.
 */
package cn.bravalin.trafficapp.domain;

import java.io.Serializable;

public class TcFlowData implements Serializable {

	private static final long serialVersionUID = 1L;

	public String eventName;
	public int imagePath;
	public boolean isSelected = false;
	
}
