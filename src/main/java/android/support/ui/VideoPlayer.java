/*
 * Builds a self-contained video view: a black frame holding a loading overlay, a surface for the
 * picture and a bottom tool bar with play/pause, current time, a seekable progress bar, total time
 * and an optional full-screen toggle. The constructor builds the player and the tool bar first,
 * because every other method touches those views. load() clears any earlier video through stop()
 * and adds a new SurfaceView. Once its surface exists, load() sets the source and prepares the
 * player asynchronously, and the prepared callback fills in url, which play() checks before
 * starting. Player callbacks drive the progress bar and time labels, while the progress bar's own
 * callback seeks the player; the tool bar slides in and out by animating its bottom margin between
 * 0 and minus its height.
 */
package android.support.ui;

import android.content.Context;
import static android.support.ui.Pos.CONTENT;
import static android.support.ui.Pos.MATCH;
import android.support.attach.Call;
import android.support.custom.Res;
import android.support.tool.Color;
import android.support.tool.MediaPlayer;
import android.support.tool.Str;
import android.view.SurfaceHolder;
import android.view.SurfaceView;
import android.view.View;

public class VideoPlayer extends RelativeLayout {
    /** 布局高度 */
    private final int toolHeight;
    /** 视频地址 */
    public String url;
    /** 播放器 */
    public SurfaceView surfaceView;
    /** 暂停播放键 */
    public ImageView buttonControl, buttonSize;
    /** 进度条 */
    public ProgressView progressView;
    /** 时间 */
    public TextView timeNow, timeTotal;
    /** 加载布局 */
    public LoadingLayout loading;
    /** 是否隐藏操作条 */
    public boolean idHideTool = true,
            /** 是否全屏 */
            isFullScreen;
    /** 播放容器 */
    public RelativeLayout layoutPlayer;
    /** 操作条布局 */
    public LinearLayout layoutTool;
    /** 播放器 */
    public MediaPlayer player;
    /** 回调 */
    private Call<VideoPlayer> onFullScreen, onRestore;
    public VideoPlayer(Context context) {
        this(context, 0);
    }

    public VideoPlayer(Context context, int height) {
        super(context);
        // A height of 0 selects the default of dp(50), which is then used as the tool bar height,
        // the button cell width and the slide distance.
        if (height == 0)
            height = dp(50);
        toolHeight = height;
        back(Color.BLACK).add(loading = new LoadingLayout(context), new Pos(MATCH, MATCH));
        loading.add(layoutPlayer = new RelativeLayout(context), new Pos(MATCH, MATCH));
        // The bar starts pushed below the bottom edge by its own height, the same offset
        // hidetool(true) animates to, which matches idHideTool starting as true.
        loading.add(layoutTool = new LinearLayout(context), new Pos(MATCH, height).toBottom(-height));
        // initPlayer's listeners refer to progressView and timeNow, which initToolLayout creates
        // next; this works because those listeners only fire after construction.
        initPlayer();
        initToolLayout();
    }

    /** 初始化播放器 */
    private void initPlayer() {
        player = new MediaPlayer();
        player.setOnProgressListener(context, new Call<Float>() {
            @Override
            public void run(Float data) {
                // data is on the same scale the progress bar reports back, where it is multiplied
                // by the duration to seek; the label shows the current position divided by 1000
                // and formatted by Str.timeFormat.
                progressView.setProgress(data);
                timeNow.txt(Str.timeFormat(player.getCurrentPosition() / 1000));
            }
        });
        player.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mediaPlayer) {
                // At the end of playback only the icon is reset to play; the position and progress
                // bar are left as they are.
                buttonControl.res(Res.Assets.icon_media_play);
            }
        });
    }

    /** 设置全屏回调 */
    public VideoPlayer onFullScreen(Call<VideoPlayer> start,
                                    Call<VideoPlayer> end) {
        return onFullScreen(start, end, false);
    }

    /**
     * Adds the size toggle as the last cell of the tool bar, after total time, and drops
     * timeTotal's right padding since the button now sits beside it. isFullScreen only picks the
     * starting icon and state; neither callback is run here.
     */
    public VideoPlayer onFullScreen(Call<VideoPlayer> start,
                                    Call<VideoPlayer> end, boolean isFullScreen) {
        this.isFullScreen = isFullScreen;
        onFullScreen = start;
        onRestore = end;
        timeTotal.padding(0);
        addButton((buttonSize = new ImageView(context)).res(
                isFullScreen ? Res.Assets.icon_media_min : Res.Assets.icon_media_max));
        buttonSize.onClick(new OnClickListener() {
            @Override
            public void onClick(View view) {
                // Reads the field, not onFullScreen's parameter, so the toggle follows state
                // changed later by fullScreen() or restore().
                if (VideoPlayer.this.isFullScreen)
                    restore();
                else
                    fullScreen();
            }
        });
        return this;
    }

    /** 全屏 */
    public VideoPlayer fullScreen() {
        // The callbacks become non-null only through onFullScreen(...), which is also what creates
        // buttonSize, so this guard keeps the icon update off a missing button; the flag is set
        // either way.
        if (onFullScreen != null) {
            buttonSize.res(Res.Assets.icon_media_min);
            onFullScreen.run(this);
        }
        isFullScreen = true;
        return this;
    }

    /** 还原 */
    public VideoPlayer restore() {
        if (onRestore != null) {
            buttonSize.res(Res.Assets.icon_media_max);
            onRestore.run(this);
        }
        isFullScreen = false;
        return this;
    }

    /** 初始化控制布局 */
    private void initToolLayout() {
        layoutTool.back(0x55000000);
        // Cells go left to right: play button, current time, progress bar taking the remaining
        // weight, total time.
        addButton((buttonControl = new ImageView(context)).res(Res.Assets.icon_media_play));
        addText(timeNow = new TextView(context).txt("00:00"));
        layoutTool.add(progressView = new ProgressView(context), new PosLi(MATCH, MATCH, 1));
        progressView.padding(dp(8), 0, dp(8), 0);
        addText(timeTotal = new TextView(context).txt("00:00").padding(0, 0, dp(10), 0));
        buttonControl.onClick(new OnClickListener() {
            @Override
            public void onClick(View view) {
                if (player.isPlaying()) {
                    pause();
                } else {
                    play();
                }
            }
        });
        progressView.setOnProgress(new Call<Float>() {
            @Override
            public void run(Float data) {
                // The seek target is the fraction times the duration, e.g. 0.25 of a duration of
                // 240000 seeks to 60000.
                player.seekTo((int) (data * player.getDuration()));
            }
        });
    }

    /** 添加文字宫格 */
    private void addText(TextView text) {
        layoutTool.add(text.color(Color.WHITE).toVcenter(), new PosLi(CONTENT, MATCH));
    }

    /** 添加按钮宫格 */
    private void addButton(final ImageView image) {
        // Each button cell is toolHeight wide and as tall as the bar, with dp(15) padding around
        // the icon.
        layoutTool.add(image.padding(dp(15)), new PosLi(toolHeight,
                MATCH));
    }

    /** 加载视频 */
    public VideoPlayer load(final String path) {
        return load(path, null);
    }

    private boolean isLoad;

    public VideoPlayer load(final String path, final Call<VideoPlayer> call) {
        // stop() resets the player and removes the previous SurfaceView, so repeated loads do not
        // stack surfaces in layoutPlayer.
        stop();
        loading.startLoading();
        // isLoad stays false until onPrepared runs; if surfaceCreated fires again for a recreated
        // surface, the display is re-attached but the source is not set a second time.
        isLoad = false;
        layoutPlayer.add(surfaceView = new SurfaceView(context), new Pos(MATCH, MATCH));
        surfaceView.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View view) {
                hidetool(!idHideTool);
            }
        });
        surfaceView.getHolder().addCallback(new SurfaceHolder.Callback() {
            @Override
            public void surfaceCreated(SurfaceHolder surfaceHolder) {
                player.setDisplay(surfaceHolder);
                if (!isLoad) {
                    player.setDataSource(path);
                    player.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener() {
                        @Override
                        public void onPrepared(android.media.MediaPlayer mediaPlayer) {
                            // url is set only here, so play() does nothing until preparation
                            // succeeds.
                            url = path;
                            timeTotal.txt(Str.timeFormat(player.getDuration() / 1000));
                            player.seekTo(0);
                            // The tool bar is shown once the loading overlay has finished
                            // stopping.
                            loading.stopLoading(new Call<LoadingLayout>() {
                                @Override
                                public void run(LoadingLayout data) {
                                    hidetool(false);
                                }
                            });
                            if (call != null)
                                call.run(VideoPlayer.this);
                            isLoad = true;
                        }
                    });
                    // A failure to start preparation is only printed: the overlay keeps loading
                    // and url stays null.
                    try {
                        player.prepareAsync();
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }

            @Override
            public void surfaceChanged(SurfaceHolder surfaceHolder, int format, int width, int height) {

            }

            @Override
            public void surfaceDestroyed(SurfaceHolder surfaceHolder) {

            }
        });
        return this;
    }

    /** 显示/隐藏操作条 */
    public void hidetool(boolean hide) {
        // Starts from the current margin rather than a fixed end, so a toggle made mid-slide
        // continues from where the bar is. With toolHeight 150, hiding goes from 0 to -150 and
        // showing goes from -150 to 0, with time(200).
        int form = ((Pos) layoutTool.getLayoutParams()).bottomMargin;
        int to = hide ? -toolHeight : 0;
        new AniValue(new int[]{form, to}).time(200).onInt(new Call<Integer>() {
            @Override
            public void run(Integer data) {
                layoutTool.pos(new Pos(MATCH, toolHeight).toBottom(data));
            }
        }).start();
        // The flag flips at once, before the animation finishes.
        idHideTool = hide;
    }

    /** 播放 */
    public VideoPlayer play() {
        // url is null until onPrepared and again after stop(), so play is ignored in those states.
        if (url != null) {
            player.start();
            buttonControl.res(Res.Assets.icon_media_pause);
            // Starting playback hides the tool bar; pause() leaves the bar as it is.
            hidetool(true);
        }
        return this;
    }

    /** 暂停 */
    public VideoPlayer pause() {
        player.pause();
        buttonControl.res(Res.Assets.icon_media_play);
        return this;
    }

    /** 停止 */
    public VideoPlayer stop() {
        player.stop();
        player.reset();
        layoutPlayer.removeAllViews();
        buttonControl.res(Res.Assets.icon_media_play);
        progressView.setProgress(0, false);
        timeNow.txt("00:00");
        timeTotal.txt("00:00");
        // Clearing url disables play() until the next load has prepared.
        url = null;
        hidetool(true);
        return this;
    }
}
