/*
 * Carries the maintenance state, text, image and target address between components as a
 * Parcelable. There are no setters, so values come from parceling or from outside this class.
 */
package cn.vallevan.fscj.data_model.home;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 维护信息：state 为 "1" 时提示，"2" 时进入维护页
 */
public class MaintainInfo implements Parcelable {

    private String state;
    private String content;
    private String imgUrl;
    private String intentUrl;

    public String getState() {
        return state;
    }

    public String getContent() {
        return content;
    }

    public String getImgUrl() {
        return imgUrl;
    }

    public String getIntentUrl() {
        return intentUrl;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order must match the read order in the Parcel constructor, so a new field
        // needs a line in both, in the same position.
        dest.writeString(this.state);
        dest.writeString(this.content);
        dest.writeString(this.imgUrl);
        dest.writeString(this.intentUrl);
    }

    protected MaintainInfo(Parcel in) {
        this.state = in.readString();
        this.content = in.readString();
        this.imgUrl = in.readString();
        this.intentUrl = in.readString();
    }

    /**
     * Android needs this static CREATOR to rebuild the object from a Parcel.
     */
    public static final Creator<MaintainInfo> CREATOR = new Creator<MaintainInfo>() {
        @Override
        public MaintainInfo createFromParcel(Parcel source) {
            return new MaintainInfo(source);
        }

        @Override
        public MaintainInfo[] newArray(int size) {
            return new MaintainInfo[size];
        }
    };
}
