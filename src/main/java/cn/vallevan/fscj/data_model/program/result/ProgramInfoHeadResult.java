/*
 * Holds the header data for a program detail screen: title, logo, introduction, a flag for showing
 * the subscribe button, and a list of hosts. Each host carries an avatar, a name, and works and
 * fans counts whose getters clamp negatives to zero. getTestData builds a filled sample with
 * twenty hosts that all carry the same values.
 */
package cn.vallevan.fscj.data_model.program.result;

import java.util.ArrayList;
import java.util.List;

/**
 * 栏目（节目） 详情头部信息实体
 */
public class ProgramInfoHeadResult {

    private String programId;
    private String title;
    private String logoUrl;
    private String introduction;
    /**
     * Defaults to true, so the subscribe button flag stays on unless setShowSubscriptionBtn(false)
     * is called.
     */
    private boolean isShowSubscriptionBtn = true;
    private List<ProgramCompere> compereInfos;

    /**
     * This class has no setter for programId, and getTestData leaves it null.
     */
    public String getProgramId() {
        return programId;
    }

    public String getLogoUrl() {
        return logoUrl;
    }

    public void setLogoUrl(String logoUrl) {
        this.logoUrl = logoUrl;
    }

    public String getTitle() {
        return title;
    }

    public void setTitle(String title) {
        this.title = title;
    }

    public String getIntroduction() {
        return introduction;
    }

    public void setIntroduction(String introduction) {
        this.introduction = introduction;
    }

    public List<ProgramCompere> getCompereInfos() {
        return compereInfos;
    }

    public void setCompereInfos(List<ProgramCompere> compereInfos) {
        this.compereInfos = compereInfos;
    }

    public boolean isShowSubscriptionBtn() {
        return isShowSubscriptionBtn;
    }

    public void setShowSubscriptionBtn(boolean showSubscriptionBtn) {
        isShowSubscriptionBtn = showSubscriptionBtn;
    }

    /**
     * Builds one fixed sample with logo, title and introduction set and programId left null. It
     * attaches a new list of twenty hosts, each with the same avatar, the name Skys, 2584 fans and
     * 39 works.
     */
    public static ProgramInfoHeadResult getTestData() {
        ProgramInfoHeadResult infoHeadResult = new ProgramInfoHeadResult();
        infoHeadResult.setLogoUrl("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1591936239050&di=241da6aee0f9bba3da903f23c8ae2af3&imgtype=0&src=http%3A%2F%2Fimg2.imgtn.bdimg.com%2Fit%2Fu%3D3984473917%2C238095211%26fm%3D214%26gp%3D0.jpg");
        infoHeadResult.setTitle("一路乐逍遥");
        infoHeadResult.setIntroduction("全90后班底以年轻、新鲜的视角看生活、看娱乐，为驾车人群提供吃喝玩乐的新资讯和好去处。");

        List<ProgramCompere> listCompere = new ArrayList<>();
        // Creates a fresh ProgramCompere on each pass, so the twenty entries are distinct objects
        // that can be changed one by one.
        for (int i = 0; i < 20; i++) {
            ProgramCompere compere = new ProgramCompere();
            compere.setAvatar("https://timgsa.baidu.com/timg?image&quality=80&size=b9999_10000&sec=1591936372685&di=1d95c04f2a3cca35aa21d22eb2d61bd6&imgtype=0&src=http%3A%2F%2Fimage.biaobaiju.com%2Fuploads%2F20180917%2F22%2F1537196232-gEAhuGmXTJ.jpg");
            compere.setFansCount(2584);
            compere.setRealName("Skys");
            compere.setWorksCount(39);
            listCompere.add(compere);
        }
        infoHeadResult.setCompereInfos(listCompere);
        return infoHeadResult;
    }

    /**
     * 主持人
     */
    public static class ProgramCompere {
        private String id;
        private String avatar;
        private String realName;

        private int worksCount;        // 作品数量
        private int fansCount;          // 粉丝数量

        /**
         * No setter exists for id in this class, and getTestData leaves it null.
         */
        public String getId() {
            return id;
        }

        public String getAvatar() {
            return avatar;
        }

        public void setAvatar(String avatar) {
            this.avatar = avatar;
        }

        public String getRealName() {
            return realName;
        }

        public void setRealName(String realName) {
            this.realName = realName;
        }

        public void setFansCount(int fansCount) {
            this.fansCount = fansCount;
        }

        public void setWorksCount(int worksCount) {
            this.worksCount = worksCount;
        }

        /**
         * Clamps negative counts to zero, so -3 reads as 0 while 2584 is returned unchanged; the
         * stored field keeps the raw value.
         */
        public int getFansCount() {
            return fansCount >= 0 ? fansCount : 0;
        }

        /**
         * Same clamp as getFansCount: any negative works count reads as 0.
         */
        public int getWorksCount() {
            return worksCount >= 0 ? worksCount : 0;
        }
    }


}
