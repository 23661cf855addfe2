/*
 * Re-enters full-screen mode once two seconds pass with no further activity, but only while the
 * app setting asks for full screen. checkFullScreenMode stamps the time and posts this callback to
 * the view if none is pending. Each run then re-posts itself on the view's handler until two
 * seconds have passed since the latest stamp, and then asks the UI manager to switch full screen
 * on. The added flag marks a pending post, so repeated checks only push the deadline back.
 */
package com.almetix.iapppdf.ui.viewer.viewers;

import android.app.Activity;
import android.os.Handler;
import android.view.View;

import com.almetix.iapppdf.common.settings.AppSettings;
import com.almetix.iapppdf.emdev.common.android.AndroidVersion;
import com.almetix.iapppdf.emdev.ui.uimanager.IUIManager;

import java.util.concurrent.atomic.AtomicBoolean;

public class FullScreenCallback implements Runnable {

    private static final int delayMillis = 2000;
    protected final AtomicBoolean added = new AtomicBoolean();
    protected volatile long time;
    protected final View view;
    protected final Activity activity;

    private FullScreenCallback(Activity activity, View view) {
        this.activity = activity;
        this.view = view;
    }

    public static FullScreenCallback get(Activity act, View view) {
        // Returns null unless AndroidVersion.is4x holds, so callers must null-check the result.
        return AndroidVersion.is4x ? new FullScreenCallback(act, view) : null;
    }

    @Override
    public void run() {
        if (!AppSettings.current().isFullScreen()) {
            added.set(false);
            return;
        }

        final long currentTime = System.currentTimeMillis();
        // The first run after a check only arms the timer; it never switches mode at once.
        if (added.compareAndSet(false, true)) {
            time = System.currentTimeMillis();
            final Handler handler = view != null ? view.getHandler() : null;
            if (handler != null) {
                handler.postDelayed(this, delayMillis);
            }
        } else if (time + delayMillis <= currentTime) {
            if (view != null) {
                IUIManager.instance.setFullScreenMode(activity, view, true);
            }
            added.set(false);
        } else {
            final Handler handler = view != null ? view.getHandler() : null;
            if (handler != null) {
                added.set(true);
                // Waits just the remaining time, e.g. time 1000 and now 2500 give a delay of 500
                // ms; without a handler the flag is cleared so a later check can post again.
                handler.postDelayed(this, time + delayMillis - currentTime);
            } else {
                added.set(false);
            }
        }
    }

    public void checkFullScreenMode() {
        time = System.currentTimeMillis();
        if (!added.get()) {
            if (view != null) {
                view.post(this);
            }
        }
    }
}
