package com.caltevio.sign;

import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.View;

import com.caltevio.sign.utils.UserUtils;

import butterknife.internal.DebouncingOnClickListener;

import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;

import java.lang.reflect.Field;

import java.util.function.BooleanSupplier;

/** Shared by the app's tests: a signed-in user, waiting for answers on the main thread. */
public final class TestSupport {

    /** The first user of the sign backend stand-in's data (stubs/data/sign-backend.json). */
    public static final String PHONE = "13800000001";
    public static final String ID_CARD = "110105199003071239";
    public static final String NAME = "张伟";
    /** 李娜, the one phone that the CA stand-in's data holds a voucher for. */
    public static final String VOUCHER_PHONE = "13800000002";

    private TestSupport() {
    }

    public static void signIn() {
        UserUtils.setPhoneNum(PHONE);
        UserUtils.setUserCardNo(ID_CARD);
        UserUtils.setUserName(NAME);
    }

    /** Idles the main looper until the condition holds (answers come from background threads). */
    public static void await(BooleanSupplier done) throws InterruptedException {
        long end = System.currentTimeMillis() + 20000;
        while (!done.getAsBoolean() && System.currentTimeMillis() < end) {
            ShadowLooper.idleMainLooper();
            Thread.sleep(20);
        }
        assertTrue(done.getAsBoolean());
    }

    /**
     * Clicks a view. ButterKnife's listeners take one click at a time: a static flag, set again by
     * a post to the view, which a view that is gone never runs; so it is set here first.
     */
    public static void click(View view) {
        try {
            Field enabled = DebouncingOnClickListener.class.getDeclaredField("enabled");
            enabled.setAccessible(true);
            enabled.setBoolean(null, true);
        } catch (ReflectiveOperationException e) {
            throw new AssertionError(e);
        }
        view.performClick();
    }

    /** Waits for MyApplication's CA check to answer (it toasts its refusal), so that no later toast is overwritten by it. */
    public static void awaitStartupCheck() throws InterruptedException {
        await(() -> ShadowToast.getTextOfLatestToast() != null);
    }

    /** The class name of the next activity that the given one started, or null. */
    public static String nextStarted(Activity activity) {
        Intent intent = Shadows.shadowOf(activity).peekNextStartedActivity();
        return intent == null ? null : intent.getComponent().getClassName();
    }
}
