/*
 * Represents one row in a program review list, which mixes two row kinds through the item type
 * inherited from BaseMultiItemBean. Program rows carry a title, image, audio path, duration,
 * listen count and publish date. News rows carry content, an image, and read and comment counts,
 * and isLastPosition marks the final news row under a program row. getTestData shows the expected
 * order: each title row, type 0, is followed directly by its news rows, type 1.
 */
package cn.vallevan.fscj.data_model.program.result;

import cn.vallevan.fscj.base.entity.BaseMultiItemBean;
import cn.vallevan.fscj.data_model.information.news.result.NewsListResult;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.List;

public class ProgramReviewResult extends BaseMultiItemBean implements Serializable {

    private String programResourceId;           // 栏目资源id
    private String programName;                 // 栏目名称
    private String title;                       // 节目标题
    private String imageUrl;                    // 节目列表icon
    private String duration;                    // 节目录音 时长
    private int listenCount;                    // 收听数量
    private String programId;
    private String audioPath;                   // 节目录音路径
    private String publishDate;                 // 发布日期
    private boolean isLastPosition;             // 是否是最后一个


    private String informationImageUrl; // 资讯配图
    private String informationContent;  // 资讯内容
    private int commentNumber;          // 评论数
    private String lookNumber;          // 阅读数


    private List<NewsListResult> reviewArticleList;
    private NewsListResult reviewArticleItem;       //跳转的历史 资讯消息对象

    /**
     * Explicit no-arg constructor; getTestData creates every row through it and fills the row with
     * setters.
     */
    public ProgramReviewResult() {
    }


    public String getProgramName() {
        return programName;
    }

    /**
     * Negative listen counts read as 0; the field keeps the raw value.
     */
    public int getListenCount() {
        return listenCount >= 0 ? listenCount : 0;
    }

    public void setListenCount(int listenCount) {
        this.listenCount = listenCount;
    }

    public String getPublishDate() {
        return publishDate;
    }

    public void setPublishDate(String publishDate) {
        this.publishDate = publishDate;
    }

    public String getAudioPath() {
        return audioPath;
    }

    public String getDuration() {
        return duration;
    }

    public String getProgramResourceId() {
        return programResourceId;
    }

    public String getImageUrl() {
        return imageUrl;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public String getTitle() {
        // Formatting through %s turns a null title into the four-letter text null rather than
        // returning null; a non-null title comes back unchanged.
        return String.format("%s", title);
    }

    public void setTitle(String title) {
        this.title = title;
    }


    /**
     * ===================================================================================
     * 分类节目下的  历史资讯
     */

    public String getInformationContent() {
        return informationContent;
    }

    public void setInformationContent(String informationContent) {
        this.informationContent = informationContent;
    }

    public String getInformationImageUrl() {
        return informationImageUrl;
    }

    public void setInformationImageUrl(String informationImageUrl) {
        this.informationImageUrl = informationImageUrl;
    }

    /**
     * The read count is kept as text and returned as given, while the comment count is an int
     * clamped at zero.
     */
    public String getLookNumber() {
        return lookNumber;
    }

    public void setLookNumber(String lookNumber) {
        this.lookNumber = lookNumber;
    }

    /**
     * Negative comment counts read as 0.
     */
    public int getCommentNumber() {
        return commentNumber >= 0 ? commentNumber : 0;
    }

    public void setCommentNumber(int commentNumber) {
        this.commentNumber = commentNumber;
    }

    public boolean isLastPosition() {
        return isLastPosition;
    }

    public void setLastPosition(boolean lastPosition) {
        isLastPosition = lastPosition;
    }


    public List<NewsListResult> getReviewArticleList() {
        return reviewArticleList;
    }

    public void setReviewArticleList(List<NewsListResult> reviewArticleList) {
        this.reviewArticleList = reviewArticleList;
    }

    public NewsListResult getReviewArticleItem() {
        return reviewArticleItem;
    }

    public void setReviewArticleItem(NewsListResult reviewArticleItem) {
        this.reviewArticleItem = reviewArticleItem;
    }


    public void setAudioPath(String audioPath) {
        this.audioPath = audioPath;
    }

    public void setDuration(String duration) {
        this.duration = duration;
    }

    public void setProgramResourceId(String programResourceId) {
        this.programResourceId = programResourceId;
    }

    public void setProgramName(String programName) {
        this.programName = programName;
    }

    public String getProgramId() {
        return programId;
    }

    public void setProgramId(String programId) {
        this.programId = programId;
    }

    /**
     * Builds 20 groups, where group n is one title row followed by n news rows. Group 0 therefore
     * has no news rows, and the list totals 20 + (0+1+...+19) = 210 rows.
     */
    public static List<ProgramReviewResult> getTestData() {
        List<ProgramReviewResult> dataList = new ArrayList<>();

        for (int index = 0; index < 20; index++) {
            ProgramReviewResult titleReview = new ProgramReviewResult();
            titleReview.setPublishDate("2019年6月21日  20:30");
            titleReview.setImageUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1591937439729&di=b6e0f7ab220ebf124fe27affdcccabf5&imgtype=0&src=http%3A%2F%2Fimages.missyuan.com%2Fattachments%2Fday_080820%2F20080820_6a25d2ca9bdb0cd34bf6i9gKCGcEpXnO.jpg");
            titleReview.setTitle("如何在城市中寻找幸福感");
            // Type 0 marks a program title row.
            titleReview.setItemType(0);
            dataList.add(titleReview);


            // Runs index times; for index 3 it adds news rows with i = 0, 1 and 2.
            for (int i = 0; i < index; i++) {
                ProgramReviewResult infoReview = new ProgramReviewResult();
                infoReview.setInformationContent("喝多少就会达到酒驾的标准，你知道吗？");
                infoReview.setLookNumber("562");
                infoReview.setCommentNumber(59);
                infoReview.setInformationImageUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1591937599438&di=8d6c26cebc6c213a611ee41fab10dede&imgtype=0&src=http%3A%2F%2Fimage.biaobaiju.com%2Fuploads%2F20180802%2F00%2F1533140209-AQfGwFnZuM.png");
                // Type 1 marks a news row.
                infoReview.setItemType(1);
                // True only for the final news row of a group: with index 3 that is i = 2. Group 0
                // has no news rows, so no row in it is marked last.
                infoReview.setLastPosition(i == index - 1);
                dataList.add(infoReview);
            }
        }

        return dataList;
    }
}
