/*
 * Connects RankFragment's annotated view fields to views found by id in the source view and later
 * releases them. The constructor assigns every field, and unbind nulls the same fields and drops
 * the fragment reference, so a binding can be cleared only once.
 */
package cn.vallevan.fscj.ui.program;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.FormatTimeTextView;

public class RankFragment_ViewBinding implements Unbinder {
    private RankFragment target;

    public RankFragment_ViewBinding(RankFragment target, View source) {
        this.target = target;

        // A missing id or a view of the wrong type fails here instead of leaving the field null.
        target.rvRank = Utils.findRequiredViewAsType(source, R.id.rv_rank, "field 'rvRank'", RecyclerView.class);
        target.includeRankFirst = Utils.findRequiredView(source, R.id.include_rank_first, "field 'includeRankFirst'");
        target.includeRankSecond = Utils.findRequiredView(source, R.id.include_rank_second, "field 'includeRankSecond'");
        target.includeRankThird = Utils.findRequiredView(source, R.id.include_rank_third, "field 'includeRankThird'");

        target.tvMineRankNumber = Utils.findRequiredViewAsType(source, R.id.tvMineRankNumber, "field 'tvMineRankNumber'", TextView.class);
        target.ivMimePhoto = Utils.findRequiredViewAsType(source, R.id.ivMimePhoto, "field 'ivMimePhoto'", ImageView.class);
        target.tvMimeNickName = Utils.findRequiredViewAsType(source, R.id.tvMimeNickName, "field 'tvMimeNickName'", TextView.class);
        target.tvMimeRankTime = Utils.findRequiredViewAsType(source, R.id.tv_mime_rank_time, "field 'tvMimeRankTime'", FormatTimeTextView.class);
        target.clMimeRank = Utils.findRequiredViewAsType(source, R.id.clMimeRank, "field 'clMimeRank'", ConstraintLayout.class);
    }

    @Override
    public void unbind() {
        RankFragment target = this.target;
        // A second unbind throws, because the first one already cleared target.
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // The reference is dropped before the fields are cleared, so this binding no longer holds
        // the fragment.
        this.target = null;

        // Nulls every field assigned in the constructor, so the fragment does not keep views from
        // a destroyed layout.
        target.rvRank = null;
        target.includeRankFirst = null;
        target.includeRankSecond = null;
        target.includeRankThird = null;

        target.tvMineRankNumber = null;
        target.ivMimePhoto = null;
        target.tvMimeNickName = null;
        target.tvMimeRankTime = null;
        target.clMimeRank = null;
    }
}
