package cn.vallevan.fscj.data_model.information.news.result;

import android.os.Parcel;
import android.os.Parcelable;

import com.chad.library.adapter.base.entity.MultiItemEntity;

/**
 * 资讯列表项 / 资讯详情
 */
public class NewsListResult implements Parcelable, MultiItemEntity {

    private String articleId;
    private String articleCategoryId;
    private String articleCategoryName;
    private String title;
    private String introduce;
    private String coverUrl;
    private String origin;          //来源
    private int writer;             //10、20 原生详情，其他打开 url
    private String url;
    private String publishDate;
    private int baseClick;          //阅读数
    private int type;               //链接类型 40=新闻详情
    private int itemType;           //列表样式 10=普通 20=三图 30=视频
    private boolean canShare;       //是否可转发
    private boolean blockComments;  //是否禁止评论

    public NewsListResult() {
    }

    /**
     * 列表样式，未知样式按普通样式显示
     */
    @Override
    public int getItemType() {
        return itemType == 20 || itemType == 30 ? itemType : 10;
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

    public int getWriter() {
        return writer;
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

    public boolean isCanShare() {
        return canShare;
    }

    public boolean getBlockComments() {
        return blockComments;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(this.articleId);
        dest.writeString(this.articleCategoryId);
        dest.writeString(this.articleCategoryName);
        dest.writeString(this.title);
        dest.writeString(this.introduce);
        dest.writeString(this.coverUrl);
        dest.writeString(this.origin);
        dest.writeInt(this.writer);
        dest.writeString(this.url);
        dest.writeString(this.publishDate);
        dest.writeInt(this.baseClick);
        dest.writeInt(this.type);
        dest.writeInt(this.itemType);
        dest.writeByte(this.canShare ? (byte) 1 : (byte) 0);
        dest.writeByte(this.blockComments ? (byte) 1 : (byte) 0);
    }

    protected NewsListResult(Parcel in) {
        this.articleId = in.readString();
        this.articleCategoryId = in.readString();
        this.articleCategoryName = in.readString();
        this.title = in.readString();
        this.introduce = in.readString();
        this.coverUrl = in.readString();
        this.origin = in.readString();
        this.writer = in.readInt();
        this.url = in.readString();
        this.publishDate = in.readString();
        this.baseClick = in.readInt();
        this.type = in.readInt();
        this.itemType = in.readInt();
        this.canShare = in.readByte() != 0;
        this.blockComments = in.readByte() != 0;
    }

    public static final Creator<NewsListResult> CREATOR = new Creator<NewsListResult>() {
        @Override
        public NewsListResult createFromParcel(Parcel source) {
            return new NewsListResult(source);
        }

        @Override
        public NewsListResult[] newArray(int size) {
            return new NewsListResult[size];
        }
    };
}
