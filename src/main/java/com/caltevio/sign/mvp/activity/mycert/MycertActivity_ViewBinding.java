/*
 * Fills MycertActivity's three bound view fields by looking up their ids in a source view and
 * casting each one to its declared type. unbind sets the fields back to null. The one-argument
 * constructor uses the activity window's decor view as the source.
 */
package com.caltevio.sign.mvp.activity.mycert;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltevio.sign.R;

public class MycertActivity_ViewBinding implements Unbinder {
  private MycertActivity target;

  @UiThread
  public MycertActivity_ViewBinding(MycertActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public MycertActivity_ViewBinding(MycertActivity target, View source) {
    this.target = target;

    // The description string names the field in the error raised when a required view is missing.
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.recyclerviewCert = Utils.findRequiredViewAsType(source, R.id.recyclerview_cert, "field 'recyclerviewCert'", RecyclerView.class);
    target.realBack = Utils.findRequiredViewAsType(source, R.id.rela_back, "field 'realBack'", RelativeLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    MycertActivity target = this.target;
    // target is cleared below, so calling unbind a second time throws instead of silently doing
    // nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCenter = null;
    target.recyclerviewCert = null;
    target.realBack = null;
  }
}
