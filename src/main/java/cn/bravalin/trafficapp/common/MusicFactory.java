/*
 * Keeps one static reference each to the play screen, the menu screen, and the local and network
 * list fragments, so other classes can reach them through the getters and setters. Each setter
 * overwrites the previous reference, and each getter returns null until its setter has been
 * called. The fields are also public, so callers can read or replace them directly without the
 * accessors.
 */
package cn.bravalin.trafficapp.common;

import cn.bravalin.trafficapp.ui.activity.MusicMenuActivity;
import cn.bravalin.trafficapp.ui.activity.MusicPlayActivity;
import cn.bravalin.trafficapp.ui.fragment.MusicLocalList;
import cn.bravalin.trafficapp.ui.fragment.MusicNetworkList;

/**
 * 音乐工厂类
 *
 */
public class MusicFactory {
	
	public static MusicPlayActivity muiscPlay;
	public static MusicMenuActivity musicMenu;
	public static MusicLocalList musicLoaclList;
	public static MusicNetworkList musicNetworkList;
	/**
	 * Returns whatever was last stored, which may be null.
	 */
	public static MusicPlayActivity getMuiscPlay() {
		return muiscPlay;
	}
	public static void setMuiscPlay(MusicPlayActivity muiscPlay) {
		MusicFactory.muiscPlay = muiscPlay;
	}
	public static MusicMenuActivity getMusicMenu() {
		return musicMenu;
	}
	public static void setMusicMenu(MusicMenuActivity musicMenu) {
		MusicFactory.musicMenu = musicMenu;
	}
	public static MusicLocalList getMusicLoaclList() {
		return musicLoaclList;
	}
	public static void setMusicLoaclList(MusicLocalList musicLoaclList) {
		MusicFactory.musicLoaclList = musicLoaclList;
	}
	public static MusicNetworkList getMusicNetworkList() {
		return musicNetworkList;
	}
	public static void setMusicNetworkList(MusicNetworkList musicNetworkList) {
		MusicFactory.musicNetworkList = musicNetworkList;
	}

}
