/*
 * Sends broadcasts to the running test application and checks that the push receiver keeps the
 * newest token in Push.DevId and posts a message as a notification with its title and text.
 */
package com.netease.messiah;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Looper;

import com.netease.pushclient.PushClientReceiver;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class PushTest {
    private final Application app = RuntimeEnvironment.getApplication();

    private void broadcast(Intent intent) {
        // Setting the package targets the app's own receivers; Robolectric delivers on the main
        // looper, so idling it runs onReceive before the asserts.
        app.sendBroadcast(intent.setPackage(app.getPackageName()));
        shadowOf(Looper.getMainLooper()).idle();
    }

    @Test
    public void newTokenReplacesDevId() {
        broadcast(new Intent(PushClientReceiver.ACTION_NEW_TOKEN).putExtra("token", "token-1"));
        assertEquals("token-1", Push.DevId);
        // A second token overwrites the first.
        broadcast(new Intent(PushClientReceiver.ACTION_NEW_TOKEN).putExtra("token", "token-2"));
        assertEquals("token-2", Push.DevId);
    }

    @Test
    public void messageIsShownAsNotification() {
        broadcast(new Intent(PushClientReceiver.ACTION_NOTIFY_MESSAGE).putExtra("title", "Event").putExtra("text", "Starts now"));
        NotificationManager manager = (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
        // The first notification is taken because this test posts just one in its fresh
        // application.
        Notification notification = shadowOf(manager).getAllNotifications().get(0);
        assertEquals("Event", notification.extras.getString(Notification.EXTRA_TITLE));
        assertEquals("Starts now", notification.extras.getString(Notification.EXTRA_TEXT));
    }
}
