/*
 * Looks up each view of the certificate detail screen by id, stores it in the activity's fields,
 * and clears them again on unbind. Binding must come after the layout is set, because the lookups
 * search the given root view. unbind may be called only once.
 */
package com.caltevio.sign.mvp.activity.certdetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltevio.sign.R;

public class CertDetailActivity_ViewBinding implements Unbinder {
  private CertDetailActivity target;

  @UiThread
  public CertDetailActivity_ViewBinding(CertDetailActivity target) {
    // Uses the window's decor view as the root, so any view of the content layout can be found.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public CertDetailActivity_ViewBinding(CertDetailActivity target, View source) {
    this.target = target;

    // Each lookup throws if the id is absent or the view is of another type, so the layout and
    // these fields must stay in step.
    target.relaBack = Utils.findRequiredViewAsType(source, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tvCertName = Utils.findRequiredViewAsType(source, R.id.tv_cert_name, "field 'tvCertName'", TextView.class);
    target.tvCertType = Utils.findRequiredViewAsType(source, R.id.tv_cert_type, "field 'tvCertType'", TextView.class);
    target.tvCertCode = Utils.findRequiredViewAsType(source, R.id.tv_cert_code, "field 'tvCertCode'", TextView.class);
    target.tvStartDate = Utils.findRequiredViewAsType(source, R.id.tv_start_date, "field 'tvStartDate'", TextView.class);
    target.tvEndDate = Utils.findRequiredViewAsType(source, R.id.tv_end_date, "field 'tvEndDate'", TextView.class);
    target.tvInstallDate = Utils.findRequiredViewAsType(source, R.id.tv_install_date, "field 'tvInstallDate'", TextView.class);
    target.tvCertOrg = Utils.findRequiredViewAsType(source, R.id.tv_cert_org, "field 'tvCertOrg'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    CertDetailActivity target = this.target;
    // A second unbind finds target null and throws, so the bindings can be cleared only once.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    // Nulling each field stops the activity from holding views after unbind.
    target.relaBack = null;
    target.tvTitleCenter = null;
    target.tvCertName = null;
    target.tvCertType = null;
    target.tvCertCode = null;
    target.tvStartDate = null;
    target.tvEndDate = null;
    target.tvInstallDate = null;
    target.tvCertOrg = null;
  }
}
