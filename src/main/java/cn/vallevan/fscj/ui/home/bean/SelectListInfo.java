package cn.vallevan.fscj.ui.home.bean;

public class SelectListInfo {

    public static class ArticleList {
        public String title;
        public String content;
        public String coverUrl;
        public int clickCount;
        public int commentCount;

        public String getTitle() {
            return title;
        }

        public String getContent() {
            return content;
        }

        public int getClickCount() {
            return clickCount;
        }
    }

    public static class ProgramResources {
        public String title;
        public String createDate;
        public String duration;
        public String listenCount;
    }
}
