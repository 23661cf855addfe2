// Stands in for the face-compare API (UrlUtils.FACE_API, POST /api/router/rest, method
// realid.idcard.detectionFace) that OneFacePresenter.sweepFace posts to: it checks the app's
// HMAC-SHA256 sign and compares the image with the photo it holds for the ID card
// (apps and photos from stubs/data/face-api.json).
package com.caltevio.stubs;

import com.google.gson.JsonObject;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.Base64;
import java.util.Map;
import java.util.TreeMap;
import java.util.stream.Collectors;

import javax.crypto.Mac;
import javax.crypto.spec.SecretKeySpec;

public class FaceApiServer extends StubHttp {

    /** The lowest score that counts as the same person. */
    private static final double SAME_PERSON = 0.8;

    private final JsonObject apps;
    private final JsonObject people;

    public static FaceApiServer start(int port) throws IOException {
        FaceApiServer server = new FaceApiServer();
        server.listen(port);
        return server;
    }

    private FaceApiServer() throws IOException {
        JsonObject data = resource("/face-api.json");
        apps = data.getAsJsonObject("apps");
        people = data.getAsJsonObject("people");
        route("/api/router/rest", ex -> json(ex, detect(form(ex))));
    }

    /** The photo (Base64) held for that ID card number, or null. */
    public String photo(String idCard) {
        return people.has(idCard) ? str(people.get(idCard), "image") : null;
    }

    private JsonObject detect(Map<String, String> params) throws Exception {
        JsonObject answer = new JsonObject();
        String secret = apps.has(String.valueOf(params.get("appKey"))) ? apps.get(params.get("appKey")).getAsString() : null;
        TreeMap<String, String> signed = new TreeMap<>(params);
        signed.remove("sign");
        String content = signed.entrySet().stream().map(e -> e.getKey() + "=" + e.getValue()).collect(Collectors.joining("&"));
        String error = null;
        if (secret == null) {
            error = "无效的appKey";
        } else if (!hmacHex(secret, content).equalsIgnoreCase(String.valueOf(params.get("sign")))) {
            error = "签名错误";
        } else if (!"realid.idcard.detectionFace".equals(params.get("method"))) {
            error = "不支持的方法";
        }
        if (error != null) {
            answer.addProperty("code", "1");
            answer.addProperty("message", error);
            return answer;
        }
        answer.addProperty("code", "0");
        answer.addProperty("message", "成功");
        JsonObject data = new JsonObject();
        answer.add("data", data);
        String held = photo(String.valueOf(params.get("idcard")));
        if (held == null || !str(people.get(params.get("idcard")), "name").equals(params.get("realname"))) {
            data.addProperty("valid", false);
            data.addProperty("message", held == null ? "库中无此身份证号码" : "姓名与身份证号码不一致");
            return answer;
        }
        byte[] a, b;
        try {
            a = digest("SHA-256", Base64.getMimeDecoder().decode(held));
            b = digest("SHA-256", Base64.getMimeDecoder().decode(String.valueOf(params.get("image"))));
        } catch (IllegalArgumentException e) {
            data.addProperty("valid", false);
            data.addProperty("message", "图片格式错误");
            return answer;
        }
        // share of equal bits of the two images' digests: 1 for the same image, about 0.5 for another
        int same = 0;
        for (int i = 0; i < a.length; i++) {
            same += 8 - Integer.bitCount((a[i] ^ b[i]) & 0xff);
        }
        double score = same / (a.length * 8.0);
        data.addProperty("valid", true);
        data.addProperty("score", score);
        data.addProperty("scoreMsg", score >= SAME_PERSON ? "系统判断为同一人" : "系统判断为不同人");
        data.addProperty("message", "比对完成");
        return answer;
    }

    private static String hmacHex(String secret, String content) throws Exception {
        Mac mac = Mac.getInstance("HmacSHA256");
        mac.init(new SecretKeySpec(secret.getBytes(StandardCharsets.UTF_8), "HmacSHA256"));
        return hex(mac.doFinal(content.getBytes(StandardCharsets.UTF_8)));
    }
}
