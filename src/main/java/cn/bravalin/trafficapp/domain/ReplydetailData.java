/*
 * Holds one reply as thirteen String properties with the same user, content and media fields as
 * RadioCommentListReplydetailData, but keyed by reply_stcollectreplyid and reply_stcollectid
 * instead of the comment ids. Getters and setters read and overwrite fields directly with no
 * validation, and with no initializers every property stays null until set.
 */
package cn.bravalin.trafficapp.domain;

public class ReplydetailData {
	/**
	 * Two separate ids with no link enforced between them; callers that group replies by
	 * reply_stcollectid must set it on every instance.
	 */
	private String  reply_stcollectreplyid;
	private String  reply_stcollectid;
	private String  reply_connected_uid;     //当前登录用户的UID
	private String  reply_nickname ;        //网友昵称
	private String  reply_headimg ;          //头像路径
	/**
	 * Compared as text, so code should use "1".equals(...) to stay null-tolerant.
	 */
	private String  reply_isdj ;          //是否是DJ(1:是;0:否)
	/**
	 * Stored as a string; any arithmetic needs a parse by the caller, which fails on null or
	 * non-numeric text.
	 */
	private String  reply_totalscore ;    //总评分
	private String  reply_sex ;           //性别
	private String  reply_intro ;           //个性签名
	private String  reply_content;    //文字评论
	private String  reply_imagepath  ;    //用户上传图片路径
	private String  reply_voicepath  ;    //音频路径
	/**
	 * Returned exactly as set, with no date parsing, so ordering by it compares characters, not
	 * times.
	 */
	private String  reply_createdate;   //创建日期
	public String getReply_stcollectreplyid() {
		return reply_stcollectreplyid;
	}
	public void setReply_stcollectreplyid(String reply_stcollectreplyid) {
		this.reply_stcollectreplyid = reply_stcollectreplyid;
	}
	public String getReply_stcollectid() {
		return reply_stcollectid;
	}
	public void setReply_stcollectid(String reply_stcollectid) {
		this.reply_stcollectid = reply_stcollectid;
	}
	public String getReply_connected_uid() {
		return reply_connected_uid;
	}
	/**
	 * Stores whatever is passed, null included; it does not look up the logged-in user itself.
	 */
	public void setReply_connected_uid(String reply_connected_uid) {
		this.reply_connected_uid = reply_connected_uid;
	}
	public String getReply_nickname() {
		return reply_nickname;
	}
	public void setReply_nickname(String reply_nickname) {
		this.reply_nickname = reply_nickname;
	}
	public String getReply_headimg() {
		return reply_headimg;
	}
	public void setReply_headimg(String reply_headimg) {
		this.reply_headimg = reply_headimg;
	}
	public String getReply_isdj() {
		return reply_isdj;
	}
	public void setReply_isdj(String reply_isdj) {
		this.reply_isdj = reply_isdj;
	}
	public String getReply_totalscore() {
		return reply_totalscore;
	}
	public void setReply_totalscore(String reply_totalscore) {
		this.reply_totalscore = reply_totalscore;
	}
	public String getReply_sex() {
		return reply_sex;
	}
	public void setReply_sex(String reply_sex) {
		this.reply_sex = reply_sex;
	}
	public String getReply_intro() {
		return reply_intro;
	}
	public void setReply_intro(String reply_intro) {
		this.reply_intro = reply_intro;
	}
	public String getReply_content() {
		return reply_content;
	}
	public void setReply_content(String reply_content) {
		this.reply_content = reply_content;
	}
	public String getReply_imagepath() {
		return reply_imagepath;
	}
	public void setReply_imagepath(String reply_imagepath) {
		this.reply_imagepath = reply_imagepath;
	}
	public String getReply_voicepath() {
		return reply_voicepath;
	}
	public void setReply_voicepath(String reply_voicepath) {
		this.reply_voicepath = reply_voicepath;
	}
	public String getReply_createdate() {
		return reply_createdate;
	}
	public void setReply_createdate(String reply_createdate) {
		this.reply_createdate = reply_createdate;
	}
}
