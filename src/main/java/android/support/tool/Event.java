/*
 * Each method returns a listener that captures its arguments; on a click it either finishes the
 * given activity or starts the given activity class from the context.
 */
package android.support.tool;

import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Click listeners that open or close a screen.
 */
public class Event {

    public static View.OnClickListener finishActivity(final android.app.Activity activity) {
        return v -> activity.finish();
    }

    public static View.OnClickListener startActivity(final Context context, final Class<?> cls) {
        return v -> context.startActivity(new Intent(context, cls));
    }
}
