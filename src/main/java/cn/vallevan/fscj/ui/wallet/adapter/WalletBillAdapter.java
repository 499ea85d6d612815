/*
 * Binds a wallet bill list of two row kinds: view type 1 is a month header with a month label and
 * spend and income totals, and view type 0 is one bill with its name, signed amount, review state
 * and time. The constructor registers both layouts and fixes the current year and year-month
 * string once, in UTC+8. setSelectState must be called before any header is bound, and a later
 * change shows only when rows are bound again.
 */
package cn.vallevan.fscj.ui.wallet.adapter;

import android.graphics.Color;
import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import android.view.View;
import android.widget.TextView;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.popupwindow.SelectQueryBillTypePopupwindow;
import cn.vallevan.fscj.ui.wallet.bean.IncomeSpendInfo;
import cn.vallevan.fscj.ui.wallet.bean.QueryBillInfo;

import com.chad.library.adapter.base.BaseMultiItemQuickAdapter;
import com.chad.library.adapter.base.viewholder.BaseViewHolder;

import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.List;
import java.util.Locale;
import java.util.TimeZone;

public class WalletBillAdapter extends BaseMultiItemQuickAdapter<QueryBillInfo,BaseViewHolder> {

    public WalletBillAdapter(@Nullable List<QueryBillInfo> data) {
        super(data);
        addItemType(1, R.layout.item_wallet_bill_head);
        addItemType(0, R.layout.item_wallet_bill);
        // The calendar starts in UTC and is switched to GMT+8, so YEAR and MONTH below are read in
        // UTC+8; MONTH is zero-based, hence the +1.
        Calendar instance = Calendar.getInstance(TimeZone.getTimeZone("UTC"));
        instance.setTimeZone(TimeZone.getTimeZone("GMT+8"));
        curYear = instance.get(Calendar.YEAR);
        int curMonth = instance.get(Calendar.MONTH)+1;
        // Year and month are joined with no padding, so month 3 gives the year digits followed by
        // 3. The header key in convert is built the same way, so both formats must stay alike.
        this.curMonth = String.format("%s%s",curYear,curMonth);
        df = new DecimalFormat("0.00");
    }

    private SelectQueryBillTypePopupwindow.SelectStateEnum selectStateEnum;
    private final SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm", Locale.getDefault());

    @Override
    protected void convert(@NonNull BaseViewHolder helper, QueryBillInfo item) {
        switch (helper.getItemViewType()){
            case 1:
            // These view fields are reassigned on every bind, so they only point at the views of
            // the row bound last.
            tvMonth             = helper.getView(R.id.tvMonth);
            tvSpendAmountCount  = helper.getView(R.id.tvSpendAmountCount);
            tvIncomeAmountCount = helper.getView(R.id.tvIncomeAmountCount);
            // The spacer above a header is hidden only for the header at adapter position 0.
            helper.setVisible(R.id.viewPlaceholder,helper.getAdapterPosition()!=0);
                IncomeSpendInfo incomeSpendInfo = item.getIncomeSpendInfo();

                // The current year and month get a this-month label, another month of the current
                // year shows only the month, and any other year shows year and month.
                if (incomeSpendInfo.year == curYear){
                    if (curMonth.equals(String.format("%s%s",incomeSpendInfo.year,incomeSpendInfo.month))){
                        tvMonth.setText("本月");
                    }else{
                        tvMonth.setText(String.format("%s月",incomeSpendInfo.month));
                    }
                }else{
                    tvMonth.setText(String.format("%s年%s月",incomeSpendInfo.year,incomeSpendInfo.month));
                }

                // A missing total is written back into the bean as 0 so the formatter never gets
                // null; with pattern 0.00, 12.5 prints as 12.50.
                if (incomeSpendInfo.useSum==null){
                    incomeSpendInfo.useSum = 0d;
                }

                if (incomeSpendInfo.doGetSum==null){
                    incomeSpendInfo.doGetSum = 0d;
                }

                tvSpendAmountCount.setText(String.format("支出 ￥%s",df.format(incomeSpendInfo.useSum)));
                tvIncomeAmountCount.setText(String.format("收入 ￥%s",df.format(incomeSpendInfo.doGetSum)));

                // ALL shows both totals, INCOME hides the spend total, and EXPEND hides the income
                // total.
                switch (selectStateEnum){
                    case ALL:
                        tvSpendAmountCount.setVisibility(View.VISIBLE);
                        tvIncomeAmountCount.setVisibility(View.VISIBLE);
                        break;
                    case INCOME:
                        tvSpendAmountCount.setVisibility(View.GONE);
                        tvIncomeAmountCount.setVisibility(View.VISIBLE);
                        break;
                    case EXPEND:
                        tvSpendAmountCount.setVisibility(View.VISIBLE);
                        tvIncomeAmountCount.setVisibility(View.GONE);
                        break;
                    default:
                        break;
                }
                break;
            case 0:
                tvBillTitle  = helper.getView(R.id.tvBillTitle);
                tvBillDate   = helper.getView(R.id.tvBillDate);
                tvBillAmount = helper.getView(R.id.tvBillAmount);
                tvStateDesc  = helper.getView(R.id.tvStateDesc);
                tvBillTitle.setText(item.getName());
                // The divider shows only when the item's position field is 1.
                helper.setVisible(R.id.viewDivision,item.position==1);
                // 10: 收入, 20: 支出
                if (item.getType()==10){
                    tvBillAmount.setTextColor(Color.parseColor("#FC9851"));
                    tvBillAmount.setText(String.format("+%s",item.getMoney()));
                } else if (item.getType()==20){
                    tvBillAmount.setTextColor(Color.parseColor("#333333"));
                    tvBillAmount.setText(String.format("-%s",item.getMoney()));
                }

                // Status 20 shows an approved label and 30 a not-approved label in a second color;
                // any other status hides it. Each branch sets visibility because row views are
                // reused.
                if (item.getStatus()==20){
                    tvStateDesc.setVisibility(View.VISIBLE);
                    tvStateDesc.setTextColor(Color.parseColor("#333333"));
                    tvStateDesc.setText("审核通过");

                }else if (item.getStatus()==30){
                    tvStateDesc.setVisibility(View.VISIBLE);
                    tvStateDesc.setTextColor(Color.parseColor("#F9463A"));
                    tvStateDesc.setText("审核不通过");

                }else {
                    tvStateDesc.setVisibility(View.GONE);
                }

                try {
                    // Parsing and formatting with one pattern normalizes the time. parse(String)
                    // reads from the start and ignores trailing text, so a value with seconds
                    // shows without them. On a parse error the date text is not set.
                    tvBillDate.setText(sdf.format(sdf.parse(item.getCreateDate())));
                } catch (ParseException e) {
                    e.printStackTrace();
                }
                break;
        }

    }


    private TextView tvMonth;
    private TextView tvSpendAmountCount;
    private TextView tvIncomeAmountCount;
    private TextView tvBillTitle;
    private TextView tvBillDate;
    private TextView tvBillAmount;
    private TextView tvStateDesc;
    private final int curYear;
    private final String curMonth;
    private final DecimalFormat df;



    /**
     * This only stores the header filter read by convert and does not refresh bound rows.
     */
    public void setSelectState(SelectQueryBillTypePopupwindow.SelectStateEnum selectStateEnum){
        this.selectStateEnum = selectStateEnum;

    }
}
