/*
 * Binds SignEnterActivity with ButterKnife: the title, item name and MeasureListView go into the
 * activity's fields, and the back, enter-sign and next views all send clicks to onViewClick.
 * unbind clears the three fields and the three listeners.
 */
package com.caltevio.sign.mvp.activity.signenter;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltevio.sign.R;
import com.caltevio.sign.views.MeasureListView;

public class SignEnterActivity_ViewBinding implements Unbinder {
  private SignEnterActivity target;

  /**
   * Only these references let unbind remove the listeners, since none of the three clickable views
   * is an activity field.
   */
  private View relaBackView;

  private View enterSignView;

  private View nextView;

  @UiThread
  public SignEnterActivity_ViewBinding(SignEnterActivity target) {
    // Uses the decor view as root, so call it after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignEnterActivity_ViewBinding(final SignEnterActivity target, View source) {
    this.target = target;

    View view;
    // The title field reads the shared tv_title_center id, so the layout must contain that view.
    target.mTvTitle = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'mTvTitle'", TextView.class);
    target.mTvItemName = Utils.findRequiredViewAsType(source, R.id.tv_item_name, "field 'mTvItemName'", TextView.class);
    target.mMeasureListView = Utils.findRequiredViewAsType(source, R.id.measureListView, "field 'mMeasureListView'", MeasureListView.class);
    // Each clickable view must exist; its type does not matter here, since it is never cast.
    view = Utils.findRequiredView(source, R.id.rela_back, "method 'onViewClick'");
    relaBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.enter_sign, "method 'onViewClick'");
    enterSignView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.next, "method 'onViewClick'");
    nextView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClick(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    SignEnterActivity target = this.target;
    // Throws on a repeated unbind.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.mTvTitle = null;
    target.mTvItemName = null;
    target.mMeasureListView = null;

    relaBackView.setOnClickListener(null);
    relaBackView = null;
    enterSignView.setOnClickListener(null);
    enterSignView = null;
    nextView.setOnClickListener(null);
    nextView = null;
  }
}
