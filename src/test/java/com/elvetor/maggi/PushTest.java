/*
 * Exercises push handling against the fake backend. This covers token registration through the
 * Firebase and HMS services, and how MyFirebaseMessagingService turns data messages into
 * notifications. Messages are written through the app's own chat API as one install, and the push
 * is then delivered while signed in as another. The notification text, target and ids therefore
 * come from what the server stores. Each push is a plain data map with type and id_chat, handed to
 * a freshly created service.
 */
package com.elvetor.maggi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.preference.PreferenceManager;

import com.elvetor.maggi.Helper.SC;
import com.elvetor.maggi.gcm.MyFirebaseMessagingService;
import com.elvetor.maggi.hms.MyHmsMessageService;
import com.elvetor.maggi.utils.Utils;
import com.google.firebase.messaging.RemoteMessage;

import org.junit.Test;
import org.robolectric.Robolectric;

import java.util.HashMap;
import java.util.Map;

import server.Backend;

public class PushTest extends AppTest {
    /**
     * Shared by the helpers below; topic() must run before writes(), which posts to its id.
     */
    private Backend.Post topic;

    private void topic() {
        topic = new Backend.Post();
        topic.id = 5;
        topic.title = "Вода";
        server.posts.add(topic);
    }

    /** A message written to the topic by the install, through the app's own call. */
    private int writes(String install, String text, int replyTo) throws Exception {
        become(install);
        App.getApiChat().sendMessageChat(install, Utils.getToken_auth(), topic.id, text, replyTo,
                replyTo == 0 ? 0 : server.messages.get(0).userId, "").execute();
        return server.messages.get(server.messages.size() - 1).id;
    }

    /** The push service hands the message to the app's service, as the push service does. */
    private void push(String type, int idChat) {
        // push settles at once. deliver leaves the queued work pending, so a test can run jobs and
        // the main looper step by step.
        deliver(type, idChat);
        Host.settle();
    }

    private void deliver(String type, int idChat) {
        Map<String, String> data = new HashMap<>();
        data.put("type", type);
        data.put("id_chat", String.valueOf(idChat));
        // Creates a new service instance for each delivery and calls onMessageReceived directly.
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onMessageReceived(new RemoteMessage(data));
    }

    private NotificationManager notifications() {
        return (NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE);
    }

    @Test
    public void aNewTokenReachesTheServer() throws Exception {
        become("install-A");
        Robolectric.buildService(MyFirebaseMessagingService.class).create().get().onNewToken("fcm-1");
        Host.settle();
        // A new Firebase token is saved locally as push_id, and the profile with its day key
        // reaches the server.
        assertEquals("fcm-1", Utils.loadText(app, "push_id"));
        Backend.User user = server.installs.get("install-A");
        assertTrue(user.profile.containsKey("day"));
        // The server records the push id only after PostActivity has been opened.
        Robolectric.buildActivity(PostActivity.class).setup();
        Host.settle();
        assertEquals("fcm-1", user.pushId);

        // Clearing the profile and saving a login shows that an HMS token sends the profile again.
        user.profile.clear();
        Utils.saveText(app, "login", "anna@example.org");
        Robolectric.buildService(MyHmsMessageService.class).create().get().onNewToken("hms-1", new Bundle());
        Host.settle();
        assertEquals("hms-1", SC.getInstance().loadString(SC.HUAWEI_PUSH_ID, ""));
        assertTrue(user.profile.containsKey("day"));
    }

    @Test
    public void aNewMessageIsNotifiedOrClaimedByItsOpenTopic() throws Exception {
        topic();
        writes("install-A", "Привет", 0);
        int second = writes("install-B", "Ответ", 0);
        become("install-A");
        push("new_msg", 0);
        // A new_msg push is posted under the topic id on channel chat_notify. Tapping it opens the
        // chat at B's message, and the app also broadcasts SOMETHING_HAPPENED.
        Notification n = shadowOf(notifications()).getNotification(topic.id);
        assertEquals("chat_notify", n.getChannelId());
        Intent tap = shadowOf(n.contentIntent).getSavedIntent();
        assertEquals(ChatActivity.class.getName(), tap.getComponent().getClassName());
        assertEquals(topic.id, tap.getIntExtra("id_post", 0));
        assertEquals(second, tap.getIntExtra("id_chat_first", 0));
        assertTrue(shadowOf(app).getBroadcastIntents().stream().anyMatch(i -> PostActivity.SOMETHING_HAPPENED.equals(i.getAction())));

        notifications().cancelAll();
        // With that topic's chat open, a later new_msg push posts no notification for it.
        Robolectric.buildActivity(ChatActivity.class, tap).setup();
        Host.settle();
        writes("install-B", "Ещё", 0);
        become("install-A");
        push("new_msg", 0);
        assertNull(shadowOf(notifications()).getNotification(topic.id));
    }

    @Test
    public void repliesAndLikesNotifyUnlessTurnedOff() throws Exception {
        topic();
        int mine = writes("install-A", "Мой совет", 0);
        int reply = writes("install-B", "Спасибо", mine);
        App.getApiChat().setLike("install-B", Utils.getToken_auth(), mine, 0, 1).execute();
        become("install-A");

        deliver("me_msg", reply);
        // Runs the scheduled jobs and then idles the main looper, so the notification posted from
        // that work exists before the check.
        Host.runJobs();
        shadowOf(android.os.Looper.getMainLooper()).idle();
        assertEquals("Спасибо", shadowOf(shadowOf(notifications()).getNotification(topic.id)).getContentText().toString());
        push("me_like", mine);
        // A like is posted under topic.id + 100000, so a like and a reply on the same topic (5 and
        // 100005) can both show.
        assertEquals("Ваше сообщение понравилось!", shadowOf(shadowOf(notifications()).getNotification(topic.id + 100000)).getContentTitle().toString());

        notifications().cancelAll();
        // With chat_me_notify off, neither replies nor likes notify.
        PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("chat_me_notify", false).commit();
        push("me_msg", reply);
        push("me_like", mine);
        assertEquals(0, shadowOf(notifications()).size());
    }

    @Test
    public void payAndUnknownPushesDoNothing() throws Exception {
        topic();
        writes("install-B", "Сообщение", 0);
        become("install-A");
        // Pushes of type pay, or of a type the service does not know, post nothing even though an
        // unread message is waiting.
        push("pay", 0);
        push("something", 0);
        assertEquals(0, shadowOf(notifications()).size());
    }
}
