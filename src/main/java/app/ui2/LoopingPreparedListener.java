/*
 * Sets each MediaPlayer to loop once it is prepared.
 */
package app.ui2;

import android.media.MediaPlayer;

final class LoopingPreparedListener implements MediaPlayer.OnPreparedListener
{
   @Override
   public final void onPrepared(MediaPlayer player)
   {
      player.setLooping(true);
   }
}
