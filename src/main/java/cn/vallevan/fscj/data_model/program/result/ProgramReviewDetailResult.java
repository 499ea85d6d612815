/*
 * Detail data for a program replay: whether it is collected and how many comments it has, both
 * read-only.
 */
package cn.vallevan.fscj.data_model.program.result;

/**
 * 节目重温详情
 */
public class ProgramReviewDetailResult {

    private boolean collectionFalg;//是否已收藏
    private int commentCount;

    public boolean isCollectionFalg() {
        return collectionFalg;
    }

    public int getCommentCount() {
        return commentCount;
    }
}
