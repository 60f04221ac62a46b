/*
 * All of its fields are filled by ZPNsPluginEventHandler.buildMap before
 * PushUtils.buildNotificationMap turns the object into a map.
 */
package model;

// A push as the Flutter side gets it; extras is the message's data as JSON text.
public final class PushMessage {
    public String title;
    public String content;
    public int type;
    public int source;
    public String extras;
}
