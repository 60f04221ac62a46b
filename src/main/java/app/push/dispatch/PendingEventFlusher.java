package app.push.dispatch;

import events.PluginEventListener;

import im.zego.zpns_flutter.internal.ZPNsPluginEventHandler;

// Delivers the held event once a listener is attached, then clears it.
public final class PendingEventFlusher
    implements Runnable {

   @Override
   public final void run() {
      if (PendingEvent.event != null) {
         // With no listener attached nothing happens, and the event stays held for a later run.
         PluginEventListener listener = ZPNsPluginEventHandler.eventListener;
         if (listener != null) {
            listener.onEvent(PendingEvent.event);
            PendingEvent.event = null;
         }
      }
   }
}
