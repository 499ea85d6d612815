package cn.vallevan.fscj.ui.home.upload;

/** 穿插 banner 或话题被点了一次：请求的 data 是它的 id */
public class AlterBannerUpload {
    public String id;

    public void setId(String id) {
        this.id = id;
    }
}
