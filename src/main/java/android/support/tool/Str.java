/*
 * Static helpers for formatting numbers, durations, dates and byte sizes, building relative-time
 * text, and editing, splitting and joining strings. It also checks strings against patterns, reads
 * streams, computes MD5 hex digests, wraps text by measured pixel width, and does AES/ECB hex
 * encryption. splitWithWidth wraps text by calling delete, isChineseString tests each character
 * with isChinese, and the AES methods derive their key through httpZeroPadding.
 */
package android.support.tool;

import android.graphics.Paint;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.math.BigDecimal;
import java.math.BigInteger;
import java.nio.charset.StandardCharsets;
import java.security.InvalidKeyException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.text.SimpleDateFormat;
import java.util.Date;
import java.util.Locale;
import java.util.TimeZone;
import java.util.regex.Pattern;

import javax.crypto.BadPaddingException;
import javax.crypto.Cipher;
import javax.crypto.IllegalBlockSizeException;
import javax.crypto.NoSuchPaddingException;
import javax.crypto.spec.SecretKeySpec;

public class Str {
    public static String formatZero(int value, int len) {
        return formatZero(String.valueOf(value), len);
    }

    /**
     * Left-pads with zeros until the length reaches len, and longer values come back unchanged:
     * formatZero(7, 2) gives "07", formatZero(123, 2) gives "123".
     */
    public static String formatZero(String value, int len) {
        while (value.length() < len) value = "0" + value;
        return value;
    }

    public static float formatFloat(float value, int len) {
        // new BigDecimal(float) uses the exact binary value, and rounding HALF_UP applies to that
        // value. formatFloat(1.25f, 1) gives 1.3, because 1.25 is exact in binary.
        return new BigDecimal(value).setScale(len, BigDecimal.ROUND_HALF_UP).floatValue();
    }

    public static String formatDistance(int km) {
        // Values above 1000 are divided by 1000 and shown with one decimal plus 公里, otherwise the
        // whole number plus 米: 2500 gives "2.5公里", 1000 gives "1000米".
        return km > 1000 ? formatFloat(km / 1000f, 1) + "公里" : km + "米";
    }

    /**
     * Hours appear only when nonzero and are not wrapped at 24. For example, 3725 gives
     * "01:02:05", 65 gives "01:05", and 90000 gives "25:00:00".
     */
    public static String timeFormat(int second) {
        int hour = second / 60 / 60;
        int min = second % 3600 / 60;
        int sec = second % 60;
        return (hour > 0 ? formatZero(hour, 2) + ":" : "") + formatZero(min, 2) + ":" + formatZero(sec, 2);
    }

    public static String dateFormat(long time, String format) {
        SimpleDateFormat sdf = new SimpleDateFormat(format, Locale.getDefault());
        // The zone is fixed to Asia/Shanghai whatever the device zone is, and the default locale
        // only affects localized field text.
        sdf.setTimeZone(TimeZone.getTimeZone("Asia/Shanghai"));
        return sdf.format(new Date(time));
    }

    public static String dateFormat(long time) {
        return dateFormat(time, "yyyy年MM月dd日HH时mm分ss秒");
    }

    /**
     * Uses 1024 steps with p decimals, and below 1024 prints the raw count: 1536 with p = 2 gives
     * "1.50 KB", 512 gives "512 Byte".
     */
    public static String sizeFormat(long bytes, int p) {
        float b = bytes;
        if (b / 1024 / 1024 / 1024 >= 1) {
            return String.format("%." + p + "f", b / 1024 / 1024 / 1024) + " GB";
        }
        if (b / 1024 / 1024 >= 1) {
            return String.format("%." + p + "f", b / 1024 / 1024) + " MB";
        }
        if (b / 1024 >= 1) {
            return String.format("%." + p + "f", b / 1024) + " KB";
        }
        return bytes + " Byte";
    }

    public static String sizeFormat(long bytes) {
        return sizeFormat(bytes, 2);
    }

    public static String getCurrentTime(String format) {
        return dateFormat(System.currentTimeMillis(), format);
    }

    public static String getCurrentTime() {
        return getCurrentTime("yyyy年MM月dd日HH时mm分ss秒");
    }

    /**
     * timestamp is in seconds. level (1 to 7) caps the largest unit used before falling back to
     * format. The loop at i returns when second is at most times[i] and divides by the unit below
     * it, and i == 7 instead catches everything from a year up. With level 3, 5000 s passes i = 0,
     * 1 and 2 and returns 5000 / 3600 = 1 小时前, while 100000 s exceeds times[3] and falls back to
     * format.
     */
    public static String relativeDate(long timestamp, int level, String format) {
        final long[] times = new long[]{
                1,
                60,
                60 * 60,
                60 * 60 * 24,
                60 * 60 * 24 * 7,
                60 * 60 * 24 * 30,
                60 * 60 * 24 * 365
        };
        final String[] names = new String[]{
                "秒前",
                "分钟前",
                "小时前",
                "天前",
                "星期前",
                "个月前",
                "年前"
        };
        long second = new Date().getTime() / 1000 - timestamp;
        // A level outside 1 to 7 skips relative text entirely.
        if (level > 0 & level <= 7) {
            for (int i = 0; i <= level; i++) {
                if (i == 7 ? second >= times[i - 1] : second <= times[i]) {
                    return (i == 0 ? "1" : second / times[i - 1]) + names[i == 0 ? i : i - 1];
                }
            }
        }
        // Seconds are scaled to milliseconds here, and the device default time zone applies.
        return new SimpleDateFormat(format, Locale.getDefault()).format(new Date(timestamp * 1000));
    }

    public static String relativeDate(long timestamp, int level) {
        return relativeDate(timestamp, level, "yyyy年MM月dd日HH时mm分");
    }

    public static String delete(String text, int start, int count) {
        // When the guard holds, removes characters start through count inclusive: delete("abcd",
        // 1, 2) gives "ad". Otherwise text is returned unchanged.
        return start > -1 & Color.inInt(count, start, text.length()) ? text.substring(0, start) + text.substring(count + 1) : text;
    }

    public static String insert(String text, String sequence, int offset) {
        // An offset equal to the length appends, and a larger one leaves text unchanged.
        if (text.length() < offset) return text;
        return text.substring(0, offset) + sequence + text.substring(offset);
    }

    /**
     * s is a regular expression for String.split, so "." or "|" must be escaped. Trailing empty
     * pieces are dropped, and null or empty text gives an empty list rather than one empty item.
     */
    public static ArrayList<String> split(String text, String s) {
        ArrayList<String> list = new ArrayList<>();
        if (text == null || text.equals("")) return list;
        for (String item : text.split(s)) list.add(item);
        return list;
    }

    public static String split(ArrayList<String> list, String s) {
        String text = "";
        int i = 0;
        while (i < list.size()) {
            // ++i moves on before the comparison, so the separator goes only between items: ["a",
            // "b"] with "," gives "a,b". The final trim also strips outer whitespace from the
            // first and last items.
            text += list.get(i) + (++i < list.size() ? s : "");
        }
        return text.trim();
    }

    public static String getExt(String path) {
        // Returns the text after the last dot ("a.tar.gz" gives "gz"), or the whole path when
        // there is no dot.
        return path.substring(path.lastIndexOf(".") + 1);
    }

    public static boolean isNumber(CharSequence cs) {
        // The empty check is needed because [0-9]* also matches an empty string.
        return !cs.toString().equals("") & Pattern.compile("[0-9]*").matcher(cs).matches();
    }

    public static boolean isEnglish(CharSequence cs) {
        return !cs.toString().equals("") & Pattern.compile("[a-zA-Z]*").matcher(cs).matches();
    }

    public static boolean isChinese(CharSequence cs) {
        return !cs.toString().equals("") & Pattern.compile("[\u4E00-\u9FA5]*").matcher(cs).matches();
    }

    public static boolean isChineseString(String str) {
        for (int i = 0; i < str.length(); i++) {
            // Returns true as soon as any single character is in the Chinese range.
            if (isChinese(str.substring(i, i + 1))) return true;
        }
        return false;
    }

    public static boolean isUsername(String username) {
        return Pattern.compile("^[a-zA-Z0-9\u4E00-\u9FA5]+$").matcher(username).matches();
    }

    public static boolean isEmail(String email) {
        return Pattern.compile("^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$").matcher(email).matches();
    }

    public static boolean isPhone(String phone) {
        // Requires 11 digits. The regex then restricts the first three digits to the listed
        // prefixes, followed by eight more digits.
        if (phone.length() != 11 || !isNumber(phone)) return false;
        return Pattern.compile("^((13[0-9])|(14[0,1,4-9])|(15[0-3,5-9])|(16[2,5,6,7])|(17[0-8])|(18[0-9])|(19[0-3,5-9]))\\d{8}$").matcher(phone).matches();
    }

    public static boolean isSimplePassword(String pass) {
        // Counts as simple when the password is all digits or uses at most three distinct
        // characters. Each char is a key and repeats overwrite, so "aabbcc" gives size 3 and true.
        if (isNumber(pass)) return true;
        SparseArray<Integer> sa = new SparseArray<>();
        for (int i = 0; i < pass.length(); i++) sa.put(pass.charAt(i), 0);
        return sa.size() <= 3;
    }

    public static String hidePhone(String phone) {
        // Keeps the first three characters and everything from index 7: "13812345678" gives
        // "138****5678".
        return phone.substring(0, 3) + "****" + phone.substring(7);
    }

    public static InputStream toStream(String text) {
        // Encodes with the platform default charset.
        return new ByteArrayInputStream(text.getBytes());
    }

    public static String loadStream(InputStream stream) {
        byte[] bytes = new byte[1024];
        int length;
        // Bytes are decoded once at the end, so a character split across two reads stays whole.
        ByteArrayOutputStream builder = new ByteArrayOutputStream();
        try {
            // Stops when read returns -1 or 0. After an IOException the bytes read so far are
            // still returned, decoded with the default charset.
            while ((length = stream.read(bytes)) > 0) {
                builder.write(bytes, 0, length);
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
        return builder.toString();
    }

    public static String getMd5(String text) {
        MessageDigest md5;
        try {
            md5 = MessageDigest.getInstance("MD5");
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
            return null;
        }
        byte[] bs = md5.digest(text.getBytes(StandardCharsets.UTF_8));
        StringBuilder builder = new StringBuilder(bs.length * 2);
        for (byte b : bs) {
            int bt = b & 0xff;
            // Pads each byte to two digits, so the uppercase result is always 32 characters.
            if (bt < 0x10) builder.append("0");
            builder.append(Integer.toHexString(bt));
        }
        return builder.toString().toUpperCase();
    }

    public static String getMd5(File file) {
        byte[] buffer = new byte[1024];
        int len;
        try {
            FileInputStream fis = new FileInputStream(file);
            MessageDigest mdisgest = MessageDigest.getInstance("MD5");
            while ((len = fis.read(buffer)) > 0) {
                mdisgest.update(buffer, 0, len);
            }
            fis.close();
            // Signum 1 keeps the digest positive, and %032x restores leading zeros, giving 32
            // lowercase hex digits, unlike the uppercase text version.
            BigInteger bigInt = new BigInteger(1, mdisgest.digest());
            return String.format("%032x", bigInt);
        } catch (Exception e) {
            e.printStackTrace();
            return null;
        }
    }

    public static String splitWithWidth(String[] strings, float fontSize, float maxWidth, float density) {
        String text = "";
        // Each string is wrapped on its own, and the results are joined with newlines.
        for (String s : strings) text = text + (text.length() > 0 ? "\n" : "") + splitWithWidth(s, fontSize, maxWidth, density);
        return text;
    }

    public static String splitWithWidth(String text, float fontSize, float maxWidth, float density) {
        Paint paint = new Paint();
        // Text size is fontSize * density pixels, and maxWidth is compared in the same units.
        paint.setTextSize(fontSize * density);
        String result = "";
        while (text.length() > 0) {
            String line = "";
            // A line takes at least one character, even one wider than maxWidth.
            while ((line.length() == 0 || paint.measureText(line + (text.length() > 0 ? text.substring(0, 1) : "")) < maxWidth) && text.length() > 0) {
                line += text.charAt(0);
                // delete with start and count both 0 covers the range 0 to 0, the character just
                // moved into line.
                text = delete(text, 0, 0);
            }
            result += (result.length() > 0 ? "\n" : "") + line;
        }
        return result;
    }

    public static String httpEncrypt(String content, String key) {
        try {
            // The UTF-8 key bytes are zero-padded or cut to 16, giving AES-128. PKCS5 padding
            // makes the ciphertext a multiple of 16 bytes, so 5 content bytes give one block.
            SecretKeySpec keySpec = new SecretKeySpec(httpZeroPadding(key.getBytes(StandardCharsets.UTF_8), 16), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            byte[] contentBytes = content.getBytes(StandardCharsets.UTF_8);
            cipher.init(Cipher.ENCRYPT_MODE, keySpec);
            byte[] bytes = cipher.doFinal(contentBytes);
            return new Bytes(bytes).toHex();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        // Any of the caught crypto failures yields null.
        return null;
    }

    public static String httpDecrypt(String content, String key) {
        try {
            SecretKeySpec keySpec = new SecretKeySpec(httpZeroPadding(key.getBytes(StandardCharsets.UTF_8), 16), "AES");
            Cipher cipher = Cipher.getInstance("AES/ECB/PKCS5Padding");
            cipher.init(Cipher.DECRYPT_MODE, keySpec);
            // Reverses httpEncrypt: the hex is parsed back to bytes and decrypted with the same
            // derived key. A wrong key usually fails padding and returns null.
            byte[] bytes = new Bytes().fromHex(content).bytes;
            return new Bytes(cipher.doFinal(bytes)).toString();
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (InvalidKeyException e) {
            e.printStackTrace();
        } catch (NoSuchPaddingException e) {
            e.printStackTrace();
        } catch (BadPaddingException e) {
            e.printStackTrace();
        } catch (IllegalBlockSizeException e) {
            e.printStackTrace();
        }
        return null;
    }

    /**
     * Copies at most blockSize bytes into a new zeroed array. "abc" becomes a, b, c followed by 13
     * zero bytes, and a 20-byte key keeps its first 16 bytes.
     */
    private static byte[] httpZeroPadding(byte[] content, Integer blockSize) {
        byte[] bytes;
        Integer len = content.length;
        if (len > blockSize) {
            len = blockSize;
        }
        bytes = new byte[blockSize];
        System.arraycopy(content, 0, bytes, 0, len);
        return bytes;
    }
}
