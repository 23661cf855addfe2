/*
 * Builds the signed face-comparison request and turns its response into a screen outcome.
 * detective fills the parameter map, signs it and hands it back to the presenter's sweepFace for
 * posting. handleSweepFace runs when the parsed response arrives. It closes the wait dialog and
 * then chooses among a success dialog, a mismatch result code, or a toast, depending on which part
 * of the response is present.
 */
package com.caltevio.sign.mvp.activity.face;

import android.support.v7.app.AlertDialog;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.caltevio.sign.R;
import com.caltevio.sign.net.beans.DetectionResponse;
import com.caltevio.sign.utils.SignatureUtil;
import com.caltevio.sign.utils.WaitUtil;
import com.orhanobut.logger.Logger;

import io.reactivex.Observer;

import java.math.BigDecimal;
import java.util.HashMap;
import java.util.UUID;

public class OneFaceModel {

    public void sweepFace(String url, String linkUrl, HashMap<String, String> map, Observer observer) {
        // Forwards the URL, link URL, map and observer to PostSweepFaceApi unchanged.
        PostSweepFaceApi.postSweepFace(url,linkUrl,map,observer);
    }

    public void detective(String appKey, String appSecret, String userName, String userCard, String detection, OneFacePresenter oneFacePresenter) {
        HashMap<String, String> paramMap = new HashMap<>(12);
        paramMap.put("appKey", appKey);
        paramMap.put("signMethod", "HMAC-SHA256");
        paramMap.put("signVersion", "1");
        paramMap.put("method", "realid.idcard.detectionFace");
        paramMap.put("format", "JSON");
        paramMap.put("timestamp", SignatureUtil.getTime());
        paramMap.put("version", "1");
        // A fresh random nonce makes each request distinct, even when two share the same
        // timestamp.
        paramMap.put("nonce", UUID.randomUUID().toString());
        paramMap.put("realname", userName);
        paramMap.put("idcard", userCard);
        paramMap.put("image", detection);
        // The content is built from every parameter except "sign". The signature has to be added
        // after this line, or it would become part of what it signs.
        String contentStr = SignatureUtil.getSignatureContent(paramMap);
        // The app secret is used only as the signing key and is never put into the request map.
        String sign = SignatureUtil.computeSignature(appSecret, contentStr);
        paramMap.put("sign", sign);
        // Passes control back to the presenter, which posts the map to UrlUtils.FACE_API.
        oneFacePresenter.sweepFace(paramMap);
    }
    public void handleSweepFace(DetectionResponse detectionResponse, final OneFaceActivity activity, OneFacePresenter oneFacePresenter) {
        // Runs first so the wait dialog closes on every path below, including a null response.
        WaitUtil.dismissDialog();
        if (detectionResponse!=null){
            if (detectionResponse.getData()!=null){
                if (detectionResponse.getData().isValid()){
                    //比对成功
                    double score = detectionResponse.getData().getScore()*100;
                    BigDecimal b = new BigDecimal(score);
                    double f = b.setScale(2, BigDecimal.ROUND_HALF_UP).doubleValue();
                    String scoreMsg = detectionResponse.getData().getScoreMsg();
                    // Only this exact message counts as a match. Any other message, even with
                    // valid data, ends the screen with result 1002.
                    if ("系统判断为同一人".equals(scoreMsg)){
                        //判断为同一个人
                        View view = activity.getLayoutInflater().inflate(R.layout.dialog_oneface_success, null);
                        RelativeLayout rlClose = (RelativeLayout) view.findViewById(R.id.oneFace_dialogSuccess_rlClose);
                        TextView tvExit = (TextView) view.findViewById(R.id.oneFace_dialogSuccess_tvExit);
                        final AlertDialog dialog = new android.support.v7.app.AlertDialog.Builder(activity).setView(view).create();
                        // The dialog cannot be closed by the back key or by touching outside it.
                        // The two buttons below are the only way out.
                        dialog.setCanceledOnTouchOutside(false);
                        dialog.setCancelable(false);
                        dialog.show();
                        rlClose.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                // Both buttons set result 1003 and finish, so the caller sees the
                                // same success code whichever one is tapped.
                                activity.setResult(1003);
                                activity.finish();
                            }
                        });
                        tvExit.setOnClickListener(new View.OnClickListener() {
                            @Override
                            public void onClick(View view) {
                                dialog.dismiss();
                                activity.setResult(1003);
                                activity.finish();
                            }
                        });
                    }else{
                        //比对不成功
                        activity.setResult(1002);
                        // Finishes right after setting 1002, returning the mismatch code to the
                        // caller.
                        activity.finish();
                    }
                }else{
                    //比对接口请求成功，但业务不成功
                    Toast.makeText(activity,detectionResponse.getData().getMessage(),Toast.LENGTH_SHORT).show();
                    Logger.e("信息: " + detectionResponse.getData().getMessage());
                    // No result code is set on this path before finishing.
                    activity.finish();
                }
            }else{
                //接口未返回比对数据
                Toast.makeText(activity,detectionResponse.getMessage(),Toast.LENGTH_SHORT).show();
                // The top-level message is shown and the screen stays open; it does not finish
                // here.
                Logger.e("信息: " + detectionResponse.getMessage());
            }

        }else{
            //比对失败
            Toast.makeText(activity,"检测失败",Toast.LENGTH_SHORT).show();
            // A null response only produces a toast; the activity remains open.
            Logger.e("信息: " +"检测失败");
        }

    }
}
