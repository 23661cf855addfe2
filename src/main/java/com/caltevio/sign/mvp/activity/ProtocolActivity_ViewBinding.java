/*
 * Finds the activity's title text view and a linear layout in a view tree and stores them in the
 * activity's fields; unbind clears them again, and a second unbind throws.
 */
package com.caltevio.sign.mvp.activity;

import android.support.annotation.CallSuper;
import android.support.annotation.UiThread;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.caltevio.sign.R;

public class ProtocolActivity_ViewBinding implements Unbinder {
    private ProtocolActivity target;

    @UiThread
    public ProtocolActivity_ViewBinding(ProtocolActivity target) {
        // Searches the window's decor view, so the activity's content view must already be set.
        this(target, target.getWindow().getDecorView());
    }

    @UiThread
    public ProtocolActivity_ViewBinding(ProtocolActivity target, View source) {
        this.target = target;

        // Throws if the id is absent or the view has another type.
        target.title = Utils.findRequiredViewAsType(source, R.id.tv_title_center, "field 'title'", TextView.class);
        target.linearLayout = Utils.findRequiredViewAsType(source, R.id.activity_handBid_ll, "field 'linearLayout'", LinearLayout.class);
    }

    @Override
    @CallSuper
    public void unbind() {
        ProtocolActivity target = this.target;
        if (target == null) throw new IllegalStateException("Bindings already cleared.");
        // Clearing target first makes any repeat call fail the null check above.
        this.target = null;

        target.title = null;
        target.linearLayout = null;
    }
}
