// Stands in for the scan-login web server whose address a QR code carries (RQCModel, ScanLoginModel):
// its web page makes QR sessions (POST /qr/new, GET /qr/status), and the app posts
// <QR url>/getInitMessage and <QR url>/saveCaMessageResult. Users and reports are the sign backend's.
package com.caltevio.stubs;

import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

public class ScanLoginServer extends StubHttp {

    private final SignBackend backend;
    /** guid -> session: type, message, role_id, then status, IDCardNo, User_Name once confirmed */
    private final Map<String, JsonObject> sessions = new HashMap<>();

    public static ScanLoginServer start(SignBackend backend, int port) throws IOException {
        ScanLoginServer server = new ScanLoginServer(backend);
        server.listen(port);
        return server;
    }

    private ScanLoginServer(SignBackend backend) throws IOException {
        this.backend = backend;
        route("/qr/new", ex -> {
            Map<String, String> f = form(ex);
            String qr = "5".equals(f.get("type")) ? signQr(f.get("report")) : loginQr(f.get("role_id"));
            send(ex, 200, "application/json;charset=utf-8", qr.getBytes(StandardCharsets.UTF_8));
        });
        route("/qr/status", ex -> json(ex, session(form(ex).get("guid"))));
        route("/scan/getInitMessage", ex -> json(ex, initMessage(form(ex).get("guid"))));
        route("/scan/saveCaMessageResult", ex -> json(ex, saveResult(form(ex))));
    }

    /** The QR text of a new login session for users of that role. */
    public String loginQr(String roleId) {
        return newSession("4", "请确认登录", roleId);
    }

    /** The QR text of a new session to sign the report of that Sign_Record_Guid. */
    public String signQr(String signRecordGuid) {
        JsonObject report = backend.report(signRecordGuid);
        if (report == null) {
            throw new IllegalArgumentException("no sign record " + signRecordGuid);
        }
        JsonObject message = new JsonObject();
        for (String key : new String[]{"BidProj_Guid", "User_Guid", "Sign_Record_Guid"}) {
            message.add(key, report.get(key));
        }
        return newSession("5", message.toString(), str(backend.user("User_Guid", str(report, "User_Guid")), "Role_Id"));
    }

    private synchronized String newSession(String type, String message, String roleId) {
        String guid = UUID.randomUUID().toString();
        JsonObject session = new JsonObject();
        session.addProperty("type", type);
        session.addProperty("message", message);
        session.addProperty("role_id", roleId);
        sessions.put(guid, session);
        JsonObject qr = new JsonObject();
        qr.addProperty("url", url() + "/scan");
        qr.addProperty("guid", guid);
        qr.addProperty("role_id", roleId);
        return qr.toString();
    }

    /** The session as the web page polls it (status "2" and the user once confirmed); {} if unknown. */
    public synchronized JsonObject session(String guid) {
        JsonObject session = sessions.get(guid);
        return session == null ? new JsonObject() : session.deepCopy();
    }

    private synchronized JsonObject initMessage(String guid) {
        JsonObject session = sessions.get(guid);
        JsonObject answer = new JsonObject();
        if (session == null || session.has("status")) {
            answer.addProperty("invokeCode", 0);
            answer.addProperty("message", session == null ? "二维码无效" : "二维码已使用");
            return answer;
        }
        answer.addProperty("invokeCode", 1);
        answer.addProperty("type", str(session, "type"));
        answer.addProperty("message", str(session, "message"));
        return answer;
    }

    private synchronized JsonObject saveResult(Map<String, String> form) {
        JsonObject session = sessions.get(form.get("guid"));
        JsonObject answer = new JsonObject();
        String error = null;
        JsonObject user = null;
        if (session == null || session.has("status")) {
            error = "二维码无效";
        } else {
            JsonObject ext = JsonParser.parseString(String.valueOf(form.get("extMessage"))).getAsJsonObject();
            user = backend.user("IDCardNo", String.valueOf(str(ext, "IDCardNo")));
            if (user == null || !str(user, "User_Name").equals(str(ext, "User_Name"))) {
                error = "用户不存在";
            } else if (!str(user, "Role_Id").equals(str(session, "role_id"))) {
                error = "用户角色不符";
            }
        }
        if (error != null) {
            answer.addProperty("invokeCode", 0);
            answer.addProperty("message", error);
            return answer;
        }
        session.addProperty("status", form.get("status"));
        session.addProperty("value", form.get("value"));
        session.add("IDCardNo", user.get("IDCardNo"));
        session.add("User_Name", user.get("User_Name"));
        answer.addProperty("invokeCode", 1);
        answer.addProperty("message", "确认成功");
        return answer;
    }
}
