/*
 * Describes one schedule slot: its start and end times, the program and host it belongs to, and
 * flags about its state. Because it is Serializable, instances can be written with Java object
 * serialization, and every field type here (String, int, boolean) is serializable too. No
 * serialVersionUID is declared, so the runtime derives one from the class shape, and adding or
 * removing fields changes it.
 */
package cn.vallevan.fscj.ui.home.bean;

import java.io.Serializable;

public class ShowListInfo implements Serializable{

    /**
     * Slot identifier, distinct from programId, which names the program the slot belongs to.
     */
    public String id;
    //开始时间
    public String startTime;
    //结束时间
    public String endTime;
    //是否初始化
    public int init;
    //临时生成的播表
    public boolean temporary;

    //主持人头像地址
    public String pictureUrl;
    //节目id
    public String programId;
    //主持人名
    public String compereName;
    //主持人创建者
    public String compereId;
    //节目名
    public String programName;
    //选择时间
    public String selectDate;
    //节目是否在直播中
    public int isOnAir;
    //主持人
    public String compere;

    /**
     * Its accessors are isNow() and setNow(), the boolean-style names for this field.
     */
    public boolean isNow ;
    /**
     * isAll has no accessor and can be read or written only as a public field.
     */
    public boolean isAll;

    public String getCompere() {
        return compere;
    }

    public void setCompere(String compere) {
        this.compere = compere;
    }

    /**
     * Times are plain strings with no parsing or ordering check, so a startTime after endTime is
     * not rejected here.
     */
    public String getStartTime() {
        return startTime;
    }

    public void setStartTime(String startTime) {
        this.startTime = startTime;
    }

    public String getEndTime() {
        return endTime;
    }

    public void setEndTime(String endTime) {
        this.endTime = endTime;
    }

    /**
     * init is an int rather than a boolean, so it can hold more than two states; this class gives
     * none of them a meaning.
     */
    public int getInit() {
        return init;
    }

    public void setInit(int init) {
        this.init = init;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public boolean isTemporary() {
        return temporary;
    }

    public void setTemporary(boolean temporary) {
        this.temporary = temporary;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    public String getCompereName() {
        return compereName;
    }

    public void setCompereName(String compereName) {
        this.compereName = compereName;
    }

    public String getCompereId() {
        return compereId;
    }

    public void setCompereId(String compereId) {
        this.compereId = compereId;
    }

    public String getProgramName() {
        return programName;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getSelectDate() {
        return selectDate;
    }

    public void setSelectDate(String selectDate) {
        this.selectDate = selectDate;
    }

    /**
     * isOnAir is also an int, so an on-air test has to compare it against a value.
     */
    public int getIsOnAir() {
        return isOnAir;
    }

    public void setIsOnAir(int isOnAir) {
        this.isOnAir = isOnAir;
    }

    public String getPictureUrl() {
        return pictureUrl;
    }

    public void setPictureUrl(String pictureUrl) {
        this.pictureUrl = pictureUrl;
    }

    public boolean isNow() {
        return isNow;
    }

    public void setNow(boolean now) {
        isNow = now;
    }
}
