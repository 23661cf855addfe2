/*
 * Client for a remote signature server that does all of its work over HTTP POST to URLs the caller
 * supplies. Each public call clears the static error state, packs named fields into a fresh
 * iMsgServer, and writes the bytes from MsgVariant(). Except for saveLog, it then loads the reply
 * bytes back into the same iMsgServer and reads named result fields from it. Password checks and
 * stamp loading go through comparePassword and fetchSignatures, and certificate and stamp payloads
 * are decoded by decodeBase64 with a table chosen per call. Failures are reported through
 * errorType and errorMsg rather than thrown, so read them right after the call they describe.
 */
package com.almetix.signatureserver;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.provider.Settings;
import android.text.TextUtils;
import android.util.Log;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.io.UnsupportedEncodingException;
import java.net.ConnectException;
import java.net.HttpURLConnection;
import java.net.URL;
import java.util.ArrayList;
import java.util.List;

/**
 * 应用客户端
 *
 */
public class SignatureServer {

    public static final String TAG = "SignatureServer";
    /**
     * Set when the reply says the request failed: a STATUS other than OK, or a non-empty
     * MsgError().
     */
    public static final int ERROR_SERVER_RUN_EXCEPTIONALLY = 100;
    /**
     * Set when a ConnectException is caught.
     */
    public static final int ERROR_SERVER_CONNECT_FAILED = 101;
    /**
     * Set for any other exception caught on the client side, such as a malformed URL, an I/O error
     * or a parse error.
     */
    public static final int ERROR_SERVER_CLIENT_EXCEPTION_OCCURRED = 102;
    /**
     * Shared by every call in the process; -1 means the last request recorded no error. Each
     * request resets it through clearError, so a later call overwrites an earlier failure.
     */
    private static int errorType = -1;
    private static String errorMsg;
    /**
     * Set only by verifyPasswordAndDeviceSN and read later by comparePassword through
     * getAndroidId; it must be assigned before any request that sends the device id.
     */
    private static Context context;

    /**
     * The two type values choose which field name carries the identifier: USERCODE for a user
     * code, and KEYSN or VIRTUALKEYNUMBER for a key serial.
     */
    private static final int typeUserCode  = 0; //用户
    private static final int typeKeySN     = 1; //虚拟锁

    /**
     * 返回错误描述信息
     * @return String
     */
    public static String getErrorMsg(){
        return errorMsg;
    }

    /**
     * 获取错误类型
     * @return int
     */
    public static int getErrorType(){
        return errorType;
    }


    /**
     * Called at the start of every request, so the getters only describe the most recent request.
     */
    private static void clearError(){
        errorType = -1;
        errorMsg = null;
    }


    /**
     * 判断是否联网
     *
     * @param context context
     * @return true 已联网，false 未连接
     */
    public static boolean checkNetConnected(Context context){
        // Returns true as soon as any network reported by the manager is in the CONNECTED state; a
        // missing service or an empty list both count as offline.
        ConnectivityManager mgr = (ConnectivityManager)context.getSystemService(Context.CONNECTIVITY_SERVICE);
        if (mgr == null){
            return false;
        }
        NetworkInfo[] info = mgr.getAllNetworkInfo();
        if (info != null && info.length > 0){
            int len = info.length;
            for (int i=0; i < len; i++){
                if (info[i].getState() == NetworkInfo.State.CONNECTED){
                    return true;
                }
            }
            return false;
        }
        return false;
    }

    /**
     * 保存日志
     * @param keySN keySN
     * @param url url
     * @param companyName companyName
     * @param signSN signSN
     * @param userName userName
     * @return bool
     */
    public static boolean saveLog(String keySN, String url,String companyName,String signSN,String userName){
        // Returns true only when the request was written and the response stream could be opened.
        // It never reads the reply body, so a STATUS sent back by the server is not checked here.
        Log.d(TAG,"saveLog");
        // 	生成发送远程服务器的封包
        iMsgServer msgServer = new iMsgServer();

        clearError();

        try {
            URL web_url = new URL(url);
            HttpURLConnection urlConn = (HttpURLConnection) web_url.openConnection();
            // 设置连接方式:POST
            urlConn.setRequestMethod("POST");
            // 设置输入输出流(这一句是重点)
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            // Both timeouts are in milliseconds, so connecting and each read give up after 10
            // seconds.
            urlConn.setConnectTimeout(10000);
            urlConn.setReadTimeout(10000);
            urlConn.connect();
            OutputStream outputStream = urlConn.getOutputStream();

            //构建传递数据
            msgServer.SetMsgByName("DBSTEP", new String("DBSTEP".getBytes(), "UTF-8"));
            msgServer.SetMsgByName("OPTION","SAVELOG");
            msgServer.SetMsgByName("LOGTYPE","00");
            msgServer.SetMsgByName("LOGSORT","23");
            msgServer.SetMsgByName("KEYSN",keySN);
            msgServer.SetMsgByName("KEYNAME",companyName);
            msgServer.SetMsgByName("KEYHOLDER",userName);
            msgServer.SetMsgByName("SIGNSN",signSN);

            //获取构建后的数据
            byte[] databytes = msgServer.MsgVariant();

            outputStream.write(databytes);
            outputStream.flush();
            outputStream.close();
            Log.d(TAG,"saveLog() Data transfer start!");
            // Opening the input stream waits for the server's response. HttpURLConnection throws
            // an IOException here for an error status code, which lands in the generic catch and
            // makes the method return false.
            urlConn.getInputStream().close();
            Log.d(TAG,"saveLog() Data transfer complete!");
            return true;
        }catch (ConnectException ce) {
            errorType = ERROR_SERVER_CONNECT_FAILED;
        } catch (Exception e) {
            errorType = ERROR_SERVER_CLIENT_EXCEPTION_OCCURRED;
            e.printStackTrace();
        }
        return  false;
    }


    /**
     * Reads Settings.Secure.ANDROID_ID, which is sent as the device id when a password check asks
     * for it.
     */
    private static String getAndroidId(Context context) {
        String id = Settings.Secure.getString(context.getContentResolver(),
                Settings.Secure.ANDROID_ID);
        Log.d(TAG, "androidId = " + id);
        return id;
    }


    /**
     * 通过keySN获取证书
     * @param keySN  keySN
     * @param downloadServerUri downloadServerUri
     * @return PfxInfo
     */
    public static PfxInfo getCertByKeySN(String keySN, String downloadServerUri) {
        // Never returns null. When something fails, the caller gets this object with no cert or
        // password set and must check getErrorType().
        PfxInfo pfxInfo = new PfxInfo();
        iMsgServer msgServer = new iMsgServer();

        clearError();
      try {
          URL web_url = new URL(downloadServerUri);
          HttpURLConnection urlConn = (HttpURLConnection) web_url.openConnection();
          //设置连接方式:POST
          urlConn.setRequestMethod("POST");
          //设置输入输出流(这一句是重点)
          urlConn.setDoInput(true);
          urlConn.setDoOutput(true);
          urlConn.setConnectTimeout(10000);
          urlConn.setReadTimeout(10000);
          urlConn.connect();
          OutputStream outputStream = urlConn.getOutputStream();

          //构建传递数据
          byte[] bytes = "DBSTEP".getBytes();
          msgServer.SetMsgByName("DBSTEP", new String(bytes, "UTF-8"));
          msgServer.SetMsgByName("OPTION", "GETCERTBYKEYSN");
          msgServer.SetMsgByName("KEYSN", keySN);
          msgServer.SetMsgByName("LOCALE", "zh_CN");

          byte[] databytes = msgServer.MsgVariant();
          outputStream.write(databytes);
          outputStream.flush();
          outputStream.close();

          InputStream inputStream = urlConn.getInputStream();
          byte[] packData = readStream(inputStream);

          // Clearing the text and error state first lets the same iMsgServer that built the
          // request parse the reply.
          msgServer.MsgTextClear();
          msgServer.MsgErrorClear();
          msgServer.MsgVariant(packData);
          String error = msgServer.MsgError();
          Log.d("tbz", "error = " + error);
          String status = msgServer.GetMsgByName("STATUS");
          // Any value other than the exact string "OK", including a missing STATUS, is treated as
          // a server-side failure, and the status text itself becomes the error message.
          if (!"OK".equals(status)) {
              errorType = ERROR_SERVER_RUN_EXCEPTIONALLY;
              errorMsg = status ;
              return pfxInfo;
          }


          String certContext = msgServer.GetMsgByName("CERTCONTEXT");
          // CERTCONTEXT carries two parts joined by "@;@": the certificate bytes first and its
          // password second, each encoded with the custom table below.
          String[] certContexts = certContext.split("@;@");

          byte[] cert = decodeBase64(certContexts[0], "UTF-8", "ZBCDEFGHIJKLMNOPQRSTUVWXYAzbcdefghijklmnopqrstuvwxya9123456780=/+");

          String encodedPassword = certContexts[1];
          bytes = decodeBase64(encodedPassword, "UTF-8", "ZBCDEFGHIJKLMNOPQRSTUVWXYAzbcdefghijklmnopqrstuvwxya9123456780=/+");

          // The decoded password bytes are read as UTF-8 text before they are stored on the
          // PfxInfo.
          String certPwd = new String(bytes, "UTF-8");
          pfxInfo.setCert(cert);
          pfxInfo.setPassword(certPwd);

          return pfxInfo;
      } catch(ConnectException ce) {
          errorType = ERROR_SERVER_CONNECT_FAILED;
      } catch (Exception e){
          errorType = ERROR_SERVER_CLIENT_EXCEPTION_OCCURRED;
          Log.v(TAG, "ex = " + e.getMessage());
          e.printStackTrace();
        }

        return pfxInfo;
    }

    /**
     * 下载证书信息
     * @param keySN keySN
     * @param downloadServerUri downloadServerUri
     * @param authorizecode authorizecode
     * @param certtext certtext
     * @return 证书信息
     */
    public static CertificateInfo downloadCertInfo(String keySN, String downloadServerUri, String authorizecode,String certtext){
        Log.d(TAG,"downloadCertInfo");
        // Returns null on every failure, unlike getCertByKeySN, which returns an empty object
        // instead.
        CertificateInfo certificateInfo = new CertificateInfo();
        iMsgServer msgServer = new iMsgServer();

        clearError();

        try {
            URL web_url = new URL(downloadServerUri);
            HttpURLConnection urlConn = (HttpURLConnection) web_url.openConnection();
            //设置连接方式:POST
            urlConn.setRequestMethod("POST");
            //设置输入输出流(这一句是重点)
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            urlConn.setConnectTimeout(10000);
            urlConn.setReadTimeout(10000);
            urlConn.connect();
            OutputStream outputStream = urlConn.getOutputStream();
            //构建传递数据
            msgServer.SetMsgByName("DBSTEP",new String("DBSTEP".getBytes(), "UTF-8"));
            msgServer.SetMsgByName("OPTION","SIGNCONTEXT");
            msgServer.SetMsgByName("KEYSN",keySN);
            msgServer.SetMsgByName("CERTTEXT",certtext);
            // AUTHORIZECODE is sent only when the caller passes a non-null code.
            if(authorizecode != null){
                msgServer.SetMsgByName("AUTHORIZECODE",authorizecode);
            }
            byte[] databytes = msgServer.MsgVariant();
            outputStream.write(databytes);
            outputStream.flush();
            outputStream.close();
            InputStream inputStream = urlConn.getInputStream();
            byte[] packData = readStream(inputStream);
            msgServer.MsgTextClear();
            msgServer.MsgErrorClear();
            msgServer.MsgVariant(packData);
            Log.d(TAG,"downloadCertInfo server return packData");

            // An empty MsgError() after parsing the reply counts as success, and only then are
            // CERTCONTEXT and SIGNRESULT copied into the result.
            if(msgServer.MsgError().equals("")){
                //得到定位的签章图片信息
                certificateInfo.setCertContext(msgServer.GetMsgByName("CERTCONTEXT"));
                certificateInfo.setSignResult(msgServer.GetMsgByName("SIGNRESULT"));
                Log.d(TAG,"downloadCertInfo success");
                return certificateInfo;
            }else{
                Log.d(TAG,"downloadCertInfo error");
                errorType = ERROR_SERVER_RUN_EXCEPTIONALLY;
                errorMsg = msgServer.getError();
            }
        } catch (ConnectException ce) {
            errorType = ERROR_SERVER_CONNECT_FAILED;
        } catch (Exception e) {
            errorType = ERROR_SERVER_CLIENT_EXCEPTION_OCCURRED;
            Log.v(TAG, "ex = " + e.getMessage());
            e.printStackTrace();
        }
        Log.d(TAG,"downloadCertInfo end");
        return null;
    }


    /**
     * 密码校验
     * @param keySN keySN
     * @param pwd pwd
     * @param verifyServerUri verifyServerUri
     * @return bool
     */
    public static boolean verifyPassword(String keySN, String pwd,String verifyServerUri) {
        // Verifies against the key serial number with no authorize code and no device id.
        return comparePassword(keySN, pwd, verifyServerUri, null, false, typeKeySN);
    }


    /**
     * 密码校验
     * @param context context
     * @param keySN keySN
     * @param pwd pwd
     * @param verifyServerUri verifyServerUri
     * @return bool
     */
    public static boolean verifyPasswordAndDeviceSN(Context context, String keySN, String pwd,String verifyServerUri) {
        // Stores the context statically before the request, because comparePassword needs it to
        // read the device id.
        SignatureServer.context = context;
        return comparePassword(keySN, pwd, verifyServerUri, null, true, typeKeySN);
    }

    /**
     * 用户编码密码校验
     * @param usercode usercode
     * @param pwd pwd
     * @param verifyServerUri verifyServerUri
     * @return bool
     */
    public static boolean verifyPasswordWithUserCode(String usercode, String pwd,String verifyServerUri) {
        return comparePassword(usercode, pwd, verifyServerUri, null, false, typeUserCode);
    }


    /**
     * 匹配密码
     * @param keySN keySN
     * @param pwd pwd
     * @param verifyServerUri verifyServerUri
     * @param authorizecode authorizecode
     * @return bool
     */
    public static boolean verifyPasswordWithAuthorizeCode(String keySN, String pwd,String verifyServerUri,String authorizecode) {
        return comparePassword(keySN, pwd, verifyServerUri, authorizecode, false, typeKeySN);
    }

    /**
     * keySN holds either a key serial or a user code, depending on type. A true result needs both
     * an empty MsgError() and KEYSTATUS equal to "01". A reply without an error but with any other
     * KEYSTATUS returns false and leaves errorType at -1, which tells a rejected password apart
     * from a failed request.
     */
    private static boolean comparePassword(String keySN, String pwd,String verifyServerUri, String authorizecode, boolean isVerifyDeviceSN,int type){
        Log.d(TAG,"verifyPassword");
        // 	生成发送远程服务器的封包
        iMsgServer msgServer = new iMsgServer();

        clearError();

        try {
            URL web_url = new URL(verifyServerUri);
            HttpURLConnection urlConn = (HttpURLConnection) web_url.openConnection();
            //设置连接方式:POST
            urlConn.setRequestMethod("POST");
            //设置输入输出流(这一句是重点)
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            urlConn.setConnectTimeout(10000);
            urlConn.setReadTimeout(10000);
            urlConn.connect();

            OutputStream outputStream = urlConn.getOutputStream();
            //构建传递数据
            msgServer.SetMsgByName("DBSTEP", new String("DBSTEP".getBytes(), "UTF-8"));
            msgServer.SetMsgByName("OPTION","COMPAREPASSWORD");

            if(type==typeKeySN){
                msgServer.SetMsgByName("KEYSN",keySN);
            }else if(type==typeUserCode){
                msgServer.SetMsgByName("USERCODE",keySN);
            }

            msgServer.SetMsgByName("PASSWORD",pwd);


            if(authorizecode != null){
                msgServer.SetMsgByName("AUTHORIZECODE",authorizecode);
            }

            // When set, the request also carries the Android id in devicesn and the marker
            // deviceSN in idtype.
            if (isVerifyDeviceSN) {
                msgServer.SetMsgByName("devicesn", getAndroidId(context));
                msgServer.SetMsgByName("idtype", "deviceSN");
            }

            //获取构建后的数据
            byte[] databytes = msgServer.MsgVariant();

            outputStream.write(databytes);
            outputStream.flush();
            outputStream.close();
            Log.d(TAG,"Data transfer start!");
            InputStream inputStream = urlConn.getInputStream();
            Log.d(TAG,"Data transfer complete!");
            byte[] packData = readStream(inputStream);

            msgServer.MsgTextClear();
            msgServer.MsgErrorClear();
            msgServer.MsgVariant(packData);

            //判断服务器是否返回错误信息
            if(msgServer.MsgError().equals("")){
                String keystatus = msgServer.GetMsgByName("KEYSTATUS");
                if("01".equals(keystatus)){//密码验证通过
                    return true;
                }
            }else{
                Log.d(TAG,"verifyPassword error！");
                errorType = ERROR_SERVER_RUN_EXCEPTIONALLY;
                errorMsg = msgServer.getError();
            }

        } catch (ConnectException ce) {
            errorType = ERROR_SERVER_CONNECT_FAILED;
        } catch (Exception e) {
            errorType = ERROR_SERVER_CLIENT_EXCEPTION_OCCURRED;
            e.printStackTrace();
        }
        return false;
    }


    /**
     * 加载印章
     * @param keySN keySN
     * @param downloadServerUri downloadServerUri
     * @return list
     */
    public static List<SignatureInfo> loadStamp(String keySN, String downloadServerUri) {
        // Each loadStamp variant returns the list built by fetchSignatures. On failure it is empty
        // rather than null, so check getErrorType() to tell "no stamps" apart from an error.
        return fetchSignatures(keySN, downloadServerUri, null,typeKeySN);
    }


    /**
     * 印章加载 byUserCode
     * @param usercode usercode
     * @param downloadServerUri downloadServerUri
     * @return list
     */
    public static List<SignatureInfo> loadStampWithUserCode(String usercode, String downloadServerUri) {
        return fetchSignatures(usercode, downloadServerUri, null,typeUserCode);
    }


    /**
     * 加载印章
     * @param keySN keySN
     * @param downloadServerUri downloadServerUri
     * @param authorizecode authorizecode
     * @return list
     */
    public static List<SignatureInfo> loadStampWithAuthorizeCode(String keySN, String downloadServerUri,String authorizecode) {
        return fetchSignatures(keySN, downloadServerUri, authorizecode,typeKeySN);
    }

    /**
     * 获取印章信息
     * @param keySN keySN
     * @param downloadServerUri downloadServerUri
     * @param authorizecode authorizecode
     * @param type type
     * @return list
     */
    private static List<SignatureInfo> fetchSignatures(String keySN, String downloadServerUri, String authorizecode,int type){
        Log.d(TAG,"loadStamp");
        // Returned as it stands on every path, so callers always get a list.
        List<SignatureInfo> stamps = new ArrayList<SignatureInfo>();
        iMsgServer msgServer = new iMsgServer();

        clearError();
        try {
            URL web_url = new URL(downloadServerUri);
            HttpURLConnection urlConn = (HttpURLConnection) web_url.openConnection();
            //设置连接方式:POST
            urlConn.setRequestMethod("POST");
            //设置输入输出流(这一句是重点)
            urlConn.setDoInput(true);
            urlConn.setDoOutput(true);
            urlConn.setConnectTimeout(10000);
            urlConn.setReadTimeout(10000);
            urlConn.connect();
            OutputStream outputStream = urlConn.getOutputStream();
            //构建传递数据
            msgServer.SetMsgByName("DBSTEP",new String("DBSTEP".getBytes(), "UTF-8"));
            msgServer.SetMsgByName("OPTION","GETNETFILESIGNATURES");


            // Key serials go out under VIRTUALKEYNUMBER here, not KEYSN as in comparePassword.
            if(type==typeKeySN){
                msgServer.SetMsgByName("VIRTUALKEYNUMBER",keySN);
            }else if(type==typeUserCode){
                msgServer.SetMsgByName("USERCODE",keySN);
            }


            if(authorizecode != null){
                msgServer.SetMsgByName("AUTHORIZECODE",authorizecode);
            }

            //获取构建后的数据
            byte[] databytes = msgServer.MsgVariant();
            outputStream.write(databytes);
            outputStream.flush();
            outputStream.close();
            InputStream inputStream = urlConn.getInputStream();
            byte[] packData = readStream(inputStream);
            msgServer.MsgTextClear();
            msgServer.MsgErrorClear();
            msgServer.MsgVariant(packData);

            Log.d(TAG,"loadStamp server return packData");
            if (msgServer.MsgError().equals("")) {
                String haveKey = msgServer.GetMsgByName("haveKey");
                String userinfo = msgServer.GetMsgByName("USERINFO");

                Log.d(TAG,"userinfo = "+userinfo);
                // Stamps are parsed only when USERINFO is present, because every SignatureInfo
                // copies its owner fields from it. NETFILESIGNATURES holds one record per stamp,
                // separated by ';'.
                if (!TextUtils.isEmpty(userinfo)) {
                        String signinfo = msgServer.GetMsgByName("NETFILESIGNATURES");
                        if (!TextUtils.isEmpty(signinfo)) {
                            String[] signDatas = signinfo.split(";");
                            for (String signdata : signDatas) {
                                // haveKey and userinfo are shared by every record in the same
                                // reply.
                                stamps.add(parseSignature(signdata, haveKey, userinfo));
                            }
                        }
                    }
                Log.d(TAG,"loadStamp getStamp success");
            } else {
                //印章服务查询失败
                errorType = ERROR_SERVER_RUN_EXCEPTIONALLY;
                errorMsg = msgServer.getError();
            }
        } catch (ConnectException ce) {
            errorType = ERROR_SERVER_CONNECT_FAILED;
        } catch (Exception e) {
            errorType = ERROR_SERVER_CLIENT_EXCEPTION_OCCURRED;
            Log.v(TAG, "ex = " + e.getMessage());
            e.printStackTrace();
        }

        Log.d(TAG,"loadStamp 111");
        return  stamps;
    }

    /**
     * 印章获取信息格式处理
     * @param signData sign
     * @param haveKey key
     * @param userInfo userinfo
     * @return 印章信息
     */
    private static SignatureInfo parseSignature(String signData, String haveKey,String userInfo) {
        // signData is a comma-separated record. Field 0 is the serial, fields 1 and 2 are joined
        // to form the file name, and field 5 holds the decoding table followed by the encoded
        // image.
        SignatureInfo stamp = new SignatureInfo();

        String data = null;
        String base64Table = null;

        Log.d(TAG,"signData = "+signData);
        if (!TextUtils.isEmpty(signData)) {
            String[] fields = signData.split(",");
            stamp.setSignSN(fields[0]);
            stamp.setFileName(fields[1] + fields[2]);
            // With haveKey "1", the first 65 characters of field 5 are the table and the rest is
            // data. Otherwise the first 32 characters are skipped, characters 32 to 96 are the
            // table, and data starts at 97. For example, a 200-character field gives a table from
            // 32 to 96 and data from 97 to 199.
            if ("1".equals(haveKey)) {
                base64Table = fields[5].substring(0, 65);
                data = fields[5].substring(65);
            } else {
                base64Table = fields[5].substring(32, 97);
                data = fields[5].substring(97);
            }
        }
        byte[] signatureData = decodeBase64(data, "UTF-8",base64Table);
        stamp.setSignData(signatureData);
        // USERINFO is comma-separated as key serial, user name and company name, and the same
        // values are copied onto each stamp.
        String[] infos = userInfo.split(",");
        stamp.setKeySN(infos[0]);
        stamp.setUserName(infos[1]);
        stamp.setCompName(infos[2]);
        return stamp;
    }

    /**
     * 字符串BASE64解码
     * @param strValue 输入字符串
     * @param encode 编码方式
     * @param strTableBase64 自定义的Base64码表
     * @return byte[]
     */
    private static byte[] decodeBase64(String strValue,String encode,String strTableBase64) {
        // Decodes in groups of four symbols. Each symbol is replaced by its index in the table,
        // and the indexes are regrouped into up to three bytes.
        ByteArrayOutputStream decoded = new ByteArrayOutputStream();
        // 将字符串转换为字节数组
        byte[] arrayValue = null;
        // 自定义Base64 码表
        String strTable = strTableBase64;
        // 存放4个待解码的Base64字符使用(在未遇'='符号前)
        byte[] arrayHex = new byte[4];
        // 存放待解码Base64字符的位置
        int intHex = 0;

        // 如果Base64自定义码表为空则使用标准Base64码表
        try{
            // A null or empty table falls back to the standard alphabet, with '=' at index 64.
            if(strTable==null||"".equalsIgnoreCase(strTable)){
                strTable = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
            }

            try {
                arrayValue = strValue.getBytes(encode);
            } catch (UnsupportedEncodingException e) {
            }

            for (int i = 0; i < arrayValue.length;) {
                for (int j = 0; j <= 3; j++) {

                    // Positions past the end of the input are filled with 0x40 and act like
                    // padding, so "TWE" decodes the same as "TWE=".
                    if (i >= arrayValue.length) {
                        arrayHex[j] = 0x40;
                    } else {

                        // A symbol missing from the table becomes 65. It is not 0x40, so it is
                        // decoded as data with the value 65 & 0x3F = 1 rather than ending the
                        // group.
                        intHex = strTable.indexOf(arrayValue[i]);
                        if (intHex < 0) {
                            intHex = 65;
                        }

                        arrayHex[j] = (byte) intHex;
                      	}
                    i++;
                }
                // With the standard table, "TWE=" gives indexes 19, 22, 4 and 64. The first byte
                // is (19<<2) + (22>>4) = 77, which is 'M'. The second is ((22&15)<<4) + (4>>2) =
                // 97, which is 'a'.
                decoded.write((byte) (((arrayHex[0] & 0x3F) << 2) + ((arrayHex[1] & 0x30) >> 4)));
                // Index 64 (0x40), the padding slot of a 65-symbol table, stops the output, so a
                // padded group yields one or two bytes instead of three.
                if (arrayHex[2] != 0x40) {
                    decoded.write((byte) (((arrayHex[1] & 0x0F) << 4) + ((arrayHex[2] & 0x3C) >> 2)));
                    if (arrayHex[3] != 0x40) {
                        decoded.write((byte) (((arrayHex[2] & 0x03) << 6) + (arrayHex[3] & 0x3F)));
                    }
                }
            }
        }catch(StringIndexOutOfBoundsException e){
        }

        if(decoded!=null){
            // The input bytes are no longer needed, so arrayValue is reused to hold the decoded
            // result.
            arrayValue = decoded.toByteArray();
            try {
                decoded.close();
            } catch (IOException ignored){
            }
        }
        return arrayValue;
    }

    /**
     * Collects the whole body in 1024-byte chunks until read() returns -1, then closes the stream.
     */
    private static byte[] readStream(InputStream inputStream) throws IOException {
        byte[] buffer = new byte[1024];
        int len = -1;
        ByteArrayOutputStream outputStream = new ByteArrayOutputStream();
        while ((len = inputStream.read(buffer)) != -1) {
            outputStream.write(buffer, 0, len);
        }
        inputStream.read(buffer);
        inputStream.close();
        return outputStream.toByteArray();
    }



}
