/*
 * Answers questions about the app's Activity tasks through ActivityManager: whether a given
 * Activity class is on top, and whether any task is rooted in a given package. Both checks share
 * one private lookup of the running tasks.
 */
package com.caltevio.sign.utils;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public class SystemInfoUtils {

    /**
     * className 是否为前台任务栈顶的 Activity
     */
    public static boolean isForeground(Context context, String className) {
        List<ActivityManager.RunningTaskInfo> tasks = runningTasks(context);
        if (tasks.isEmpty()) {
            return false;
        }
        // The first entry is the most recent task, so its top Activity is the one in front.
        ComponentName top = tasks.get(0).topActivity;
        // className must be non-null; it is matched against the fully qualified class name.
        return top != null && className.equals(top.getClassName());
    }

    /**
     * 应用是否在运行：有任务栈的根 Activity 属于该包时返回 1，否则（没有该应用的 Activity）返回 0。
     * 仅看 Activity 任务栈，不看进程：收到推送的接收器本身就运行在本应用进程中。
     */
    public static int isAppAlive(Context context, String packageName) {
        for (ActivityManager.RunningTaskInfo task : runningTasks(context)) {
            if (task.baseActivity != null && packageName.equals(task.baseActivity.getPackageName())) {
                return 1;
            }
        }
        return 0;
    }

    public static String getPackageName(Context context) {
        return context.getPackageName();
    }

    @SuppressWarnings("deprecation")
    private static List<ActivityManager.RunningTaskInfo> runningTasks(Context context) {
        ActivityManager am = (ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE);
        // 自 API 21 起只返回调用者自己的任务栈，正合此处之用
        return am.getRunningTasks(100);
    }
}
