/*
 * Schedules one-shot or repeating RTC_WAKEUP alarms that broadcast the given action, with the id
 * as an "id" extra. The id is also the PendingIntent request code, so adding and cancelling work
 * per id. Each add returns the PendingIntent that cancel expects.
 */
package android.support.tool;

import android.app.AlarmManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.support.custom.ext;

import java.util.Calendar;

public class AlarmClock {
    public AlarmManager alarmManager;
    private final Context context;
    private final String action;

    public AlarmClock(Context context, String broadcastAction) {
        this.context = context;
        this.action = broadcastAction;
        alarmManager = (AlarmManager) context.getSystemService(Context.ALARM_SERVICE);
    }

    public PendingIntent add(int id, long triggerAtTime) {
        // With flags 0, the same action and id return the same PendingIntent. Adding an id again
        // therefore replaces its earlier alarm.
        PendingIntent pending = PendingIntent.getBroadcast(context, id, new Intent(action).putExtra("id", id), 0);
        alarmManager.set(AlarmManager.RTC_WAKEUP, triggerAtTime, pending);
        return pending;
    }

    public PendingIntent addDelay(int id, long delayTime) {
        // Uses wall-clock time, so a delay of 60000 fires one minute from now.
        return add(id, (System.currentTimeMillis() + delayTime));
    }

    public PendingIntent addDateTime(int id, Calendar calendar) {
        return add(id, calendar.getTimeInMillis());
    }

    public PendingIntent addDateTime(int id, int year, int month, int day, int hour, int minute, int second) {
        return add(id, ext.setCalendar(year, month, day, hour, minute, second).getTimeInMillis());
    }

    /**
     * Repeats every intervalTime ms, starting at triggerAtTime, until the alarm is cancelled.
     */
    public PendingIntent add(int id, long triggerAtTime, long intervalTime) {
        PendingIntent pending = PendingIntent.getBroadcast(context, id, new Intent(action).putExtra("id", id), 0);
        alarmManager.setRepeating(AlarmManager.RTC_WAKEUP, triggerAtTime, intervalTime, pending);
        return pending;
    }

    public void cancel(PendingIntent pending) {
        alarmManager.cancel(pending);
    }
}
