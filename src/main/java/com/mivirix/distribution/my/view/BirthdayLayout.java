/*
 * Three-column picker for year, month and day, from 2020 up to today and never beyond it. Choices
 * cascade: picking a year rebuilds the month list and selects a month, which rebuilds the day list
 * and selects a day. Each listener writes to the public year, month and day fields that the dialog
 * reads. The code uses ext.getCalendarIndex with 0, 1 and 2 as the current year, month and day.
 */
package com.mivirix.distribution.my.view;

import android.content.Context;
import android.support.custom.ext;
import android.support.tool.ArrayList;
import android.support.ui.LinearLayout;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.widget.PickerView;

public class BirthdayLayout extends LinearLayout{

    /**
     * Follow the picker selections, and the dialog reads them when confirm is tapped.
     */
    public int year,month,day;

    public PickerView<Integer> yearview,monthview,dayview;
    public ArrayList<Integer> yearlist=new ArrayList<>();

    public BirthdayLayout(Context context) {
        super(context);

        add(yearview = new PickerView(context), new PosLi(Pos.MATCH, Pos.MATCH, 1));
        add(monthview = new PickerView(context), new PosLi(Pos.MATCH, Pos.MATCH, 1));
        add(dayview = new PickerView(context), new PosLi(Pos.MATCH, Pos.MATCH, 1));

        yearview.setOnText(v -> v + "年");
        yearview.setOnSelectListener(v -> {
            year = v;

            ArrayList<Integer> monthlist = new ArrayList<>();
            // Past years get months 1 to 12, and the current year gets only months up to the
            // current one.
            for (int i = 1; i <= (year < ext.getCalendarIndex(0) ? 12 : ext.getCalendarIndex(1)); i++) {
                monthlist.add(i);
            }

            // A one-month list such as [1] becomes [1, 1].
            if (monthlist.size() == 1)
                monthlist.add(0, 1);

            setmonthlist(monthlist);
        });

        // A 0 entry shows as blank.
        monthview.setOnText(v -> v == 0 ? "" : v + "月");
        monthview.setOnSelectListener(v -> {
            month = v;

            //29-31
            ArrayList<Integer> daylist = new ArrayList<>();
            // Months before the current one get every day from getDaysCount, and otherwise the
            // list stops at today's day.
            for (int i = 1; i <= ((year < ext.getCalendarIndex(0)) || (year == ext.getCalendarIndex(0) && month < ext.getCalendarIndex(1)) ? ext.getDaysCount(year, month) : ext.getCalendarIndex(2)); i++) {
                daylist.add(i);
            }

            // A one-day list such as [1] becomes [0, 1], and the 0 shows blank and is refused by
            // the dialog.
            if (daylist.size() == 1)
                daylist.add(0, 0);

            setdaylist(daylist);
        });

        // Shows blank when the month is the 0 placeholder, as well as for a 0 day.
        dayview.setOnText(v -> month == 0 || v == 0 ? "" : v + "日");
        dayview.setOnSelectListener(v->{
            day = v;
        });

        //2020至今年
        for (int i = 2020; i <= ext.getCalendarIndex(0); i++) {
            yearlist.append(i);
        }

        //选中当前年份并手动触发选择回调，以刷新月份和日期列表
        yearview.setData(yearlist);
        int index=yearlist.indexOf(ext.getCalendarIndex(0));
        yearview.setSelected(index);
        yearview.mSelectListener.onSelect(ext.getCalendarIndex(0));
    }

    private void setmonthlist(ArrayList<Integer> monthlist) {
        monthview.setData(monthlist);
        // Always looks for the current month; it is in every list, since past years have 1 to 12
        // and the current year ends at it.
        int index=monthlist.indexOf(ext.getCalendarIndex(1));
        monthview.setSelected(index);
        // Fires with the current month, not the previous choice, so changing the year resets the
        // month to the current one.
        monthview.mSelectListener.onSelect(ext.getCalendarIndex(1));
    }

    private void setdaylist(ArrayList<Integer> daylist) {
        dayview.setData(daylist);
        // Keeps the day chosen before (today's at first); a month without it takes its last day.
        int index=daylist.indexOf(day>0?day:ext.getCalendarIndex(2));
        if(index<0) index=daylist.size()-1;
        dayview.setSelected(index);
        // Fires with the entry actually selected; for example, day 31 and a 30-day month gives
        // index -1, which falls back to the last entry, 30.
        dayview.mSelectListener.onSelect(daylist.get(index));
    }
}
