/*
 * Models one comment in a comment list, exposing plain fields plus derived display state for a
 * multi-item adapter. Visibility values for the accept icon and the comment image come back as
 * View constants, and 0/1 flags come back as booleans. Whether the signed-in user wrote or liked
 * the comment is worked out by comparing fields with the id CjSpUtils.getString returns for key
 * "userId". getItemType maps each comment onto item type 0, 1 or 3 from itemType and refComment.
 */
package cn.vallevan.fscj.data_model.information.comment;

import android.text.TextUtils;
import android.view.View;

import cn.bravalin.module_base.utils.log.CjLog;
import cn.bravalin.module_base.utils.sp.CjSpUtils;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class CommentBean implements Serializable, MultiItemEntity {
    private String headUrl;
    /**
     * 帖子id
     */
    private String forumId;
    /**
     * 文章id
     */
    private String articleCommentId;
    /**
     * 投票id
     */
    private String voteId;
    /**
     *  视频id
     */
    private String videoId;
    /**
     * 评论id
     */
    private String id;
    /**
     *评论类型 3一级评论 1二级评论 2引用回复评论
     */
    private int type;
    /**
     * 在type=3一级评论时
     * 1-被选中未精彩评论 0- 未被选中精彩评论
     * type=1 随便
     * type=2 同typeFirst
     */
    private int hotCommentFlag;
    /**
     * 用户id
     */
    private String userId;
    private String username;
    private String phone;
    private String icon;
    private String headFrameUrl;
    private String content;
    /**
     * IP 归属地
     */
    private String ipPosition;
    /**
     * 创建时间
     */
    private String createTime;
    /**
     * 评论图片地址
     */
    private String resourceUrl;
    /**
     * thumbUpNum is kept apart from thumbUpList; setThumbUpList does not touch it.
     */
    private int thumbUpNum;
    private List<String> thumbUpList;//点赞用户列表
    /**
     * type=3
     * refComment非空
     * 表示有引用消息
     */
    private List<CommentBean> refComment;//二级评论
    private String firstCommentId;
    private String moreTitle;//更多消息title
    private int countLevelSecond;//当前二级评论剩余的个数
    /**
     * Being transient, Java serialization skips this field, so a deserialized copy reads false.
     */
    private transient boolean isClickMoreComment;//是否点击'更多'评论消息
    private int firstCommentPosition;//一级评论位置

    private int itemType;
    private int acceptFlag;//是否采纳0-否 1-是 默认否

    public String getIpPosition() {
        return ipPosition;
    }

    public void setContent(String content) {
        this.content = content;
    }

    /**
     * Only the value 1 counts as accepted; 0 or any other number gives false.
     */
    public boolean getAcceptFlag() {
        return acceptFlag == 1;
    }

    /**
     * 是否显示采纳标志
     * @param postsUserId 发帖人id -》当前用户只有是发帖人才可以采纳
     */
    public int isShowAcceptIcon(String postsUserId) {
        // The checks run in order: an empty postsUserId hides the icon, a comment written by the
        // current user stays hidden even when that user also wrote the post, and otherwise only
        // the post author sees it while acceptFlag is not 1. For example, with postsUserId "a",
        // current user "a" and comment userId "b", acceptFlag 0 gives View.VISIBLE and acceptFlag
        // 1 gives View.GONE.
        CjLog.i("postsUserId:"+postsUserId,"userId:"+ CjSpUtils.getString("userId"));
        if(StringUtils.isEmpty(postsUserId))
            return View.GONE;//默认不显示
        String currentUserId = CjSpUtils.getString("userId");
        if(userId.equals(currentUserId)){
            //发表评论本人不能采纳自己
            return View.GONE;
        }
        if(postsUserId.equals(currentUserId)){
            //发帖人可采纳尚未被采纳的评论
            return getAcceptFlag() ? View.GONE : View.VISIBLE;
        }
        //其余都不可采纳
        return View.GONE;
    }

    public String getContent() {
        return content;
    }

    public String getCreateTime() {
        return createTime;
    }


    public String getForumId() {
        return forumId;
    }

    public String getHeadUrl() {
        return headUrl;
    }

    /**
     * Follows the same rule as getAcceptFlag, so only 1 returns true.
     */
    public boolean getHotCommentFlag() {
        return hotCommentFlag == 1;
    }

    public String getIcon() {
        return icon;
    }

    public String getId() {
        return id;
    }

    public String getPhone() {
        return phone;
    }

    public String getResourceUrl() {
        return resourceUrl;
    }

    public int getThumbUpNum() {
        return thumbUpNum;
    }

    public void setThumbUpNum(int thumbUpNum) {
        this.thumbUpNum = thumbUpNum;
    }

    public int getType() {
        return type;
    }

    public String getUserId() {
        return userId;
    }

    public String getUsername() {
        return username;
    }

    public int getFirstCommentPosition() {
        return firstCommentPosition;
    }

    public void setFirstCommentPosition(int firstCommentPosition) {
        this.firstCommentPosition = firstCommentPosition;
    }

    public boolean isClickMoreComment() {
        return isClickMoreComment;
    }

    public void setClickMoreComment(boolean clickMoreComment) {
        isClickMoreComment = clickMoreComment;
    }

    /**
     * 是否显示资源图片
     * @return 8 不显示 0显示
     */
    public int isShowResourceImage() {
        // Returns the View constant itself so it can be passed straight to setVisibility; a null
        // or empty resourceUrl gives GONE.
        return StringUtils.isEmpty(resourceUrl) ? View.GONE : View.VISIBLE;
    }

    /**
     * 是否是当前账号的评论
     */
    public boolean isCurAccountComment() {
        String currentUserId = CjSpUtils.getString("userId");
        // A null or empty current id gives false even when userId is empty too, so an empty id
        // never matches.
        return !TextUtils.isEmpty(currentUserId) && currentUserId.equals(userId);
    }

    /**
     * 返回本条评论关联的评论
     */
    public List<CommentBean> getRefComment() {
        return refComment;
    }
    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    public int getCountLevelSecond() {
        return countLevelSecond;
    }

    public void setCountLevelSecond(int countLevelSecond) {
        this.countLevelSecond = countLevelSecond;
    }

    public String getMoreTitle() {
        return moreTitle;
    }

    public void setMoreTitle(String moreTitle) {
        this.moreTitle = moreTitle;
    }

    /**
     * 判断用户是否点击过赞
     */
    public boolean isCurUserClickGood() {
        String userId = CjSpUtils.getString("userId");
        // Returns false when there is no current id or no like list; otherwise it is a plain
        // membership test of the current id in the list.
        if(StringUtils.isEmpty(userId) || thumbUpList == null || thumbUpList.isEmpty())
            return false;
        return thumbUpList.contains(userId);
    }

    public void setThumbUpList() {
        if (thumbUpList == null)
            thumbUpList = new ArrayList<>();
        // Creates the list on first use, then appends the current id.
        thumbUpList.add(CjSpUtils.getString("userId"));
    }

    public String getFirstCommentId() {
        return firstCommentId;
    }

    public void setFirstCommentId(String firstCommentId) {
        this.firstCommentId = firstCommentId;
    }

    //=========实现MultiItemEntity=========


    @Override
    public int getItemType() {
        // A stored itemType of 1 is returned as is. Any other value is replaced by a result based
        // only on refComment, so a stored 0 or 3 both give 0 with no references and 3 with at
        // least one.
        if(itemType == 1)
            return itemType;
        //refComment为空说明没有引用评论
        return refComment == null || refComment.isEmpty() ? 0 : 3;
    }

    /**
     * 是否是第一级别评论 一级评论显示赞
     */
    public boolean isFirstComment() {
        // This tests the stored field rather than getItemType; the field's default of 0 counts as
        // first level, while 1 does not.
        return itemType == 0 || itemType == 3;
    }

    public String getArticleCommentId() {
        return articleCommentId;
    }

    public void setArticleCommentId(String articleCommentId) {
        this.articleCommentId = articleCommentId;
    }

    public String getVoteId() {
        return voteId;
    }

    public void setVoteId(String voteId) {
        this.voteId = voteId;
    }

    public String getVideoId() {
        return videoId;
    }

    public void setVideoId(String videoId) {
        this.videoId = videoId;
    }

    public String getHeadFrameUrl() {
        return headFrameUrl;
    }
}
