/*
 * Wraps a public byte array. Each from method replaces the array and each to method reads it,
 * converting through UTF-8 text, lowercase hex or a file; the static helpers encode plain strings
 * as Base64 without line breaks.
 */
package android.support.tool;

import android.util.Base64;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * A byte array with its text, hex and file conversions.
 */
public class Bytes {
    /**
     * Public and not copied: the constructor stores the array it is given.
     */
    public byte[] bytes;

    public Bytes() {
        this(new byte[0]);
    }

    public Bytes(byte[] bytes) {
        this.bytes = bytes;
    }

    public Bytes fromString(String text) {
        bytes = text.getBytes(StandardCharsets.UTF_8);
        return this;
    }

    public Bytes fromHex(String hex) {
        // Two hex digits make one byte, and an odd trailing digit is dropped, e.g. "abc" gives the
        // single byte 0xab.
        bytes = new byte[hex.length() / 2];
        for (int i = 0; i < bytes.length; i++) {
            bytes[i] = (byte) Integer.parseInt(hex.substring(i * 2, i * 2 + 2), 16);
        }
        return this;
    }

    public String toHex() {
        StringBuilder hex = new StringBuilder();
        for (byte b : bytes) {
            // Masking with 0xff makes negative bytes print as two digits, e.g. -1 gives "ff"
            // rather than "ffffffff".
            hex.append(String.format("%02x", b & 0xff));
        }
        return hex.toString();
    }

    public boolean toFile(File file) {
        try (FileOutputStream out = new FileOutputStream(file)) {
            out.write(bytes);
            return true;
        } catch (IOException e) {
            e.printStackTrace();
            return false;
        }
    }

    @Override
    public String toString() {
        return new String(bytes, StandardCharsets.UTF_8);
    }

    public static String stringBase64Encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8), Base64.NO_WRAP);
    }

    public static String stringBase64Decode(String text) {
        return new String(Base64.decode(text, Base64.NO_WRAP), StandardCharsets.UTF_8);
    }
}
