package cn.vallevan.fscj.ui.release.bean;

public class CommentListInfo {

    public static class Reply {
        private String content;
        private String createName;

        public String getContent() {
            return content;
        }

        public String getCreateName() {
            return createName;
        }
    }
}
