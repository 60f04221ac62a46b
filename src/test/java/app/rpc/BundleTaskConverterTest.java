/*
 * Checks BundleTaskConverter, which wraps a reply Bundle in a Task, reads the Bundle back out of a
 * Task, and reports an unsuccessful task as an IOException.
 */
package app.rpc;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;

import android.os.Bundle;
import java.io.IOException;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import tasks.Task;

@RunWith(RobolectricTestRunner.class)
public class BundleTaskConverterTest {

    @Test
    public void repliesBecomeTasksAndBundlesComeBack() throws IOException {
        Bundle reply = new Bundle();
        reply.putString("registration_id", "token");
        // A normal reply makes the round trip as the same Bundle instance.
        assertSame(reply, BundleTaskConverter.INSTANCE.extractBundle(BundleTaskConverter.INSTANCE.convertToTask(reply)));

        Bundle messenger = new Bundle();
        messenger.putString("google.messenger", "m");
        // A Bundle carrying "google.messenger" yields a task whose result is null rather than the
        // Bundle.
        assertNull(BundleTaskConverter.INSTANCE.convertToTask(messenger).getResult());
    }

    @Test
    public void anUnsuccessfulTaskIsServiceNotAvailable() {
        Task failed = new Task();
        IllegalStateException cause = new IllegalStateException("down");
        failed.setException(cause);
        // Any task failure becomes an IOException "SERVICE_NOT_AVAILABLE" that keeps the original
        // exception as its cause instead of rethrowing it.
        IOException error = assertThrows(IOException.class, () -> BundleTaskConverter.INSTANCE.extractBundle(failed));
        assertEquals("SERVICE_NOT_AVAILABLE", error.getMessage());
        assertSame(cause, error.getCause());
    }
}
