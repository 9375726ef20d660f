/*
 * Base activity that goes full screen on create, sends show, failure and success to MessageToast,
 * and adds a recovery path to permission requests. When the platform request is denied, a
 * non-cancelable dialog offers Cancel, which reports false after it closes, or Settings, which
 * opens the app settings and asks again on return. The status bar helpers switch the bar's icon
 * style while letting the layout extend behind the bar.
 */
package com.project.library.base;

import android.content.Intent;
import android.os.Bundle;
import android.support.attach.Call;
import android.support.custom.ext;
import android.support.tool.Activity;
import android.support.tool.Sys;
import android.support.ui.CustomDialog;
import android.view.View;

public class ProjectActivity extends Activity
{
    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        fullScreen();
    }

    public void setLightStatusBar()
    {
        // The light-status-bar flag switches system icons to the dark style for light backgrounds.
        // The two layout flags let content draw under the status bar.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LIGHT_STATUS_BAR |
                        View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
    }

    public void setDarkStatusBar()
    {
        // Leaving out the light flag returns the icons to their default light style; the same
        // layout flags are kept.
        getWindow().getDecorView().setSystemUiVisibility(
                View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN |
                        View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        );
    }

    @Override
    public Activity show(Object obj)
    {
        // Type 0 gives the plain style; obj must be non-null because toString is called on it.
        MessageToast.show(context, obj.toString(), 0);
        return this;
    }

    public void failure(String message)
    {
        MessageToast.failure(context, message);
    }

    public void success(String message)
    {
        MessageToast.success(context, message);
    }


    // On denial, offers to open the app settings and asks again when returning from them
    @Override
    public void getPermission(String[] permissionName, Call<Boolean> permissionTask)
    {
        super.getPermission(permissionName, new Call<Boolean>()
        {
            @Override
            public void run(Boolean result)
            {
                if (result)
                    permissionTask.run(true);
                else
                {
                    // cancelable(false) means the dialog closes only through one of its two
                    // buttons.
                    new BaseDialog(ProjectActivity.this).contentText("您已拒绝授权，请打开权限后重试！\n位置（设置-应用-权限）").button("取消", new Call<BaseDialog>()
                    {
                        @Override
                        public void run(BaseDialog pop)
                        {
                            // false is delivered only after the dismiss completes, not while the
                            // dialog is still closing.
                            pop.onDismissFinish(new Call<CustomDialog>()
                            {
                                @Override
                                public void run(CustomDialog pop)
                                {
                                    permissionTask.run(false);
                                }
                            }).dismiss();
                        }
                    }, "设置", new Call<BaseDialog>()
                    {
                        @Override
                        public void run(BaseDialog pop)
                        {
                            pop.onDismissFinish(new Call<CustomDialog>()
                            {
                                @Override
                                public void run(CustomDialog pop)
                                {
                                    // The listener is registered before settings open so the
                                    // return is caught. Only the settings screen's request code
                                    // re-requests permissions, and a new listener is added on
                                    // every trip to settings.
                                    addOnActivityResultListener(new OnActivityResultListener()
                                    {
                                        @Override
                                        public void onActivityResult(int requestCode, int resultCode, Intent data)
                                        {
                                            if (requestCode == Sys.ACTION_APP_SETTINGS)
                                                ProjectActivity.super.getPermission(permissionName, permissionTask);
                                            else
                                                ext.log("拒绝授权： resultCode=" + resultCode + " requestCode=" + requestCode);
                                        }
                                    });
                                    Sys.openSetting(ProjectActivity.this);
                                }
                            }).dismiss();
                        }
                    }).cancelable(false).show();
                }
            }
        });
    }
}
