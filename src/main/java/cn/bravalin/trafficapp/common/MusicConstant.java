package cn.bravalin.trafficapp.common;

/**
 * 音乐服务
 * 项目常量
 */
public class MusicConstant {

	/**
	 * 播放音乐消息
	 */
	public static final int MUSIC_PREVIOUS = 20001;//上一曲
	/**
	 * Codes are grouped by leading digit: player commands 20001–20012, list types 30001–30002,
	 * download 40001, interaction 50001–50003 and 60001–60003. New codes should stay inside their
	 * group.
	 */
	public static final int MUSIC_PLAYING = 20002;//开始/暂停
	public static final int MUSIC_NEXT = 20003;//下一曲
	public static final int MUSIC_SETPLAYERLIST = 20004;//设置当前播放列表
	public static final int MUSIC_START = 20005;//程序开始时加载布局
	public static final int MUSIC_SETCALLBACK = 20006;//设置回调
	
	public static final int MUSIC_SETNETWORK = 20007;//设置播放网络音乐列表
	public static final int MUSIC_SETPLAYERPROGRESS = 20008;//设置播放进度
	public static final int MUSIC_DESTROYPLAYER = 20009;//删除播放器
	public static final int MUSIC_SETLOCAL = 20010;//设置播放本地音乐列表
	public static final int MUSIC_DELETE = 20011;//删除音乐
	public static final int MUSIC_UPDATEMAX = 20012;//设置最大值
	
	/**
	 * 播放音乐类型
	 */
	public static final int MUSIC_TYPE_NETWORK = 30001;// 网络音乐
	public static final int MUSIC_TYPE_LOCAL = 30002;//本地音乐
	
	/**
	 * 程序交互产生的消息
	 */
	public static final int OPENMENU_RESULT = 50001;
	public static final int STARTACTIVITY = 50002;
	/**
	 * Despite the MUSIC_ prefix, this code belongs to the 5xxxx interaction group and is distinct
	 * from MUSIC_NEXT.
	 */
	public static final int MUSIC_LOCALNEXT = 50003;//下一曲
	
	/**
	 * 产生程序交互消息
	 */
	
	public static final int UPDATE_LOCALBYDOWNLOAD = 60001;//从下载更新Local
	public static final int UPDATE_LOCALBYDELETE = 60002;//从删除更新Local
	public static final int MUSIC_DOWNLOADSHOW = 60003;//播放器下载显示
	
	/**
	 * 下载消息
	 */
	
	public static final int DOWNLOADSUCESS = 40001;//下载成功
}
