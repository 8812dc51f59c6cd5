package com.bradavan.dtcloud.util;

import java.io.UnsupportedEncodingException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;

/**
 * Byte helpers of the device protocol. Numbers are big-endian (network order); hex text is
 * lower-case on output and read in either case.
 */
public class ByteUtils {

    public static byte[] toBytes(short value) {
        return new byte[]{(byte) (value >> 8), (byte) value};
    }

    public static byte[] toBytes(int value) {
        return new byte[]{(byte) (value >> 24), (byte) (value >> 16), (byte) (value >> 8), (byte) value};
    }

    /**
     * MD5 of the text's bytes as hex; a frame header keeps its first 2 bytes.
     */
    public static String checksum(String text, String charset) throws UnsupportedEncodingException {
        return toHex(md5(text.getBytes(charset)));
    }

    public static byte[] md5(byte[] data) {
        try {
            return MessageDigest.getInstance("MD5").digest(data);
        } catch (NoSuchAlgorithmException e) {
            throw new IllegalStateException(e);
        }
    }

    public static byte[] hexToBytes(String hex) {
        byte[] bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) ((Character.digit(hex.charAt(2 * i), 16) << 4) | Character.digit(hex.charAt(2 * i + 1), 16));
        }
        return bytes;
    }

    public static String toHex(byte[] bytes) {
        StringBuilder sb = new StringBuilder(bytes.length * 2);
        for (byte b : bytes) {
            sb.append(Character.forDigit((b >> 4) & 0x0F, 16)).append(Character.forDigit(b & 0x0F, 16));
        }
        return sb.toString();
    }

    /**
     * For logs: null gives "null".
     */
    public static String toHexString(byte[] bytes) {
        return bytes == null ? "null" : toHex(bytes);
    }

    /**
     * Hex text that may hold whitespace, as version 101 frames carry it.
     */
    public static byte[] fromHexString(String hex) {
        return hexToBytes(hex.replaceAll("\\s", ""));
    }
}
