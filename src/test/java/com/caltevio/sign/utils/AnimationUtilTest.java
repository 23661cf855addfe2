/*
 * Checks that AnimationUtil.transLate, for a view placed at y 200, sets an animation whose end
 * state shifts the view by 50 on the y axis.
 */
package com.caltevio.sign.utils;

import static org.junit.Assert.assertEquals;

import android.graphics.Matrix;
import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class AnimationUtilTest {

    @Test
    public void transLateMovesAViewBelowTheTopByTheGivenDistance() {
        View view = new View(RuntimeEnvironment.getApplication());
        view.setY(200);
        AnimationUtil.transLate(view, 50);
        Animation anim = view.getAnimation();
        // The animation needs the view's size (100 by 40) and its parent's size (100 by 400)
        // before it can compute values.
        anim.initialize(100, 40, 100, 400);
        Transformation end = new Transformation();
        // The call at time 0 fixes the start time. The call at 1000 ms then yields the end
        // transformation if the duration is at most that.
        anim.getTransformation(0, end);
        anim.getTransformation(1000, end);
        float[] values = new float[9];
        end.getMatrix().getValues(values);
        assertEquals(50f, values[Matrix.MTRANS_Y], 0.01f);
    }
}
