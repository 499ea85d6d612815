/*
 * Builds the fixed option lists for a traffic report form: travel directions, traffic flow levels
 * and road incident types. Each factory method creates a new ArrayList of new ReportEditData
 * items, and each item pairs a title with a gray drawable for the normal state and a colored
 * drawable for the checked state. Because every call returns fresh objects, setting selection on
 * one list never affects a list from another call. Items keep the order in which they are added.
 */
package cn.bravalin.trafficapp.ui.activity.lukuang;

import cn.bravalin.trafficapp.R;

import java.util.ArrayList;
import java.util.List;

public class ReportDataTools {

    /**
     * Returns four items in the order east-to-west, west-to-east, south-to-north, north-to-south,
     * and the left, right, up and down arrow icons match that order. Gray icons show the normal
     * state and orange icons show the checked state.
     */
    public static List<ReportEditData> getDirectionDatas() {
        List<ReportEditData> arrayList = new ArrayList<ReportEditData>();
        ReportEditData itemEW = new ReportEditData();
        // The item is added before its fields are set. This works because the list holds the same
        // reference, so the setter calls below still show in the returned list.
        arrayList.add(itemEW);
        itemEW.setTitle("东往西");
        itemEW.setIcon_normal(R.drawable.ic_report_arrow_left_gray);
        itemEW.setIcon_checked(R.drawable.ic_report_arrow_left_orange);
        ReportEditData itemWE = new ReportEditData();
        arrayList.add(itemWE);
        itemWE.setTitle("西往东");
        itemWE.setIcon_normal(R.drawable.ic_report_arrow_right_gray);
        itemWE.setIcon_checked(R.drawable.ic_report_arrow_right_orange);
        ReportEditData itemSN = new ReportEditData();
        arrayList.add(itemSN);
        itemSN.setTitle("南往北");
        itemSN.setIcon_normal(R.drawable.ic_report_arrow_up_gray);
        itemSN.setIcon_checked(R.drawable.ic_report_arrow_up_orange);
        ReportEditData itemNS = new ReportEditData();
        arrayList.add(itemNS);
        itemNS.setTitle("北往南");
        itemNS.setIcon_normal(R.drawable.ic_report_arrow_down_gray);
        itemNS.setIcon_checked(R.drawable.ic_report_arrow_down_orange);
        return arrayList;
    }

    /**
     * Returns three flow levels in the order congested, slow, clear, with yellow icons for the
     * checked state. Index 0 is always the congested item, since a new list is built in this fixed
     * order on each call.
     */
    public static List<ReportEditData> getCarflowDatas() {
        List<ReportEditData> arrayList = new ArrayList<ReportEditData>();
        ReportEditData yongji = new ReportEditData();
        arrayList.add(yongji);
        yongji.setTitle("拥挤");
        yongji.setIcon_normal(R.drawable.ic_report_yongji_gray);
        yongji.setIcon_checked(R.drawable.ic_report_yongji_yellow);
        ReportEditData huanman = new ReportEditData();
        arrayList.add(huanman);
        huanman.setTitle("缓慢");
        huanman.setIcon_normal(R.drawable.ic_report_huanman_gray);
        huanman.setIcon_checked(R.drawable.ic_report_huanman_yellow);
        ReportEditData changtong = new ReportEditData();
        arrayList.add(changtong);
        changtong.setTitle("畅通");
        changtong.setIcon_normal(R.drawable.ic_report_changtong_gray);
        changtong.setIcon_checked(R.drawable.ic_report_changtong_yellow);
        return arrayList;
    }

    /**
     * Returns nine incident types in the order construction, broken-down vehicle, collision, road
     * closure, flooding, traffic control, police, ticketing, camera. Each one pairs a gray normal
     * icon with a yellow checked icon, using the same add-then-fill pattern as the other lists.
     */
    public static List<ReportEditData> getStatusDatas() {
        List<ReportEditData> arrayList = new ArrayList<ReportEditData>();
        ReportEditData item1 = new ReportEditData();
        arrayList.add(item1);
        item1.setTitle("施工");
        item1.setIcon_normal(R.drawable.ic_report_shigong_gray);
        item1.setIcon_checked(R.drawable.ic_report_shigong_yellow);
        ReportEditData item2 = new ReportEditData();
        arrayList.add(item2);
        item2.setTitle("坏车");
        item2.setIcon_normal(R.drawable.ic_report_huaiche_gray);
        item2.setIcon_checked(R.drawable.ic_report_huaiche_yellow);
        ReportEditData item3 = new ReportEditData();
        arrayList.add(item3);
        item3.setTitle("撞车");
        item3.setIcon_normal(R.drawable.ic_report_zhuangche_gray);
        item3.setIcon_checked(R.drawable.ic_report_zhuangche_yellow);
        ReportEditData item4 = new ReportEditData();
        arrayList.add(item4);
        item4.setTitle("封路");
        item4.setIcon_normal(R.drawable.ic_report_fenglu_gray);
        item4.setIcon_checked(R.drawable.ic_report_fenglu_yellow);
        ReportEditData item5 = new ReportEditData();
        arrayList.add(item5);
        item5.setTitle("积水");
        item5.setIcon_normal(R.drawable.ic_report_jishui_gray);
        item5.setIcon_checked(R.drawable.ic_report_jishui_yellow);
        ReportEditData item6 = new ReportEditData();
        arrayList.add(item6);
        item6.setTitle("管制");
        item6.setIcon_normal(R.drawable.ic_report_guanghi_gray);
        item6.setIcon_checked(R.drawable.ic_report_guanzhi_yellow);
        ReportEditData item7 = new ReportEditData();
        arrayList.add(item7);
        item7.setTitle("警察");
        item7.setIcon_normal(R.drawable.ic_report_jingcha_gray);
        item7.setIcon_checked(R.drawable.ic_report_jingcha_yellow);
        ReportEditData item8 = new ReportEditData();
        arrayList.add(item8);
        item8.setTitle("贴条");
        item8.setIcon_normal(R.drawable.ic_report_tietiao_gray);
        item8.setIcon_checked(R.drawable.ic_report_tietiao_yellow);
        ReportEditData item9 = new ReportEditData();
        arrayList.add(item9);
        item9.setTitle("摄像头");
        item9.setIcon_normal(R.drawable.ic_report_shexiangtou_gray);
        item9.setIcon_checked(R.drawable.ic_report_shexiangtou_yellow);
        return arrayList;
    }


    /**
     * Mutable holder for one selectable option. The title is the label, and the two int fields
     * hold R.drawable resource ids. No setter checks its input, so a null title or any int is
     * stored as given.
     */
    public static class ReportEditData {
        private String title;
        private int icon_normal;
        private int icon_checked;
        /**
         * Java gives this field false by default, and none of the factory methods change it. Only
         * setSelected changes it, through whoever holds the list.
         */
        private boolean selected;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        /**
         * Returns 0 if setIcon_normal was never called. Every factory method here sets both icon
         * ids before returning.
         */
        public int getIcon_normal() {
            return icon_normal;
        }

        public void setIcon_normal(int icon_normal) {
            this.icon_normal = icon_normal;
        }

        public int getIcon_checked() {
            return icon_checked;
        }

        public void setIcon_checked(int icon_checked) {
            this.icon_checked = icon_checked;
        }

        public boolean isSelected() {
            return selected;
        }

        public void setSelected(boolean selected) {
            this.selected = selected;
        }
    }


}
