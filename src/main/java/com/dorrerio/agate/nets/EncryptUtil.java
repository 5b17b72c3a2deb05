/*
 * Produces MD5 hex digests through one shared instance, which holds no state.
 */
package com.dorrerio.agate.nets;

import java.nio.charset.StandardCharsets;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Request signing digest.
 */
public class EncryptUtil {
    private static final EncryptUtil instance = new EncryptUtil();

    public static EncryptUtil getInstance() {
        return instance;
    }

    /**
     * Lower-case hex MD5 of the UTF-8 bytes of src.
     */
    public String md5Digest(String src) {
        try {
            // UTF-8 is fixed so the same text always gives the same bytes whatever the platform
            // default. A null src fails here with a NullPointerException.
            byte[] digest = MessageDigest.getInstance("MD5").digest(src.getBytes(StandardCharsets.UTF_8));
            StringBuilder hex = new StringBuilder();
            for (byte b : digest) {
                // b & 0xff gives 0..255, so byte -1 prints as "ff", and %02x pads values below 16,
                // so 10 becomes "0a". The 16 digest bytes therefore always give 32 characters.
                hex.append(String.format("%02x", b & 0xff));
            }
            return hex.toString();
        } catch (NoSuchAlgorithmException e) {
            // Every Java platform must provide MD5, so this only signals a broken runtime, never
            // bad input.
            throw new IllegalStateException(e);
        }
    }
}
