/*
 * Startup screen that reads an "isFirst" flag from shared preferences, defaulting to true. On a
 * first run it shows the welcome pager. Tapping the last page's text stores false, fades the pager
 * out over 2000 ms, hides it and then schedules the main screen. On later runs MainActivity is
 * scheduled straight away, 1500 ms later. The pending runnable is removed in onDestroy.
 */
package com.mivirix.distribution.main;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

import androidx.viewpager.widget.ViewPager;

import com.project.library.base.ProjectActivity;
import com.mivirix.distribution.R;
import com.mivirix.distribution.customer.view.AnimationListenerAdapter;
import com.mivirix.distribution.utils.SharedPrefrencesUtil;

public class LauncherActivity extends ProjectActivity implements View.OnClickListener {
    private Handler mHandler = new Handler();

    private ViewPager mVpWelcome;
    private AlphaAnimation alphaAnimation;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);

        setContentView(R.layout.activity_launcher);

        // The default of true makes a fresh install count as a first run.
        boolean isFirst = SharedPrefrencesUtil.getData(this, "ZBD_PS", "isFirst", true);
        if (isFirst) {
            mVpWelcome = findViewById(R.id.vp_welcome);

            alphaAnimation = new AlphaAnimation(1.0f, 0.0f);

            mVpWelcome.setVisibility(View.VISIBLE);

            ItemVpWelcomeAdapter adapter = new ItemVpWelcomeAdapter();
            mVpWelcome.setAdapter(adapter);
            adapter.setOnClickListener(this);
        } else {
            goMain();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        // Cancels the delayed start of MainActivity if this activity is destroyed during the 1500
        // ms wait.
        mHandler.removeCallbacks(runnable);
    }

    private Runnable runnable;
    private void goMain() {
        runnable = () -> {
            startActivity(new Intent(LauncherActivity.this, MainActivity.class));
            // Zero means the main screen has no enter animation, while this screen leaves with
            // anim_alpha_down.
            overridePendingTransition(0, R.anim.anim_alpha_down);
            finish();
        };
        mHandler.postDelayed(runnable, 1500);
    }

    @Override
    public void onClick(View v) {
        // Disabling the tapped view stops a second tap from restarting the fade.
        v.setEnabled(false);
        SharedPrefrencesUtil.saveData(this, "ZBD_PS", "isFirst", false);

        alphaAnimation.setDuration(2000);
        alphaAnimation.setAnimationListener(new AnimationListenerAdapter() {
            @Override
            public void onAnimationEnd(Animation animation) {
                super.onAnimationEnd(animation);
                mVpWelcome.setVisibility(View.GONE);
                goMain();
                // Returns the finished animation to its start state.
                animation.reset();
            }
        });
        mVpWelcome.startAnimation(alphaAnimation);
    }
}
