/*
 * Binds RQCActivity's scanner view, title text and title bar from a root view. It wires the back
 * bar's clicks to onViewClick through a debouncing listener. With no root given, the window's
 * decor view is used. Unbind nulls the fields and removes the listener; a second call throws
 * IllegalStateException.
 */
package com.caltevio.sign.mvp.activity.rqc;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import cn.bingoogolapple.qrcode.zxing.ZXingView;

import com.caltevio.sign.R;

public class RQCActivity_ViewBinding implements Unbinder {
  private RQCActivity target;

  private View relaBackView;

  @UiThread
  public RQCActivity_ViewBinding(RQCActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public RQCActivity_ViewBinding(final RQCActivity target, View source) {
    this.target = target;

    View view;
    target.mZXingView = Utils.findRequiredViewAsType(source, R.id.activity_RQC_zXingView, "field 'mZXingView'", ZXingView.class);
    target.title = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'title'", TextView.class);
    target.layoutTitleBar = Utils.findRequiredViewAsType(source, R.id.layout_titile_bar, "field 'layoutTitleBar'", LinearLayout.class);
    // The back bar has no field on the activity, so only its view is kept, letting unbind detach
    // the listener.
    view = Utils.findRequiredView(source, R.id.rela_back, "method 'onViewClick'");
    relaBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        // The clicked view is forwarded so onViewClick can compare its id.
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    RQCActivity target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mZXingView = null;
    target.title = null;
    target.layoutTitleBar = null;

    relaBackView.setOnClickListener(null);
    relaBackView = null;
  }
}
