/*
 * Handles JPush broadcasts. For every intent it first logs the standard extras and checks the
 * custom extra JSON for the message type that triggers a logout broadcast, and only then
 * dispatches on the action. A registration stores the push id, and a received message or
 * notification signals a refresh over LiveDataBus. An opened notification launches either the
 * splash screen, carrying the push extras, or the home screen, with the extras posted on the bus.
 * Exceptions raised anywhere in handling are swallowed.
 */
package com.caltevio.sign.service;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import cn.jpush.android.api.JPushInterface;

import com.caltevio.sign.livedata.LiveDataBus;
import com.caltevio.sign.mvp.activity.SplashActivity;
import com.caltevio.sign.mvp.activity.home.HomeActivity;
import com.caltevio.sign.net.beans.NotifyBean;
import com.caltevio.sign.utils.SystemInfoUtils;
import com.caltevio.sign.utils.UserUtils;
import com.google.gson.Gson;
import com.google.gson.JsonSyntaxException;
import com.orhanobut.logger.Logger;

/**
 * 自定义接收器
 */
public class MyReceiver extends BroadcastReceiver {
    private static final String TAG = "MyReceiver";

    @Override
    public void onReceive(Context context, Intent intent) {
        // The outer catch swallows every exception. If the intent has no extras, the first
        // getString throws a NullPointerException and handling ends silently, with no logout check
        // and no action dispatch.
        try {
            Bundle bundle = intent.getExtras();
            Log.e(TAG, "onReceive: 接收到推送消息 MSG: " + bundle.getString(JPushInterface.EXTRA_MESSAGE));
            Log.e(TAG, "onReceive: 接收到推送消息 TITLE" + bundle.getString(JPushInterface.EXTRA_TITLE));
            Log.e(TAG, "onReceive: 接收到推送消息 EXTRA" + bundle.getString(JPushInterface.EXTRA_EXTRA));
            Log.e(TAG, "onReceive: 接收到推送消息 ALERT" + bundle.getString(JPushInterface.EXTRA_ALERT));
            Log.e(TAG, "onReceive: 接收到推送消息 TYPE" + bundle.getString(JPushInterface.EXTRA_CONTENT_TYPE));
            // This extra check runs for every action, before the dispatch below, so a logout can
            // be triggered by any broadcast that carries that type.
            String extraStr = bundle.getString(JPushInterface.EXTRA_EXTRA);
            if (extraStr != null) {
                Log.e(TAG, "initData: " + extraStr);
                Gson gson = new Gson();
                NotifyBean notifyBean = null;
                try {
                    // A parse failure is caught here and leaves notifyBean null, so the type check
                    // below is skipped instead of aborting the whole receive.
                    notifyBean = gson.fromJson(extraStr, NotifyBean.class);
                } catch (JsonSyntaxException e) {
                    Log.e(TAG, "onReceive: 附加数据不是 JSON: " + extraStr);
                }
                // 消息类型 "6" 时通知退出登录
                if (notifyBean != null && notifyBean.getMessage_type_id() != null && notifyBean.getMessage_type_id().equals("6")) {
                    Log.e(TAG, "onReceive: 发送通知");
                    // The intent carries only the action string, so it reaches whichever receiver
                    // registered for that action.
                    context.sendBroadcast(new Intent("logout"));
                }
            }

            if (JPushInterface.ACTION_REGISTRATION_ID.equals(intent.getAction())) {
                String regId = bundle.getString(JPushInterface.EXTRA_REGISTRATION_ID);
                // Stores the id delivered in this broadcast; the next log prints the SDK's own
                // current id so the two can be compared.
                UserUtils.setPushId(regId);
                Log.e(TAG, "onReceive: 接收Registration Id : " + regId);
                Log.e(TAG, "onReceive: 接收Registration Id : " + JPushInterface.getRegistrationID(context));
            } else if (JPushInterface.ACTION_MESSAGE_RECEIVED.equals(intent.getAction())) {
                Logger.d(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + "");
                // LiveData.setValue must run on the main thread, which is where onReceive is
                // called by default.
                LiveDataBus.get().with("notify_refresh").setValue(true);
            } else if (JPushInterface.ACTION_NOTIFICATION_RECEIVED.equals(intent.getAction())) {
                Log.e(TAG, "[MyReceiver] 接收到推送下来的通知: " + "");
                LiveDataBus.get().with("notify_refresh").setValue(true);
            } else if (JPushInterface.ACTION_NOTIFICATION_OPENED.equals(intent.getAction())) {
                Log.e(TAG, "onReceive: 用户点击打开了通知");
                Log.e(TAG, "onReceive: " + SystemInfoUtils.isAppAlive(context, SystemInfoUtils.getPackageName(context)));
                // A result of 0 takes the splash path and any other value the home path. The check
                // is evaluated twice, once for the log above and once here.
                if (SystemInfoUtils.isAppAlive(context, SystemInfoUtils.getPackageName(context)) == 0) {
                    Intent splashIntent = new Intent(context, SplashActivity.class);
                    //FLAG_ACTIVITY_CLEAR_TOP ：如果设置，这个任务栈中存在该Activity，那么在它之上的Activity都将finish。
                    splashIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);

                    // 携带推送的附加数据
                    splashIntent.putExtras(bundle);

                    context.startActivity(splashIntent);
                } else {
                    Intent homeIntent = new Intent(context, HomeActivity.class);
                    homeIntent.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP | Intent.FLAG_ACTIVITY_NEW_TASK);
                    context.startActivity(homeIntent);
                    // Home is started without extras; the push data is instead posted on the
                    // notify_bundle key right after startActivity, so it reaches the home screen
                    // only through observers of that key.
                    LiveDataBus.get().with("notify_bundle").setValue(bundle);
                }
            } else if (JPushInterface.ACTION_RICHPUSH_CALLBACK.equals(intent.getAction())) {
                Log.e(TAG, "onReceive: 用户收到到RICH PUSH CALLBACK: " + bundle.getString(JPushInterface.EXTRA_EXTRA));

            } else if (JPushInterface.ACTION_CONNECTION_CHANGE.equals(intent.getAction())) {
                // The flag defaults to false when the extra is missing.
                boolean connected = intent.getBooleanExtra(JPushInterface.EXTRA_CONNECTION_CHANGE, false);
                Log.e(TAG, "onReceive: [MyReceiver]" + intent.getAction() + " connected state change to " + connected);
            } else {
                // Any other action is only logged.
                Logger.d(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
            }
        } catch (Exception ignored) {
        }
    }

}
