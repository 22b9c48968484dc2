/*
 * Hashes a string's UTF-8 bytes with MessageDigest, and md5 turns the 16 resulting bytes into hex.
 */
package com.milerix.aonegame.utils;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * MD5 of a string's UTF-8 bytes.
 */
public class AoneMD5 {

    /** 32 lower-case hex characters */
    public static String md5(String data) {
        StringBuilder sb = new StringBuilder();
        for (byte b : md5_bytes(data)) {
            // b & 0xff makes the byte unsigned, so %02x always gives two digits; e.g. byte -1
            // becomes ff.
            sb.append(String.format("%02x", b & 0xff));
        }
        return sb.toString();
    }

    /** the raw 16-byte digest */
    public static byte[] md5_bytes(String data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data.getBytes(StandardCharsets.UTF_8));
        } catch (NoSuchAlgorithmException e) {
            // Turned unchecked because every Java platform must provide MD5.
            throw new RuntimeException(e);
        }
    }

}
