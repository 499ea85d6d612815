/*
 * Plain holder with public fields and setters only; red and gray are independent booleans, so both
 * can be true at once.
 */
package cn.vallevan.fscj.ui.invitation.bean;

/** 帖子操作菜单的一行：文字，红色或灰色 */
public class DeletePosts {
    public String title;
    public boolean red;
    public boolean gray;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setRed(boolean red) {
        this.red = red;
    }

    public void setGray(boolean gray) {
        this.gray = gray;
    }
}
