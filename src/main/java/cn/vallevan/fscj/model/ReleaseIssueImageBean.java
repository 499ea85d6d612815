/*
 * Holds one image picked for a release: its local filePath, its releasePath, an in-memory bitmap,
 * and int fileType, spanSize and state. bitmap is transient, so serialization skips it.
 */
package cn.vallevan.fscj.model;

import android.graphics.Bitmap;
import cn.vallevan.fscj.base.entity.BaseMultiItemBean;

/**
 * 发布时选中的图片
 */
public class ReleaseIssueImageBean extends BaseMultiItemBean {

    private String filePath;
    private String releasePath;
    /**
     * A copy built from serialized data reads null here until setBitmap is called again.
     */
    private transient Bitmap bitmap;
    private int fileType;
    /**
     * Of the three ints, only spanSize can be read back through a getter; all three read 0 until
     * set.
     */
    private int spanSize;
    private int state;

    public String getFilePath() {
        return filePath;
    }

    public void setFilePath(String filePath) {
        this.filePath = filePath;
    }

    public String getReleasePath() {
        return releasePath;
    }

    public void setReleasePath(String releasePath) {
        this.releasePath = releasePath;
    }

    public Bitmap getBitmap() {
        return bitmap;
    }

    public void setBitmap(Bitmap bitmap) {
        this.bitmap = bitmap;
    }

    public void setFileType(int fileType) {
        this.fileType = fileType;
    }

    public int getSpanSize() {
        return spanSize;
    }

    public void setSpanSize(int spanSize) {
        this.spanSize = spanSize;
    }

    public void setState(int state) {
        this.state = state;
    }
}
