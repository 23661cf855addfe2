/*
 * Butter Knife binding that looks up CertFragment's four @BindView views in the inflated layout
 * and assigns them to its package-visible fields. The binding keeps the fragment as target until
 * unbind nulls those fields and the target again.
 */
package com.caltevio.sign.mvp.fragment.certfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltevio.sign.R;

public class CertFragment_ViewBinding implements Unbinder {
  private CertFragment target;

  @UiThread
  public CertFragment_ViewBinding(CertFragment target, View source) {
    this.target = target;

    // findRequiredViewAsType fails if an id is missing or is of another type, and the quoted field
    // name goes into that error message.
    target.relaBack = Utils.findRequiredViewAsType(source, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.recyclerviewDb = Utils.findRequiredViewAsType(source, R.id.recyclerview_db, "field 'recyclerviewDb'", RecyclerView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertFragment target = this.target;
    // Unbind works once: target is cleared before the fields, so a second call throws instead of
    // clearing again.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relaBack = null;
    target.tvTitleCenter = null;
    target.tvTitleRight = null;
    target.recyclerviewDb = null;
  }
}
