/*
 * Binds the record activity's five view fields from its layout by id and clears them again on
 * unbind. The single-argument constructor uses the window's decor view as the root.
 * findRequiredViewAsType throws if an id is missing or has the wrong type, naming the field in its
 * message.
 */
package com.caltevio.sign.mvp.activity.signrecord;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltevio.sign.R;

public class SignRecordActivity_ViewBinding implements Unbinder {
  private SignRecordActivity target;

  @UiThread
  public SignRecordActivity_ViewBinding(SignRecordActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignRecordActivity_ViewBinding(SignRecordActivity target, View source) {
    this.target = target;

    target.relaBack = Utils.findRequiredViewAsType(source, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.layoutTitileBar = Utils.findRequiredViewAsType(source, R.id.layout_titile_bar, "field 'layoutTitileBar'", LinearLayout.class);
    target.recyclerviewSignrecord = Utils.findRequiredViewAsType(source, R.id.recyclerview_signrecord, "field 'recyclerviewSignrecord'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignRecordActivity target = this.target;
    // The target is nulled after the first call, so a second unbind fails here instead of silently
    // doing nothing.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relaBack = null;
    target.tvTitleCenter = null;
    target.tvTitleRight = null;
    target.layoutTitileBar = null;
    target.recyclerviewSignrecord = null;
  }
}
