/*
 * Callback contract that receives a set of selected string values.
 */
package cn.bravalin.trafficapp.ui.service;

import java.util.Set;

public interface IItemClickListener {
	public void itemclick(Set<String> value);
}
