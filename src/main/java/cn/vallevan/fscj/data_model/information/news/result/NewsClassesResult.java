package cn.vallevan.fscj.data_model.information.news.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资讯分类
 */
public class NewsClassesResult implements Parcelable {

    private String articleCategoryId;
    private String name;
    private int pagerIndex;     //分类所在的页下标

    public NewsClassesResult() {
    }

    public String getArticleCategoryId() {
        return articleCategoryId;
    }

    public void setArticleCategoryId(String articleCategoryId) {
        this.articleCategoryId = articleCategoryId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getPagerIndex() {
        return pagerIndex;
    }

    public void setPagerIndex(int pagerIndex) {
        this.pagerIndex = pagerIndex;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.articleCategoryId);
        dest.writeString(this.name);
        dest.writeInt(this.pagerIndex);
    }

    protected NewsClassesResult(Parcel in) {
        this.articleCategoryId = in.readString();
        this.name = in.readString();
        this.pagerIndex = in.readInt();
    }

    public static final Creator<NewsClassesResult> CREATOR = new Creator<NewsClassesResult>() {
        @Override
        public NewsClassesResult createFromParcel(Parcel source) {
            return new NewsClassesResult(source);
        }

        @Override
        public NewsClassesResult[] newArray(int size) {
            return new NewsClassesResult[size];
        }
    };
}
