/*
 * Seven daily sign-in slots, Day1 to Day7, used as adapter items through MultiItemEntity. All
 * start with item type 1, the same selector icon, unsigned, and award text "1" to "7".
 */
package cn.vallevan.fscj.data_model.mine;

import cn.vallevan.fscj.R;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Arrays;
import java.util.List;

public enum SignEnum implements MultiItemEntity {
    Day1(1, R.drawable.selector_sign_icon,"1",false),
    Day2(1, R.drawable.selector_sign_icon,"2",false),
    Day3(1, R.drawable.selector_sign_icon,"3",false),
    Day4(1, R.drawable.selector_sign_icon,"4",false),
    Day5(1, R.drawable.selector_sign_icon,"5",false),
    Day6(1, R.drawable.selector_sign_icon,"6",false),
    Day7(1, R.drawable.selector_sign_icon,"7",false);

    private int signIcon;
    private int itemType;
    private String awardText;
    private boolean isSign;

    SignEnum(int itemType, int signIcon, String awardText, boolean isSign) {
        this.itemType = itemType;
        this.signIcon = signIcon;
        this.awardText = awardText;
        this.isSign = isSign;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    public boolean isSign() {
        return isSign;
    }

    public String getAwardText() {
        // Adds "+" when read, so the stored text stays bare; Day3 reads "+3" by default and "+10"
        // after setAwardText("10").
        return "+"+awardText;
    }

    public int getSignIcon() {
        return signIcon;
    }

    public static List<SignEnum> getDatas(){
        // Arrays.asList over a fresh values() array gives a fixed-size list in declaration order
        // that holds the shared constants, so setSign on one item changes that day everywhere.
        return Arrays.asList(SignEnum.values());
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    public void setAwardText(String awardText) {
        this.awardText = awardText;
    }
}
