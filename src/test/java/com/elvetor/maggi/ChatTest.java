/*
 * Runs ChatActivity against the Backend server started in AppTest. Each test adds one topic to
 * server.posts, signs the device in with become, and opens the chat for that topic using the
 * extras the activity reads. It then checks both the activity's messages and the records the
 * server holds. Calling become again and reopening the screen plays a second user on the same
 * device. Host.settle after each action lets the request and its callback finish before anything
 * is asserted.
 */
package com.elvetor.maggi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.maggi.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.io.File;

import server.Backend;

public class ChatTest extends AppTest {
    /**
     * opening reads this post, so topic must be called before any open.
     */
    private Backend.Post topic;

    private void topic() {
        topic = new Backend.Post();
        topic.id = 1;
        topic.title = "Похудение";
        topic.msg = "Делимся успехами";
        server.posts.add(topic);
    }

    private Intent opening(boolean admin) {
        return new Intent(app, ChatActivity.class).putExtra("id_post", topic.id).putExtra("title", topic.title)
                .putExtra("post_msg", topic.msg).putExtra("is_admin", admin).putExtra("is_moderator", false)
                .putExtra("id_chat_first", 0);
    }

    private ActivityController<ChatActivity> open() {
        return open(false);
    }

    private ActivityController<ChatActivity> open(boolean admin) {
        ActivityController<ChatActivity> c = Robolectric.buildActivity(ChatActivity.class, opening(admin)).setup();
        Host.settle();
        return c;
    }

    /**
     * Measuring at 480 by 4000 pixels and laying out makes the layout manager bind rows, so
     * findViewByPosition can return them. It returns null for a row that was not laid out.
     */
    private static RecyclerView list(ChatActivity chat) {
        RecyclerView rv = chat.findViewById(R.id.rv_chat);
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(4000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 4000);
        return rv;
    }

    private static View row(ChatActivity chat, int position) {
        return list(chat).getLayoutManager().findViewByPosition(position);
    }

    private static String text(View row) {
        return ((TextView) row.findViewById(R.id.message_text)).getText().toString();
    }

    /**
     * Setting the text and then clicking send, followed by settling, leaves the message on the
     * server and in the list.
     */
    private static void write(ChatActivity chat, String text) {
        ((EditText) chat.findViewById(R.id.et_message)).setText(text);
        chat.findViewById(R.id.b_send).performClick();
        Host.settle();
    }

    /**
     * clickMenuItem hands the item to the activity's menu handling. The tests call it right after
     * a long press has picked a row.
     */
    private static void menu(ChatActivity chat, int item) {
        shadowOf(chat).clickMenuItem(item);
        Host.settle();
    }

    @Test
    public void twoInstallsWriteToOneTopicAndSeeEachOther() throws Exception {
        topic();
        become("install-A");
        ChatActivity a = open().get();
        write(a, "Привет!");
        assertEquals(1, a.messages.size());
        // The item view type is the row layout: chat_user2_item for the device's own message,
        // chat_user1_item for another user's, as B sees below.
        assertEquals(R.layout.chat_user2_item, list(a).getAdapter().getItemViewType(0));
        assertEquals("Привет!", text(row(a, 0)));

        become("install-B");
        ChatActivity b = open().get();
        assertEquals(R.layout.chat_user1_item, list(b).getAdapter().getItemViewType(0));
        write(b, "Здравствуйте");

        become("install-A");
        a = open().get();
        assertEquals(2, a.messages.size());
        assertEquals("Здравствуйте", text(row(a, 1)));
    }

    @Test
    public void olderMessagesLoadWhenScrolledToTheTop() throws Exception {
        topic();
        become("install-A");
        ChatActivity a = open().get();
        // Twenty-five writes, then a reopen that loads the newest 20: №6 to №25, since 25 − 20 + 1
        // = 6. loadOlder adds the remaining five, giving 25 with №1 first. Writing №26 reloads the
        // newest 20, and loadOlder then brings the count to 26.
        for (int i = 1; i <= 25; i++) write(a, "№" + i);
        a = open().get();
        assertEquals(20, a.messages.size());
        assertEquals("№6", a.messages.get(0).getMsg());
        a.loadOlder();
        Host.settle();
        assertEquals(25, a.messages.size());
        assertEquals("№1", a.messages.get(0).getMsg());
        a.loadOlder();
        Host.settle();
        write(a, "№26");
        assertEquals(20, a.messages.size());
        a.loadOlder();
        Host.settle();
        assertEquals(26, a.messages.size());
    }

    @Test
    public void aReplyCarriesItsQuote() throws Exception {
        topic();
        become("install-A");
        write(open().get(), "Сколько пить воды?");
        become("install-B");
        ChatActivity b = open().get();
        // The long press picks the row that the reply menu item then quotes, and the next write
        // sends the reply.
        row(b, 0).performLongClick();
        menu(b, R.id.action_reply);
        write(b, "Два литра");

        // The reply stores the id, author and text of message 0 as copies.
        Backend.Message reply = server.messages.get(1);
        assertEquals(server.messages.get(0).id, reply.parentId);
        assertEquals(server.messages.get(0).userId, reply.parentUserId);
        assertEquals("Сколько пить воды?", reply.parentMsg);
        View quoted = row(b, 1);
        assertEquals(View.VISIBLE, quoted.findViewById(R.id.LLreply).getVisibility());
        assertEquals("Сколько пить воды?", ((TextView) quoted.findViewById(R.id.parent_user_msg)).getText().toString());
        assertEquals(1, b.messages.get(0).getCntReply());

        // The comment button on the original opens a dialog whose message includes the reply's
        // text.
        row(b, 0).findViewById(R.id.bComment).performClick();
        assertTrue(((TextView) ShadowDialog.getLatestDialog().findViewById(android.R.id.message)).getText().toString().contains("Два литра"));
    }

    @Test
    public void anOwnMessageIsEditedAndDeleted() throws Exception {
        topic();
        become("install-A");
        ChatActivity a = open().get();
        write(a, "Опечтка");
        row(a, 0).performLongClick();
        // The edit item loads the text into the input field, and the next write changes that
        // message instead of adding a new one.
        menu(a, R.id.action_edit);
        assertEquals("Опечтка", ((EditText) a.findViewById(R.id.et_message)).getText().toString());
        write(a, "Опечатка");
        assertEquals("Опечатка", server.messages.get(0).msg);
        assertTrue(a.messages.get(0).getIsEdit());

        row(a, 0).performLongClick();
        // Delete removes the message from the local list, while the server keeps the record and
        // only flags it deleted.
        menu(a, R.id.action_delete);
        assertEquals(0, a.messages.size());
        assertTrue(server.messages.get(0).deleted);
    }

    @Test
    public void likesAndFavouritesCountForTheOtherInstall() throws Exception {
        topic();
        become("install-A");
        write(open().get(), "Минус два кило!");
        become("install-B");
        ChatActivity b = open().get();
        // A long press on like opens the likers dialog and records no like; the plain clicks that
        // follow record the like and the favourite.
        longPress(row(b, 0).findViewById(R.id.bLike));
        assertNotNull(ShadowDialog.getLatestDialog().findViewById(R.id.lv));
        assertTrue(server.messages.get(0).likes.isEmpty());
        row(b, 0).findViewById(R.id.bLike).performClick();
        Host.settle();
        row(b, 0).findViewById(R.id.bFav).performClick();
        Host.settle();

        become("install-A");
        ChatActivity a = open().get();
        assertEquals(1, a.messages.get(0).getCntLike());
        assertEquals(1, a.messages.get(0).getCntFavorite());
        assertEquals("1", ((TextView) row(a, 0).findViewById(R.id.bLike)).getText().toString());
        row(a, 0).findViewById(R.id.bLike).performLongClick();
        Host.settle();
        Dialog likers = ShadowDialog.getLatestDialog();
        ListView users = likers.findViewById(R.id.lv);
        assertEquals(1, users.getAdapter().getCount());
        // The likers list shows B under the name "Участник" followed by the id the server gave its
        // install.
        assertEquals("Участник " + server.installs.get("install-B").id,
                ((com.elvetor.maggi.obj.ObjUserPointDatum) users.getAdapter().getItem(0)).getName());

        // Every request now gets HTTP 500, so the favourite toggle shows the error toast and the
        // count stays at 1.
        serverFails();
        row(a, 0).findViewById(R.id.bFav).performClick();
        Host.settle();
        assertEquals("Не удалось изменить данные", org.robolectric.shadows.ShadowToast.getTextOfLatestToast());
        assertEquals(1, a.messages.get(0).getCntFavorite());
    }

    @Test
    public void theOrderedBroadcastIsClaimedByTheOpenTopicOnly() throws Exception {
        topic();
        become("install-A");
        open();
        for (int post : new int[] {topic.id, 99}) {
            // getResultExtras(true) creates an empty bundle if none was set, so result[0] is never
            // null when read.
            final Bundle[] result = new Bundle[1];
            // The final receiver runs after every other receiver has handled the broadcast. Only
            // the open topic's id leads ChatActivity to put EXTRA_INTEGER; for post 99 the read
            // falls back to -1.
            app.sendOrderedBroadcast(new Intent(ChatActivity.SOMETHING_HAPPENED).putExtra("id_post", post), null,
                    new android.content.BroadcastReceiver() {
                        @Override
                        public void onReceive(android.content.Context context, Intent intent) {
                            result[0] = getResultExtras(true);
                        }
                    }, null, -1, null, null);
            Host.settle();
            assertEquals(post == topic.id ? topic.id : -1, result[0].getInt(ChatActivity.EXTRA_INTEGER, -1));
        }
    }

    @Test
    public void anAdminGivesPointsThroughTheMenuAndSeesWhoViewed() throws Exception {
        topic();
        become("install-A");
        write(open().get(), "Совет дня");
        become("install-B");
        // Admin rights are set both on the server's install record and, through open(true), in the
        // is_admin extra.
        server.installs.get("install-B").admin = true;
        ChatActivity b = open(true).get();
        // A long press on the favourite button records no favourite.
        longPress(row(b, 0).findViewById(R.id.bFav));
        assertTrue(server.messages.get(0).favs.isEmpty());
        row(b, 0).findViewById(R.id.bPoint).performClick();
        android.widget.PopupWindow popup = shadowOf(app).getLatestPopupWindow();
        // The points choices come in a popup list, and choosing its first item gives one point.
        ListView items = find(popup.getContentView(), ListView.class);
        items.performItemClick(items.getAdapter().getView(0, null, items), 0, 0);
        Host.settle();
        // The point is recorded under B's install id in the message's points map on the server.
        assertTrue(server.messages.get(0).points.get("").contains(server.installs.get("install-B").id));
        assertEquals(1, b.messages.get(0).getCntPointAll());
        assertEquals("Баллы всего: 1 в теме: 1", ((TextView) row(b, 0).findViewById(R.id.tvPointsTitle)).getText().toString());

        row(b, 0).findViewById(R.id.bShow).performClick();
        Host.settle();
        // The dialog must list two entries; A and B are the only installs that opened this topic.
        assertEquals(2, ((ListView) ShadowDialog.getLatestDialog().findViewById(R.id.lv)).getAdapter().getCount());
    }

    @Test
    public void theRankingOpensOneUsersMessages() throws Exception {
        topic();
        become("install-A");
        ChatActivity a = open().get();
        write(a, "Первое");
        write(a, "Второе");
        become("install-B");
        ChatActivity b = open().get();
        write(b, "Третье");
        // The ranking lists the two authors. A's row is found by the user id of the adapter item,
        // not by its position.
        menu(b, R.id.action_points);
        ListView ranking = ShadowDialog.getLatestDialog().findViewById(R.id.lv);
        assertEquals(2, ranking.getAdapter().getCount());
        int authorA = server.installs.get("install-A").id;
        for (int i = 0; i < ranking.getAdapter().getCount(); i++) {
            if (((com.elvetor.maggi.obj.ObjUserPointDatum) ranking.getAdapter().getItem(i)).getId() == authorA) {
                ranking.getAdapter().getView(i, null, ranking).performClick();
            }
        }
        // The activity is picked up without a source screen, since the click came from a dialog
        // row. It must hold A's two messages, oldest first.
        FavActivity fav = (FavActivity) Host.startNext(null);
        assertEquals(2, fav.messages.size());
        assertEquals("Первое", fav.messages.get(0).getMsg());
    }

    @Test
    public void aPhotoSentWithTextOpensThePreviewWhichSharesAndSavesIt() throws Exception {
        topic();
        become("install-A");
        ChatActivity a = open().get();
        ((EditText) a.findViewById(R.id.et_message)).setText("Мой обед");
        // The photo button asks for content. The test answers with a 400 by 300 PNG written to the
        // cache directory.
        a.findViewById(R.id.b_photo).performClick();
        Intent pick = shadowOf(a).getNextStartedActivity();
        assertEquals(Intent.ACTION_GET_CONTENT, pick.getAction());
        android.graphics.Bitmap picture = android.graphics.Bitmap.createBitmap(400, 300, android.graphics.Bitmap.Config.ARGB_8888);
        File png = new File(app.getCacheDir(), "dinner.png");
        try (java.io.FileOutputStream out = new java.io.FileOutputStream(png)) {
            picture.compress(android.graphics.Bitmap.CompressFormat.PNG, 100, out);
        }
        shadowOf(a).receiveResult(pick, android.app.Activity.RESULT_OK, new Intent().setData(android.net.Uri.fromFile(png)));
        Host.settle();
        Backend.Message m = server.messages.get(0);
        assertEquals("Мой обед", m.msg);
        // Type 2 is the one the server records for a photo sent with text.
        assertEquals(2, m.tip);

        become("install-B");
        ChatActivity b = open().get();
        assertEquals("Мой обед", text(row(b, 0)));
        row(b, 0).findViewById(R.id.message_img).performClick();
        Intent preview = shadowOf(b).getNextStartedActivity();
        assertEquals(PreviewActivity.class.getName(), preview.getComponent().getClassName());
        assertEquals(m.img, preview.getStringExtra("img_chat_min"));
        // The thumbnail is fetched from the server by its URL and must be 200 pixels wide, half of
        // the sent picture.
        assertEquals(200, android.graphics.BitmapFactory.decodeStream(new java.net.URL(m.imgMin).openStream()).getWidth());

        // With chat_preview_image_save on, opening the preview writes 1.png under the folder that
        // inet.getPathSit30SD returns.
        android.preference.PreferenceManager.getDefaultSharedPreferences(app).edit().putBoolean("chat_preview_image_save", true).commit();
        PreviewActivity p = Robolectric.buildActivity(PreviewActivity.class, preview).setup().get();
        Host.settle();
        assertTrue(new File(inet.getPathSit30SD("SIT 30", false, false), "1.png").exists());
        // Share opens a chooser that wraps an ACTION_SEND intent.
        shadowOf(p).clickMenuItem(R.id.action_share);
        Intent chooser = shadowOf(p).getNextStartedActivity();
        assertEquals(Intent.ACTION_CHOOSER, chooser.getAction());
        assertEquals(Intent.ACTION_SEND, ((Intent) chooser.getParcelableExtra(Intent.EXTRA_INTENT)).getAction());
    }
}
