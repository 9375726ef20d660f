/*
 * A one-row audio control made of a play/pause button, an elapsed-time label, a seekable progress
 * bar and a total-time label, all driven by the single MediaPlayer held in player. The constructor
 * lays out the row and wires the button, the bar and the player's progress and completion
 * callbacks to one another, then calls init to reset everything. Callers then call load with a
 * URL, whose prepared callback fills in the total time and label widths. After that they call
 * play, pause or stop, each of which also swaps the button icon.
 */
package android.support.ui;

import android.content.Context;
import android.support.attach.Call;
import android.support.custom.Res;
import android.support.tool.Color;
import android.support.tool.Image;
import android.support.tool.MediaPlayer;
import android.support.tool.Str;
import android.view.View;

public class AudioPlayer extends LinearLayout
{
  public ImageView button;
  private final Image imagePlay,imagePause;
  public TextView currentTime,totalTime;
  public ProgressView progressView;
  public MediaPlayer player;
  public AudioPlayer(Context context)
  {
    super(context);
    imagePlay=new Image(context,Res.Assets.icon_media_play);
    imagePause=new Image(context,Res.Assets.icon_media_pause);
    add(button=new ImageView(context),new PosLi(dp(30f),dp(30f)).toVcenter());
    add(currentTime=new TextView(context).toVcenter().color(Color.WHITE));
    add(progressView=new ProgressView(context),new PosLi(Pos.MATCH,Pos.CONTENT,1f).toVcenter());
    add(totalTime=new TextView(context).toCenter().color(Color.WHITE).padding(0,0,dp(5f),0));

    button.padding(dp(5f)).onClick(new View.OnClickListener()
      {
        @Override
        public void onClick(View v)
        {
          // The choice comes from the player's live isPlaying state, so the icon is only a display
          // and is never consulted.
          if(player.isPlaying()) pause();
          else play();
        }
      });
    progressView.setOnProgress(new Call<Float>()
      {
        @Override
        public void run(Float p)
        {
          // Scales the bar's fraction by the duration: with a duration of 200000, p=0.25 seeks to
          // 50000.
          player.seekTo((int)(p*player.getDuration()));
        }
      }).padding(dp(5f),0,dp(5f),0);

    // The click and seek listeners read player only when they fire, so creating it after
    // registering them works once construction has finished.
    player=new MediaPlayer();
    player.setOnProgressListener(context,new Call<Float>()
      {
        @Override
        public void run(Float progress)
        {
          progressView.setProgress(progress);
          // The position is divided by 1000 before formatting, the same scale load uses for the
          // total time.
          currentTime.txt(Str.timeFormat(player.getCurrentPosition()/1000));
        }
      });
    player.setOnCompletionListener(new android.media.MediaPlayer.OnCompletionListener()
      {
        @Override
        public void onCompletion(android.media.MediaPlayer mp)
        {
          button.res(imagePlay);
        }
      });
    init();
  }

  public AudioPlayer setColor(int color)
  {
    progressView.setColor(color);
    imagePlay.replace(color);
    imagePause.replace(color);
    currentTime.color(color);
    totalTime.color(color);
    Image.replaceImageColor(button,color);
    return this;
  }

  /**
   * Resets the player and puts both labels back to 00:00 at 45dp width, undoing any widening that
   * load applied.
   */
  public AudioPlayer init()
  {
    player.reset();
    button.res(imagePlay);
    currentTime.txt("00:00").pos(new PosLi(dp(45f),dp(30f)).toVcenter());
    progressView.setProgress(0f);
    totalTime.txt("00:00").pos(new PosLi(dp(45f),dp(30f)).toVcenter());
    return this;
  }

  public AudioPlayer load(String audioUrl)
  {
    return load(audioUrl,null);
  }

  public AudioPlayer load(String audioUrl,final Call<AudioPlayer> onPrepared)
  {
    player.setDataSource(audioUrl);
    player.prepareAsync();
    player.setOnPreparedListener(new android.media.MediaPlayer.OnPreparedListener()
      {
        @Override
        public void onPrepared(android.media.MediaPlayer mp)
        {
          int duration=player.getDuration()/1000;
          totalTime.txt(Str.timeFormat(duration));
          // wider time labels once the length needs an hour field
          int width=duration>3600?dp(70f):dp(45f);
          int height=dp(30f);
          // Both labels get the same PosLi, so the elapsed label widens with the total. For
          // example, 3700 after division gives dp(70), while exactly 3600 stays at dp(45) because
          // the test is strict.
          PosLi pos=new PosLi(width,height).toVcenter();
          totalTime.pos(pos);
          currentTime.pos(pos);
          // Runs only after the labels are updated, so the callback sees the final widths.
          if(onPrepared!=null) onPrepared.run(AudioPlayer.this);
        }
      });
    return this;
  }

  public AudioPlayer play()
  {
    player.start();
    button.res(imagePause);
    return this;
  }

  public AudioPlayer pause()
  {
    player.pause();
    button.res(imagePlay);
    return this;
  }

  public AudioPlayer stop()
  {
    player.stop();
    button.res(imagePlay);
    return this;
  }
}
