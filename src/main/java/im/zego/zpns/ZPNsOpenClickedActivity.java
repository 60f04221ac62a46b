/*
 * Activity that does all its work in onCreate and then finishes. It first loads a push
 * configuration into Manager.config: a Base64 string from private shared preferences is decoded
 * and Java-deserialized, and a missing or unreadable value leaves the field null. It then logs the
 * launching intent and creates the Dispatcher singleton if it does not exist yet. On a worker
 * thread it calls dispatcher.dispatch directly. On the main thread it submits a Task wrapping the
 * dispatcher to a shared scheduled pool instead.
 */
package im.zego.zpns;

import android.app.Activity;
import android.app.Application;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;

import config.PushConfig;

import dispatch.Dispatcher;

import executors.ExecutorHolder;

import im.zego.zpns.internal.ZPNsBridge;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.ObjectInputStream;
import java.util.Base64;
import java.util.concurrent.Executors;

import manager.Manager;

import tasks.Task;

public class ZPNsOpenClickedActivity
extends Activity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        Log.e("ZPNsOpenClickedActivity", "onCreate" + this.getIntent());
        Context context = this.getApplicationContext();
        PushConfig config = null;
        if (context == null) {
            Log.d("ZPNs", "context is null");
        } else {
            String encoded = context.getSharedPreferences("ZPNsPushPrefs", Context.MODE_PRIVATE).getString("PushConfig", null);
            if (encoded != null) {
                try {
                    // java.util.Base64 exists only from API 26 (O), so older devices fall back to
                    // android.util.Base64 with DEFAULT flags.
                    byte[] bytes = Build.VERSION.SDK_INT >= Build.VERSION_CODES.O ? Base64.getDecoder().decode(encoded) : android.util.Base64.decode(encoded, android.util.Base64.DEFAULT);
                    // An IOException or ClassNotFoundException from reading the object is logged
                    // below, and config stays null.
                    config = (PushConfig)new ObjectInputStream(new ByteArrayInputStream(bytes)).readObject();
                }
                catch (IOException | ClassNotFoundException exception) {
                    Log.e("ZPNsManagerInternal", "Failed to load push config", exception);
                }
            } else {
                Log.d("ZPNs", "decoded config is null");
            }
        }
        // Every path reaches this assignment, so a failed or absent load replaces any earlier
        // Manager.config with null.
        Manager.config = config;
        Intent intent = this.getIntent();
        // These messages are fixed strings logged on every launch; only the bundle line reflects
        // the real intent extras.
        ZPNsBridge.zpnsLogInfo("ZPNsManagerInternal", "init client: is null");
        ZPNsBridge.zpnsLogError("ZPNsManagerInternal", "getZPNsInfo client is null");
        Bundle extras = intent.getExtras();
        ZPNsBridge.zpnsLogInfo("ZPNsManagerInternal", "get zpns intent bundle: " + (extras != null ? extras.toString() : " is null"));
        ZPNsBridge.zpnsLogInfo("ZPNsManagerInternal", "get zpns message:  is null");
        Application application = this.getApplication();
        // mContext is set before the instance is published under the class lock, so threads taking
        // the same lock never see a Dispatcher without a context, which the main-thread check
        // below reads.
        synchronized (Dispatcher.class) {
            if (Dispatcher.instance == null) {
                Dispatcher created = new Dispatcher(0);
                created.mContext = application;
                Dispatcher.instance = created;
            }
        }
        Dispatcher dispatcher = Dispatcher.instance;
        Log.e("ZPNsBroadcastDispatcher", "messageDispatch, mContext:" + dispatcher.mContext + "zpnsMessage:null");
        // On the main thread the dispatch is handed to a background executor
        if (Thread.currentThread() == dispatcher.mContext.getMainLooper().getThread()) {
            Task task = new Task(9, dispatcher);
            // The pool is created lazily under the ExecutorHolder lock with two threads and is
            // reused by every later launch.
            synchronized (ExecutorHolder.class) {
                if (ExecutorHolder.executor == null) {
                    ExecutorHolder.executor = Executors.newScheduledThreadPool(2);
                }
            }
            ExecutorHolder.executor.execute(task);
        } else {
            // Already off the main thread, so dispatch runs synchronously on the current thread
            // before the activity finishes.
            dispatcher.dispatch();
        }
        // finish is called after dispatch has been run or handed to the pool, and no content view
        // is ever set.
        this.finish();
    }
}
