/*
 * Drives the plug-in end to end under Robolectric. It saves a config and attaches a printing
 * listener, then sends two receive broadcasts: the first with the listener attached, the second
 * with it removed and the keyguard locked, followed by opening ZPNsOpenClickedActivity. After each
 * step it idles the main looper so posted runnables run, and at the end it prints the log lines
 * tagged ZPNsManagerInternal.
 */
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Looper;
import config.PushConfig;
import executors.ExecutorHolder;
import im.zego.zpns.ZPNsOpenClickedActivity;
import im.zego.zpns_flutter.internal.ZPNsPluginEventHandler;
import java.util.concurrent.TimeUnit;
import manager.Manager;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;

/**
 * The start: plays the host's part (Android, the push provider and the Flutter side) around the
 * plug-in. Run it with: mvn -q test -Dtest=ExampleHost
 */
@RunWith(RobolectricTestRunner.class)
public class ExampleHost {

    @Test
    public void run() throws Exception {
        Application app = RuntimeEnvironment.getApplication();
        // Runs first so the config is in preferences before the activity is created later.
        Manager.instance().saveConfig(app, new PushConfig());
        // The lambda stands in for the Flutter sink: each delivered map prints one Flutter got
        // line.
        ZPNsPluginEventHandler.getInstance().onListen(null, map -> System.out.println("Flutter got: " + map));

        System.out.println("-- data message, app in the foreground");
        // title, content and room are plain extras, with no gcm., google. or other envelope keys.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", "Hello").putExtra("content", "In the foreground").putExtra("room", "42"));
        // Posted runnables wait on the paused main looper until idle runs them.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("-- data message, app in the background, then the notification is tapped");
        // With no listener attached, the next event has no sink until one is set again.
        ZPNsPluginEventHandler.eventListener = null;
        // A locked keyguard plays the background case.
        shadowOf((KeyguardManager) app.getSystemService("keyguard")).setKeyguardLocked(true);
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE")
                .putExtra("title", "Hello again").putExtra("content", "From the background").putExtra("room", "7"));
        shadowOf(Looper.getMainLooper()).idle();
        // Assigned directly rather than through onListen, so no flush is posted at this point.
        ZPNsPluginEventHandler.eventListener = map -> System.out.println("Flutter got: " + map);
        // Only create runs; the activity is not started or resumed.
        Robolectric.buildActivity(ZPNsOpenClickedActivity.class, new Intent(app, ZPNsOpenClickedActivity.class)).create();
        // shutdown followed by awaitTermination waits up to five seconds for work queued on the
        // shared pool; this assumes something has created that pool.
        ExecutorHolder.executor.shutdown();
        ExecutorHolder.executor.awaitTermination(5, TimeUnit.SECONDS);
        // Idled again so main-thread work posted by that background work runs before the logs are
        // read.
        shadowOf(Looper.getMainLooper()).idle();

        System.out.println("-- ZPNs log lines");
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag("ZPNsManagerInternal")) {
            // Type 6 is Log.ERROR; every other type prints as I/.
            System.out.println((item.type == 6 ? "E/" : "I/") + item.tag + ": " + item.msg);
        }
    }
}
