/*
 * Splits a broadcast Bundle in one pass over its keys: the first notification key builds a
 * Notification from the whole bundle, plain keys go into data, and envelope keys are dropped.
 */
package messaging;

import android.os.Bundle;

import java.util.HashMap;
import java.util.Map;

/**
 * A message as the push provider broadcasts it: data keys are plain extras; the notification
 * part, if any, comes as gcm.n.* or gcm.notification.* keys; the other envelope keys are not data.
 */
public final class PushMessage {
    private final Map<String, String> data = new HashMap<>();
    /**
     * Null when the bundle has no notification keys.
     */
    private Notification notification;

    public PushMessage(Bundle extras) {
        for (String key : extras.keySet()) {
            // The null check builds the Notification only once; any later gcm.n.* key falls to the
            // gcm. filter below, so it never enters data.
            if ((key.startsWith("gcm.n.") || key.startsWith("gcm.notification.")) && this.notification == null) {
                this.notification = new Notification(extras);
            } else if (!key.startsWith("google.") && !key.startsWith("gcm.") && !key.equals("from") && !key.equals("collapse_key") && !key.equals("message_type")) {
                // getString gives null for an extra that isn't a String, so data can hold null
                // values; for example, extras title, content and room all end up in data.
                this.data.put(key, extras.getString(key));
            }
        }
    }

    public Map<String, String> getData() {
        return this.data;
    }

    public Notification getNotification() {
        return this.notification;
    }

    public static final class Notification {
        public final String title;
        public final String body;

        Notification(Bundle extras) {
            // The short gcm.n. key wins and the gcm.notification. key is only the fallback; if
            // both are missing, the field is null.
            this.title = extras.getString("gcm.n.title", extras.getString("gcm.notification.title"));
            this.body = extras.getString("gcm.n.body", extras.getString("gcm.notification.body"));
        }
    }
}
