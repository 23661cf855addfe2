/*
 * Binds PersonFragment's profile page with ButterKnife: the avatar, user name and card number go
 * into the fragment's fields, and the sign-record, protocol, my-cert and logout views send clicks
 * to onClick. unbind drops the three fields and all four listeners.
 */
package com.caltevio.sign.mvp.fragment.personfragment;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltevio.sign.R;

public class PersonFragment_ViewBinding implements Unbinder {
  private PersonFragment target;

  /**
   * Stored only so unbind can clear the listeners of views that are not fragment fields.
   */
  private View layoutSignRecordView;

  private View layoutProtocolView;

  private View layoutMyCertView;

  private View tvLogoutView;

  @UiThread
  public PersonFragment_ViewBinding(final PersonFragment target, View source) {
    this.target = target;

    View view;
    // Each required lookup throws if the id is absent or the view is of the wrong type.
    target.imageAvatar = Utils.findRequiredViewAsType(source, R.id.image_avatar, "field 'imageAvatar'", ImageView.class);
    target.tvUserName = Utils.findRequiredViewAsType(source, R.id.tv_user_name, "field 'tvUserName'", TextView.class);
    target.tvUserCardNum = Utils.findRequiredViewAsType(source, R.id.tv_user_card_num, "field 'tvUserCardNum'", TextView.class);
    // Clicks go through a debouncing listener, so a quick double tap, for example on logout,
    // reaches onClick once.
    view = Utils.findRequiredView(source, R.id.layout_sign_record, "method 'onClick'");
    layoutSignRecordView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_protocol, "method 'onClick'");
    layoutProtocolView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.layout_my_cert, "method 'onClick'");
    layoutMyCertView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.tv_logout, "method 'onClick'");
    tvLogoutView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    PersonFragment target = this.target;
    // Because BaseFragment unbinds in onDestroyView, a later view gets a new binding; reusing this
    // one after unbind throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imageAvatar = null;
    target.tvUserName = null;
    target.tvUserCardNum = null;

    layoutSignRecordView.setOnClickListener(null);
    layoutSignRecordView = null;
    layoutProtocolView.setOnClickListener(null);
    layoutProtocolView = null;
    layoutMyCertView.setOnClickListener(null);
    layoutMyCertView = null;
    tvLogoutView.setOnClickListener(null);
    tvLogoutView = null;
  }
}
