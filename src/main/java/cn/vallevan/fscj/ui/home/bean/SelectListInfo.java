/*
 * Holds two public lists, programResources and programCollections (CollectListInfo from the
 * program package). Each ProgramResources item describes one item of a program with an audio path
 * and nests a list of ArticleList entries.
 */
package cn.vallevan.fscj.ui.home.bean;

import java.util.List;

import cn.vallevan.fscj.ui.program.bean.CollectListInfo;

public class SelectListInfo {
    public List<ProgramResources> programResources;
    public List<CollectListInfo> programCollections;

    public static class ArticleList {
        public String id;
        public String title;
        public String content;
        public String coverUrl;
        public int clickCount;
        public int commentCount;

        public String getId() {
            return id;
        }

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

    /**
     * Every field is public, but only some have getters, so the rest are read through the fields.
     */
    public static class ProgramResources {
        public String id;
        public String programId;
        public String programName;
        public String compereName;
        public String title;
        public String imageUrl;
        public String newAudioPath;
        public String createDate;
        public String operateDate;
        /**
         * duration, listenCount and commentCount are text here, while ArticleList keeps its counts
         * as int, so any arithmetic needs parsing first.
         */
        public String duration;
        public String listenCount;
        public String commentCount;
        /**
         * Stays null when the resource has no articles.
         */
        public List<ArticleList> articleList;

        public String getId() {
            return id;
        }

        public String getProgramId() {
            return programId;
        }

        public String getProgramName() {
            return programName;
        }

        public String getTitle() {
            return title;
        }

        public String getImageUrl() {
            return imageUrl;
        }

        public String getNewAudioPath() {
            return newAudioPath;
        }
    }
}
