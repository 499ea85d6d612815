/*
 * Connects LiveRoomInfoActivity to its layout. The constructor looks up each required view under
 * the given root, casts it to the field's type, stores it in the activity, and routes clicks on
 * five of these views to onClickView. unbind reverses this by nulling the activity fields and
 * click listeners before handing off to the parent binding, and it may run only once per binding.
 */
package cn.vallevan.fscj.ui.live.start;

import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.constraintlayout.widget.Group;

import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.ui.live.BaseLiveActivity_ViewBinding;
import cn.vallevan.fscj.widget.WeconexClearEditText;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.comm.CjCommTextView;

public class LiveRoomInfoActivity_ViewBinding extends BaseLiveActivity_ViewBinding {
  /**
   * Cleared by unbind; a null target marks the binding as already released.
   */
  private LiveRoomInfoActivity target;

  /**
   * Clickable views are kept apart from the activity fields so that unbind can still detach their
   * listeners after those fields are nulled.
   */
  private View tvCoverView;

  private View tvSelectTopicView;

  private View tvSelectLocationView;

  private View tvConfirmView;

  private View ivProgramCoverView;

  public LiveRoomInfoActivity_ViewBinding(LiveRoomInfoActivity target) {
    // Without an explicit root, views are looked up under the activity window's decor view, so
    // this must run after the content view has been set.
    this(target, target.getWindow().getDecorView());
  }

  public LiveRoomInfoActivity_ViewBinding(final LiveRoomInfoActivity target, View source) {
    // The parent binding runs first, so the base class's views are bound before this class's own.
    super(target, source);

    this.target = target;

    View view;
    // findRequiredView fails with the given description if the id is not found, so every listed id
    // must be present under source.
    view = Utils.findRequiredView(source, R.id.tvCoverPlaceHolder, "field 'tvCover' and method 'onClickView'");
    target.tvCover = Utils.castView(view, R.id.tvCoverPlaceHolder, "field 'tvCover'", CjCommTextView.class);
    tvCoverView = view;
    // Clicks pass through a DebouncingOnClickListener, which drops clicks that arrive before it
    // re-enables itself, then reach the shared onClickView switch.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.etRoomTitle = Utils.findRequiredViewAsType(source, R.id.etRoomTitle, "field 'etRoomTitle'", WeconexClearEditText.class);
    target.tvTopicTitle = Utils.findRequiredViewAsType(source, R.id.tvTopicTitle, "field 'tvTopicTitle'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tvSelectTopic, "field 'tvSelectTopic' and method 'onClickView'");
    target.tvSelectTopic = Utils.castView(view, R.id.tvSelectTopic, "field 'tvSelectTopic'", CjCommTextView.class);
    tvSelectTopicView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tvSelectLocation, "field 'tvSelectLocation' and method 'onClickView'");
    target.tvSelectLocation = Utils.castView(view, R.id.tvSelectLocation, "field 'tvSelectLocation'", CjCommTextView.class);
    tvSelectLocationView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.etNoticeContent = Utils.findRequiredViewAsType(source, R.id.etNoticeContent, "field 'etNoticeContent'", EditText.class);
    view = Utils.findRequiredView(source, R.id.tvConfirm, "field 'tvConfirm' and method 'onClickView'");
    target.tvConfirm = Utils.castView(view, R.id.tvConfirm, "field 'tvConfirm'", CjCommTextView.class);
    tvConfirmView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.ivProgramCover, "field 'ivProgramCover' and method 'onClickView'");
    target.ivProgramCover = Utils.castView(view, R.id.ivProgramCover, "field 'ivProgramCover'", CjCommImageView.class);
    ivProgramCoverView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickView(p0);
      }
    });
    target.tvChangeCover = Utils.findRequiredViewAsType(source, R.id.tvChangeCover, "field 'tvChangeCover'", CjCommTextView.class);
    target.groupTopic = Utils.findRequiredViewAsType(source, R.id.groupTopic, "field 'groupTopic'", Group.class);
  }

  @Override
  public void unbind() {
    LiveRoomInfoActivity target = this.target;
    // A second call throws instead of silently doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvCover = null;
    target.etRoomTitle = null;
    target.tvTopicTitle = null;
    target.tvSelectTopic = null;
    target.tvSelectLocation = null;
    target.etNoticeContent = null;
    target.tvConfirm = null;
    target.ivProgramCover = null;
    target.tvChangeCover = null;
    target.groupTopic = null;

    // Listeners are removed so the views no longer hold a reference back to the activity.
    tvCoverView.setOnClickListener(null);
    tvCoverView = null;
    tvSelectTopicView.setOnClickListener(null);
    tvSelectTopicView = null;
    tvSelectLocationView.setOnClickListener(null);
    tvSelectLocationView = null;
    tvConfirmView.setOnClickListener(null);
    tvConfirmView = null;
    ivProgramCoverView.setOnClickListener(null);
    ivProgramCoverView = null;

    // The parent's unbind runs last, after this class's own fields have been cleared.
    super.unbind();
  }
}
