/*
 * Turns an RPC reply Bundle into a completed task and reads a Bundle back out of a finished task.
 * A reply containing the google.messenger key becomes a null result; otherwise the bundle passes
 * through unchanged, null included. A failed task raises IOException SERVICE_NOT_AVAILABLE with
 * the task's exception as its cause.
 */
package app.rpc;

import tasks.Task;
import tasks.TaskConverter;
import tasks.TaskResultExtractor;

import android.os.Bundle;
import android.util.Log;

import java.io.IOException;

import app.push.PushUtils;

public final class BundleTaskConverter implements TaskConverter, TaskResultExtractor {
    public static final BundleTaskConverter INSTANCE = new BundleTaskConverter();
    /**
     * Behaves the same as INSTANCE, since the class holds no state.
     */
    public static final BundleTaskConverter FALLBACK_INSTANCE = new BundleTaskConverter();

    @Override
    public Task convertToTask(Object obj) {
        Bundle bundle = (Bundle) obj;
        return (bundle != null && bundle.containsKey("google.messenger"))
                ? PushUtils.completedTask(null)
                : PushUtils.completedTask(bundle);
    }

    @Override
    public Object extractBundle(Task task) throws IOException {
        if (task.isSuccessful()) {
            return (Bundle) task.getResult();
        }
        // The message is only built when debug logging is enabled for the "Rpc" tag.
        if (Log.isLoggable("Rpc", Log.DEBUG)) {
            Log.d("Rpc", "Error making request: " + task.getException());
        }
        throw new IOException("SERVICE_NOT_AVAILABLE", task.getException());
    }
}
