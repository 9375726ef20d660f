/*
 * Stand-in for androidx.core.content.ContextCompat (androidx is not served here): hands the
 * permission check on to the framework.
 */
package androidx.core.content;

import android.content.Context;

public class ContextCompat {
    public static int checkSelfPermission(Context context, String permission) {
        return context.checkPermission(permission, android.os.Process.myPid(), android.os.Process.myUid());
    }
}
