package com.almetix.iapppdf.company.imagecontrol;

import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * The digest that the page hashes are built with: MD5 (its callers name the result md5).
 * digest() returns the hash and starts a new one.
 */
public class KGMessageDigest {

    private final MessageDigest md;

    public KGMessageDigest() {
        try {
            md = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public void update(byte[] data) {
        md.update(data);
    }

    public byte[] digest() {
        return md.digest();
    }
}
