/*
 * Persists a PushConfig and keeps it in the static config field: the object is Java-serialized,
 * Base64-encoded and stored as a string under PushConfig in the ZPNsPushPrefs preferences.
 */
package manager;

import android.content.Context;

import config.PushConfig;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.ObjectOutputStream;
import java.util.Base64;

public final class Manager {
    private static final Manager INSTANCE = new Manager();
    public static PushConfig config;

    public static Manager instance() {
        return INSTANCE;
    }

    // Saves the config where ZPNsOpenClickedActivity reads it back, and makes it the current one.
    public void saveConfig(Context context, PushConfig pushConfig) throws IOException {
        ByteArrayOutputStream bytes = new ByteArrayOutputStream();
        // try-with-resources closes the stream, which flushes buffered bytes before toByteArray
        // reads them.
        try (ObjectOutputStream out = new ObjectOutputStream(bytes)) {
            // If serialization throws, it does so before anything is stored, so the preferences
            // and config stay unchanged.
            out.writeObject(pushConfig);
        }
        // apply returns before the write reaches disk; config is assigned after this call.
        context.getSharedPreferences("ZPNsPushPrefs", Context.MODE_PRIVATE).edit().putString("PushConfig", Base64.getEncoder().encodeToString(bytes.toByteArray())).apply();
        config = pushConfig;
    }
}
