/*
 * Connects WriteActivity to its layout through ButterKnife: the title text and the handwriting
 * view are stored in the activity's fields, and the save, clear and back views each route clicks
 * to onViewClicked. unbind reverses all of this once.
 */
package com.caltevio.sign.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.almetix.iapppdf.ui.viewer.PDFHandWriteView;
import com.caltevio.sign.R;

public class WriteActivity_ViewBinding implements Unbinder {
  private WriteActivity target;

  /**
   * Held only so unbind can remove the listener; the same goes for the two view fields below.
   */
  private View btnSaveView;

  private View btnClearView;

  private View relaBackView;

  @UiThread
  public WriteActivity_ViewBinding(WriteActivity target) {
    // Without an explicit root, the activity's decor view is searched, so this form works only
    // after the content view is set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public WriteActivity_ViewBinding(final WriteActivity target, View source) {
    this.target = target;

    View view;
    // Throws if no view with this id exists or it is of another type, so a layout change that
    // drops it fails at bind time.
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.sign_handWriteView = Utils.findRequiredViewAsType(source, R.id.v_canvas, "field 'sign_handWriteView'", PDFHandWriteView.class);
    view = Utils.findRequiredView(source, R.id.btn_save, "method 'onViewClicked'");
    btnSaveView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.btn_clear, "method 'onViewClicked'");
    btnClearView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
    view = Utils.findRequiredView(source, R.id.rela_back, "method 'onViewClicked'");
    relaBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked(p0);
      }
    });
  }

  @Override
  @CallSuper
  public void unbind() {
    WriteActivity target = this.target;
    // A second call throws, since target is already null.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.tvTitleCenter = null;
    target.sign_handWriteView = null;

    btnSaveView.setOnClickListener(null);
    btnSaveView = null;
    btnClearView.setOnClickListener(null);
    btnClearView = null;
    relaBackView.setOnClickListener(null);
    relaBackView = null;
  }
}
