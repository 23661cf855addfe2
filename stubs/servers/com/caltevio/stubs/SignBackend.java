// Stands in for the sign backend (UrlUtils.PROCESS_DATA and PROCESS_DATA_31): POST
// /Signjk/db/processdata with the "Sign" header, and the report PDFs it links (GET /reports/<guid>.pdf).
// Its users, projects and reports come from stubs/data/sign-backend.json; codes and records live in memory.
package com.caltevio.stubs;

import com.caltevio.sign.application.ComParamContact;
import com.google.gson.JsonArray;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;

import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.security.SecureRandom;
import java.util.HashMap;
import java.util.Map;

public class SignBackend extends StubHttp {

    private final JsonArray users;
    private final JsonArray reports;
    private final Map<String, JsonObject> projects = new HashMap<>();
    /** mobile -> the latest verification code */
    private final Map<String, String> codes = new HashMap<>();
    /** User_Guid -> certificate apply / download records */
    private final Map<String, JsonArray> applyRecords = new HashMap<>();
    private final Map<String, JsonArray> downloadRecords = new HashMap<>();
    private final SecureRandom random = new SecureRandom();

    public static SignBackend start(int port) throws IOException {
        SignBackend backend = new SignBackend();
        backend.listen(port);
        return backend;
    }

    private SignBackend() throws IOException {
        JsonObject data = resource("/sign-backend.json");
        users = data.getAsJsonArray("users");
        reports = data.getAsJsonArray("reports");
        for (JsonElement project : data.getAsJsonArray("projects")) {
            projects.put(str(project, "BidProj_Guid"), project.getAsJsonObject());
        }
        route("/Signjk/db/processdata", ex -> json(ex, process(body(ex), ex.getRequestHeaders().getFirst("Sign"))));
        route("/reports/", ex -> {
            String name = ex.getRequestURI().getPath().substring("/reports/".length());
            byte[] pdf = reportPdf(name.replaceFirst("\\.pdf$", ""));
            send(ex, pdf == null ? 404 : 200, "application/pdf", pdf == null ? new byte[0] : pdf);
        });
    }

    synchronized JsonObject process(String body, String sign) {
        if (sign == null || !sign.equalsIgnoreCase(md5(body + ComParamContact.MD5_SECRET))) {
            return answer(null, "签名校验失败", null);
        }
        JsonObject request = JsonParser.parseString(body).getAsJsonObject();
        JsonObject obj = request.getAsJsonObject("Request_Obj");
        String instruct = String.valueOf(str(request, "Instruct"));
        if (instruct.equals("GetVerificationCode")) {
            String mobile = str(obj, "Mobile");
            if (mobile == null || !mobile.matches("1[3-9]\\d{9}")) {
                return answer(request, "手机号码格式不正确", null);
            }
            String code = String.format("%06d", random.nextInt(1000000));
            codes.put(mobile, code);
            JsonObject result = new JsonObject();
            result.addProperty("Verification_Code", code);
            result.addProperty("Code_Send_Timestamp", now());
            return answer(request, null, result);
        }
        if (instruct.equals("GetSignReportDetail")) {
            JsonObject report = report(str(obj, "Sign_Record_Guid"));
            if (report == null || !report.get("BidProj_Guid").equals(obj.get("BidProj_Guid"))
                    || !report.get("User_Guid").equals(obj.get("User_Guid"))) {
                return answer(request, "签章记录不存在", null);
            }
            JsonObject detail = withProject(report);
            if ("1".equals(str(report, "Is_CreateReport"))) {
                detail.addProperty("Report_Url", url() + "/reports/" + str(report, "Report_Guid") + ".pdf");
            }
            return answer(request, null, detail);
        }
        JsonObject user = null;
        for (JsonElement u : users) {
            if (str(u, "Mobile").equals(str(obj, "Mobile")) && str(u, "IDCardNo").equalsIgnoreCase(String.valueOf(str(obj, "IDCardNo")))) {
                user = u.getAsJsonObject();
            }
        }
        if (user == null) {
            return answer(request, instruct.equals("CheckLogin") ? "手机号或身份证号不正确" : "用户不存在", null);
        }
        String userGuid = str(user, "User_Guid");
        switch (instruct) {
            case "CheckLogin": {
                String code = codes.get(str(obj, "Mobile"));
                if (code == null || !code.equals(str(obj, "Verification_Code"))) {
                    return answer(request, "验证码错误", null);
                }
                codes.remove(str(obj, "Mobile"));
                JsonObject result = new JsonObject();
                for (String key : new String[]{"User_Name", "IDCardNo", "Head_Portrait", "Role_Id", "Last_Login_Timestamp"}) {
                    result.add(key, user.get(key));
                }
                user.addProperty("Last_Login_Timestamp", now());
                user.add("Push_ID", obj.get("Push_ID"));
                return answer(request, null, result);
            }
            case "Logout":
                user.remove("Push_ID");
                return answer(request, null, null);
            case "GetSignReportList": {
                JsonArray list = new JsonArray();
                for (JsonElement report : reports) {
                    if (userGuid.equals(str(report, "User_Guid")) && str(report, "Sign_Result_Id").equals(str(obj, "Sign_Result_Id"))) {
                        list.add(withProject(report.getAsJsonObject()));
                    }
                }
                return answer(request, null, list);
            }
            case "GetCertApplyRecord":
                return answer(request, null, records(applyRecords, userGuid).deepCopy());
            case "SaveCertApplyRecord":
                records(applyRecords, userGuid).add(obj.getAsJsonObject("Cert_Info"));
                return answer(request, null, null);
            case "GetCertDownloadRecord":
                return answer(request, null, records(downloadRecords, userGuid).deepCopy());
            case "SaveCertDownloadRecord":
                records(downloadRecords, userGuid).add(JsonParser.parseString(str(obj, "Cert_Info")));
                return answer(request, null, null);
            default:
                return answer(request, "未知指令: " + instruct, null);
        }
    }

    private JsonArray records(Map<String, JsonArray> records, String userGuid) {
        return records.computeIfAbsent(userGuid, k -> new JsonArray());
    }

    private JsonObject answer(JsonObject request, String error, JsonElement result) {
        JsonObject answer = new JsonObject();
        answer.addProperty("PT_Id", request == null ? null : str(request, "PT_Id"));
        answer.addProperty("Is_Success", String.valueOf(error == null));
        answer.addProperty("Message", error == null ? "成功" : error);
        answer.addProperty("Return_Timestamp", now());
        answer.add("Response_Obj", result);
        return answer;
    }

    private JsonObject withProject(JsonObject report) {
        JsonObject merged = projects.get(str(report, "BidProj_Guid")).deepCopy();
        report.entrySet().forEach(e -> merged.add(e.getKey(), e.getValue().deepCopy()));
        return merged;
    }

    /** The sign record with that guid (shared with the scan-login and pdfseal stand-ins). */
    synchronized JsonObject report(String signRecordGuid) {
        for (JsonElement report : reports) {
            if (str(report, "Sign_Record_Guid").equals(signRecordGuid)) {
                return report.getAsJsonObject();
            }
        }
        return null;
    }

    synchronized JsonObject user(String key, String value) {
        for (JsonElement user : users) {
            if (str(user, key).equalsIgnoreCase(value)) {
                return user.getAsJsonObject();
            }
        }
        return null;
    }

    /** pdfseal sealed the report: keeps the seal, the record counts as signed. Null or the reason it can't. */
    synchronized String seal(String signRecordGuid, String projectGuid, String userGuid, String seal) {
        JsonObject report = report(signRecordGuid);
        if (report == null || !str(report, "BidProj_Guid").equals(projectGuid) || !str(report, "User_Guid").equals(userGuid)) {
            return "签章记录不存在";
        }
        if (!"1".equals(str(report, "Is_StartSign"))) {
            return "签章尚未开始";
        }
        if ("1".equals(str(report, "Sign_Result_Id"))) {
            return "该报告已签章";
        }
        report.addProperty("Sign_Signature", seal);
        report.addProperty("Sign_Result_Id", "1");
        report.addProperty("Sign_End_Timestamp", now());
        return null;
    }

    /** A one-page PDF of a generated report, or null. */
    private synchronized byte[] reportPdf(String reportGuid) {
        JsonObject report = null;
        for (JsonElement r : reports) {
            if (str(r, "Report_Guid").equals(reportGuid) && "1".equals(str(r, "Is_CreateReport"))) {
                report = r.getAsJsonObject();
            }
        }
        if (report == null) {
            return null;
        }
        String title = str(report, "Report_Server_Name").replaceAll("[^ -~]|[()\\\\]", "");
        String text = "BT /F1 18 Tf 72 720 Td (" + title + ") Tj ET";
        String[] objects = {
                "<< /Type /Catalog /Pages 2 0 R >>",
                "<< /Type /Pages /Kids [3 0 R] /Count 1 >>",
                "<< /Type /Page /Parent 2 0 R /MediaBox [0 0 612 792] /Contents 4 0 R /Resources << /Font << /F1 5 0 R >> >> >>",
                "<< /Length " + text.length() + " >>\nstream\n" + text + "\nendstream",
                "<< /Type /Font /Subtype /Type1 /BaseFont /Helvetica >>"};
        StringBuilder pdf = new StringBuilder("%PDF-1.4\n");
        StringBuilder xref = new StringBuilder("xref\n0 " + (objects.length + 1) + "\n0000000000 65535 f \n");
        for (int i = 0; i < objects.length; i++) {
            xref.append(String.format("%010d 00000 n \n", pdf.length()));
            pdf.append(i + 1).append(" 0 obj\n").append(objects[i]).append("\nendobj\n");
        }
        int start = pdf.length();
        pdf.append(xref).append("trailer\n<< /Size ").append(objects.length + 1)
                .append(" /Root 1 0 R >>\nstartxref\n").append(start).append("\n%%EOF\n");
        return pdf.toString().getBytes(StandardCharsets.US_ASCII);
    }
}
