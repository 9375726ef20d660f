/*
 * Builds the settings screen as a vertical list of ItemButton rows followed by a volume slider;
 * rows added with a top margin begin a new group. The cache row shows the size read when the
 * screen is created, and cacheSize keeps that number so onCacheSizeClick can animate from the old
 * size to the new one after clearing the Glide disk cache. The volume control reads and writes the
 * music stream through AudioManager.
 */
package com.mivirix.distribution.set;

import android.media.AudioManager;
import android.os.Bundle;
import android.support.custom.Res;
import android.support.tool.Color;
import android.support.tool.Str;
import android.support.tool.Sys;
import android.support.tool.Thread;
import android.support.ui.AniValue;
import android.support.ui.LinearLayout;
import android.support.ui.Panel;
import android.support.ui.Pos;
import android.support.ui.PosLi;
import android.support.ui.ProgressView;
import android.support.ui.TextView;
import android.support.widget.ToolButton;
import android.view.View;

import com.bumptech.glide.Glide;
import com.project.library.base.Theme;
import com.project.library.base.WaitDialog;
import com.mivirix.distribution.base.BaseWhiteTitleActivity;
import com.mivirix.distribution.utils.NetUtils;
import com.mivirix.distribution.view.ItemButton;

public class SetActivity extends BaseWhiteTitleActivity {
	public LinearLayout root;
	/**
	 * Start value for the next cache-size animation; it is set when the row is built and replaced
	 * after each clear.
	 */
	public long cacheSize = 0l; // 缓存大小

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setExitButton().setTitle("设置");
		setContentView(root = new LinearLayout(context).vertical());
		root.back(Color.BACK);
		{
			// 修改密码
			root.add(new ItemButton(context, "修改密码").arrow().lineBottom().onClick(view -> goToActivity(ChangePwdActivity.class)), new PosLi(Pos.MATCH, Pos.CONTENT).top(dp(10)));
			// 检查更新
			root.add(new ItemButton(context, "检查更新")
							.arrow()
							.value("当前版本: " + Sys.getVersionName(context))
							.onClick(view -> NetUtils.checkUpdate(this, false, true))
			);
			// 导航地图
			root.add(new ItemButton(context, "导航地图").arrow().value("内置高德地图").lineBottom().onClick(view -> {
			}), new PosLi(Pos.MATCH, Pos.CONTENT).top(dp(10)));
			// 导航方式
			root.add(new ItemButton(context, "导航方式").arrow().value("骑行").lineBottom().onClick(view -> {
			}));
			// 清除缓存
			root.add(new ItemButton(context, "清除缓存").arrow()
							.value("缓存大小: " + Str.sizeFormat(cacheSize = Sys.getCacheSize(context)))
							.lineBottom()
							.onClick(onCacheSizeClick()),
					new PosLi(Pos.MATCH, Pos.CONTENT).top(dp(10))
			);

			// 注销账户
			root.add(new ItemButton(context, "注销账户")
				.arrow()
				.onClick(view -> new WaitDialog(this, dialog -> {
						// Keeps the dialog up for 1.5 s before logging out and closing;
						// cancelable(false) stops the user from dismissing it in the meantime.
						Thread.sleep(1500);
						app.deliverUser.loginout();
						finish();
					}).cancelable(false).show()
				)
			);
			root.add(new VolumeButton(), new PosLi(Pos.MATCH, Pos.CONTENT).top(dp(10)));
		}
	}

	// 音量控制按钮
	private class VolumeButton extends LinearLayout {
		public AudioManager audioManager;
		public ToolButton button;
		public ProgressView progressView;
		/**
		 * Both the slider's start position and every change it makes use the music stream.
		 */
		public int audioType = AudioManager.STREAM_MUSIC;
		public int max;
		public int now;

		public VolumeButton() {
			super(SetActivity.this.context);
			audioManager = (AudioManager) SetActivity.this.getSystemService(AUDIO_SERVICE);
			max = audioManager.getStreamMaxVolume(audioType);
			now = audioManager.getStreamVolume(audioType);
			vertical().back(Color.WHITE);
			{
				add(button = new ToolButton(context, "铃声提醒音量"), new PosLi(Pos.MATCH, Pos.CONTENT));
				button.left(new Panel(context), dp(15));
				button.right(new TextView(context).txt("音量过小可能会影响接单").size(sp(12)).toCenter().padding(0, 0, dp(15), 0).color(Res.DeepRed), Pos.CONTENT);
				add(progressView = new ProgressView(context, dp(4), dp(8)).setColor(Theme.MAIN), new PosLi(Pos.MATCH, Pos.CONTENT).margin(dp(15), dp(5), dp(15), dp(10)));
				progressView.backgroundBar.back(Color.BACK);
				progressView.setOnProgress(value -> {
					// The progress fraction is truncated to a whole volume step. With max 15, 0.5
					// gives 7 and 0.99 gives 14, so only a full drag reaches 15.
					int value2 = (int) (max * value);
					// The volume is set only when the step changes, so dragging within one step
					// makes no system call; FLAG_PLAY_SOUND plays a tone on each change.
					if (now != value2) {
						now = value2;
						audioManager.setStreamVolume(audioType, value2, AudioManager.FLAG_PLAY_SOUND);
					}
				});
			}
			// Starts the bar at the current level. The float multiply avoids integer division, so
			// 5 of 15 gives 0.333 instead of 0.
			progressView.setProgress(now * 1.0f / max, false);
		}
	}

	private View.OnClickListener onCacheSizeClick() {
		// Glide's disk-cache clearing has to run off the main thread, so it goes on a new thread;
		// reading the new size and updating the row are posted back to the UI thread.
		return v -> new Thread(() -> {
			Glide.get(context).clearDiskCache();
			Thread.runUI(context, () -> {
				long value = Sys.getCacheSize(context);
				// Animates the shown size from the old cacheSize to the fresh value; v is the
				// clicked row, so casting it to ItemButton reaches its value text.
				new AniValue(new float[]{cacheSize, value}).onLong((size) -> {
					((ItemButton) v).textValue.txt("缓存大小: " + Str.sizeFormat(size));
				}).start();
				// Stored so that a later clear animates from this size rather than from the size
				// at screen creation.
				cacheSize = value;
			});
		}).start();
	}
}
