/*
 * Handles an incoming push broadcast by wrapping the intent extras in a PushMessage. Messages
 * carrying a notification payload are dropped, and data-only messages become a PluginEvent with a
 * title, content and the data serialized as JSON. The event goes to ZPNsPluginEventHandler
 * directly when the app is in the foreground, and together with the receiving context otherwise.
 */
package im.zego.zpns_flutter.internal.utils;

import messaging.PushMessage;

import holder.ContextHolder;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.util.Log;

import app.push.PushUtils;

import im.zego.zpns_flutter.internal.ZPNsPluginEventHandler;

import event.PluginEvent;

import org.json.JSONObject;

public class ZPNsFCMReceiver extends BroadcastReceiver {

    @Override
    public final void onReceive(Context context, Intent intent) {
        Log.i("ZPNsFCM","ZPNs Flutter FCM message received: " + intent.getExtras());
        // Set only while unset, so an application context already held is never replaced.
        if (ContextHolder.applicationContext == null) {
            Context applicationContext = context.getApplicationContext();
            Log.d("FLTFireContextHolder", "received application context.");
            ContextHolder.applicationContext = applicationContext;
        }

        Bundle bundle = intent.getExtras();
        if (bundle == null) {
            Log.d("ZPNsFCM", "broadcast received but intent contained no extras to process RemoteMessage. Operation cancelled.");
        } else {
            Log.i("ZPNsFCM","print intent extras: " + intent.getExtras());

            PushMessage message = new PushMessage(intent.getExtras());
            // Notification messages stop here; only data-only messages go on to build an event.
            if (message.getNotification() != null){
                Log.i("ZPNsFCM","this is notification, ignore");
                return;
            }

            String title = "";
            String content = "";

            // Title and content come from the data map's title and content keys, and stay empty
            // strings when a key is absent.
            if (message.getNotification() != null){
                title = message.getNotification().title;
                content = message.getNotification().body;
            }else {
                if (message.getData().containsKey("title")) {
                    title = message.getData().getOrDefault("title", null);
                }
                if (message.getData().containsKey("content")) {
                    content = message.getData().getOrDefault("content", null);
                }
            }

            // The whole data map, e.g. {title: Hi, content: Yo}, becomes the event's JSON string.
            JSONObject obj = new JSONObject(message.getData());

            String json = obj.toString();


            // Both branches fill the event identically with type 1 and category 6; they differ
            // only in whether the receiving context is passed to the handler.
            if (PushUtils.isAppInForeground(context)){
                PluginEvent event = new PluginEvent();
                event.title = title;
                event.body = content;
                event.type = 1;
                event.category = 6;
                event.message = message;
                event.json = json;


                ZPNsPluginEventHandler.getInstance().sendEvent(event);
            }else {
                PluginEvent event = new PluginEvent();
                event.title = title;
                event.body = content;
                event.type = 1;
                event.category = 6;
                event.message = message;
                event.json = json;


                ZPNsPluginEventHandler.getInstance().sendEventWithContext(context,event);
            }
        }
    }

}
