/*
 * Holds one audio programme's fields as strings and flattens them into a Parcel through
 * writeToParcel and the Parcel constructor. CREATOR is the factory Android looks up to rebuild
 * instances, including arrays, on the receiving side. The public no-argument constructor lets
 * callers fill an item through its setters instead.
 */
package cn.bravalin.trafficapp.ui.aidl;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 一条音频节目：网络列表的一项，或已下载到本地的一项（filepath 为本地文件）。
 * 可打包，以便经播放服务的 Binder 接口和 Intent 传递。
 */
public class AudioProgrammeData implements Parcelable {

    private String hdaudioid;
    private String hdaudiotypeid;
    private String title;
    private String createdate;
    private String imagepath;
    private String voicepath;
    /**
     * For a downloaded item this holds the local file path, next to the network voicepath.
     */
    private String filepath;
    /**
     * The play count is kept as a string, like every other field.
     */
    private String playcount;

    public AudioProgrammeData() {
    }

    /**
     * Reads the eight strings in exactly the order writeToParcel writes them. Adding or moving a
     * field means changing both methods at the same position, or every later field shifts.
     */
    protected AudioProgrammeData(Parcel in) {
        hdaudioid = in.readString();
        hdaudiotypeid = in.readString();
        title = in.readString();
        createdate = in.readString();
        imagepath = in.readString();
        voicepath = in.readString();
        filepath = in.readString();
        playcount = in.readString();
    }

    /**
     * Parcelable requires this static field named CREATOR; the unparcelling side looks it up to
     * create objects and arrays.
     */
    public static final Creator<AudioProgrammeData> CREATOR = new Creator<AudioProgrammeData>() {
        @Override
        public AudioProgrammeData createFromParcel(Parcel in) {
            return new AudioProgrammeData(in);
        }

        @Override
        public AudioProgrammeData[] newArray(int size) {
            // Returns an array of nulls of the given size, which the framework fills in.
            return new AudioProgrammeData[size];
        }
    };

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // The write order here is the contract the Parcel constructor reads back; null strings
        // survive as null.
        dest.writeString(hdaudioid);
        dest.writeString(hdaudiotypeid);
        dest.writeString(title);
        dest.writeString(createdate);
        dest.writeString(imagepath);
        dest.writeString(voicepath);
        dest.writeString(filepath);
        dest.writeString(playcount);
    }

    @Override
    public int describeContents() {
        // 0, because no field holds a file descriptor.
        return 0;
    }

    public String getHdaudioid() {
        return hdaudioid;
    }

    public void setHdaudioid(String hdaudioid) {
        this.hdaudioid = hdaudioid;
    }

    public String getHdaudiotypeid() {
        return hdaudiotypeid;
    }

    public void setHdaudiotypeid(String hdaudiotypeid) {
        this.hdaudiotypeid = hdaudiotypeid;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getCreatedate() {
        return createdate;
    }

    public void setCreatedate(String createdate) {
        this.createdate = createdate;
    }

    public String getImagepath() {
        return imagepath;
    }

    public void setImagepath(String imagepath) {
        this.imagepath = imagepath;
    }

    public String getVoicepath() {
        return voicepath;
    }

    public void setVoicepath(String voicepath) {
        this.voicepath = voicepath;
    }

    public String getFilepath() {
        return filepath;
    }

    public void setFilepath(String filepath) {
        this.filepath = filepath;
    }

    public String getPlaycount() {
        return playcount;
    }

    public void setPlaycount(String playcount) {
        this.playcount = playcount;
    }
}
