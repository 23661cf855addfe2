/*
 * Sits between the face screen and its model. sweepFace posts the signed parameters to
 * UrlUtils.FACE_API with OkHttpUtils, parses the reply with Gson into a DetectionResponse, and
 * passes it to the view if one is attached. detective and handleSweepFace forward to the model
 * together with this presenter, so the model can call sweepFace back and the activity's callback
 * can reach handleSweepFace.
 */
package com.caltevio.sign.mvp.activity.face;

import android.util.Log;

import com.caltevio.sign.application.UrlUtils;
import com.caltevio.sign.base.BasePresenter;
import com.caltevio.sign.net.beans.DetectionResponse;
import com.caltevio.sign.utils.ToastUtils;
import com.caltevio.sign.utils.WaitUtil;
import com.google.gson.Gson;
import com.yaozu.base.library.okhttp.OkHttpUtils;
import com.yaozu.base.library.okhttp.callback.StringCallback;

import java.util.HashMap;

import okhttp3.Call;

public class OneFacePresenter extends BasePresenter<OneFaceView> {
    private OneFaceModel model = new OneFaceModel();

    public void sweepFace(HashMap<String, String> params) {
         OkHttpUtils.post()
                .url(UrlUtils.FACE_API)
                .params(params)
                .build()
                .execute(new StringCallback() {
                    @Override
                    public void onError(Call call, Exception e, int id) {
                        // handleSweepFace never runs on a network error, so the wait dialog is
                        // closed here instead.
                        WaitUtil.dismissDialog();
                        ToastUtils.getInstanc().showToast("请求错误");
                    }

                    @Override
                    public void onResponse(String response, int id) {
                        Log.e("刷脸结果", "onResponse: " + response);
                        Gson gson = new Gson();
                        // The parsed bean is passed on as is; handleSweepFace handles the case
                        // where it is null.
                        DetectionResponse bean = gson.fromJson(response,DetectionResponse.class);
                        // The result is delivered only while a view is attached; after detachView
                        // it is dropped.
                        if (getView()!=null)
                            getView().onSweepFaceSuccess(bean);
                    }
                });
    }

    public void detective(String appKey, String appSecret, String userName, String userCard, String detection) {
        model.detective(appKey,appSecret,userName,userCard,detection,this);
    }

    public void handleSweepFace(DetectionResponse detectionResponse, OneFaceActivity activity) {
        model.handleSweepFace(detectionResponse,activity,this);
    }
}
