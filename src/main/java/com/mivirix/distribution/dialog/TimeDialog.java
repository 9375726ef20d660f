/*
 * Shows a calendar in a non-cancelable dialog for picking a date no later than now, and offers
 * static helpers that turn a zero-based month and a day into zero-padded strings. The second
 * constructor builds the whole view and hands date changes to the caller's listener, while the
 * dialog itself records only today's month and day at construction. Both buttons dismiss by
 * default until setTrueListener replaces the confirm action.
 */
package com.mivirix.distribution.dialog;

import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CalendarView;
import android.widget.TextView;

import com.mivirix.distribution.R;

import java.util.Calendar;

public class TimeDialog extends Dialog {
    private CalendarView cv;
    private TextView tvCancel,tvTrue;
    private String chooseTime = "";
    /**
     * Built this way, no layout is inflated, so cv and both buttons stay null.
     */
    public TimeDialog(Context context, int themeResId) {
        super(context, themeResId);
    }
    public TimeDialog(Context context,CalendarView.OnDateChangeListener listener){
        super(context);
        View view = LayoutInflater.from(context).inflate(R.layout.layout_pop_time,null);

        cv = view.findViewById(R.id.cv);
        // Caps the calendar at the current moment so future days can't be picked.
        cv.setMaxDate(System.currentTimeMillis());
        Calendar calendar = Calendar.getInstance();
        // Formatted as month/day, e.g. zero-based month 2 and day 7 give "03/07".
        chooseTime =  getTimeStr(calendar.get(Calendar.MONTH),calendar.get(Calendar.DAY_OF_MONTH));
        cv.setOnDateChangeListener(listener);
        tvCancel = view.findViewById(R.id.tv_cancel);
        tvTrue=view.findViewById(R.id.tv_true);
        tvCancel.setOnClickListener(v-> dismiss());
        tvTrue.setOnClickListener(v->dismiss());
        setContentView(view);
        setCancelable(false);
        setCanceledOnTouchOutside(false);
    }
    // month is zero-based, as returned by Calendar
    public static String getTimeStr(int year,int month ,int day){
        StringBuilder builder = new StringBuilder();
        builder.append(year).append("-");
        // Months 0 to 8 are printed one higher with a leading zero, so 8 gives 09 and 9 gives 10;
        // days below 10 get the same padding, so 3 gives 03.
        if (month<9){
            builder.append("0").append(month+1);
        }else {
            builder.append(month+1);
        }
        builder.append("-");
        if (day<10){
            builder.append("0").append(day);
        }else {
            builder.append(day);
        }
        return builder.toString();
    }
    /**
     * Same padding as the three-argument version, but with no year and a slash, e.g. month 10 and
     * day 4 give "11/04".
     */
    public static String getTimeStr(int month ,int day){
        StringBuilder builder = new StringBuilder();
        if (month<9){
            builder.append("0").append(month+1);
        }else {
            builder.append(month+1);
        }
        builder.append("/");
        if (day<10){
            builder.append("0").append(day);
        }else {
            builder.append(day);
        }
        return builder.toString();
    }
    public String getChooseTime(){
        return chooseTime;
    }
    /**
     * Replaces the default dismiss on the confirm button, so the new listener must call dismiss
     * itself if the dialog should close.
     */
    public void setTrueListener(View.OnClickListener listener){
        tvTrue.setOnClickListener(listener);
    }
}
