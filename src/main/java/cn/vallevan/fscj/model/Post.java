package cn.vallevan.fscj.model;

import java.util.List;

/** A post of the nine-grid lists: its text and its pictures. */
public class Post {
    private String content;
    private List<UserViewInfo> imgUrlList;

    public Post(String content, List<UserViewInfo> imgUrlList) {
        this.content = content;
        this.imgUrlList = imgUrlList;
    }

    public List<UserViewInfo> getImgUrlList() {
        return imgUrlList;
    }
}
