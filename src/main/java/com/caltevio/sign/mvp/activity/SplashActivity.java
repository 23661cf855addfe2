/*
 * Sends the app on from launch to either the login or the home screen. onCreate reads the stored
 * logout timestamp, resets it, and keeps any launch extras. It then posts a zero-delay task that
 * picks the target, forwards those extras to it, and closes this screen.
 */
package com.caltevio.sign.mvp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.support.annotation.Nullable;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.util.Log;

import com.caltevio.sign.mvp.activity.home.HomeActivity;
import com.caltevio.sign.mvp.activity.login.LoginActivity;
import com.caltevio.sign.utils.StringUtils;
import com.caltevio.sign.utils.UserUtils;

public class SplashActivity extends AppCompatActivity {
    private Bundle bundle = null;
    /**
     * Stays 0 when nothing was stored, and 0 turns off the two-hour check below.
     */
    private long lastLogoutTime = 0;
    @Override
    protected void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Integer time = 0;
        final Handler handler = new Handler();
        Log.e("=======", "onCreate: "+UserUtils.getLastLogoutTime() );
        if (!TextUtils.isEmpty(UserUtils.getLastLogoutTime())){
            // Long.valueOf throws NumberFormatException if the stored text is not a whole number.
            lastLogoutTime = Long.valueOf(UserUtils.getLastLogoutTime());
            //使用过后立刻清除
            UserUtils.saveLastLogoutTime(0L);
        }
        if (getIntent()!=null){
            bundle = getIntent().getExtras();
        }
        // Even with a delay of 0, the task runs only after onCreate returns, from the main
        // thread's queue.
        handler.postDelayed(new Runnable() {
            @Override
            public void run() {
                Log.e("=======", "run: "+System.currentTimeMillis() );
                // 1000*60*60*2 is 7,200,000 ms. A logout three hours ago gives 10,800,000, which
                // is larger, so user data is removed and login opens. Exactly two hours is not
                // larger, so it falls through to the phone-number check.
                if (lastLogoutTime>0&&(System.currentTimeMillis()-lastLogoutTime)>(1000*60*60*2)){
                    //2小时后清除用户信息
                    UserUtils.removeUserInfo();
                    Intent intent = new Intent(SplashActivity.this,LoginActivity.class);
                    if (bundle!=null){
                        intent.putExtras(bundle);
                    }
                    startActivity(intent);
                }else {
                    if (StringUtils.isEmpty(UserUtils.getPhoneNum())) {
                        //没有用户信息，去登录页面
                        Intent intent = new Intent(SplashActivity.this,LoginActivity.class);
                        if (bundle!=null){
                            intent.putExtras(bundle);
                        }
                        startActivity(intent);
                    } else {
                        //有用户信息，去主页
                        Intent intent = new Intent(SplashActivity.this, HomeActivity.class);
                        if (bundle!=null){
                            intent.putExtras(bundle);
                        }
                        startActivity(intent);

                    }
                }
                // Reached on every branch, so this screen closes once the next one is started.
                finish();
            }
        }, time);
    }
}
