/*
 * A single static slot that ZPNsPluginEventHandler.sendEventWithContext overwrites with each new
 * map.
 */
package app.push.dispatch;

import java.util.HashMap;

// The event held for the Flutter side until a listener is attached.
public final class PendingEvent {
    public static HashMap event;

    private PendingEvent() {
    }
}
