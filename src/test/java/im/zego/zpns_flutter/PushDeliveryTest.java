/*
 * Sends push broadcasts through Robolectric and follows them to the plugin's event listener. A
 * data message is turned into a map; in the foreground it goes straight to
 * ZPNsPluginEventHandler.eventListener, while in the background it waits in PendingEvent.event
 * until a listener attaches or the click activity runs. All of this state is static and shared
 * across classes, so every test starts by clearing it.
 */
package im.zego.zpns_flutter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.KeyguardManager;
import android.content.Intent;
import android.os.Looper;
import app.push.dispatch.PendingEvent;
import config.PushConfig;
import dispatch.Dispatcher;
import holder.ContextHolder;
import im.zego.zpns.ZPNsOpenClickedActivity;
import im.zego.zpns_flutter.internal.ZPNsPluginEventHandler;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import manager.Manager;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowLog;

@RunWith(RobolectricTestRunner.class)
public class PushDeliveryTest {
    private final Application app = RuntimeEnvironment.getApplication();
    private final List<Object> received = new ArrayList<>();

    /**
     * Listener, pending event, context, saved config and dispatcher are static and would otherwise
     * leak from one test into the next.
     */
    @Before
    public void reset() {
        ZPNsPluginEventHandler.eventListener = null;
        PendingEvent.event = null;
        ContextHolder.applicationContext = null;
        Manager.config = null;
        Dispatcher.instance = null;
    }

    /**
     * Arguments alternate key and value; idling the main looper runs the receiver before push
     * returns, so callers can assert at once.
     */
    private void push(String... keysAndValues) {
        Intent intent = new Intent("com.google.android.c2dm.intent.RECEIVE");
        for (int i = 0; i < keysAndValues.length; i += 2) {
            intent.putExtra(keysAndValues[i], keysAndValues[i + 1]);
        }
        app.sendBroadcast(intent);
        shadowOf(Looper.getMainLooper()).idle();
    }

    /**
     * Delivery after a click may finish on another thread, so the main looper is idled in 10 ms
     * steps for up to 500 tries, about 5 s, stopping at the first event.
     */
    private void awaitDelivery() throws InterruptedException {
        for (int i = 0; i < 500 && received.isEmpty(); i++) {
            Thread.sleep(10);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }

    /**
     * A locked keyguard is what makes the app count as being in the background in these tests.
     */
    private void setAppInBackground() {
        shadowOf((KeyguardManager) app.getSystemService("keyguard")).setKeyguardLocked(true);
    }

    @Test
    public void aForegroundDataMessageReachesTheListener() {
        ZPNsPluginEventHandler.eventListener = received::add;
        // Title and content also stay in extras while "from" and "google.message_id" are left out,
        // as the expected extras map shows.
        push("title", "Hello", "content", "World", "key", "value", "from", "sender", "google.message_id", "m1");
        assertSame(app, ContextHolder.applicationContext);
        assertEquals(1, received.size());
        Map map = (Map) received.get(0);
        assertEquals("Hello", map.get("title"));
        assertEquals("World", map.get("content"));
        assertEquals(1, map.get("pushType"));
        assertEquals(6, map.get("pushSourceType"));
        assertEquals(Map.of("title", "Hello", "content", "World", "key", "value"), map.get("extras"));
        assertEquals(0, map.get("notifyId"));
    }

    @Test
    public void noExtrasOrANotificationPartSendNothing() {
        ZPNsPluginEventHandler.eventListener = received::add;
        // An intent with no extras and one carrying "gcm.n." notification fields both reach no
        // listener, yet the context is still recorded.
        app.sendBroadcast(new Intent("com.google.android.c2dm.intent.RECEIVE"));
        push("gcm.n.title", "Shown by the system", "key", "value");
        assertTrue(received.isEmpty());
        assertSame(app, ContextHolder.applicationContext);
    }

    @Test
    public void aBackgroundMessageIsHeldUntilTheListenerAttaches() {
        setAppInBackground();
        push("title", "Later", "key", "value");
        assertEquals("Later", PendingEvent.event.get("title"));
        // onListen posts the held event to the main looper, so the looper is idled before
        // checking, and the held event is cleared once delivered.
        ZPNsPluginEventHandler.getInstance().onListen(null, received::add);
        shadowOf(Looper.getMainLooper()).idle();
        assertEquals(1, received.size());
        assertEquals("Later", ((HashMap) received.get(0)).get("title"));
        assertNull(PendingEvent.event);
    }

    @Test
    public void aClickRestoresTheConfigAndDispatchesTheHeldEvent() throws Exception {
        // The config is saved to storage and then dropped from memory, so the click has to read it
        // back.
        Manager.instance().saveConfig(app, new PushConfig());
        Manager.config = null;
        setAppInBackground();
        push("title", "Tapped", "key", "value");
        ZPNsPluginEventHandler.eventListener = received::add;

        // Creating the click activity restores the config, delivers the held event and finishes
        // itself; an error under "ZPNsManagerInternal" shows it also asked for push info with no
        // client.
        ActivityController<ZPNsOpenClickedActivity> controller = Robolectric.buildActivity(ZPNsOpenClickedActivity.class,
                new Intent(app, ZPNsOpenClickedActivity.class).putExtra("payload", "p")).create();
        awaitDelivery();
        assertEquals("Tapped", ((HashMap) received.get(0)).get("title"));
        assertNotNull(Manager.config);
        assertTrue(controller.get().isFinishing());
        assertTrue(ShadowLog.getLogsForTag("ZPNsManagerInternal").stream()
                .anyMatch(item -> item.type == 6 && item.msg.equals("getZPNsInfo client is null")));
    }

    @Test
    public void aClickWithNoStoredConfigStillDispatchesTheHeldEvent() throws Exception {
        // With the preferences cleared there is nothing to restore, so Manager.config stays null
        // while the event is still delivered.
        app.getSharedPreferences("ZPNsPushPrefs", 0).edit().clear().commit();
        setAppInBackground();
        push("title", "Tapped");
        ZPNsPluginEventHandler.eventListener = received::add;

        ActivityController<ZPNsOpenClickedActivity> controller = Robolectric.buildActivity(ZPNsOpenClickedActivity.class).create();
        awaitDelivery();
        assertEquals("Tapped", ((HashMap) received.get(0)).get("title"));
        assertNull(Manager.config);
        assertTrue(controller.get().isFinishing());
    }
}
