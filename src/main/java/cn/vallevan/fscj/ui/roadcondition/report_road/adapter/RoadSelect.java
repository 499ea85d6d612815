/*
 * Fixed options for a road report in three groups: four travel directions, three congestion levels
 * and three road conditions. Each option has a label, icons, the side of the label where its icon
 * sits, and a mutable selected flag. Condition entries have only one icon, so selectIconRes stays
 * 0, which RoadSelectInfoAdapter reads as having no separate selected icon.
 */
package cn.vallevan.fscj.ui.roadcondition.report_road.adapter;

import android.view.Gravity;

import cn.vallevan.fscj.R;

public enum RoadSelect {

    ORIENTATION_1("东往西", R.drawable.blk_icon_dx_normal, R.drawable.blk_icon_dx_sel, Gravity.TOP, false),
    ORIENTATION_2("西往东", R.drawable.blk_icon_xd_normal, R.drawable.blk_icon_xd_sel, Gravity.TOP, false),
    ORIENTATION_3("南往北", R.drawable.blk_icon_nb_normal, R.drawable.blk_icon_nb_sel, Gravity.TOP, false),
    ORIENTATION_4("北往南", R.drawable.blk_icon_bn_normal, R.drawable.blk_icon_bn_sel, Gravity.TOP, false),

    CONGESTION_1("轻微拥堵", R.drawable.blk_icon_qw, R.drawable.blk_icon_xz_1, Gravity.LEFT, false),
    CONGESTION_2("严重拥堵", R.drawable.blk_icon_yz, R.drawable.blk_icon_xz_2, Gravity.LEFT, false),
    CONGESTION_3("几乎不动", R.drawable.blk_icon_bd, R.drawable.blk_icon_xz_3, Gravity.LEFT, false),

    /**
     * These labels are padded with ideographic spaces on both sides, and this option is the only
     * one that starts selected.
     */
    CONDITION_1("\u3000\u3000车祸\u3000\u3000", R.drawable.blk_icon_ch, Gravity.TOP, true),
    CONDITION_2("\u3000\u3000施工\u3000\u3000", R.drawable.blk_icon_sg, Gravity.TOP, false),
    CONDITION_3("\u3000\u3000积水\u3000\u3000", R.drawable.blk_icon_js, Gravity.TOP, false)
    ;


    public String title;
    public int defaultIconRes;
    public int selectIconRes;
    public int gravity;
    /**
     * This flag is mutable state on an enum constant, so it is shared by every list that shows the
     * constant; the adapter writes it back on each bind.
     */
    public boolean isSelect;

    RoadSelect(String title, int defaultIconRes, int gravity, boolean isSelect) {
        this.title = title;
        this.defaultIconRes = defaultIconRes;
        this.gravity = gravity;
        this.isSelect = isSelect;
    }

    RoadSelect(String title, int defaultIconRes, int selectIconRes, int gravity, boolean isSelect) {
        this.title = title;
        this.defaultIconRes = defaultIconRes;
        this.selectIconRes = selectIconRes;
        this.gravity = gravity;
        this.isSelect = isSelect;
    }

    /**
     * The adapter uses this check to let a selected congestion item be toggled off in
     * single-select mode.
     */
    public boolean isRoadCongestionType() {
        return this == CONGESTION_1 || this == CONGESTION_2 || this == CONGESTION_3;
    }
}
