/*
 * A mutable holder filled by the caller; buildMap copies body into content and category into
 * source.
 */
package event;

import messaging.PushMessage;

// A push as the receiver hands it to ZPNsPluginEventHandler; json is the message's data as JSON.
public final class PluginEvent {
    public String title;
    public String body;
    public int type;
    public int category;
    public PushMessage message;
    public String json;
}
