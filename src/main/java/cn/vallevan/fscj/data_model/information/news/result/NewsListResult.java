/*
 * One news item for a multi-type list, carrying ids, category, title, summary, cover, source,
 * link, publish date, view count, type codes and share and comment switches. It extends
 * BaseMultiItemBean, so the inherited itemType also has to travel through the Parcel.
 * writeToParcel and the Parcel constructor walk the same fifteen values in the same order, and
 * CREATOR ties them together for Android. There are no setters; apart from the Parcel constructor
 * nothing in the class assigns fields.
 */
package cn.vallevan.fscj.data_model.information.news.result;

import android.os.Parcel;
import android.os.Parcelable;

import cn.vallevan.fscj.base.entity.BaseMultiItemBean;

/**
 * 资讯
 */
public class NewsListResult extends BaseMultiItemBean implements Parcelable {

    private String articleId;
    private String articleCategoryId;
    private String articleCategoryName;
    private String title;
    private String introduce;
    private String coverUrl;
    private String origin;
    private String url;
    private String publishDate;
    private int baseClick;//浏览量
    private int type;
    private int writer;//10、20 为原生详情页, 其它打开 url
    private boolean canShare;
    private boolean blockComments;//禁止评论

    public NewsListResult() {
    }

    /**
     * The read order must mirror writeToParcel exactly, starting with the inherited itemType. Any
     * added field has to be appended at the same position in both methods.
     */
    protected NewsListResult(Parcel in) {
        // itemType comes from BaseMultiItemBean and is restored first, so an unparceled item keeps
        // the layout type it had before.
        itemType = in.readInt();
        articleId = in.readString();
        articleCategoryId = in.readString();
        articleCategoryName = in.readString();
        title = in.readString();
        introduce = in.readString();
        coverUrl = in.readString();
        origin = in.readString();
        url = in.readString();
        publishDate = in.readString();
        baseClick = in.readInt();
        type = in.readInt();
        writer = in.readInt();
        // Each boolean travels as one byte, and any nonzero byte reads back as true.
        canShare = in.readByte() != 0;
        blockComments = in.readByte() != 0;
    }

    public static final Creator<NewsListResult> CREATOR = new Creator<NewsListResult>() {
        @Override
        public NewsListResult createFromParcel(Parcel in) {
            return new NewsListResult(in);
        }

        @Override
        public NewsListResult[] newArray(int size) {
            return new NewsListResult[size];
        }
    };

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // itemType goes first to match the constructor's first readInt.
        dest.writeInt(itemType);
        dest.writeString(articleId);
        dest.writeString(articleCategoryId);
        dest.writeString(articleCategoryName);
        dest.writeString(title);
        dest.writeString(introduce);
        dest.writeString(coverUrl);
        dest.writeString(origin);
        dest.writeString(url);
        dest.writeString(publishDate);
        dest.writeInt(baseClick);
        dest.writeInt(type);
        dest.writeInt(writer);
        // This encodes true as 1 and false as 0, which the != 0 test in the Parcel constructor
        // turns back into the same boolean.
        dest.writeByte((byte) (canShare ? 1 : 0));
        dest.writeByte((byte) (blockComments ? 1 : 0));
    }

    public String getArticleId() {
        return articleId;
    }

    public String getArticleCategoryName() {
        return articleCategoryName;
    }

    public String getTitle() {
        return title;
    }

    public String getIntroduce() {
        return introduce;
    }

    public String getCoverUrl() {
        return coverUrl;
    }

    public String getOrigin() {
        return origin;
    }

    public String getUrl() {
        return url;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public int getBaseClick() {
        return baseClick;
    }

    public int getType() {
        return type;
    }

    public int getWriter() {
        return writer;
    }

    public boolean isCanShare() {
        return canShare;
    }

    public boolean getBlockComments() {
        return blockComments;
    }
}
