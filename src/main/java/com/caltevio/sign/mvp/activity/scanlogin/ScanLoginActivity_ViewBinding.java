/*
 * Binds ScanLoginActivity's screen with ButterKnife: the back area and login text are stored and
 * also routed to onViewClicked, while the title bar, right title, tag image, message and center
 * title are only stored. unbind nulls all seven fields and removes both listeners.
 */
package com.caltevio.sign.mvp.activity.scanlogin;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltevio.sign.R;

public class ScanLoginActivity_ViewBinding implements Unbinder {
  private ScanLoginActivity target;

  /**
   * Kept apart from the activity's fields so unbind can still reach the clicked views to clear
   * their listeners.
   */
  private View relaBackView;

  private View tvLoginView;

  @UiThread
  public ScanLoginActivity_ViewBinding(ScanLoginActivity target) {
    // Searches the decor view, so the layout must already be set as content.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public ScanLoginActivity_ViewBinding(final ScanLoginActivity target, View source) {
    this.target = target;

    View view;
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onViewClicked'");
    // Throws if the view at this id is not a RelativeLayout, so changing its type in the layout
    // breaks binding.
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
    relaBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    // A missing id throws at construction, naming the field, rather than leaving a null to surface
    // later.
    target.layoutTitileBar = Utils.findRequiredViewAsType(source, R.id.layout_titile_bar, "field 'layoutTitileBar'", LinearLayout.class);
    target.tvTitleRight = Utils.findRequiredViewAsType(source, R.id.tv_title_right, "field 'tvTitleRight'", TextView.class);
    target.imgTag = Utils.findRequiredViewAsType(source, R.id.img_tag, "field 'imgTag'", ImageView.class);
    target.tvMsg = Utils.findRequiredViewAsType(source, R.id.tv_msg, "field 'tvMsg'", TextView.class);
    view = Utils.findRequiredView(source, R.id.tv_login, "field 'tvLogin' and method 'onViewClicked'");
    target.tvLogin = Utils.castView(view, R.id.tv_login, "field 'tvLogin'", TextView.class);
    tvLoginView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    ScanLoginActivity target = this.target;
    // A repeated unbind throws because target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relaBack = null;
    target.layoutTitileBar = null;
    target.tvTitleRight = null;
    target.imgTag = null;
    target.tvMsg = null;
    target.tvLogin = null;
    target.tvTitleCenter = null;

    // Listeners are removed so the views no longer reference the activity.
    relaBackView.setOnClickListener(null);
    relaBackView = null;
    tvLoginView.setOnClickListener(null);
    tvLoginView = null;
  }
}
