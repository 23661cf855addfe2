/*
 * Connects SignRecordDetailActivity's annotated fields and its back-bar handler to views under a
 * root view, and undoes that link on unbind. The one-argument constructor uses the window's decor
 * view as the root. The two-argument constructor looks up each id, casts the view to the field's
 * type and stores it on the target. The back bar gets a debouncing click listener that calls
 * onViewClicked. Its view is kept so unbind can remove that listener.
 */
package com.caltevio.sign.mvp.activity.recorddetail;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.DebouncingOnClickListener;
import butterknife.internal.Utils;

import com.caltevio.sign.R;

public class SignRecordDetailActivity_ViewBinding implements Unbinder {
  private SignRecordDetailActivity target;

  private View relaBackView;

  @UiThread
  public SignRecordDetailActivity_ViewBinding(SignRecordDetailActivity target) {
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public SignRecordDetailActivity_ViewBinding(final SignRecordDetailActivity target, View source) {
    this.target = target;

    View view;
    // If the id is absent from the layout, findRequiredView throws an exception naming the field
    // and method. A layout edit that drops this view therefore fails when binding, not later.
    view = Utils.findRequiredView(source, R.id.rela_back, "field 'relaBack' and method 'onViewClicked'");
    target.relaBack = Utils.castView(view, R.id.rela_back, "field 'relaBack'", RelativeLayout.class);
    relaBackView = view;
    view.setOnClickListener(new DebouncingOnClickListener() {
      @Override
      public void doClick(View p0) {
        target.onViewClicked();
      }
    });
    target.tvTitleCenter = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'tvTitleCenter'", TextView.class);
    target.tvRecordProjectName = Utils.findRequiredViewAsType(source, R.id.tv_record_project_name, "field 'tvRecordProjectName'", TextView.class);
    target.tvRecordProjectNum = Utils.findRequiredViewAsType(source, R.id.tv_record_project_num, "field 'tvRecordProjectNum'", TextView.class);
    target.tvRecordProjectType = Utils.findRequiredViewAsType(source, R.id.tv_record_project_type, "field 'tvRecordProjectType'", TextView.class);
    target.tvRecordSignResult = Utils.findRequiredViewAsType(source, R.id.tv_record_sign_result, "field 'tvRecordSignResult'", TextView.class);
    target.tvRecordSignDate = Utils.findRequiredViewAsType(source, R.id.tv_record_sign_date, "field 'tvRecordSignDate'", TextView.class);
    target.tvRecordProjectRemark = Utils.findRequiredViewAsType(source, R.id.tv_record_project_remark, "field 'tvRecordProjectRemark'", TextView.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    SignRecordDetailActivity target = this.target;
    // The first call clears target, so a second unbind throws. Nulling the fields stops the
    // activity from holding its views.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.relaBack = null;
    target.tvTitleCenter = null;
    target.tvRecordProjectName = null;
    target.tvRecordProjectNum = null;
    target.tvRecordProjectType = null;
    target.tvRecordSignResult = null;
    target.tvRecordSignDate = null;
    target.tvRecordProjectRemark = null;

    relaBackView.setOnClickListener(null);
    relaBackView = null;
  }
}
