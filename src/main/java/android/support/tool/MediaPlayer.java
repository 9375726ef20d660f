/*
 * Extends the platform media player so its data-source and prepare calls print and swallow their
 * exceptions instead of throwing, and adds progress reporting. When a progress listener is set,
 * each start creates a Timer that reads position over duration and passes it to the listener.
 * Stop, reset, release and completion cancel that timer. The static playMusic helpers chain stop,
 * reset, setDataSource and prepareAsync, then start playback, optionally at a given speed, once
 * preparation finishes. A string path can first be rewritten by the onUrlCache callback.
 */
package android.support.tool;

import android.content.Context;
import android.content.res.AssetFileDescriptor;
import android.media.PlaybackParams;
import android.net.Uri;
import android.os.Build;
import android.support.attach.Call;
import android.support.attach.CallBack;

import java.io.FileDescriptor;
import java.io.IOException;

public class MediaPlayer extends android.media.MediaPlayer {
    /**
     * When non-null, maps every string path before it reaches the platform player.
     */
    private CallBack<String> onUrlCache=null;
    private Context context;
    /**
     * Receives playback progress as a fraction capped at 1; context is used only to build the
     * timer with onUi.
     */
    private Call<Float> onProgress;
    private Timer timer;
    //----------------------------------------------------------------------------------------------
    public static void playMusic(final MediaPlayer player, String file, OnCompletionListener listener, final float speed){
        player.stop();
        player.reset();
        player.setDataSource(file);
        player.prepareAsync();
        player.setOnCompletionListener(listener);
        player.setOnPreparedListener(new OnPreparedListener() {
            @Override
            public void onPrepared(android.media.MediaPlayer mediaPlayer) {
                if(speed==0){
                    player.start();
                }else{
                    player.start(speed);
                }
            }
        });
    }
    //----------------------------------------------------------------------------------------------
    public static void playMusic(MediaPlayer player,String file,OnCompletionListener listener){
        MediaPlayer.playMusic(player,file,listener,0);
    }
    //----------------------------------------------------------------------------------------------
    public static void playMusic(String file,OnCompletionListener listener){
        // The new player is held by no one else, so it is released once it completes.
        final MediaPlayer player=new MediaPlayer();
        MediaPlayer.playMusic(player,file,mediaPlayer -> {
            if(listener!=null){listener.onCompletion(mediaPlayer);}
            player.release();
        });
    }
    //----------------------------------------------------------------------------------------------
    public static void playMusic(String file){
        MediaPlayer.playMusic(file,null);
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public void setDataSource(Context context, Uri uri) {
        try {
            super.setDataSource(context, uri);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //==============================================================================================
    public void setOnUrlCache(CallBack<String> listener){
        onUrlCache=listener;
    }
    @Override
    public void setDataSource(String path) {
        try {
            super.setDataSource(onUrlCache!=null?onUrlCache.run(path):path);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (SecurityException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public void setDataSource(FileDescriptor fd) {
        setDataSource(fd,0, 576460752303423487L);
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public void setDataSource(FileDescriptor fd,long offset,long length) {
        try {
            super.setDataSource(fd, offset, length);
        } catch (IllegalArgumentException e) {
            e.printStackTrace();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //----------------------------------------------------------------------------------------------
    public void setDataSource(Context context,int id) {
        setDataSource(context, Uri.parse("android.resource://" + context.getPackageName() + "/" + id));
    }
    //----------------------------------------------------------------------------------------------
    public void setDataSource(Context context,String sound) {
        try {
            AssetFileDescriptor local = context.getAssets().openFd(sound);
            setDataSource(local.getFileDescriptor(),local.getStartOffset(),local.getLength());
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public void prepare(){
        try {
            super.prepare();
        } catch (IllegalStateException e) {
            e.printStackTrace();
        } catch (IOException e) {
            e.printStackTrace();
        }
    }
    //==============================================================================================
    public void setOnProgressListener(Context context,Call<Float> listener){
        this.context=context;
        onProgress=listener;
    }
    //==============================================================================================
    public boolean start(float speed) {
        if (Build.VERSION.SDK_INT >= 23) {
            try {
                PlaybackParams params = this.getPlaybackParams();
                params.setSpeed(speed);
                this.setPlaybackParams(params);
                startTimer();
                return true;
            } catch (Exception e) {
                this.start();
                return false;
            }
        } else {
            this.start();
            return false;
        }
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public void start() {
        super.start();
        startTimer();
    }
    //----------------------------------------------------------------------------------------------
    private void startTimer(){
        // A timer from an earlier start, e.g. before a pause, is cancelled first.
        if(onProgress!=null){if(timer!=null){timer.cancel();}timer=new Timer().onUi(context).start(100,onTimer());}
    }
    //----------------------------------------------------------------------------------------------
    private Call<Timer> onTimer(){
        return new Call<Timer>() {
            @Override
            public void run(Timer object) {
                float current=getCurrentPosition()*1.0f/getDuration();
                onProgress.run(current>1?1:current);
            }
        };
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public void stop() {
        // A player that was never prepared refuses the platform stop; one that is playing or
        // paused stops. The progress timer is always cancelled.
        try{ super.stop();}catch(IllegalStateException e){}
        if(timer!=null){timer.cancel();}
    }
    //----------------------------------------------------------------------------------------------
    @Override
    public void release(){
        super.release();
        if(timer!=null){timer.cancel();}
    }
    @Override
    public void reset(){
        super.reset();
        if(timer!=null){timer.cancel();}
    }
    @Override
    public void setOnCompletionListener(final OnCompletionListener listener){
        super.setOnCompletionListener(new OnCompletionListener() {
            @Override
            public void onCompletion(android.media.MediaPlayer mediaPlayer) {
                if(timer!=null){timer.cancel();}
                if(listener!=null){listener.onCompletion(mediaPlayer);}
            }
        });
    }
}
