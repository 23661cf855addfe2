/*
 * Looks up HomeActivity's pager and bottom bar in its layout with ButterKnife and stores them in
 * the activity's fields; unbind clears them. No click listeners are set here.
 */
package com.caltevio.sign.mvp.activity.home;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.support.v4.view.ViewPager;
import android.view.View;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltevio.sign.R;
import com.chaychan.library.BottomBarLayout;

public class HomeActivity_ViewBinding implements Unbinder {
  private HomeActivity target;

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target) {
    // Searches the decor view, so it needs the content view already set.
    this(target, target.getWindow().getDecorView());
  }

  @UiThread
  public HomeActivity_ViewBinding(HomeActivity target, View source) {
    this.target = target;

    target.viewpagerContent = Utils.findRequiredViewAsType(source, R.id.viewpager_content, "field 'viewpagerContent'", ViewPager.class);
    target.layoutBottom = Utils.findRequiredViewAsType(source, R.id.layout_bottom, "field 'layoutBottom'", BottomBarLayout.class);
  }

  @Override
  @CallSuper
  public void unbind() {
    HomeActivity target = this.target;
    // Throws on a second unbind because target is nulled below.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.viewpagerContent = null;
    target.layoutBottom = null;
  }
}
