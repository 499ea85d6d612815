/*
 * Models one row in a topic list, built on UserInteractionResult, with pin, hot, focus, posting
 * and deletion flags, counts clamped at zero, and an avatar list. Follow state comes from
 * UserInteractionInfoManager keyed by topic id rather than from the stored isAttention field. The
 * avatar list is brought in line with that state each time it is read.
 */
package cn.vallevan.fscj.data_model.information.topic;

import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.base.manager.UserInteractionInfoManager;
import cn.vallevan.fscj.data_model.userinfo.UserInteractionResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class TopicListItemBean extends UserInteractionResult implements Serializable {
    
    private boolean topFlag;//是否置顶
    private boolean hotFlag;//是否热门
    private int follow;
    private String goodClickCount;//点赞数量
    private boolean isAttention;//是否关注
    private List<String> avatar;//头像
    private boolean isMore;//是否更多
    private int forumCount; //参与话题数量
    
    /**
     * Defaults to true, so a row counts as a focus topic unless this is set to false.
     */
    private boolean focusFlag = true;//是否焦点话题 : false-非焦点，true-焦点
    private boolean postFlag;//是否可发帖
    private boolean delFlag;//是否删除

    public TopicListItemBean() {
    }

    public TopicListItemBean(int itemType) {
        super(itemType);
    }

    public boolean isMore() {
        return isMore;
    }
    
    public void setMore(boolean more) {
        isMore = more;
    }

    public int getFollow() {
        // Negative values read as 0, so -3 gives 0; getForumCount clamps the same way.
        return follow < 0 ? 0 : follow;
    }

    public int getForumCount() {
        return forumCount < 0 ? 0 : forumCount;
    }

    public void setForumCount(int forumCount) {
        this.forumCount = forumCount;
    }

    public boolean isShowHotIcon() {
        return hotFlag;
    }
    
    public boolean isShowTopIcon() {
        return topFlag;
    }
    
    public boolean getFocusFlag() {
        return focusFlag;
    }

    public boolean isAttention() {
        // Asks the interaction manager by topic id; the isAttention field is never consulted.
        return UserInteractionInfoManager.getInstance().isAttention(this.getTopicId());
    }

    public String getGoodClickCount() {
        return goodClickCount;
    }
    
    /**
     * Changes the stored list while reading it. When the topic is followed, the user's avatar is
     * added if it is absent and fewer than five avatars are present, so four become five but five
     * stay five. When it is not followed, the avatar is removed. Nothing changes when no avatar is
     * cached.
     */
    public List<String> getAvatar() {
        String myAvatar = UserInfoCacheManager.getUserAvatar();
        if (myAvatar != null){
            if (isAttention()){
                //关注
                if (avatar == null){
                    // A fresh list starts empty, so the user's avatar goes in without the size
                    // check.
                    avatar = new ArrayList<>();
                    avatar.add(myAvatar);
                }else if (!avatar.contains(myAvatar) && avatar.size() < 5){
                    avatar.add(myAvatar);
                }
            }else {
                //取关
                if (avatar != null && !avatar.isEmpty()){
                    avatar.remove(myAvatar);
                }
            }
        }
        return avatar;
    }

    public boolean isPostFlag() {
        return postFlag;
    }

    public boolean isDelFlag() {
        return delFlag;
    }
}
