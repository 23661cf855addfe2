// Stands in for pdfseal (UrlUtils.PDF_SEAL, POST /pdfseal/seal/seal), to which SignActivity.subNet
// posts a signed report's seal; it checks the partner's sign, and the sign backend stand-in then
// keeps the seal and counts the report as signed.
package com.caltevio.stubs;

import com.caltevio.sign.application.Constant;
import com.google.gson.JsonNull;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;

public class PdfSealServer extends StubHttp {

    private final SignBackend backend;

    public static PdfSealServer start(SignBackend backend, int port) throws IOException {
        PdfSealServer server = new PdfSealServer(backend);
        server.listen(port);
        return server;
    }

    private PdfSealServer(SignBackend backend) throws IOException {
        this.backend = backend;
        route("/pdfseal/seal/seal", ex -> json(ex, seal(JsonParser.parseString(body(ex)).getAsJsonObject())));
    }

    private JsonObject seal(JsonObject q) {
        // the text that PushSignBean.toString gives, signed with "&md5value=" and the partner's secret
        String text = "full_file_name=" + str(q, "full_file_name") + "&opr_user_guid=" + str(q, "opr_user_guid")
                + "&partner=" + str(q, "partner") + "&project_guid=" + str(q, "project_guid")
                + "&request_time=" + str(q, "request_time") + "&sign_data=" + str(q, "sign_data")
                + "&sign_record_guid=" + str(q, "sign_record_guid") + "&sign_region_info=" + str(q, "sign_region_info");
        String error;
        if (!Constant.partner.equals(str(q, "partner"))) {
            error = "未知的合作方";
        } else if (!md5(text + "&md5value=" + Constant.secret).equalsIgnoreCase(String.valueOf(str(q, "sign")))) {
            error = "签名校验失败";
        } else if (str(q, "sign_data") == null || str(q, "sign_data").isEmpty()) {
            error = "签章数据为空";
        } else {
            error = backend.seal(str(q, "sign_record_guid"), str(q, "project_guid"), str(q, "opr_user_guid"), str(q, "sign_data"));
        }
        JsonObject answer = new JsonObject();
        answer.addProperty("success", error == null);
        answer.addProperty("code", error == null ? "0" : "1");
        answer.add("app_name", JsonNull.INSTANCE);
        answer.addProperty("module", "seal");
        answer.addProperty("message", error == null ? "签章成功" : error);
        if (error == null) {
            JsonObject result = new JsonObject();
            result.add("project_guid", q.get("project_guid"));
            result.add("record_guid", q.get("sign_record_guid"));
            result.add("full_file_name", q.get("full_file_name"));
            result.add("opt_user_guid", q.get("opr_user_guid"));
            answer.add("result", result);
        }
        return answer;
    }
}
