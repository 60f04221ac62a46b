/*
 * Runnable that hands a stored HashMap to the plugin's static event listener when run, so the
 * delivery can be posted to another thread. The mode passed in selects the path: mode 1 checks for
 * a missing listener, while 0 and every other value call the listener directly.
 */
package app.push;

import events.PluginEventListener;

import im.zego.zpns_flutter.internal.ZPNsPluginEventHandler;

import java.util.HashMap;

public final class MapEventDispatcher
    implements Runnable {
  public final int mode;
  public final HashMap data;

   public MapEventDispatcher(HashMap data, int mode) {
      this.mode = mode;
      this.data = data;
   }

   @Override
   public final void run() {
      switch(this.mode) {
      case 0: {
         PluginEventListener listener = ZPNsPluginEventHandler.eventListener;
         listener.onEvent(this.data);
         break;
      }
      case 1: {
         // Only this mode tolerates a missing listener.
         PluginEventListener listener = ZPNsPluginEventHandler.eventListener;
         if (listener != null) {
            listener.onEvent(this.data);
         }
         break;
      }
      default:
         ZPNsPluginEventHandler.eventListener.onEvent(this.data);
      }
   }
}
