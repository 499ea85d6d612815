/*
 * Binds user ranking rows with a rank number, circular avatar, nickname and a right-hand value.
 * The value's format depends on the two query settings given at construction. Rank type 0 with
 * query type 10 shows a push time as HH:mm:ss. Rank type 0 with any other query type shows the
 * count plus the suffix "次", and any other rank type shows the bare count. setRankType changes the
 * format only for rows bound afterwards.
 */
package cn.vallevan.fscj.ui.program.adapter;

import android.widget.ImageView;
import android.widget.TextView;

import cn.bravalin.module_base.utils.image.ImageLoadUtils;
import cn.vallevan.fscj.R;
import cn.vallevan.fscj.data_model.program.result.RankListResult;
import cn.vallevan.fscj.widget.FormatTimeTextView;

import com.blankj.utilcode.util.StringUtils;
import com.chad.library.adapter.base.BaseQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

public class RankListAdapter extends BaseQuickAdapter<RankListResult.UserRankingBean, BaseViewHolder> {

    private int mRankType;
    /**
     * Has no setter, so it stays as passed to the constructor.
     */
    private int mRankQueryType;

    public RankListAdapter(int rankType, int rankQueryType) {
        super(R.layout.program_rank_item);
        mRankType = rankType;
        mRankQueryType = rankQueryType;
    }

    public void setRankType(int rankType) {
        mRankType = rankType;
    }

    @Override
    protected void convert(BaseViewHolder helper, RankListResult.UserRankingBean item) {
        TextView tvRankNumber = helper.getView(R.id.tv_rank_number);
        ImageView ivUserIcon = helper.getView(R.id.iv_user_icon);
        TextView tvUserName = helper.getView(R.id.tv_user_name);
        FormatTimeTextView tvRankTime = helper.getView(R.id.tv_rank_time);
        String avatar = item.getAvatar();
        String nickname = item.getNickname();
        int rownum = item.getRownum();
        // A null avatar shows the default picture; a null nickname clears the name.
        ImageLoadUtils.loadCircleImage(avatar, ivUserIcon);
        if (nickname != null) {
            tvUserName.setText(nickname);
        } else {
            tvUserName.setText("");
        }
        // The shown rank comes from the item's rownum, not from the adapter position.
        tvRankNumber.setText(String.valueOf(rownum));
        if (mRankType == 0) {
            if (mRankQueryType == 10) {
                String pushDate = item.getPushDate();
                // A null or empty push date shows a dashed placeholder instead of a formatted
                // time.
                if(!StringUtils.isEmpty(pushDate)){
                    tvRankTime.setFormatToHHmmSsTime(pushDate);
                }else {
                    tvRankTime.setText(mRankQueryType == 10? "--:--:--" : "--");
                }
            }else {
                tvRankTime.setText(String.format("%s次",item.getCount()));
            }
        } else {
            tvRankTime.setText(String.valueOf(item.getCount()));
        }
    }
}
