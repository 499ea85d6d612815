/*
 * Connects MusicActivity to its layout. It looks up each required view by id, casts it to the
 * field's declared type, assigns it and routes clicks to the activity's handlers. Ten of the views
 * are clickable, and each is stored in its own field so unbind can remove its listener after the
 * activity's fields are set to null. Most clicks go to onViewClicked, the play control goes to
 * onViewPlayClicked, and the collect icon goes to both onClickBtn and onViewClicked.
 */
package cn.vallevan.fscj.ui.program;

import android.view.View;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.SeekBar;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;
import cn.vallevan.fscj.widget.comm.CjCommImageView;
import cn.vallevan.fscj.widget.comm.CjCommTextView;

public class MusicActivity_ViewBinding implements Unbinder {
  /**
   * The first unbind sets this to null, which is how a second unbind is detected.
   */
  private MusicActivity target;

  /**
   * The view fields below hold the clickable views only so that unbind can clear their listeners.
   */
  private View shareClickView;

  private View preClickView;

  private View playClickView;

  private View nextClickView;

  private View playListClickView;

  private View playSpeedClickView;

  private View collectClickView;

  private View commentClickView;

  private View speedClickView;

  private View rewindClickView;

  /**
   * Uses the window's decor view as the root to search, so the activity's content must already be
   * set.
   */
  public MusicActivity_ViewBinding(MusicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  /**
   * Views are bound one by one in the order below, and a missing required id throws at that point,
   * leaving later fields unset.
   */
  public MusicActivity_ViewBinding(final MusicActivity target, View source) {
    this.target = target;

    View view;
    // Views without a click handler are only assigned, and findRequiredViewAsType fails if the id
    // is absent or the view is not of the given type.
    target.toolbarPlayIcon = Utils.findRequiredViewAsType(source, R.id.toolbar_play_icon, "field 'toolbarPlayIcon'", ImageView.class);
    target.toolbarPlayNumber = Utils.findRequiredViewAsType(source, R.id.toolbar_play_number, "field 'toolbarPlayNumber'", TextView.class);
    target.ivMusicCover = Utils.findRequiredViewAsType(source, R.id.iv_music_cover, "field 'ivMusicCover'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.iv_share, "field 'ivShare' and method 'onViewClicked'");
    target.ivShare = Utils.castView(view, R.id.iv_share, "field 'ivShare'", ImageView.class);
    shareClickView = view;
    // Each listener is a DebouncingOnClickListener, which suppresses a quick repeat click before
    // it reaches the activity.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvMusicName = Utils.findRequiredViewAsType(source, R.id.tv_music_name, "field 'tvMusicName'", TextView.class);
    target.tvPlayNumber = Utils.findRequiredViewAsType(source, R.id.tv_play_number, "field 'tvPlayNumber'", TextView.class);
    target.tvCommentNumber = Utils.findRequiredViewAsType(source, R.id.tv_comment_number, "field 'tvCommentNumber'", TextView.class);
    view = Utils.findRequiredView(source, R.id.iv_music_pre, "field 'ivMusicPre' and method 'onViewClicked'");
    target.ivMusicPre = Utils.castView(view, R.id.iv_music_pre, "field 'ivMusicPre'", CjCommImageView.class);
    preClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // The play control is the only view routed to onViewPlayClicked instead of onViewClicked.
    view = Utils.findRequiredView(source, R.id.tv_music_play, "field 'tvMusicPlay' and method 'onViewPlayClicked'");
    target.tvMusicPlay = Utils.castView(view, R.id.tv_music_play, "field 'tvMusicPlay'", CjCommTextView.class);
    playClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewPlayClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_next, "field 'tvNext' and method 'onViewClicked'");
    target.tvNext = Utils.castView(view, R.id.tv_next, "field 'tvNext'", CjCommImageView.class);
    nextClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_play_list, "field 'ivMusicPlayList' and method 'onViewClicked'");
    target.ivMusicPlayList = Utils.castView(view, R.id.iv_music_play_list, "field 'ivMusicPlayList'", CjCommImageView.class);
    playListClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_music_play_speed, "field 'ivMusicPlaySpeed' and method 'onViewClicked'");
    target.ivMusicPlaySpeed = Utils.castView(view, R.id.iv_music_play_speed, "field 'ivMusicPlaySpeed'", ImageView.class);
    playSpeedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // tvMusicPlaySpeed only displays text, unlike the ivMusicPlaySpeed icon bound just above it,
    // which takes clicks.
    target.tvMusicPlaySpeed = Utils.findRequiredViewAsType(source, R.id.tv_music_play_speed, "field 'tvMusicPlaySpeed'", TextView.class);
    // The collect icon runs onClickBtn first and then onViewClicked for the same click, so any
    // state onClickBtn changes is visible to onViewClicked.
    view = Utils.findRequiredView(source, R.id.iv_collect, "field 'ivCollect', method 'onClickBtn', and method 'onViewClicked'");
    target.ivCollect = Utils.castView(view, R.id.iv_collect, "field 'ivCollect'", ImageView.class);
    collectClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClickBtn(p0);
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.iv_comment, "field 'ivComment' and method 'onViewClicked'");
    target.ivComment = Utils.castView(view, R.id.iv_comment, "field 'ivComment'", ImageView.class);
    commentClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.musicDurationPlayed = Utils.findRequiredViewAsType(source, R.id.music_duration_played, "field 'musicDurationPlayed'", TextView.class);
    target.musicDuration = Utils.findRequiredViewAsType(source, R.id.music_duration, "field 'musicDuration'", TextView.class);
    target.tvAuthor = Utils.findRequiredViewAsType(source, R.id.tv_author, "field 'tvAuthor'", TextView.class);
    // llAlbumPic is cast to ConstraintLayout, so the layout must declare it with that type.
    target.llAlbumPic = Utils.findRequiredViewAsType(source, R.id.llAlbumPic, "field 'llAlbumPic'", ConstraintLayout.class);
    target.seekMusicProgress = Utils.findRequiredViewAsType(source, R.id.seek_music_progress, "field 'seekMusicProgress'", SeekBar.class);
    target.pbBuffer = Utils.findRequiredViewAsType(source, R.id.pb_buffer, "field 'pbBuffer'", ProgressBar.class);
    // ivSpeed and ivRewind also go to onViewClicked, which receives the clicked view as p0.
    view = Utils.findRequiredView(source, R.id.ivSpeed, "field 'ivSpeed' and method 'onViewClicked'");
    target.ivSpeed = Utils.castView(view, R.id.ivSpeed, "field 'ivSpeed'", CjCommImageView.class);
    speedClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.ivPlayIcon = Utils.findRequiredViewAsType(source, R.id.iv_play_icon, "field 'ivPlayIcon'", ImageView.class);
    view = Utils.findRequiredView(source, R.id.ivRewind, "field 'ivRewind' and method 'onViewClicked'");
    target.ivRewind = Utils.castView(view, R.id.ivRewind, "field 'ivRewind'", CjCommImageView.class);
    rewindClickView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  /**
   * Reverses the constructor: it clears the activity's view fields first, then detaches each click
   * listener through the stored views and drops them.
   */
  @Override
  public void unbind() {
    MusicActivity target = this.target;
    // Calling unbind twice throws, because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // All 24 bound fields are set to null so the activity no longer holds the views.
    target.toolbarPlayIcon = null;
    target.toolbarPlayNumber = null;
    target.ivMusicCover = null;
    target.ivShare = null;
    target.tvMusicName = null;
    target.tvPlayNumber = null;
    target.tvCommentNumber = null;
    target.ivMusicPre = null;
    target.tvMusicPlay = null;
    target.tvNext = null;
    target.ivMusicPlayList = null;
    target.ivMusicPlaySpeed = null;
    target.tvMusicPlaySpeed = null;
    target.ivCollect = null;
    target.ivComment = null;
    target.musicDurationPlayed = null;
    target.musicDuration = null;
    target.tvAuthor = null;
    target.llAlbumPic = null;
    target.seekMusicProgress = null;
    target.pbBuffer = null;
    target.ivSpeed = null;
    target.ivPlayIcon = null;
    target.ivRewind = null;

    // Removing the listeners drops their references to the activity, which each anonymous listener
    // captures as target.
    shareClickView.setOnClickListener(null);
    shareClickView = null;
    preClickView.setOnClickListener(null);
    preClickView = null;
    playClickView.setOnClickListener(null);
    playClickView = null;
    nextClickView.setOnClickListener(null);
    nextClickView = null;
    playListClickView.setOnClickListener(null);
    playListClickView = null;
    playSpeedClickView.setOnClickListener(null);
    playSpeedClickView = null;
    collectClickView.setOnClickListener(null);
    collectClickView = null;
    commentClickView.setOnClickListener(null);
    commentClickView = null;
    speedClickView.setOnClickListener(null);
    speedClickView = null;
    rewindClickView.setOnClickListener(null);
    rewindClickView = null;
  }
}
