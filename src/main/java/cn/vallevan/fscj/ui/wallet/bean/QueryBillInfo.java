/*
 * One bill row for a multi-type list. getItemType, required by MultiItemEntity, returns the
 * itemType set by the caller, which lets the adapter choose a layout for each row; a row whose
 * type is never set reports 0. A row can also carry monthly IncomeSpendInfo totals and a public
 * position.
 */
package cn.vallevan.fscj.ui.wallet.bean;

import com.chad.library.adapter.base.entity.MultiItemEntity;

public class QueryBillInfo implements MultiItemEntity {
    private String id;
    private String name;
    private String money;
    private int type;
    private int status;
    private String createDate;
    private IncomeSpendInfo incomeSpendInfo;
    private int itemType;
    public int position;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public String getMoney() {
        return money;
    }

    public int getType() {
        return type;
    }

    public int getStatus() {
        return status;
    }

    public String getCreateDate() {
        return createDate;
    }

    public IncomeSpendInfo getIncomeSpendInfo() {
        return incomeSpendInfo;
    }

    public void setIncomeSpendInfo(IncomeSpendInfo incomeSpendInfo) {
        this.incomeSpendInfo = incomeSpendInfo;
    }

    public void setItemType(int itemType) {
        this.itemType = itemType;
    }

    @Override
    public int getItemType() {
        return itemType;
    }
}
