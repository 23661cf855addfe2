/*
 * Encodes bytes as Base64 text and decodes it back, using a table that can be swapped at run time,
 * so both ends must use the same table. encode takes the input three bytes at a time and pads the
 * last group. decode skips every char that is not a digit, turns each four digits into three
 * bytes, then flushes a tail of two or three digits.
 */
package com.almetix.iapppdf.company.imagecontrol;

import java.io.ByteArrayOutputStream;
import java.io.UnsupportedEncodingException;
import java.nio.charset.StandardCharsets;

/**
 * Base64 over a settable table: chars 0..63 of the table are the digits, char 64 the pad.
 * With no table (or an empty one) the standard table is used.
 */
public class KGBase64 {

    private static final String STANDARD = "ABCDEFGHIJKLMNOPQRSTUVWXYZabcdefghijklmnopqrstuvwxyz0123456789+/=";
    private String table = STANDARD;

    /**
     * The table must hold at least 65 chars, because encode reads index 64 as the pad.
     */
    public void setBase64Table(String table) {
        this.table = table == null || table.isEmpty() ? STANDARD : table;
    }

    public String encode(byte[] data) {
        StringBuilder sb = new StringBuilder();
        char pad = table.charAt(64);
        for (int i = 0; i < data.length; i += 3) {
            int left = data.length - i;
            // Packs up to three bytes into 24 bits. For example, "Man" = 0x4D616E splits into 19,
            // 22, 5, 46, giving "TWFu", and the single byte "M" gives "TQ==".
            int b = (data[i] & 0xff) << 16 | (left > 1 ? (data[i + 1] & 0xff) << 8 : 0) | (left > 2 ? data[i + 2] & 0xff : 0);
            sb.append(table.charAt(b >> 18 & 63)).append(table.charAt(b >> 12 & 63))
                    .append(left > 1 ? table.charAt(b >> 6 & 63) : pad).append(left > 2 ? table.charAt(b & 63) : pad);
        }
        return sb.toString();
    }

    public String encode(String text, String charset) throws UnsupportedEncodingException {
        return encode(text.getBytes(charset));
    }

    public byte[] decode(String text) {
        // ISO-8859-1 turns each char up to U+00FF into exactly one byte, which the byte decoder
        // then looks up in the table as a char again.
        return decode(text.getBytes(StandardCharsets.ISO_8859_1));
    }

    /** The pad and chars outside the table carry no bits and are skipped. */
    public byte[] decode(byte[] text) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        int acc = 0, n = 0;
        for (byte c : text) {
            int v = table.indexOf((char) (c & 0xff));
            if (v < 0 || v > 63) continue;
            acc = acc << 6 | v;
            if (++n % 4 == 0) {
                out.write(acc >> 16);
                out.write(acc >> 8);
                out.write(acc);
                acc = 0;
            }
        }
        // Two digits hold 12 bits, so >>4 leaves one byte: "TQ" gives 19<<6|16 = 1232, and 1232>>4
        // = 77. One lone leftover digit holds only 6 bits and yields no byte.
        if (n % 4 == 2) {
            out.write(acc >> 4);
        } else if (n % 4 == 3) {
            out.write(acc >> 10);
            out.write(acc >> 2);
        }
        return out.toByteArray();
    }
}
