// Stand-in for StarrySky (not served by any registry here): one song of the playlist.
package com.lzx.starrysky;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * Only these five fields exist and travel through a Parcel, in this order; the library's SongInfo
 * also holds others, such as the artist.
 */
public class SongInfo implements Parcelable {
    private String songId = "";
    private String songUrl = "";
    private String songName = "";
    private String songCover = "";
    private long duration = -1;

    public SongInfo() {
    }

    public String getSongId() { return songId; }
    public void setSongId(String songId) { this.songId = songId; }
    public String getSongUrl() { return songUrl; }
    public void setSongUrl(String songUrl) { this.songUrl = songUrl; }
    public String getSongName() { return songName; }
    public void setSongName(String songName) { this.songName = songName; }
    public void setSongCover(String songCover) { this.songCover = songCover; }
    public String getSongCover() { return songCover; }
    public long getDuration() { return duration; }
    public void setDuration(long duration) { this.duration = duration; }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(songId);
        dest.writeString(songUrl);
        dest.writeString(songName);
        dest.writeString(songCover);
        dest.writeLong(duration);
    }

    public static final Creator<SongInfo> CREATOR = new Creator<SongInfo>() {
        @Override
        public SongInfo createFromParcel(Parcel in) {
            SongInfo info = new SongInfo();
            info.songId = in.readString();
            info.songUrl = in.readString();
            info.songName = in.readString();
            info.songCover = in.readString();
            info.duration = in.readLong();
            return info;
        }

        @Override
        public SongInfo[] newArray(int size) {
            return new SongInfo[size];
        }
    };
}
