/*
 * Builds and parses a text packet: a head line with the body and error lengths in bytes, the
 * NAME=VALUE body, then the error text. Fields live in a LinkedHashMap and are written in the
 * order they were first set. Parsing adds to the fields already present and replaces the error.
 */
package com.almetix.signatureserver;

import java.io.ByteArrayOutputStream;
import java.nio.charset.StandardCharsets;
import java.util.LinkedHashMap;
import java.util.Map;

/**
 * DBSTEP 消息封包: 头行 "DBSTEP V3.0 正文长度 错误长度\r\n", 正文 "NAME=VALUE\r\n" 文本字段, 然后错误信息 (UTF-8).
 */
public class iMsgServer {

    private static final String VERSION = "DBSTEP V3.0";

    private final Map<String, String> fields = new LinkedHashMap<>();
    private String error = "";

    /**
     * A null value is kept as ""; setting an existing name replaces its value but keeps its place
     * in the order.
     */
    public void SetMsgByName(String name, String value) {
        fields.put(name, value == null ? "" : value);
    }

    /** 字段值, 没有时为 "" */
    public String GetMsgByName(String name) {
        String value = fields.get(name);
        return value == null ? "" : value;
    }

    public void MsgTextClear() {
        fields.clear();
    }

    public void MsgErrorClear() {
        error = "";
    }

    /** 错误信息, 没有时为 "" */
    public String MsgError() {
        return error;
    }

    public void MsgError(String error) {
        this.error = error == null ? "" : error;
    }

    /**
     * Returns the same value as MsgError().
     */
    public String getError() {
        return error;
    }

    /** 生成封包 */
    public byte[] MsgVariant() {
        StringBuilder text = new StringBuilder();
        for (Map.Entry<String, String> field : fields.entrySet()) {
            text.append(field.getKey()).append('=').append(field.getValue()).append("\r\n");
        }
        byte[] body = text.toString().getBytes(StandardCharsets.UTF_8);
        byte[] err = error.getBytes(StandardCharsets.UTF_8);
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        // Both lengths count UTF-8 bytes, not chars: one field A=1 with no error gives the head
        // "DBSTEP V3.0 5 0".
        byte[] head = (VERSION + " " + body.length + " " + err.length + "\r\n").getBytes(StandardCharsets.US_ASCII);
        out.write(head, 0, head.length);
        out.write(body, 0, body.length);
        out.write(err, 0, err.length);
        return out.toByteArray();
    }

    /** 解析封包; 不是 DBSTEP 封包时记为错误 */
    public void MsgVariant(byte[] data) {
        // ISO-8859-1 maps each byte to one char, so the index of the first CRLF is also a byte
        // offset into data.
        String all = new String(data, StandardCharsets.ISO_8859_1);
        int end = all.indexOf("\r\n");
        String[] head = (end < 0 ? "" : all.substring(0, end)).split(" ");
        try {
            int bodySize = Integer.parseInt(head[2]);
            int errSize = Integer.parseInt(head[3]);
            // The two lengths must add up to exactly the bytes after the head. A missing head
            // part, a non-number or any mismatch ends in the catch, and the fields stay as they
            // were.
            if (!VERSION.equals(head[0] + " " + head[1]) || end + 2 + bodySize + errSize != data.length) {
                throw new IllegalArgumentException();
            }
            String body = new String(data, end + 2, bodySize, StandardCharsets.UTF_8);
            for (String line : body.split("\r\n")) {
                int eq = line.indexOf('=');
                // Lines with no '=', or beginning with it, are skipped; a value keeps any later
                // '='.
                if (eq > 0) {
                    fields.put(line.substring(0, eq), line.substring(eq + 1));
                }
            }
            error = new String(data, end + 2 + bodySize, errSize, StandardCharsets.UTF_8);
        } catch (RuntimeException e) {
            error = "not a " + VERSION + " packet";
        }
    }
}
