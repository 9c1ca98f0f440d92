/*
 * A Runnable that opens the native ASIO control panel when run; its constructor keeps nothing from
 * its argument.
 */
package solvato;

import com.solvato.model.audio.NativePlayer;

final class ModelRefreshTask implements Runnable
{
   
   ModelRefreshTask(AsyncClickListener asyncClickListener) {
      super();
   }
   
   public final void run() {
        NativePlayer.openAsioControlPanel();
    }
}
