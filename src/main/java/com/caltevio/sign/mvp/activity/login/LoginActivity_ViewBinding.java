/*
 * Binds LoginActivity's login form with ButterKnife: the logo, the phone, card and code inputs,
 * and the three warning layouts go into the activity's fields, while the get-code and submit views
 * are both stored and wired to onViewClicked. unbind clears every field and removes both
 * listeners.
 */
package com.caltevio.sign.mvp.activity.login;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltevio.sign.R;

public class LoginActivity_ViewBinding implements Unbinder {
  private LoginActivity target;

  /**
   * These two keep the clicked views so unbind can detach their listeners even after the
   * activity's own fields are nulled.
   */
  private View tvGetCodeView;

  private View btnSubmitView;

  @UiThread
  public LoginActivity_ViewBinding(LoginActivity target) {
    // With no root given, the decor view is searched, which requires setContentView to have run.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public LoginActivity_ViewBinding(final LoginActivity target, View source) {
    this.target = target;

    View view;
    target.imgvHomeLogo = Utils.findRequiredViewAsType(source, R.id.imgv_home_logo, "field 'imgvHomeLogo'", ImageView.class);
    target.editPhoneNum = Utils.findRequiredViewAsType(source, R.id.edit_phone_num, "field 'editPhoneNum'", EditText.class);
    target.editCardNum = Utils.findRequiredViewAsType(source, R.id.edit_card_num, "field 'editCardNum'", EditText.class);
    target.editCodeNum = Utils.findRequiredViewAsType(source, R.id.edit_code_num, "field 'editCodeNum'", EditText.class);
    // One lookup serves both the field and the listener; the message names both, so a missing id
    // reports each use.
    view = Utils.findRequiredView(source, R.id.tv_get_code, "field 'tvGetCode' and method 'onViewClicked'");
    // Casts the same view to TextView and throws if the layout gives it another type.
    target.tvGetCode = Utils.castView(view, R.id.tv_get_code, "field 'tvGetCode'", TextView.class);
    tvGetCodeView = view;
    // Ignores further taps until the main thread runs a re-enable posted after the first, so a
    // fast double tap calls onViewClicked once.
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_submit, "field 'btnSubmit' and method 'onViewClicked'");
    target.btnSubmit = Utils.castView(view, R.id.btn_submit, "field 'btnSubmit'", TextView.class);
    btnSubmitView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.layoutWarnPhone = Utils.findRequiredViewAsType(source, R.id.layout_warn_phone, "field 'layoutWarnPhone'", LinearLayout.class);
    target.layoutWarnIcard = Utils.findRequiredViewAsType(source, R.id.layout_warn_icard, "field 'layoutWarnIcard'", LinearLayout.class);
    target.layoutWarnCode = Utils.findRequiredViewAsType(source, R.id.layout_warn_code, "field 'layoutWarnCode'", LinearLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    LoginActivity target = this.target;
    // Nulling target first makes a second unbind throw.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imgvHomeLogo = null;
    target.editPhoneNum = null;
    target.editCardNum = null;
    target.editCodeNum = null;
    target.tvGetCode = null;
    target.btnSubmit = null;
    target.layoutWarnPhone = null;
    target.layoutWarnIcard = null;
    target.layoutWarnCode = null;

    tvGetCodeView.setOnClickListener(null);
    tvGetCodeView = null;
    btnSubmitView.setOnClickListener(null);
    btnSubmitView = null;
  }
}
