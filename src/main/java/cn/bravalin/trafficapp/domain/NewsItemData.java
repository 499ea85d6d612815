/*
 * Models one record with the same property set as HuodongItemData, except that its string
 * identifier is hdnewid: an int key, title, content, createdate, newimage and its description, ten
 * numbered image path and description pairs, and one voice and one video path with descriptions.
 * Properties are only read and replaced through direct getters and setters, with no checks and no
 * values computed from other fields. String fields are initialized to "", so a freshly built
 * instance never returns null from a getter unless a caller has stored null.
 */
package cn.bravalin.trafficapp.domain;

public class NewsItemData {

	/**
	 * Defaults to 0 as a primitive; that value is indistinguishable from a key deliberately set to
	 * 0.
	 */
	private int _id;
	
	/**
	 * Independent of _id: setting one never changes the other, so code matching records by either
	 * must keep both in step.
	 */
	private String hdnewid = "";
	private String title = "";
	private String content = "";
	/**
	 * The date is kept as an opaque string; no format is parsed or enforced, so comparing two
	 * values compares text, not time.
	 */
	private String createdate = "";
	private String newimage = "";
	private String newimagedesc = "";
	/**
	 * Slots 1 to 10 are fixed individual fields with no count of filled slots, so a reader finds
	 * used ones by checking each path for a non-empty value, and an eleventh image would need a
	 * new field, getter and setter.
	 */
	private String imagepath1 = "";
	private String imagedesc1 = "";
	private String imagepath2 = "";
	private String imagedesc2 = "";
	private String imagepath3 = "";
	private String imagedesc3 = "";
	private String imagepath4 = "";
	private String imagedesc4 = "";
	private String imagepath5 = "";
	private String imagedesc5 = "";
	private String imagepath6 = "";
	private String imagedesc6 = "";
	private String imagepath7 = "";
	private String imagedesc7 = "";
	private String imagepath8 = "";
	private String imagedesc8 = "";
	private String imagepath9 = "";
	private String imagedesc9 = "";
	private String imagepath10 = "";
	private String imagedesc10 = "";
	/**
	 * Media beyond images has a single slot each: voicepath and videopath, with voicedesc and
	 * videodesc alongside.
	 */
	private String voicepath = "";
	private String voicedesc = "";
	private String videopath = "";
	private String videodesc = "";
	
	public int get_id() {
		return _id;
	}
	/**
	 * Accepts any int unchanged, including negatives.
	 */
	public void set_id(int _id) {
		this._id = _id;
	}
	public String getHdnewid() {
		return hdnewid;
	}
	/**
	 * No null or format check; passing null overwrites the empty-string default.
	 */
	public void setHdnewid(String hdnewid) {
		this.hdnewid = hdnewid;
	}
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getCreatedate() {
		return createdate;
	}
	public void setCreatedate(String createdate) {
		this.createdate = createdate;
	}
	public String getNewimage() {
		return newimage;
	}
	public void setNewimage(String newimage) {
		this.newimage = newimage;
	}
	public String getNewimagedesc() {
		return newimagedesc;
	}
	public void setNewimagedesc(String newimagedesc) {
		this.newimagedesc = newimagedesc;
	}
	/**
	 * Returns exactly what was last set, or "" if nothing was.
	 */
	public String getImagepath1() {
		return imagepath1;
	}
	public void setImagepath1(String imagepath1) {
		this.imagepath1 = imagepath1;
	}
	public String getImagedesc1() {
		return imagedesc1;
	}
	public void setImagedesc1(String imagedesc1) {
		this.imagedesc1 = imagedesc1;
	}
	public String getImagepath2() {
		return imagepath2;
	}
	public void setImagepath2(String imagepath2) {
		this.imagepath2 = imagepath2;
	}
	public String getImagedesc2() {
		return imagedesc2;
	}
	public void setImagedesc2(String imagedesc2) {
		this.imagedesc2 = imagedesc2;
	}
	public String getImagepath3() {
		return imagepath3;
	}
	public void setImagepath3(String imagepath3) {
		this.imagepath3 = imagepath3;
	}
	public String getImagedesc3() {
		return imagedesc3;
	}
	public void setImagedesc3(String imagedesc3) {
		this.imagedesc3 = imagedesc3;
	}
	public String getImagepath4() {
		return imagepath4;
	}
	public void setImagepath4(String imagepath4) {
		this.imagepath4 = imagepath4;
	}
	public String getImagedesc4() {
		return imagedesc4;
	}
	public void setImagedesc4(String imagedesc4) {
		this.imagedesc4 = imagedesc4;
	}
	public String getImagepath5() {
		return imagepath5;
	}
	public void setImagepath5(String imagepath5) {
		this.imagepath5 = imagepath5;
	}
	public String getImagedesc5() {
		return imagedesc5;
	}
	public void setImagedesc5(String imagedesc5) {
		this.imagedesc5 = imagedesc5;
	}
	public String getImagepath6() {
		return imagepath6;
	}
	public void setImagepath6(String imagepath6) {
		this.imagepath6 = imagepath6;
	}
	public String getImagedesc6() {
		return imagedesc6;
	}
	public void setImagedesc6(String imagedesc6) {
		this.imagedesc6 = imagedesc6;
	}
	public String getImagepath7() {
		return imagepath7;
	}
	public void setImagepath7(String imagepath7) {
		this.imagepath7 = imagepath7;
	}
	public String getImagedesc7() {
		return imagedesc7;
	}
	public void setImagedesc7(String imagedesc7) {
		this.imagedesc7 = imagedesc7;
	}
	public String getImagepath8() {
		return imagepath8;
	}
	public void setImagepath8(String imagepath8) {
		this.imagepath8 = imagepath8;
	}
	public String getImagedesc8() {
		return imagedesc8;
	}
	public void setImagedesc8(String imagedesc8) {
		this.imagedesc8 = imagedesc8;
	}
	public String getImagepath9() {
		return imagepath9;
	}
	public void setImagepath9(String imagepath9) {
		this.imagepath9 = imagepath9;
	}
	public String getImagedesc9() {
		return imagedesc9;
	}
	public void setImagedesc9(String imagedesc9) {
		this.imagedesc9 = imagedesc9;
	}
	public String getImagepath10() {
		return imagepath10;
	}
	public void setImagepath10(String imagepath10) {
		this.imagepath10 = imagepath10;
	}
	public String getImagedesc10() {
		return imagedesc10;
	}
	public void setImagedesc10(String imagedesc10) {
		this.imagedesc10 = imagedesc10;
	}
	public String getVoicepath() {
		return voicepath;
	}
	public void setVoicepath(String voicepath) {
		this.voicepath = voicepath;
	}
	public String getVoicedesc() {
		return voicedesc;
	}
	public void setVoicedesc(String voicedesc) {
		this.voicedesc = voicedesc;
	}
	public String getVideopath() {
		return videopath;
	}
	public void setVideopath(String videopath) {
		this.videopath = videopath;
	}
	public String getVideodesc() {
		return videodesc;
	}
	public void setVideodesc(String videodesc) {
		this.videodesc = videodesc;
	}
	
}
