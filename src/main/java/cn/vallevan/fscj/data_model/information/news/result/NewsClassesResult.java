/*
 * One news category for a paged view, holding its id, name and pager position. Parcelable is
 * written by hand: the Parcel constructor and writeToParcel move the same three values in the same
 * order, and CREATOR lets Android rebuild instances from a Parcel. Plain setters let a caller
 * build a category locally and set its position before parceling.
 */
package cn.vallevan.fscj.data_model.information.news.result;

import android.os.Parcel;
import android.os.Parcelable;

/**
 * 资讯分类
 */
public class NewsClassesResult implements Parcelable {

    private String articleCategoryId;
    private String name;
    /**
     * 分类在 ViewPager 中的位置
     */
    private int pagerIndex;

    public NewsClassesResult() {
    }

    /**
     * Reads id, name, then index, the same order writeToParcel writes them. Changing one order
     * without the other shifts every value, e.g. the name would land in articleCategoryId.
     */
    protected NewsClassesResult(Parcel in) {
        articleCategoryId = in.readString();
        name = in.readString();
        pagerIndex = in.readInt();
    }

    /**
     * Android looks this static field up by name to unparcel; newArray only allocates an array of
     * nulls of the given size.
     */
    public static final Creator<NewsClassesResult> CREATOR = new Creator<NewsClassesResult>() {
        @Override
        public NewsClassesResult createFromParcel(Parcel in) {
            return new NewsClassesResult(in);
        }

        @Override
        public NewsClassesResult[] newArray(int size) {
            return new NewsClassesResult[size];
        }
    };

    @Override
    public int describeContents() {
        // Returns 0 because no file descriptors are written into the Parcel.
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Strings first, then the int; this must stay in step with the Parcel constructor.
        dest.writeString(articleCategoryId);
        dest.writeString(name);
        dest.writeInt(pagerIndex);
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
}
