/*
 * Connects the views of the live-preparation screen to the fields of PrepareLiveActivity and
 * routes eight clickable views to the activity's single onClickView method. The constructor finds
 * each view in the source layout and stores the clickable ones in local fields. It then attaches a
 * debouncing click listener to each of them. unbind reverses this: it clears the activity's
 * fields, detaches every listener and then lets the parent binding undo its own work, so it may
 * run only once per binding.
 */
package cn.vallevan.fscj.ui.live.start;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.live.BaseLiveActivity_ViewBinding;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.comm.CjCommTextView;

import com.vallevan.live.LiveVideoView;

public class PrepareLiveActivity_ViewBinding extends BaseLiveActivity_ViewBinding {
  /**
   * The activity being bound; it is set to null by unbind, which is how a second unbind call is
   * detected.
   */
  private PrepareLiveActivity target;

  /**
   * Kept only so that unbind can remove this view's click listener; the other fields ending in
   * ClickView follow the same pattern.
   */
  private View ivProgramCoverClickView;

  private View clTopicClickView;

  private View tvBtnCameraOrientationClickView;

  private View tvBtnNoticeClickView;

  private View tvBtnGoodsClickView;

  private View tvBtnLiveNoticeClickView;

  private View ivAmendLiveInfoClickView;

  private View tvStartLiveBtnClickView;

  public PrepareLiveActivity_ViewBinding(PrepareLiveActivity target) {
    // Uses the window's decor view as the search root, so every id below must exist somewhere in
    // the activity's whole window.
    this(target, target.getWindow().getDecorView());
  }

  public PrepareLiveActivity_ViewBinding(final PrepareLiveActivity target, View source) {
    // The parent binding receives the same target and source before this class binds the views
    // specific to this screen.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredViewAsType throws an IllegalStateException naming the field if the id is missing
    // or the view is not of the given class, so a mismatched layout fails here, at bind time.
    target.liveVideoView = Utils.findRequiredViewAsType(source, R.id.liveVideoView, "field 'liveVideoView'", LiveVideoView.class);
    target.clProgramInfo = Utils.findRequiredViewAsType(source, R.id.clProgramInfo, "field 'clProgramInfo'", ConstraintLayout.class);
    // For clickable views the lookup and the cast are split, so the raw view can be stored for
    // unbind and also given a listener. The description string names the method as well, for the
    // error message.
    view = Utils.findRequiredView(source, R.id.ivProgramCover, "field 'ivProgramCover' and method 'onClickView'");
    target.ivProgramCover = Utils.castView(view, R.id.ivProgramCover, "field 'ivProgramCover'", CjCommImageView.class);
    ivProgramCoverClickView = view;
    // DebouncingOnClickListener suppresses rapid repeat clicks. All bound views share
    // target.onClickView, which must tell them apart by the view passed in.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.ivTopicInto = Utils.findRequiredViewAsType(source, R.id.ivTopicInto, "field 'ivTopicInto'", ImageView.class);
    target.tvChangeCover = Utils.findRequiredViewAsType(source, R.id.tvChangeCover, "field 'tvChangeCover'", CjCommTextView.class);
    target.tvProgramName = Utils.findRequiredViewAsType(source, R.id.tvProgramName, "field 'tvProgramName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.clTopic, "field 'clTopic' and method 'onClickView'");
    target.clTopic = Utils.castView(view, R.id.clTopic, "field 'clTopic'", ConstraintLayout.class);
    clTopicClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvTopicName = Utils.findRequiredViewAsType(source, R.id.tvTopicName, "field 'tvTopicName'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvBtnCameraOrientation, "field 'tvBtnCameraOrientation' and method 'onClickView'");
    target.tvBtnCameraOrientation = Utils.castView(view, R.id.tvBtnCameraOrientation, "field 'tvBtnCameraOrientation'", CjCommTextView.class);
    tvBtnCameraOrientationClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBtnNotice, "field 'tvBtnNotice' and method 'onClickView'");
    target.tvBtnNotice = Utils.castView(view, R.id.tvBtnNotice, "field 'tvBtnNotice'", CjCommTextView.class);
    tvBtnNoticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBtnGoods, "field 'tvBtnGoods' and method 'onClickView'");
    target.tvBtnGoods = Utils.castView(view, R.id.tvBtnGoods, "field 'tvBtnGoods'", CjCommTextView.class);
    tvBtnGoodsClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvBtnLiveNotice, "field 'tvBtnLiveNotice' and method 'onClickView'");
    target.tvBtnLiveNotice = Utils.castView(view, R.id.tvBtnLiveNotice, "field 'tvBtnLiveNotice'", CjCommTextView.class);
    tvBtnLiveNoticeClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    // The view with id ivAmendLiveInfo is stored in the activity field ivAmendProgramInfo, while
    // the listener field keeps the id's name.
    view = Utils.findRequiredView(source, R.id.ivAmendLiveInfo, "field 'ivAmendProgramInfo' and method 'onClickView'");
    target.ivAmendProgramInfo = Utils.castView(view, R.id.ivAmendLiveInfo, "field 'ivAmendProgramInfo'", CjCommImageView.class);
    ivAmendLiveInfoClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.clPrepareTime = Utils.findRequiredViewAsType(source, R.id.clPrepareTime, "field 'clPrepareTime'", ConstraintLayout.class);
    target.tvPrepareTime = Utils.findRequiredViewAsType(source, R.id.tvPrepareTime, "field 'tvPrepareTime'", TextView.class);
    target.msgView = Utils.findRequiredViewAsType(source, R.id.msgView, "field 'msgView'", TextView.class);
    // The start button gets only a click listener and no activity field, so the activity can reach
    // it only through the view passed to onClickView.
    view = Utils.findRequiredView(source, R.id.tvStartLiveBtn, "method 'onClickView'");
    tvStartLiveBtnClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
  }

  @Override
  public void unbind() {
    PrepareLiveActivity target = this.target;
    // Clearing target before anything else makes a repeated call fail here, before it reaches the
    // ClickView fields that the first call already set to null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.liveVideoView = null;
    target.clProgramInfo = null;
    target.ivProgramCover = null;
    target.ivTopicInto = null;
    target.tvChangeCover = null;
    target.tvProgramName = null;
    target.clTopic = null;
    target.tvTopicName = null;
    target.tvBtnCameraOrientation = null;
    target.tvBtnNotice = null;
    target.tvBtnGoods = null;
    target.tvBtnLiveNotice = null;
    target.ivAmendProgramInfo = null;
    target.clPrepareTime = null;
    target.tvPrepareTime = null;
    target.msgView = null;

    // Removing the listeners drops the anonymous classes that capture target, so the views stop
    // referencing the activity.
    ivProgramCoverClickView.setOnClickListener(null);
    ivProgramCoverClickView = null;
    clTopicClickView.setOnClickListener(null);
    clTopicClickView = null;
    tvBtnCameraOrientationClickView.setOnClickListener(null);
    tvBtnCameraOrientationClickView = null;
    tvBtnNoticeClickView.setOnClickListener(null);
    tvBtnNoticeClickView = null;
    tvBtnGoodsClickView.setOnClickListener(null);
    tvBtnGoodsClickView = null;
    tvBtnLiveNoticeClickView.setOnClickListener(null);
    tvBtnLiveNoticeClickView = null;
    ivAmendLiveInfoClickView.setOnClickListener(null);
    ivAmendLiveInfoClickView = null;
    tvStartLiveBtnClickView.setOnClickListener(null);
    tvStartLiveBtnClickView = null;

    // The parent's bindings are released last, after this class's own.
    super.unbind();
  }
}
