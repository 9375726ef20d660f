/*
 * Shows the balance screen with three tabs over a ViewPager, a sliding underline and a date label.
 * Tab taps set the pager's page. onPageSelected then marks the matching tab, records the index and
 * moves the underline toward it with starAni. The date label starts at today and is replaced by
 * the day picked in a TimeDialog.
 */
package com.mivirix.distribution.wallet;

import android.os.Bundle;
import android.support.ui.Style;
import android.view.View;
import android.view.animation.TranslateAnimation;
import android.widget.CalendarView;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.viewpager.widget.ViewPager;

import com.project.library.base.Theme;
import com.mivirix.distribution.R;
import com.mivirix.distribution.base.BaseThemeTitleActivity;
import com.mivirix.distribution.dialog.TimeDialog;
import com.mivirix.distribution.main.ItemVpMoneyAdapter;
import com.mivirix.distribution.utils.DensityUtil;

import java.util.Calendar;

public class MyBalanceActivity extends BaseThemeTitleActivity {
    private View line;
    private TextView tvAll, tvIncome, tvExpend, tvTime, tvCount,
            tvToday, tvAllMoney;
    private TextView[] tvs;
    private ViewPager vp;
    private android.support.ui.TextView tvWithdrawal;
    private int currentX;
    private int targetX;
    private int currentPageIndex = 0;
    private TimeDialog timeDialog;

    @Override

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setExitButton().setTitle("我的余额");
        setContentView(R.layout.activity_my_balance);
        line = findViewById(R.id.line);
        vp = (ViewPager) findViewById(R.id.vp);
        tvAll = (TextView) findViewById(R.id.tv_all);
        tvTime = (TextView) findViewById(R.id.tv_time);
        tvCount = (TextView) findViewById(R.id.tv_count);
        tvToday = (TextView) findViewById(R.id.tv_today);
        tvExpend = (TextView) findViewById(R.id.tv_expend);
        tvIncome = (TextView) findViewById(R.id.tv_income);
        tvAllMoney = (TextView) findViewById(R.id.tv_all_money);
        tvs = new TextView[]{tvAll, tvIncome, tvExpend};
        tvWithdrawal = (android.support.ui.TextView) findViewById(R.id.tv_withdrawal);
        tvWithdrawal.back(new Style(Theme.FONT).radius(15)).color(Theme.MAIN);

        // The underline is a quarter of the screen wide and laid out one quarter in, under the
        // first tab; a 1080 px screen gives width 270 and margin 270.
        LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) line.getLayoutParams();
        currentX = DensityUtil.getScreenWidth(this) / 4;
        params.width = currentX;
        params.leftMargin = currentX;
        line.setLayoutParams(params);

        // currentX is reset to 0 because the animation offsets are measured from that laid-out
        // position, not from the screen edge.
        currentX = 0;
        tvAll.setSelected(true);

        Calendar calendar=Calendar.getInstance();
        // Calendar.MONTH is zero-based, as is the month CalendarView reports, so both callers pass
        // getTimeStr the same convention.
        int month = calendar.get(Calendar.MONTH);
        int day = calendar.get(Calendar.DATE);
        tvTime.setText(TimeDialog.getTimeStr(month, day));

        //初始化ViewPager
        vp.setAdapter(new ItemVpMoneyAdapter(this));
        //添加监听事件
        initListener();
    }

    private void initListener() {
        vp.addOnPageChangeListener(new ViewPager.SimpleOnPageChangeListener() {
            @Override
            public void onPageSelected(int position) {
                // Page positions are used directly as indexes into tvs, so pages and tabs must
                // line up one to one.
                for (int i = 0; i < tvs.length; i++) {
                    tvs[i].setSelected(false);
                }
                tvs[position].setSelected(true);
                currentPageIndex = position;
                // The offset grows by a quarter screen per page: on a 1080 px screen page 2 gives
                // 540, moving the underline from 270 to 810.
                targetX = DensityUtil.getScreenWidth(MyBalanceActivity.this) / 4 * position;
                starAni();
            }
        });
        for (int i = 0; i < tvs.length; i++) {
            tvs[i].setTag(i);
            tvs[i].setOnClickListener(v -> {
                currentPageIndex = (int) v.getTag();
                vp.setCurrentItem(currentPageIndex);
            });
        }
        tvTime.setOnClickListener(v -> {
            // The dialog is created on the first tap and reused afterwards, keeping the same date
            // listener.
            if (timeDialog == null) {
                timeDialog = new TimeDialog(this, new CalendarView.OnDateChangeListener() {
                    @Override
                    public void onSelectedDayChange(CalendarView calendarView, int year, int month, int dayOfMonth) {
                        String dateStr = TimeDialog.getTimeStr(month, dayOfMonth);
                        tvTime.setText(dateStr);
                    }
                });
            }
            timeDialog.show();
        });
    }

    private void starAni() {
        // setFillAfter keeps the line at its end offset, and storing targetX in currentX makes the
        // next animation start from there.
        TranslateAnimation ta = new TranslateAnimation(currentX, targetX, 0, 0);
        ta.setFillAfter(true);
        ta.setDuration(300);
        line.startAnimation(ta);
        currentX = targetX;
    }
}
