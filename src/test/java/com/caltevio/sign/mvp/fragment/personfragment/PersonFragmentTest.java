/*
 * Checks the personal page of the home screen. After signIn and moving the pager to page 2, it
 * must show TestSupport's name and ID card number. Each of its three rows must start its own
 * screen, checked in order from the intents Robolectric records.
 */
package com.caltevio.sign.mvp.fragment.personfragment;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;
import android.widget.TextView;

import com.caltevio.sign.R;
import com.caltevio.sign.TestSupport;
import com.caltevio.sign.mvp.activity.ProtocolActivity;
import com.caltevio.sign.mvp.activity.home.HomeActivity;
import com.caltevio.sign.mvp.activity.mycert.MycertActivity;
import com.caltevio.sign.mvp.activity.signrecord.SignRecordActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.Shadows;
import org.robolectric.shadows.ShadowLooper;

@RunWith(RobolectricTestRunner.class)
public class PersonFragmentTest {

    @Test
    public void showsTheUserAndOpensItsScreens() {
        TestSupport.signIn();
        HomeActivity home = Robolectric.buildActivity(HomeActivity.class).setup().get();
        ((ViewPager) home.findViewById(R.id.viewpager_content)).setCurrentItem(2);
        // Lets the page switch and its binding run before the text views are read.
        ShadowLooper.idleMainLooper();
        assertEquals(TestSupport.NAME, ((TextView) home.findViewById(R.id.tv_user_name)).getText().toString());
        assertEquals(TestSupport.ID_CARD, ((TextView) home.findViewById(R.id.tv_user_card_num)).getText().toString());

        int[] rows = {R.id.layout_sign_record, R.id.layout_protocol, R.id.layout_my_cert};
        Class<?>[] screens = {SignRecordActivity.class, ProtocolActivity.class, MycertActivity.class};
        // rows and screens pair up by index. Each click's intent is consumed by
        // getNextStartedActivity before the next click.
        for (int i = 0; i < rows.length; i++) {
            TestSupport.click(home.findViewById(rows[i]));
            assertEquals(screens[i].getName(),
                    Shadows.shadowOf(home).getNextStartedActivity().getComponent().getClassName());
        }
    }
}
