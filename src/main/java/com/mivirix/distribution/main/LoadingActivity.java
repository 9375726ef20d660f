/*
 * Startup screen that sends the user to MainActivity once the privacy terms are accepted. If the
 * privacy flag is already stored in app.iniConfig, it goes straight on. Otherwise a consent dialog
 * is shown, and accepting saves the flag, starts app initialisation and opens MainActivity when
 * the init broadcast arrives. Declining finishes the activity.
 */
package com.mivirix.distribution.main;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;

import com.project.library.base.BaseDialog;
import com.mivirix.distribution.base.BaseActivity;

public class LoadingActivity extends BaseActivity {

    /**
     * Set only on the consent path. It stays null when consent was already stored, which onDestroy
     * checks before unregistering.
     */
    private BroadcastReceiver initReceiver;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setDarkStatusBar();

        if (app.iniConfig.b("privacy", false)) {
            initLoading();
        } else {
            showPrivacyDialog();
        }
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (initReceiver != null) {
            unregisterReceiver(initReceiver);
        }
    }

    /**
     * Finishes after starting MainActivity, so Back does not return to this screen.
     */
    private void initLoading() {
        startActivity(new Intent(context, MainActivity.class));
        finish();
    }

    private void showPrivacyDialog() {
        new BaseDialog(this, "用户协议和隐私政策")
                .contentView(new PrivacyLayout(this))
                .button("不同意", view -> finish(), "同意", dialog -> {
                    // once the dialog is gone, remember consent and wait for the app init broadcast
                    dialog.onDismissFinish(_dialog -> {
                        app.iniConfig.put("privacy", true);
                        // Registered before initApplication is called, so a broadcast sent during
                        // initialisation is not missed.
                        registerReceiver(initReceiver = new BroadcastReceiver() {
                            @Override
                            public void onReceive(Context context, Intent intent) {
                                initLoading();
                            }
                        }, new String[]{"ACTION_LOADING_DELIVERUSER_INIT"});
                        app.initApplication();
                    }).dismiss();
                })
                .cancelable(false)
                .show();

    }

}
