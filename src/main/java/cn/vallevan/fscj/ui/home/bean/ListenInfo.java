/*
 * Holds one int listenCount, reachable as a public field and through accessors, starting at 0
 * until set.
 */
package cn.vallevan.fscj.ui.home.bean;

public class ListenInfo {

	public int listenCount;

	public int getListenCount() {
		return listenCount;
	}

	public void setListenCount(int listenCount) {
		this.listenCount = listenCount;
	}
}
