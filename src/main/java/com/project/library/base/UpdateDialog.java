/*
 * Shows an update prompt that cannot be cancelled, with a banner, a title, body text and two
 * buttons. The upgrade button turns the title into a status label, adds a progress bar below it
 * and downloads the file at the given URL into an app-specific external file. The progress bar
 * follows the download. Once the download is running, the cancel button or any other dismissal
 * cancels it. When the download ends, the dialog closes; after the close finishes, the optional
 * callback receives the file and the APK install starts for the activity.
 */
package com.project.library.base;

import android.support.attach.AniType;
import android.support.attach.Call;
import android.support.custom.ext;
import android.support.tool.Activity;
import android.support.tool.Color;
import android.support.tool.OkHttpDown;
import android.support.ui.CustomDialog;
import android.support.ui.ImageView;
import android.support.ui.LinearLayout;
import android.support.ui.Panel;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.ProgressBar;
import android.support.ui.Style;
import android.support.ui.TextView;
import android.view.View;

import com.project.library.R;

import java.io.File;

public class UpdateDialog extends CustomDialog {
    public Activity activity;
    /**
     * Optional hook that gets the downloaded file just before installation; while it is null, the
     * file is only installed.
     */
    public Call<File> onInstallBack = null;

    public UpdateDialog(Activity activity, String url, String title, String content) {
        super(activity);
        this.activity = activity;
        // The back key and outside touches cannot close it, so the buttons are the only way out;
        // the content is 282dp wide and centred.
        cancelable(false).aniType(AniType.FROMTOP)
                .contentView(new ContentView(url, title, content), new Pos(dp(282), Pos.CONTENT).toCenter());
    }

    public UpdateDialog setOnInstallBack(Call<File> onInstallBack) {
        this.onInstallBack = onInstallBack;
        return this;
    }

    /**
     * Set on the first upgrade tap so that later taps don't add a second bar or start a second
     * download.
     */
    private boolean isLoading = false;

    private class ContentView extends LinearLayout {
        public LinearLayout buttonlayout, textlayout;
        public TextView text;
        public ProgressBar bar;
        public OkHttpDown down = null;


        public ContentView(String url, String title, String content) {
            super(UpdateDialog.this.context);
            vertical().back(new Style(Color.WHITE).radius(dp(10))).elevation(dp(10));

            add(new ImageView(context).res(R.mipmap.img_dialog_update).scaleStretch().back(Theme.main(dp(10))), new PosLi(Pos.MATCH, dp(100)));
            add(textlayout = new LinearLayout(context).vertical(), new PosLi(Pos.MATCH, Pos.CONTENT));
            // Kept in a field because the upgrade tap reuses the title view as the download status
            // label.
            textlayout.add(text = new TextView(context).toCenter(), new PosLi(Pos.MATCH, Pos.CONTENT, 1));
            text.txt(title).size(sp(16)).padding(dp(20), dp(10), dp(20), 0);
            textlayout.add(new TextView(context).txt(content).lineSpacing(0, 1.5f).color(Color.GRAY).padding(dp(40), dp(20), dp(40), dp(20)));
            add(buttonlayout = new LinearLayout(context).padding(dp(20)), new PosLi(Pos.MATCH, dp(80)));
            buttonlayout.add(new TextView(context).txt("取消").toCenter().color(Theme.MAIN, Color.WHITE)
                    .back(new Style(Color.WHITE).radius(dp(20)).stroke(1, Theme.MAIN), Theme.main(dp(20)))
                    .onClick(v -> dismiss()), new PosLi(Pos.MATCH, Pos.MATCH, 1));
            buttonlayout.add(new Panel(context), new PosLi(dp(20), Pos.MATCH));
            buttonlayout.add(new TextView(context).txt("立即升级").toCenter().color(Color.WHITE)
                    .back(Theme.mainselector(dp(20))).onClick(v -> {
                        if (!isLoading) {
                            isLoading = true;
                            text.toLeft().size(sp(14)).padding(dp(20), 0, dp(20), 0).txt("正在下载...");
                            textlayout.add(bar = new ProgressBar(context, new Style(Color.BACK).radius(dp(10))
                                            , Theme.main(dp(10)))
                                    , new PosLi(Pos.MATCH, Pos.MATCH, 1).margin(dp(20), dp(5), dp(20), dp(5)));
                            // Registered only once downloading begins, so any later dismissal goes
                            // through stop() and cancels the transfer.
                            onDismiss(dialog -> stop());
                            start(url);
                        }
                    }), new PosLi(Pos.MATCH, Pos.MATCH, 1));
        }

        private void start(String url) {
            text.txt("正在下载...");
            bar.visible(View.VISIBLE);
            // The file name is the package name plus ".apk"; any file left there by an earlier run
            // is removed before the new download writes to it.
            File file = ext.externalFile(context, context.getPackageName() + ".apk");
            file.delete();
            down = new OkHttpDown(url, file)
                    .onProgress(i -> bar.progress(i))
                    .onEnd(d -> {
                        // Installation waits for the dismiss-finished callback, so the dialog is
                        // gone before the installer opens.
                        onDismissFinish(dialog -> {
                            if (onInstallBack != null)
                                onInstallBack.run(d.file);
                            ext.installApk(activity, d.file);
                        }).dismiss();
                    }).start();
        }

        private void stop() {
            // down is null until start() has run.
            if (down != null)
                down.cancel();
        }
    }
}
