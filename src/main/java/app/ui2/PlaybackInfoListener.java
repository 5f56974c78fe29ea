/*
 * When the info code equals 3, asks the VideoFragment's presenter to startVideoDelay; it returns
 * false, leaving the info unhandled.
 */
package app.ui2;

import android.media.MediaPlayer;

final class PlaybackInfoListener implements MediaPlayer.OnInfoListener {
   final VideoFragment host;

   PlaybackInfoListener(VideoFragment host) {
      this.host = host;
   }

   @Override
   public final boolean onInfo(MediaPlayer player, int what, int extra) {
      if(what == 3) {
         this.host.presenter.startVideoDelay();
      }

      return false;
   }
}
