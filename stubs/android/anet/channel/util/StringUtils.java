/*
 * Stand-in for anet.channel.util.StringUtils (Alibaba's network SDK, shipped with Umeng push, not
 * served here): the one string check the app calls.
 */
package anet.channel.util;

public class StringUtils {
    public static boolean isNotBlank(String text) {
        return text != null && !text.trim().isEmpty();
    }
}
