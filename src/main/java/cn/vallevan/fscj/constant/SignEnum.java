/*
 * Describes the seven days of a sign-in (punch card) row as enum constants that double as list
 * items for a multi-type adapter. getItemType lets the adapter pick a layout, and getDatas returns
 * every day in declaration order. Each constant carries its own mutable signed flag and award
 * text. Because enum constants are single shared instances, setSign and setAwardText change the
 * values seen by every screen that reads them. The drawable helpers choose signed or unsigned art,
 * and they fall back to unsigned whenever Configure reports no login.
 */
package cn.vallevan.fscj.constant;

import androidx.annotation.DrawableRes;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.utils.Configure;

import com.chad.library.adapter.base.entity.MultiItemEntity;

import java.util.Arrays;
import java.util.List;

public enum SignEnum implements MultiItemEntity {
    /**
     * Days 1 to 6 share item type 1 and one icon. Day7 uses item type 2 and a different icon, so
     * the adapter lays it out differently. Award text rises by 10 per day, from "10" to "70".
     */
    Day1(1, R.mipmap.grzxwzb_icon_wdl,"10",false),
    Day2(1, R.mipmap.grzxwzb_icon_wdl,"20",false),
    Day3(1, R.mipmap.grzxwzb_icon_wdl,"30",false),
    Day4(1, R.mipmap.grzxwzb_icon_wdl,"40",false),
    Day5(1, R.mipmap.grzxwzb_icon_wdl,"50",false),
    Day6(1, R.mipmap.grzxwzb_icon_wdl,"60",false),
    Day7(2, R.mipmap.grzxwzb_icon_lw, "70",false);

    private int itemType;
    /**
     * Starts false for every day and is changed only through setSign. The state lives on the
     * shared constant, not on a copy.
     */
    private boolean isSign;
    private String awardText;
    @DrawableRes
    private int signIcon;

    public boolean isSign() {
        return isSign;
    }

    public String getAwardText() {
        return awardText;
    }

    public int getSignIcon() {
        return signIcon;
    }

    SignEnum(int itemType, @DrawableRes int signIcon, String awardText, boolean isSign) {
        this.itemType = itemType;
        this.signIcon = signIcon;
        this.awardText = awardText;
        this.isSign = isSign;
    }

    @Override
    public int getItemType() {
        return itemType;
    }

    /**
     * Although this is an instance method, it returns the same list from any constant: a
     * fixed-size list over a fresh values() array. The list cannot grow or shrink, and its
     * elements are the shared constants themselves.
     */
    public List<SignEnum> getDatas(){
        return Arrays.asList(SignEnum.values());
    }

    @DrawableRes
    public int isSignWithBg(boolean isSign){
        // Login is checked before the argument, so a logged-out user always gets the unsigned
        // background, even when isSign is true.
        if (!Configure.isLogin()){
            return R.drawable.bg_unsign;
        }
        // Uses the argument, not this constant's isSign field, so the caller decides which state
        // to draw.
        return isSign ? R.drawable.bg_sign : R.drawable.bg_unsign;
    }

    @DrawableRes
    public int isSignWithIcon(boolean isSign){
        // Mirrors isSignWithBg. When logged out, it returns the same unsigned icon that Day1 to
        // Day6 are built with.
        if (!Configure.isLogin()){
            return R.mipmap.grzxwzb_icon_wdl;
        }
        return isSign ? R.mipmap.grzxwzb_icon_ydl : R.mipmap.grzxwzb_icon_wdl;
    }

    public void setSign(boolean sign) {
        isSign = sign;
    }

    public void setAwardText(String awardText) {
        this.awardText = awardText;
    }
}
