/*
 * Turns each PluginEvent into a map through buildMap and PushUtils.buildNotificationMap, then
 * posts delivery to the main looper. sendEvent hands the map straight to a MapEventDispatcher.
 * sendEventWithContext instead parks the map in PendingEvent.event and posts a
 * PendingEventFlusher, the same runnable that onListen posts. eventListener is a public static
 * that callers such as ExampleHost may replace or set to null directly.
 */
package im.zego.zpns_flutter.internal;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import app.push.MapEventDispatcher;
import app.push.PushUtils;
import app.push.dispatch.PendingEvent;
import app.push.dispatch.PendingEventFlusher;

import event.PluginEvent;

import events.PluginEventListener;

import java.util.HashMap;

import model.PushMessage;

// Sends pushes to the Flutter side, through the listener it attaches, on the main looper.
public final class ZPNsPluginEventHandler {
    /**
     * Created eagerly, so getInstance never returns null.
     */
    private static final ZPNsPluginEventHandler INSTANCE = new ZPNsPluginEventHandler();
    /**
     * Static, so every caller shares one listener whatever instance it holds.
     */
    public static PluginEventListener eventListener;

    public static ZPNsPluginEventHandler getInstance() {
        return INSTANCE;
    }

    // The Flutter side attaches its listener; an event held meanwhile is then delivered.
    public void onListen(Object arguments, PluginEventListener listener) {
        // Set before the flush is posted, so the posted flusher already sees the new listener.
        eventListener = listener;
        new Handler(Looper.getMainLooper()).post(new PendingEventFlusher());
    }

    public void sendEvent(PluginEvent event) {
        // Nothing is stored in PendingEvent here; the map goes only to this MapEventDispatcher.
        new Handler(Looper.getMainLooper()).post(new MapEventDispatcher(buildMap(event), 1));
    }

    // Holds the event until the Flutter side listens, and delivers it at once if it does already.
    public void sendEventWithContext(Context context, PluginEvent event) {
        // Overwrites any map still held, so if two events are sent before anyone listens, only the
        // later one remains.
        PendingEvent.event = buildMap(event);
        new Handler(context.getMainLooper()).post(new PendingEventFlusher());
    }

    private static HashMap buildMap(PluginEvent event) {
        // Copies field by field into the model type: title keeps its name, body becomes content,
        // category becomes source and json becomes extras.
        PushMessage message = new PushMessage();
        message.title = event.title;
        message.content = event.body;
        message.type = event.type;
        message.source = event.category;
        message.extras = event.json;
        return PushUtils.buildNotificationMap(message);
    }
}
