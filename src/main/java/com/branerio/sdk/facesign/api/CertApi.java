/*
 * Builds and sends the SDK's certificate and signing-protocol requests. Each static method appends
 * a relative path to ApiEnvelope.baseUrl and fills a JSONObject with the call arguments and, in
 * most methods, the voucherId held by SdkManager. It then hands that object to the HttpClient
 * singleton with the caller's RequestCallBack, so results arrive only through that callback. There
 * are two request shapes: protocol, SMS-code and plain certificate-info calls pass the JSONObject
 * directly, while issuing, renewal, decryption and v2.1 info calls Base64-encode the JSON and wrap
 * it with ApiEnvelope.wrap before sending it as a string. The v2 issue and renew calls rewrite the
 * base URL from v1 to v2.
 */
package com.branerio.sdk.facesign.api;

import android.content.Context;
import android.util.Base64;

import com.branerio.sdk.facesign.SdkManager;
import com.branerio.sdk.facesign.utils.ApiEnvelope;
import com.branerio.sdk.facesign.utils.DeviceInfo;
import com.branerio.sdk.facesign.utils.HttpClient;
import com.branerio.sdk.facesign.model.RequestCallBack;

import org.json.JSONException;
import org.json.JSONObject;

public class CertApi {

    /**
     * Relative endpoint paths for the v1 API, joined to ApiEnvelope.baseUrl by plain string
     * concatenation, which adds no separator; unlike the constants further down, these fields are
     * not final.
     */
    public static String protocolSignPath = "protocol/protocolSign";// 协议签署
    public static String protocolPath = "protocol/getProtocol";// 获取协议内容
    public static String signHashPath = "protocol/getSignHash";// 获取协议摘要
    public static String issueCertPath = "cert/issueCert";// 用户第一次安装表达签发证书
    public static String certInfoPath = "cert/getCertInfo";// 获取用户证书详情
    public static String issueCertPartnerPath = "cert/issueCertPartner";// 签发企业用户证书
    public static String issueCertSmsCodePath = "cert/issueCertSMSCode";// 签发证书发送短信验证码
    public static String validateSmsCodePartnerPath = "cert/validatorSMSCodePartner";// 校验短信验证码
    public static String issueSm2PersonalCertPath = "cert/issueSM2PersonalCert";// 个人用户签发标准sm2证书
    public static String orgCertInfoPath = "certOrg/getCertInfo";// 获取机构证书
    public static String issueOrgSmsCodePath = "certOrg/issueOrgCertSMSCode";// 签发证书发送短信验证码
    public static String validateOrgSmsCodePath = "certOrg/validatorOrgSMSCode";// 校验短信验证码
    public static String issueSm2OrgCertPath = "certOrg/issueSM2OrgCert";// 机构用户签发标准sm2证书

    /**
     * v2版本
     * 新签发个人证书
     */
    public static final String issueGrCertUrl = "certGr/issueSM2PersonalCert";
    /**
     * v2版本
     * 更新个人证书
     */
    public static final String renewGrCertUrl = "certGr/renewSM2PersonalCert";

    /**
     * v2.1接口
     * 签证书
     */
    public static final String certInfoV21Path = "v21/cert/getCertInfo";
    /**
     * v2版本
     * 新签发机构证书版
     */
    public static final String issueJgCertUrl = "certJg/issueSM2PersonalCert";
    /**
     * v2版本
     * 更新机构证书版
     */
    public static final String renewJgCertUrl = "certJg/renewSM2PersonalCert";
    /**
     * Organisation counterpart of certInfoV21Path; getCertInfoV21 picks it for every type other
     * than 3.
     */
    public static final String certOrgInfoV21Path = "v21/certOrg/getCertInfo";
    /**
     * Used only by decryptSm2Cert, which sends through the wrapped Base64 path on the unmodified
     * base URL.
     */
    public static final String decryptSm2CertPath = "decryption/SM2Cert";// 解密SM2证书

    /**
     * 协议签署
     *
     * @param ctx
     * @param isAgree
     * @param uuid
     * @throws JSONException
     */
    public static void protocolSign(Context ctx, int isAgree, String signature, String uuid, RequestCallBack callBack)
            throws JSONException {
        String url = ApiEnvelope.baseUrl + protocolSignPath;
        JSONObject inData = new JSONObject();
        // isAgree is sent unchanged as the numeric result field; this method does not restrict it
        // to particular values.
        inData.put("voucherId", SdkManager.voucherId);
        inData.put("result", isAgree);
        inData.put("signature", signature);
        inData.put("uuid", uuid);
        // The empty second argument and raw JSONObject select HttpClient's plain-JSON overload,
        // unlike the Base64-wrapped string overload used by the issuing methods below.
        HttpClient.getInstance().send(ctx, url, "", inData, callBack);
    }

    public static void getProtocol(Context ctx, RequestCallBack callBack) throws JSONException {
        String url = ApiEnvelope.baseUrl + protocolPath;
        JSONObject inData = new JSONObject();
        // The protocol type is hard-coded, so callers cannot choose which protocol is fetched.
        inData.put("protocolType", "free_PIN_code_signing");
        HttpClient.getInstance().send(ctx, url, "", inData, callBack);
    }

    public static void getSignHash(Context ctx, long protocolId, RequestCallBack callBack) throws JSONException {
        String url = ApiEnvelope.baseUrl + signHashPath;
        JSONObject inData = new JSONObject();
        inData.put("protocolId", protocolId);
        inData.put("voucherId", SdkManager.voucherId);
        HttpClient.getInstance().send(ctx, url, "", inData, callBack);
    }

    /**
     * 请求获取用户证书
     *
     * @param ctx
     * @throws JSONException
     */
    public static void getCertInfo(Context ctx, int checkPinProtocol, int certType, RequestCallBack callBack)
            throws JSONException {
        String url = ApiEnvelope.baseUrl + certInfoPath;
        JSONObject inData = new JSONObject();
        inData.put("voucherId", SdkManager.voucherId);
        inData.put("checkPinProtocol", checkPinProtocol);
        inData.put("certType", certType);
        HttpClient.getInstance().send(ctx, url, "", inData, callBack);
    }

    public static void getOrgCertInfo(Context ctx, int checkPinProtocol, int certType, RequestCallBack callBack)
            throws JSONException {
        // Same body as getCertInfo apart from the organisation path, so both send the same three
        // fields.
        String url = ApiEnvelope.baseUrl + orgCertInfoPath;
        JSONObject inData = new JSONObject();
        inData.put("voucherId", SdkManager.voucherId);
        inData.put("checkPinProtocol", checkPinProtocol);
        inData.put("certType", certType);
        HttpClient.getInstance().send(ctx, url, "", inData, callBack);
    }

    public static void issueCertPartner(Context ctx, String publicKey, String type, RequestCallBack callBack)
            throws JSONException {
        String url = ApiEnvelope.baseUrl + issueCertPartnerPath;
        JSONObject inData = new JSONObject();
        // Reads voucherId and smsCodeValidUuid through SdkManager.getInstance() at call time, so
        // the values sent are whatever that shared state holds then; with org.json, putting a null
        // value drops the key from the payload.
        inData.put("voucherId", SdkManager.getInstance().voucherId);
        inData.put("smsCodeValidUuid", SdkManager.getInstance().smsCodeValidUuid);
        inData.put("publicKey", publicKey);
        // A null type becomes an empty string so the keyTye key is always present, whereas a null
        // publicKey would be omitted.
        inData.put("keyTye", type == null ? "" : type);
        if (inData.toString().length() == 0) {
            return;
        }

        // getBytes() uses the platform default charset, and NO_WRAP keeps the Base64 text free of
        // line breaks.
        String xdata = Base64.encodeToString(inData.toString().getBytes(), Base64.NO_WRAP);//base64 编码
        // The first argument is a long concatenated with a String, e.g. millis 1700000000000 and
        // device id "abc" give "1700000000000abc", so it differs from one millisecond to the next.
        JSONObject data = ApiEnvelope.wrap(System.currentTimeMillis() + DeviceInfo.getDeviceId(ctx), xdata);
        HttpClient.getInstance().send(ctx, url, data.toString(), false, false, callBack);
    }

    public static void issueSm2PersonalCertByType(Context ctx, int certType, String publicKey, String
            keyTye, RequestCallBack callBack) throws JSONException {
        String url = ApiEnvelope.baseUrl;
        url = url.replace("v1", "v2");
        // Only certType 3 selects issueGrCertUrl; any other value, including 0 or negatives, falls
        // to issueJgCertUrl.
        if (certType == 3) {//个人
            url = url + issueGrCertUrl;
        } else {//机构
            url = url + issueJgCertUrl;
        }
        JSONObject inData = new JSONObject();
        inData.put("voucherId", SdkManager.voucherId);
        inData.put("publicKey", publicKey);
        inData.put("appId","YOUR_APP_ID");
        // The keyTye argument is sent under keyId here, while issueCertPartner sends its type
        // under keyTye.
        inData.put("keyId", keyTye);
        if (inData.toString().length() == 0) {
            return;
        }

        String xdata = Base64.encodeToString(inData.toString().getBytes(), Base64.NO_WRAP);//base64 编码
        JSONObject data = ApiEnvelope.wrap(System.currentTimeMillis() + DeviceInfo.getDeviceId(ctx), xdata);
        HttpClient.getInstance().send(ctx, url, data.toString(), false, false, callBack);
    }

    public static void renewSm2PersonalCertByType(Context ctx, int certType, String publicKey, String keyTye,
                                                  String encryptCertSerial,
                                                  RequestCallBack callBack) throws JSONException {
        String url = ApiEnvelope.baseUrl;
        // Same v1-to-v2 rewrite and certType 3 split as issueSm2PersonalCertByType, but it selects
        // the renew paths.
        url = url.replace("v1", "v2");
        if (certType == 3) {//个人
            url = url + renewGrCertUrl;
        } else {//机构
            url = url + renewJgCertUrl;
        }
        JSONObject inData = new JSONObject();
        inData.put("voucherId", SdkManager.voucherId);
        inData.put("publicKey", publicKey);
        // encryptCertSerial is the only field that renewal adds over issuing.
        inData.put("encryptCertSerial", encryptCertSerial);
        inData.put("appId", "YOUR_APP_ID");
        inData.put("keyId", keyTye);
        if (inData.toString().length() == 0) {
            return;
        }

        String xdata = Base64.encodeToString(inData.toString().getBytes(), Base64.NO_WRAP);//base64 编码
        JSONObject data = ApiEnvelope.wrap(System.currentTimeMillis() + DeviceInfo.getDeviceId(ctx), xdata);
        HttpClient.getInstance().send(ctx, url, data.toString(), false, false, callBack);
    }


    public static void decryptSm2Cert(Context ctx, String certUuid, String inData, RequestCallBack callBack) throws JSONException {
        String url = ApiEnvelope.baseUrl + decryptSm2CertPath;
        JSONObject dataJSON = new JSONObject();
        dataJSON.put("voucherId", SdkManager.voucherId);
        dataJSON.put("inData", inData);
        dataJSON.put("certUuid", certUuid);
        // u1DataLen is always sent as 2048, whatever the length of inData.
        dataJSON.put("u1DataLen", 2048);
        if (dataJSON.toString().length() == 0) {
            return;
        }

        String xdata = Base64.encodeToString(dataJSON.toString().getBytes(), Base64.NO_WRAP);//base64 编码
        JSONObject data = ApiEnvelope.wrap(System.currentTimeMillis() + DeviceInfo.getDeviceId(ctx), xdata);
        HttpClient.getInstance().send(ctx, url, data.toString(), false, false, callBack);
    }

    /**
     * v2.1签证书
     *
     * @param ctx
     * @param type             3:个人，其他:机构
     * @param checkPinProtocol
     * @param callBack
     * @throws JSONException
     */
    public static void getCertInfoV21(Context ctx, int type, int checkPinProtocol, RequestCallBack callBack)
            throws JSONException {
        // No v1-to-v2 rewrite here; the v21 prefix comes from the path constants instead.
        String url = ApiEnvelope.baseUrl;
        JSONObject inData = new JSONObject();
        // type 3 maps to certType 1 on the personal path, and any other type, e.g. 2 or 5, maps to
        // certType 2 on the organisation path, so the caller's type is never sent as is.
        if (type == 3) {
            url = url + certInfoV21Path;
            inData.put("certType", 1);
        } else {
            url = url + certOrgInfoV21Path;
            inData.put("certType", 2);
        }
        inData.put("voucherId", SdkManager.voucherId);
        inData.put("checkPinProtocol", checkPinProtocol);

        if (inData.toString().length() == 0) {
            return;
        }

        String xdata = Base64.encodeToString(inData.toString().getBytes(), Base64.NO_WRAP);//base64 编码
        JSONObject data = ApiEnvelope.wrap(System.currentTimeMillis() + DeviceInfo.getDeviceId(ctx), xdata);
        HttpClient.getInstance().send(ctx, url, data.toString(), false, false, callBack);
    }

    /**
     * 签发SIM卡证书
     *
     * @param ctx
     * @param callBack
     * @throws JSONException
     */
    public static void issueSimCertPartner(Context ctx, RequestCallBack callBack)
            throws JSONException {
        // The path is an inline literal, and only voucherId and smsCodeValidUuid are sent, with no
        // public key.
        String url = ApiEnvelope.baseUrl + "simCert/issueCertPartner";
        JSONObject inData = new JSONObject();
        inData.put("voucherId", SdkManager.getInstance().voucherId);
        inData.put("smsCodeValidUuid", SdkManager.getInstance().smsCodeValidUuid);
        if (inData.toString().length() == 0) {
            return;
        }

        String xdata = Base64.encodeToString(inData.toString().getBytes(), Base64.NO_WRAP);//base64 编码
        JSONObject data = ApiEnvelope.wrap(System.currentTimeMillis() + DeviceInfo.getDeviceId(ctx), xdata);
        HttpClient.getInstance().send(ctx, url, data.toString(), false, false, callBack);
    }

    /**
     * 根据keyId个人用户签发标准sm2证书
     */
    public static void issueSm2PersonalCertByKey(Context ctx, String publicKey, String appId, String keyId,
                                                 RequestCallBack callBack) throws JSONException {
        // Unlike issueSm2PersonalCertByType, this stays on the v1 base URL, takes appId from the
        // caller and includes smsCodeValidUuid.
        String url = ApiEnvelope.baseUrl + issueSm2PersonalCertPath;
        JSONObject inData = new JSONObject();
        inData.put("voucherId", SdkManager.getInstance().voucherId);
        inData.put("smsCodeValidUuid", SdkManager.getInstance().smsCodeValidUuid);
        inData.put("publicKey", publicKey);
        inData.put("appId", appId);
        inData.put("keyId", keyId);
        if (inData.toString().length() == 0) {
            return;
        }

        String xdata = Base64.encodeToString(inData.toString().getBytes(), Base64.NO_WRAP);//base64 编码
        JSONObject data = ApiEnvelope.wrap(System.currentTimeMillis() + DeviceInfo.getDeviceId(ctx), xdata);
        HttpClient.getInstance().send(ctx, url, data.toString(), false, false, callBack);
    }

    /**
     * 机构用户签发标准sm2证书
     */
    public static void issueSm2OrgCert(Context ctx, String publicKey, String appId, String keyId,
                                       RequestCallBack callBack) throws JSONException {
        // Same payload as issueSm2PersonalCertByKey; only the certOrg path differs.
        String url = ApiEnvelope.baseUrl + issueSm2OrgCertPath;
        JSONObject inData = new JSONObject();
        inData.put("voucherId", SdkManager.getInstance().voucherId);
        inData.put("smsCodeValidUuid", SdkManager.getInstance().smsCodeValidUuid);
        inData.put("publicKey", publicKey);
        inData.put("appId", appId);
        inData.put("keyId", keyId);
        if (inData.toString().length() == 0) {
            return;
        }

        String xdata = Base64.encodeToString(inData.toString().getBytes(), Base64.NO_WRAP);//base64 编码
        JSONObject data = ApiEnvelope.wrap(System.currentTimeMillis() + DeviceInfo.getDeviceId(ctx), xdata);
        HttpClient.getInstance().send(ctx, url, data.toString(), false, false, callBack);
    }

    /**
     * 签发证书 发送短信验证码
     *
     * @param ctx
     * @param voucherId
     * @param callBack
     * @throws JSONException
     */
    public static void issueSmsCode(Context ctx, String voucherId, RequestCallBack callBack)
            throws JSONException {
        String url = ApiEnvelope.baseUrl + issueCertSmsCodePath;
        JSONObject inData = new JSONObject();
        // voucherId comes from the caller here rather than from SdkManager.
        inData.put("voucherId", voucherId);

        HttpClient.getInstance().send(ctx, url, "", inData, callBack);
    }

    /**
     * 签发证书 申请(机构)证书 发送短信验证码
     *
     * @param ctx
     * @param voucherId
     * @param callBack
     * @throws JSONException
     */
    public static void issueOrgSmsCode(Context ctx, String voucherId, RequestCallBack callBack)
            throws JSONException {
        String url = ApiEnvelope.baseUrl + issueOrgSmsCodePath;
        JSONObject inData = new JSONObject();
        inData.put("voucherId", voucherId);

        HttpClient.getInstance().send(ctx, url, "", inData, callBack);
    }

    /**
     * 签发证书 校验(企业)短信验证码
     *
     * @param ctx
     * @param uuid
     * @param smsCode
     * @param callBack
     * @throws JSONException
     */
    public static void validatePartnerSmsCode(Context ctx, String uuid, String smsCode, String voucherId,
                                              RequestCallBack callBack)
            throws JSONException {
        String url = ApiEnvelope.baseUrl + validateSmsCodePartnerPath;
        JSONObject inData = new JSONObject();
        // The outcome of validation reaches only the callback; nothing here stores it in
        // SdkManager.
        inData.put("uuid", uuid);
        inData.put("code", smsCode);
        inData.put("voucherId", voucherId);
        HttpClient.getInstance().send(ctx, url, "", inData, callBack);
    }

    /**
     * 签发证书 校验(机构)短信验证码
     *
     * @param ctx
     * @param uuid
     * @param smsCode
     * @param callBack
     * @throws JSONException
     */
    public static void validateOrgSmsCode(Context ctx, String uuid, String smsCode, String voucherId, RequestCallBack callBack)
            throws JSONException {
        // Same body as validatePartnerSmsCode, posted to the certOrg path.
        String url = ApiEnvelope.baseUrl + validateOrgSmsCodePath;
        JSONObject inData = new JSONObject();
        inData.put("uuid", uuid);
        inData.put("code", smsCode);
        inData.put("voucherId", voucherId);
        HttpClient.getInstance().send(ctx, url, "", inData, callBack);
    }

    /**
     * 用户表达是否同意签发证书
     *
     * @param ctx
     * @param publicKey
     * @throws JSONException
     */
    public static void issueCert(Context ctx, String publicKey, RequestCallBack requestCallBack) throws JSONException {
        // The smallest wrapped request: only voucherId and publicKey, with no SMS validation uuid.
        String url = ApiEnvelope.baseUrl + issueCertPath;
        JSONObject inData = new JSONObject();
        inData.put("voucherId", SdkManager.voucherId);
        inData.put("publicKey", publicKey);
        if (inData.toString().length() == 0) {
            return;
        }

        String xdata = Base64.encodeToString(inData.toString().getBytes(), Base64.NO_WRAP);//base64 编码
        JSONObject data = ApiEnvelope.wrap(System.currentTimeMillis() + DeviceInfo.getDeviceId(ctx), xdata);
        HttpClient.getInstance().send(ctx, url, data.toString(), false, false, requestCallBack);
    }
}
