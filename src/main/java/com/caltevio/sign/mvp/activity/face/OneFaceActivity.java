/*
 * Runs the face SDK's liveness check, then sends the best captured frame, with the user name and
 * ID number taken from the launching intent, to the presenter for a face-to-ID comparison.
 * onCreate attaches the presenter, registers with the application's activity list and requests
 * camera permission if it is missing. onDestroy undoes both. When the comparison response arrives,
 * the presenter calls onSweepFaceSuccess, which hands the response and this activity back for the
 * dialog or result code. Every touch or key press broadcasts "timeOut" so the home screen restarts
 * its idle timer.
 */
package com.caltevio.sign.mvp.activity.face;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.widget.Toast;

import cn.unitid.liveness.FaceConfig;
import cn.unitid.liveness.FaceLivenessActivity;
import cn.unitid.liveness.FaceSDKManager;
import cn.unitid.liveness.FaceStatusEnum;

import com.caltevio.sign.application.MyApplication;
import com.caltevio.sign.net.beans.DetectionResponse;
import com.caltevio.sign.utils.WaitUtil;
import com.orhanobut.logger.Logger;

import java.util.HashMap;

/**
 * 人脸识别
 */


public class OneFaceActivity extends FaceLivenessActivity implements OneFaceView {
    /**
     * Created with the field but attached only in onCreate. The network callback reaches this
     * screen only while it is attached.
     */
    private OneFacePresenter mPresenter = new OneFacePresenter();

    private String userName;
    private String userCard;
    /**
     * A single intent is reused for every broadcast. Its action matches one of the filters
     * HomeActivity registers.
     */
    private Intent mTimeoutIntent = new Intent("timeOut");

    @Override
    public void onSweepFaceSuccess(DetectionResponse detectionResponse) {
        // Reached from the presenter's response callback. The model, not this class, decides what
        // the user sees.
        mPresenter.handleSweepFace(detectionResponse,OneFaceActivity.this);
    }

    /**
     * 初始化的配置
     */
    private FaceConfig faceConfig;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        mPresenter.attachView(this);
        MyApplication.getInstance().addActivity(this);
        faceConfig = FaceSDKManager.getInstance().getFaceConfig();
        // Both values come from the launching intent's extras. getExtras() returns null when no
        // extras were supplied, so the launcher must always pass them.
        userName = getIntent().getExtras().getString("userName");
        userCard = getIntent().getExtras().getString("userCard");
        if (ActivityCompat.checkSelfPermission(this, Manifest.permission.CAMERA)!= PackageManager.PERMISSION_GRANTED){
            ActivityCompat.requestPermissions(this,new String[]{Manifest.permission.CAMERA},1);
        }
    }

    @Override
    public void onLivenessCompletion(FaceStatusEnum status, String message, HashMap<String, String> base64ImageMap) {
        super.onLivenessCompletion(status, message, base64ImageMap);
        //成功完成活体检查
        if (status == FaceStatusEnum.OK && mIsCompletion) {
            // Stops the preview before uploading, so no more frames are analysed while the request
            // is pending.
            stopPreview();
            try {
                // Only the first best frame in the base64 map is used. If that key is absent, no
                // dialog is shown and nothing is sent.
                String bestImage = base64ImageMap.get("bestImage0");
                if (bestImage != null) {
                    // The wait dialog is closed later, either by the model's handleSweepFace or by
                    // the presenter's onError.
                    WaitUtil.showDialog(OneFaceActivity.this);
                    mPresenter.detective("YOUR_APP_KEY","YOUR_APP_SECRET",userName,userCard,bestImage);
                }
            } catch (Exception e) {
                e.printStackTrace();
                Toast.makeText(OneFaceActivity.this,"活体检查解析异常",Toast.LENGTH_SHORT).show();
                Logger.e("活体检查解析异常: "+e.getMessage());
            }
        }else if (status == FaceStatusEnum.Error_DetectTimeout || status == FaceStatusEnum.Error_LivenessTimeout || status == FaceStatusEnum.Error_Timeout){
            Toast.makeText(OneFaceActivity.this, "采集超时", Toast.LENGTH_SHORT).show();
            Logger.e( "采集超时");
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        MyApplication.getInstance().removeActivity(this);
        mPresenter.detachView();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        // Sent before the superclass handles the event, so every touch counts as user activity.
        sendBroadcast(mTimeoutIntent);
        return super.onTouchEvent(event);
    }

    @Override
    public boolean onKeyDown(int keyCode, KeyEvent event) {
        sendBroadcast(mTimeoutIntent);
        return super.onKeyDown(keyCode, event);
    }
}
