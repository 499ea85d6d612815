/*
 * Holds one vote with its options and works out the text and layout choices shown for it. Each
 * option keeps a back-reference to this object, so its share and label come from this object's
 * total count and result mode. getItemType picks a PK layout from the first two options' pictures,
 * the voting right and their shares. voteSuccess updates the right, the selection flags and the
 * counts, so those choices reflect the user's vote on later calls. When the user-info cache
 * reports no login, the stored voting right is ignored and reads as true.
 */
package cn.vallevan.fscj.data_model.vote.result;

import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.base.manager.UserInfoCacheManager;
import cn.vallevan.fscj.data_model.information.comment.BaseTagListBean;

import com.blankj.utilcode.util.StringUtils;
import com.blankj.utilcode.util.TimeUtils;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * 投票 实体类
 */
public class VoteListResult extends BaseTagListBean implements Serializable {

    private String avatar;
    private int commentCount;
    private String createDate;
    private String createName;
    private String endTime;
    private boolean hasThumb;
    private String voteId;
    private String icon;
    /**
     * 是否有投票权限
     */
    private boolean hasVotes;
    private int participantsCount;
    /**
     * The value 10 means single choice, see isSingeSelect; getTitle puts a single or multiple
     * choice suffix on the title from it.
     */
    private int selectorType;
    private String startTime;
    private int thumbCount;
    private String title;
    private int voteResultType;
    /**
     * The value 30 marks the vote as ended, see isOverVote.
     */
    private int voteStatus;
    private boolean isPk;
    private String postUserId;
    private List<VoteItemListResult> voteItemList;
    private String headFrameUrl;
    private boolean isDarkMode;

    @Override
    public int getItemType() {
        // The PK branch reads the first two options, so voteItemList must hold at least two
        // entries here or get throws.
        if (isPk()) {
            VoteItemListResult result1 = this.voteItemList.get(0);
            VoteItemListResult result2 = this.voteItemList.get(1);
            String picture1 = result1.getItemPicture();
            String picture2 = result2.getItemPicture();
            // While voting is still allowed, only pictures decide: 9 when both options lack one,
            // 16 otherwise.
            if (isHasVotes()) {
                if (StringUtils.isEmpty(picture1) && StringUtils.isEmpty(picture2)) {
                    //无图片
                    return 9;
                }
                //有图片
                return 16;
            }
            //投过票后的种类判断一下有没有特殊情况
            float percent1 = result1.getPercentDecimals();
            float percent2 = result2.getPercentDecimals();
            // Exact float equality works because getPercentDecimals returns literal 0 and 1f in
            // the empty and full cases. For example, 5 votes against 0 gives 1f and 0f, so 17; no
            // votes at all gives 0 for both, also 17.
            if (percent1 == 0f || percent1 == 1f || percent2 == 0f || percent2 == 1f) {
                //有一个选项是 0% 或 100%
                return 17;
            }

            return 18;//默认都是有票数的情况
        }

        // Non-PK votes use the type chosen by the tag-list base class.
        return super.getItemType();
    }

    public boolean isDarkMode() {
        return isDarkMode;
    }

    public void setDarkMode(boolean darkMode) {
        isDarkMode = darkMode;
    }

    public void setStartTime(String startTime) {
        // Stores a formatted date, not the raw value. A non-empty input is parsed as epoch
        // milliseconds and formatted with TimeUtils' default pattern. An empty one gives the
        // current time. A non-numeric one throws NumberFormatException.
        this.startTime = !StringUtils.isEmpty(startTime) ? TimeUtils.millis2String(Long.parseLong(startTime)) : TimeUtils.getNowString();
    }

    public String getPostUserId() {
        return postUserId;
    }

    public void setPostUserId(String postUserId) {
        this.postUserId = postUserId;
    }

    public int getCommentCount() {
        // Negative counts are reported as 0.
        return commentCount < 0 ? 0 : commentCount;
    }

    public String getCreateDate() {
        return createDate;
    }

    public String getCreateName() {
        return createName;
    }

    public String getEndTime() {
        return endTime;
    }

    public boolean isHasThumb() {
        return hasThumb;
    }

    public void setHasThumb(boolean hasThumb) {
        this.hasThumb = hasThumb;
    }

    public boolean isHasVotes() {
        // Because of this early return, clearing hasVotes in voteSuccess only changes the answer
        // for logged-in users.
        if (!UserInfoCacheManager.isLogin()) {
            return true;//当没有登录的时候都表示 默认是有投票权限的
        }
        return hasVotes;
    }

    public void setHasVotes(boolean hasVotes) {
        this.hasVotes = hasVotes;
    }

    public int getParticipantsCount() {
        return participantsCount;
    }

    public int getSelectorType() {
        return selectorType;
    }

    public String getStartTime() {
        return startTime;
    }

    public int getThumbCount() {
        return thumbCount;
    }

    public String getTitle() {
        // PK titles are returned exactly as stored, with no choice suffix.
        if (!isPk())
            return isSingeSelect() ? title + "  (单选)" : title + "  (多选)";
        return title;
    }

    public String getVoteId() {
        return voteId;
    }

    /**
     * 票数的显示形式 10 数量 其他为百分比
     */
    public int getVoteResultType() {
        return voteResultType;
    }

    public int getVoteStatus() {
        return voteStatus;
    }

    public List<VoteItemListResult> getVoteItemList() {
        return voteItemList;
    }

    public String getIcon() {
        return icon;
    }

    public String getAvatar() {
        return avatar;
    }

    /**
     * 是否是 PK模式
     *
     * @return
     */
    public boolean isPk() {
        return isPk;
    }

    public void setPk(boolean pk) {
        isPk = pk;
    }

    public void setCommentCount(int commentCount) {
        this.commentCount = commentCount;
    }

    public boolean isSingeSelect() {
        return this.selectorType == 10;
    }

    public boolean isOverVote() {
        return this.voteStatus == 30;
    }

    /**
     * 当前投票的参与人数
     */
    public String getParticipantsCountFormatStr() {
        return String.format("%s人参与", participantsCount);
    }

    /**
     * 计算时间
     */
    public String getEndTimeFormatStr() {
        // Ended votes skip the date math, so endTime is only parsed for open votes.
        if (isOverVote()) {
            return "已结束";
        }
//        需要距离结束还有多少天
        long remainingTime1 = TimeUtils.string2Millis(endTime, TimeUtils.getSafeDateFormat("yyyy-MM-dd HH:mm:ss"));
        long remainingTime2 = System.currentTimeMillis();
        // The span is end minus now. It is rounded up to whole days, e.g. 25
        // hours gives 2 days. A zero or negative span shows 1 day.
        long remainingTime = remainingTime1 - remainingTime2;
        double days = 1.0;
        if (remainingTime > 0) {
            days = Math.ceil(remainingTime * 1.0 / 86400000L);
        }
        // Only logs; none of these values feed the returned text.
        CjLog.i("开始时间:" + startTime, "结束时间:" + endTime, "剩余时间(x天x小时):" + TimeUtils.getFitTimeSpan(endTime, startTime, 2)
                , "时间差(毫秒):" + remainingTime, "是否大于1天:" + (remainingTime > 86400000L), "days:" + days);
        // The cast loses nothing because days is already a whole number from ceil or the 1.0
        // default.
        int surplus = (int) days;
        return String.format("还有%s天结束", surplus);
    }

    /**
     * Joins the participant text and the end-time text with one space.
     */
    public String getCompletionParticipantsCountAndEndTimeTipStr() {
        String participantsCount = getParticipantsCountFormatStr();
        String endTip = getEndTimeFormatStr();
        return String.format("%s %s", participantsCount, endTip);
    }

    /**
     * 计算总票数
     *
     * @return
     */
    public int getCountVoteNumber() {
        // Sums the counts of all options. It runs on every share lookup from VoteItemListResult,
        // so the list is walked again on each call.
        int allVoteNumber = 0;
        for (int i = 0; i < this.voteItemList.size(); i++) {
            allVoteNumber += this.voteItemList.get(i).getVoteCount();
        }
        return allVoteNumber;
    }

    public void setGoodClickSuccess() {
        //点赞成功 之后需要进行+1操作
        this.thumbCount++;
    }

    /**
     * itemId must not be null. It may hold one option id or several joined by commas.
     */
    public void voteSuccess(String itemId) {
        //投票成功之后 需要重置投票权限
        this.hasVotes = false;
        //进行票数累计
        List<String> voteIds = new ArrayList<>();
        // split keeps empty pieces between commas, so "a,,b" yields a blank id that matches no
        // option.
        if (itemId.contains(",")) {
            Collections.addAll(voteIds, itemId.split(","));
        } else {
            voteIds.add(itemId);
        }

        //计算的前提是 知道选择的选项是多少
        for (int j = 0; j < voteIds.size(); j++) {
            // Each chosen id is checked against every option. An id repeated in itemId therefore
            // adds two votes to that option, and ids matching no option are ignored.
            for (int i = 0; i < this.voteItemList.size(); i++) {
                VoteItemListResult voteItemListResult = voteItemList.get(i);
                if (voteIds.get(j).equals(voteItemListResult.getVoteItemId())) {
                    voteItemListResult.setSelectionFlag(true);//当选中标识
                    voteItemListResult.setVoteCount(voteItemListResult.getVoteCount() + 1);
                }
            }
        }
    }

    public String getHeadFrameUrl() {
        return headFrameUrl;
    }
}
