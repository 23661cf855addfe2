package com.caltevio.sign.utils;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.TranslateAnimation;

public class AnimationUtil {
    private static String TAG = "AnimationUtil";

    /**
     * 动画移到指定的位置
     *
     * @param view 需要移动的控件
     * @param y    移动的距离
     */
    public static void transLate(View view, int y) {
        float currentX = view.getX();
        float currentY = view.getY();
        // The Y delta is y alone, from wherever the view stands.
        Animation anim = new TranslateAnimation(0, 0, 0, y);
        anim.setDuration(1000);
        anim.setFillEnabled(true);
        // Keeps the view drawn at the end position; its layout position and touch area do not
        // move.
        anim.setFillAfter(true);
        view.startAnimation(anim);
    }

}
