/*
 * Carries one forum, topic or program item for the home screens, with text, author, media links,
 * counters, pinning flags, location and two nested lists of activity entries. Almost every field
 * is public and also has a getter and setter, so reads and writes through either path touch the
 * same state. No method validates or derives anything: isSupported always returns true, and the
 * rest only return or assign a field. The sole constructor fills title and imgUrlList, and all
 * other state starts at null, 0, 0.0 or false and must be set afterwards.
 */
package cn.vallevan.fscj.ui.home.bean;

import cn.vallevan.fscj.model.UserViewInfo;

import java.util.List;

public class HotInfo {

	/**
	 * Fields are public and also exposed through accessors, so a direct write bypasses the setter,
	 * but because the setters only assign, both paths give the same result.
	 */
	public String id;//数据id
	public String forumType;
	public String title;// 标题
	public String content;// 内容
	public String userInfoId;
	public String createDate;// 时间
	public String userPhoto;// 用户头像
	public String createName;// 用户姓名
	public List<UserViewInfo> imgUrlList;// 图片集合
	public String imgUrl;
	/**
	 * These counters are int and start at 0, so a missing value reads as zero rather than unknown,
	 * whereas follow and forumCount below are Strings and need parsing.
	 */
	public int trunCount;// 转发数量
	public int commentCount;// 评论、回复数量
	public int goodClickCount;// 点赞数量
	public int clickCount;// 查看数量
	public String subjectId;
	/**
	 * showClick, showComment and showTrunCount are separate int values from the counts above, and
	 * nothing here ties them together, so setting a count leaves its show value unchanged.
	 */
	public int showClick;
	public int showComment;
	public int showTrunCount;
	public int replyTotal;
	public boolean hotComment;
	public int flag;
	public String attention;// 关注
	public String focus;
	public String hotReply;// 当前精选评论内容
	public String hotReplyId;// 当前精选评论ID
	public int hotReplyGoodClick;// 当前精选评论点赞数量
	public String topicPhoto;//精彩互动内容图片地址
	public String videoUrl;//精彩互动视频链接
	public String compere;//主持人
	/**
	 * stick, hotTop and program_top are plain ints with no fixed range in this class, and each
	 * starts at 0 until set.
	 */
	public int stick;//置顶判断
	public String programName;//节目名称
	public String origin;//活动来源
	public String introduction;//专题介绍
	public String follow;//专题人数
	public String forumCount;//帖子数量
	public String programPhoto;//我的收听到收听界面图片地址

	public String background;
	/**
	 * isAnonymity is an int rather than a boolean, so any value, not only 0 or 1, can be stored.
	 */
	public int isAnonymity;
	public String linkUrl;//跳转到互动跳转链接
	public int showShareCount;
	public int shareCount;//分享数量
	public String searchType;

	//地理位置经纬度
	public double longitude;//经度
	/**
	 * Both coordinates default to 0.0, so an item with no location set reads as the point 0,0 and
	 * cannot be told apart from a real one by value alone.
	 */
	public double latitude;//纬度

	//模糊搜索对应图片地址
	public String coverUrl;
	//模糊搜索视频对应图片地址
	public String pictureUrl;

	//精选评论置顶
	public boolean isRefresh;//是否刷新
	/**
	 * The field and its getter share the name isRefresh while the setter is setRefresh, so search
	 * for both names when tracing who changes it.
	 */
	public int hotTop;

	/**
	 * Returns true for every instance, and because it reads no field, no state of the item changes
	 * the answer.
	 */
	public boolean isSupported(){
		return true;
	}

	public boolean isRefresh() {
		return isRefresh;
	}

	public void setRefresh(boolean refresh) {
		isRefresh = refresh;
	}

	public int getProgram_top() {
		return program_top;
	}

	public void setProgram_top(int program_top) {
		this.program_top = program_top;
	}

	//我的收听置顶判断
	public int program_top;

	public int getHotTop() {
		return hotTop;
	}

	public void setHotTop(int hotTop) {
		this.hotTop = hotTop;
	}

	public String getProgramPhoto() {
		return programPhoto;
	}

	public void setProgramPhoto(String programPhoto) {
		this.programPhoto = programPhoto;
	}

	public int getStick() {
		return stick;
	}

	public void setStick(int stick) {
		this.stick = stick;
	}

	public String getForumCount() {
		return forumCount;
	}

	public void setForumCount(String forumCount) {
		this.forumCount = forumCount;
	}

	public String getFollow() {
		return follow;
	}

	public void setFollow(String follow) {
		this.follow = follow;
	}

	public String getIntroduction() {
		return introduction;
	}

	public void setIntroduction(String introduction) {
		this.introduction = introduction;
	}

	public String getCompere() {
		return compere;
	}

	public void setCompere(String compere) {
		this.compere = compere;
	}

	public String getOrigin() {
		return origin;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public String getPictureUrl() {
		return pictureUrl;
	}

	public void setPictureUrl(String pictureUrl) {
		this.pictureUrl = pictureUrl;
	}

	public String getCoverUrl() {
		return coverUrl;
	}

	public void setCoverUrl(String coverUrl) {
		this.coverUrl = coverUrl;
	}

	// 是否关注
	private boolean programAttention;

	public boolean isProgramAttention() {
		return programAttention;
	}

	public void setProgramAttention(boolean programAttention) {
		this.programAttention = programAttention;
	}

	public String getForumType() {
		return forumType;
	}

	public void setForumType(String forumType) {
		this.forumType = forumType;
	}

	public String getSearchType() {
		return searchType;
	}

	public void setSearchType(String searchType) {
		this.searchType = searchType;
	}

	public int getShareCount() {
		return shareCount;
	}

	public void setShareCount(int shareCount) {
		this.shareCount = shareCount;
	}

	public boolean isHotComment() {
		return hotComment;
	}

	public void setHotComment(boolean hotComment) {
		this.hotComment = hotComment;
	}

	public String getUserTagUrl() {
		return userTagUrl;
	}

	public void setUserTagUrl(String userTagUrl) {
		this.userTagUrl = userTagUrl;
	}

	public String userTagUrl;

	public double getLongitude() {
		return longitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public String getHotReplyId() {
		return hotReplyId;
	}

	public void setHotReplyId(String hotReplyId) {
		this.hotReplyId = hotReplyId;
	}

	public int getHotReplyGoodClick() {
		return hotReplyGoodClick;
	}

	public void setHotReplyGoodClick(int hotReplyGoodClick) {
		this.hotReplyGoodClick = hotReplyGoodClick;
	}

	public int getClickCount() {
		return clickCount;
	}

	public void setClickCount(int clickCount) {
		this.clickCount = clickCount;
	}

	public String getFocus() {
		return focus;
	}

	public void setFocus(String focus) {
		this.focus = focus;
	}

	public String getTopicPhoto() {
		return topicPhoto;
	}

	public void setTopicPhoto(String topicPhoto) {
		this.topicPhoto = topicPhoto;
	}

	public String getVideoUrl() {
		return videoUrl;
	}

	public void setVideoUrl(String videoUrl) {
		this.videoUrl = videoUrl;
	}

	public String getProgramName() {
		return programName;
	}

	public void setProgramName(String programName) {
		this.programName = programName;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getHotReply() {
		return hotReply;
	}

	public void setHotReply(String hotReply) {
		this.hotReply = hotReply;
	}

	public String getCreateDate() {
		return createDate;
	}

	public void setCreateDate(String createDate) {
		this.createDate = createDate;
	}

	public String getAttention() {
		return attention;
	}

	public void setAttention(String attention) {
		this.attention = attention;
	}

	public int getFlag() {
		return flag;
	}

	public void setFlag(int flag) {
		this.flag = flag;
	}

	public int getTrunCount() {
		return trunCount;
	}

	public void setTrunCount(int trunCount) {
		this.trunCount = trunCount;
	}

	public String getUserInfoId() {
		return userInfoId;
	}

	public void setUserInfoId(String userInfoId) {
		this.userInfoId = userInfoId;
	}

	public String getTime() {
		return time;
	}

	public void setTime(String time) {
		this.time = time;
	}

	/**
	 * time is declared after its accessors and is a separate field from createDate, so setting one
	 * leaves the other unchanged.
	 */
	public String time;

	public String getUserPhoto() {
		return userPhoto;
	}

	public void setUserPhoto(String userPhoto) {
		this.userPhoto = userPhoto;
	}

	public String getImgUrl() {
		return imgUrl;
	}

	public void setImgUrl(String imgUrl) {
		this.imgUrl = imgUrl;
	}

	public String getSubjectId() {
		return subjectId;
	}

	public void setSubjectId(String subjectId) {
		this.subjectId = subjectId;
	}

	public int getCommentCount() {
		return commentCount;
	}

	public void setCommentCount(int commentCount) {
		this.commentCount = commentCount;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public int getShowTrunCount() {
		return showTrunCount;
	}

	public void setShowTrunCount(int showTrunCount) {
		this.showTrunCount = showTrunCount;
	}

	public int getReplyTotal() {
		return replyTotal;
	}

	public void setReplyTotal(int replyTotal) {
		this.replyTotal = replyTotal;
	}

	public int getGoodClickCount() {
		return goodClickCount;
	}

	public void setGoodClickCount(int goodClickCount) {
		this.goodClickCount = goodClickCount;
	}

	public String getCreateName() {
		return createName;
	}

	public void setCreateName(String createName) {
		this.createName = createName;
	}

	/**
	 * Only title and imgUrlList are assigned. Every other field keeps its default of null, 0 or
	 * false, so fill the rest through setters or the public fields.
	 */
	public HotInfo(String title, List<UserViewInfo> imgUrlList) {
		super();
		this.title = title;
		// The list is stored as passed, without a copy, so later changes the caller makes to it
		// show through getImgUrlList, and a null argument is kept as null.
		this.imgUrlList = imgUrlList;
	}

	public List<UserViewInfo> getImgUrlList() {
		return imgUrlList;
	}

	public void setImgUrlList(List<UserViewInfo> imgUrlList) {
		this.imgUrlList = imgUrlList;
	}

	/**
	 * Both lists stay null until set, so iterate them only after a null check.
	 */
	public List<ActivityEntryList> activityEntryList;
	public List<ActivityEntryTopicList> activityEntryTopicList;

	/**
	 * A non-static inner class, so each instance keeps a reference to an enclosing HotInfo and
	 * must be created as item.new ActivityEntryList(), and the same holds for
	 * ActivityEntryTopicList.
	 */
	public class ActivityEntryList{
		public String sourceUrl;
		public String id;
		public String url;
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}

		public String getSourceUrl() {
			return sourceUrl;
		}
		public void setSourceUrl(String sourceUrl) {
			this.sourceUrl = sourceUrl;
		}
		public String getUrl() {
			return url;
		}
		public void setUrl(String url) {
			this.url = url;
		}
	}

	public class ActivityEntryTopicList{
		public String topicTitle;//话题标题

		/**
		 * id and topicId are separate values, as are title and topicTitle, so setting one of a
		 * pair never changes the other.
		 */
		public String id;// 服务id
		public String topicId;//话题id
		public String title;//活动标题
		/**
		 * topicFollow is an int count, whereas the outer follow field holds a String.
		 */
		public int topicFollow;//话题关注
		public String topicBackground;//话题背景
		public String getId() {
			return id;
		}
		public void setId(String id) {
			this.id = id;
		}
		public int getTopicFollow() {
			return topicFollow;
		}
		public void setTopicFollow(int topicFollow) {
			this.topicFollow = topicFollow;
		}
		public String getTopicBackground() {
			return topicBackground;
		}
		public void setTopicBackground(String topicBackground) {
			this.topicBackground = topicBackground;
		}
		public String getTopicTitle() {
			return topicTitle;
		}
		public void setTopicTitle(String topicTitle) {
			this.topicTitle = topicTitle;
		}
		public String getTitle() {
			return title;
		}
		public void setTitle(String title) {
			this.title = title;
		}
		public String getTopicId() {
			return topicId;
		}
		public void setTopicId(String topicId) {
			this.topicId = topicId;
		}
	}

	public String getContent() {
		return content;
	}

	public void setContent(String content) {
		this.content = content;
	}


	public int getIsAnonymity() {
		return isAnonymity;
	}

	public void setIsAnonymity(int isAnonymity) {
		this.isAnonymity = isAnonymity;
	}

	public String getLinkUrl() {
		return linkUrl;
	}

	public void setLinkUrl(String linkUrl) {
		this.linkUrl = linkUrl;
	}

	public int getShowClick() {
		return showClick;
	}

	public void setShowClick(int showClick) {
		this.showClick = showClick;
	}

	public int getShowComment() {
		return showComment;
	}

	public void setShowComment(int showComment) {
		this.showComment = showComment;
	}

	/**
	 * background is a String with no format check here, so whatever the response holds is returned
	 * as is.
	 */
	public String getBackground() {
		return background;
	}

	public void setBackground(String background) {
		this.background = background;
	}
}
