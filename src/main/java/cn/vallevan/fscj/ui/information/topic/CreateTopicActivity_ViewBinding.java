/*
 * Binds `CreateTopicActivity`'s `RecyclerView` field to the layout view with id `rv_create_topic`
 * and clears it again. The one-argument constructor searches from the window's decor view.
 * `unbind` nulls the field and works only once.
 */
package cn.vallevan.fscj.ui.information.topic;

import android.view.View;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import cn.vallevan.fscj.R;

public class CreateTopicActivity_ViewBinding implements Unbinder {
  private CreateTopicActivity target;

  public CreateTopicActivity_ViewBinding(CreateTopicActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  public CreateTopicActivity_ViewBinding(CreateTopicActivity target, View source) {
    this.target = target;

    // Fails when no view with that id and type exists in `source`.
    target.rvCreateTopic = Utils.findRequiredViewAsType(source, R.id.rv_create_topic, "field 'rvCreateTopic'", RecyclerView.class);
  }

  @Override
  public void unbind() {
    CreateTopicActivity target = this.target;
    // `target` is nulled below, so a second `unbind` call throws here.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.rvCreateTopic = null;
  }
}
