/*
 * Carries one reply to a comment as thirteen String properties, each reached through a plain
 * getter and setter with no checks or conversions. No field has an initializer, so every getter
 * returns null until its setter is called, unlike the item classes that default to empty strings.
 */
package cn.bravalin.trafficapp.domain;

public class RadioCommentListReplydetailData {
	private String  reply_hdcommentreplyid;    //电台评论回复ID
	/**
	 * Nothing ties this id to the reply id above; callers must keep them consistent with the
	 * comment they belong to.
	 */
	private String  reply_hdcommentid;    //电台评论ID
	private String  reply_connected_uid;     //当前登录用户的UID
	private String  reply_nickname ;        //网友昵称
	private String  reply_headimg ;          //头像路径
	/**
	 * Held as a String, so callers test it with a string comparison such as "1".equals(value),
	 * which also copes with null, rather than numeric parsing.
	 */
	private String  reply_isdj ;          //是否是DJ(1:是;0:否)
	/**
	 * Kept as text; turning it into a number is left to callers, and a numeric parse of a null or
	 * non-numeric value throws.
	 */
	private String  reply_totalscore ;    //总评分
	private String  reply_sex ;           //性别
	private String  reply_intro ;           //个性签名
	private String  reply_content;    //文字评论
	private String  reply_imagepath  ;    //用户上传图片路径
	private String  reply_voicepath  ;    //音频路径
	/**
	 * No date format is enforced; the string is stored and returned exactly as set.
	 */
	private String  reply_createdate;   //创建日期
	public String getReply_hdcommentreplyid() {
		return reply_hdcommentreplyid;
	}
	public void setReply_hdcommentreplyid(String reply_hdcommentreplyid) {
		this.reply_hdcommentreplyid = reply_hdcommentreplyid;
	}
	public String getReply_hdcommentid() {
		return reply_hdcommentid;
	}
	public void setReply_hdcommentid(String reply_hdcommentid) {
		this.reply_hdcommentid = reply_hdcommentid;
	}
	public String getReply_connected_uid() {
		return reply_connected_uid;
	}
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
