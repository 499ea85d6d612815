/*
 * Models one option of a vote and works out how it is shown from the parent vote it is attached
 * to. The parent link set through setParentVoteListResult supplies the voting right, the result
 * display mode and the total vote count. Without it the option reports no voting right, a 0 share
 * and the text "0". getResultFormatStr turns the option's count into either a vote-count label or
 * a whole percentage, taking the share from getPercentDecimals.
 */
package cn.vallevan.fscj.data_model.vote.result;

import cn.bravalin.module_base.utils.log.CjLog;
import cn.vallevan.fscj.base.entity.BaseMultiItemBean;

import com.blankj.utilcode.util.StringUtils;

import java.io.Serializable;
import java.text.DecimalFormat;

/**
 * 投票选项
 */
public class VoteItemListResult extends BaseMultiItemBean implements Serializable {
    private String voteItemId;
    private String voteId;
    /**
     * 图片的路径
     */
    private String itemPicture;
    /**
     * 文本
     */
    private String itemText;
    /**
     * 排序值
     */
    private int orderNum;
    /**
     * 投票数
     */
    private int voteCount;
    /**
     * VoteListResult.voteSuccess sets this to true on each option the user has just voted for.
     */
    private boolean selectionFlag = false;
    /**
     * 所属的投票 用于判断是否已经投票过了 以及统计总票数
     */
    private VoteListResult parentVoteListResult;

    public String getItemPicture() {
        return itemPicture;
    }

    public String getItemText() {
        return itemText;
    }

    public int getOrderNum() {
        return orderNum;
    }

    public int getVoteCount() {
        return voteCount;
    }

    public void setVoteCount(int voteCount) {
        this.voteCount = voteCount;
    }

    public String getVoteId() {
        return voteId;
    }

    public String getVoteItemId() {
        return voteItemId;
    }

    /**
     * Returns false when no parent is attached. Otherwise it takes the parent's answer, which is
     * also true for logged-out users.
     */
    public boolean isHasVotes() {
        return parentVoteListResult != null && parentVoteListResult.isHasVotes();
    }

    public VoteListResult getParentVoteListResult() {
        return parentVoteListResult;
    }

    public void setParentVoteListResult(VoteListResult parentVoteListResult) {
        this.parentVoteListResult = parentVoteListResult;
    }

    public boolean isSelectionFlag() {
        return selectionFlag;
    }

    public void setSelectionFlag(boolean selectionFlag) {
        this.selectionFlag = selectionFlag;
    }

    @Override
    public int getItemType() {
        //有图片就是图片的类型
        if (!StringUtils.isEmpty(this.itemPicture))
            return 8;


        return 7;
    }

    /**
     * 百分比 占比
     *
     * @return
     */
    public String getResultFormatStr() {
        return getResultFormatStr(parentVoteListResult);
    }

    /**
     * Mode 10 gives the raw count with a vote suffix. Any other mode gives a percentage with no
     * decimals, e.g. 3 of 12 votes gives 0.25 and then "25%".
     */
    public String getResultFormatStr(VoteListResult parentVoteListResult) {
        if (parentVoteListResult != null) {
            //按票数显示
            if (parentVoteListResult.getVoteResultType() == 10) {
                return this.voteCount + "票";
            }
            float percentDecimals = getPercentDecimals(parentVoteListResult);
            // The ## pattern multiplies the share by 100 and rounds to a whole number, so 1 of 3
            // votes shows as 33%.
            return new DecimalFormat("##%").format(percentDecimals);
        }

        return "0";
    }

    /**
     * 此选项票数占总票数的比例
     *
     * @return
     */
    public float getPercentDecimals() {
        return getPercentDecimals(parentVoteListResult);
    }

    public float getPercentDecimals(VoteListResult parentVoteListResult) {
        float result = 0f;//最小是 0 表示 没有票数
        if (parentVoteListResult != null) {
            int voteListCountVoteNumber = parentVoteListResult.getCountVoteNumber();
            if (voteListCountVoteNumber == 0) {
                //统计的总票数 0 此选项的票数也是0
                return 0;
            }
            // Returning exactly 1f here matters: the PK layout check in VoteListResult compares
            // shares to 1f with ==.
            if (this.voteCount == voteListCountVoteNumber) {
                //总票数 和某个选项的票数一致 一定是100%
                return 1f;
            }
            // Multiplying by 1f forces float division. Integer division would give 0 for every
            // option below the total, e.g. 3/12.
            result = this.voteCount * 1f / voteListCountVoteNumber;//提高精度 防止使用 DecimalFormat 返回的是0
            CjLog.i("当前票数:" + this.voteCount * 1f, "总票数:" + voteListCountVoteNumber * 1f, "占比:" + result);
        }

        return result;
    }
}
