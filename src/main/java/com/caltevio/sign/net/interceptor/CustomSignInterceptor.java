/*
 * Adds dynamic parameters to each request passing through the library's BaseDynamicInterceptor: an
 * optional timestamp, an optional access token and, when signing is on, a Sign value. The
 * signature joins the map's values in TreeMap key order, appends the shared secret, URL-decodes
 * the result and hashes it with MD5. Sign is computed after timestamp and accessToken are
 * inserted, so both are covered by it.
 */
package com.caltevio.sign.net.interceptor;

import android.util.Log;

import com.caltevio.sign.application.ComParamContact;
import com.caltevio.sign.net.token.TokenManager;
import com.caltevio.sign.utils.MD5;
import com.zhouyou.http.interceptor.BaseDynamicInterceptor;
import com.zhouyou.http.utils.HttpUtil;

import java.io.UnsupportedEncodingException;
import java.net.URLDecoder;
import java.util.Map;
import java.util.TreeMap;

public class CustomSignInterceptor extends BaseDynamicInterceptor<CustomSignInterceptor> {

    @Override
    public TreeMap<String, String> dynamic(TreeMap<String, String> dynamicMap) {
        if (isTimeStamp()) {
            dynamicMap.put("timestamp", String.valueOf(System.currentTimeMillis()));
        }
        if (isAccessToken()) {
            dynamicMap.put("accessToken", TokenManager.getInstance().getAuthModel().getAccessToken());
        }
        Log.e("=====================", "dynamic: " + isSign());
        // Sign is added last, so it is not yet in the map and is not part of its own input.
        if (isSign()) {
            dynamicMap.put("Sign", sign(dynamicMap));
        }
        return dynamicMap;
    }

    /**
     * 排序后Sign的值
     */
    private String sign(TreeMap<String, String> dynamicMap) {
        StringBuilder sb = new StringBuilder();
        // Only values are joined, with no keys or separators, in ascending key order. For example,
        // {accessToken=t, timestamp=9} gives "t9" before the secret is appended.
        for (Map.Entry<String, String> entry : dynamicMap.entrySet()) {
            //加入拼接参数
            sb.append(entry.getValue());
        }
        //加入密钥后进行MD5加密
        sb.append(ComParamContact.MD5_SECRET);
        String signStr = sb.toString();
        try {
            // Decoding turns %xx escapes into characters and + into a space before hashing. If the
            // charset is rejected, the undecoded text is hashed instead.
            signStr = URLDecoder.decode(signStr, HttpUtil.UTF8.name());
        } catch (UnsupportedEncodingException e) {
            e.printStackTrace();
        }
        return MD5.encode(signStr);
    }
}
