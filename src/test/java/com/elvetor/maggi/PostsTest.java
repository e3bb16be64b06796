/*
 * Runs the topic list and the topic form under Robolectric against the in-process fake backend
 * held in server. The cases cover signing in on first open, the new-topic menu switch, creating
 * and editing topics from two installs, refusals and server errors, opening a topic's chat, muting
 * and removing a topic, and refreshing counts on a broadcast. Helpers put topics straight into
 * server.posts and open the list through the menu. They bind single rows by hand, so titles are
 * read without laying out the RecyclerView. After changing server state, a test calls load() or
 * onResume() again before it asserts.
 */
package com.elvetor.maggi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.maggi.utils.Utils;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.fakes.RoboMenu;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowToast;

import server.Backend;

public class PostsTest extends AppTest {
    /**
     * Puts a topic with a fixed message body on the fake server; call it before topics() so the
     * first load returns it.
     */
    private void topic(int id, String title) {
        Backend.Post p = new Backend.Post();
        p.id = id;
        p.title = title;
        p.msg = "О чём тема";
        server.posts.add(p);
    }

    /** The topic list, opened from the menu. */
    private PostActivity topics() {
        // Follows the menu's chat button instead of building PostActivity directly, so whatever
        // the menu does first, including getting a token, also happens here; settling after each
        // step lets pending calls answer.
        MenuActivity menu = Robolectric.buildActivity(MenuActivity.class).setup().get();
        Host.settle();
        menu.findViewById(R.id.b_chat).performClick();
        PostActivity posts = (PostActivity) Host.startNext(menu);
        Host.settle();
        return posts;
    }

    /**
     * Creates and binds a fresh holder for the position rather than reading laid-out children, so
     * any position works; with topics 1 and 2 seeded, position 1 gives the second title.
     */
    private static String title(PostActivity posts, int position) {
        RecyclerView rv = posts.findViewById(R.id.rv_posts);
        RecyclerView.ViewHolder holder = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(position));
        rv.getAdapter().bindViewHolder(holder, position);
        return ((TextView) holder.itemView.findViewById(R.id.tvTitle)).getText().toString();
    }

    private static boolean newTopicOffered(PostActivity posts) {
        // Runs both the create and prepare callbacks on a hand-made RoboMenu, so the item's
        // visibility reflects whatever either callback sets.
        RoboMenu menu = new RoboMenu(posts);
        posts.onCreateOptionsMenu(menu);
        posts.onPrepareOptionsMenu(menu);
        return menu.findItem(R.id.action_new_topic).isVisible();
    }

    private NewPostActivity write(Intent intent, String title) {
        // Returns the form so callers can check isFinishing(), which these tests take as a sign
        // that the save succeeded.
        NewPostActivity form = Robolectric.buildActivity(NewPostActivity.class, intent).setup().get();
        ((EditText) form.findViewById(R.id.eTtitle)).setText(title);
        form.findViewById(R.id.bSave).performClick();
        Host.settle();
        return form;
    }

    @Test
    public void aFreshInstallSignsInAndSeesTheTopics() {
        topic(1, "Похудение");
        topic(2, "Рецепты");
        // The token starts empty, so the non-empty token after topics() shows that opening the
        // list signed the install in.
        assertEquals("", Utils.getToken_auth());
        PostActivity posts = topics();
        assertFalse(Utils.getToken_auth().isEmpty());
        assertEquals(2, posts.posts.size());
        assertEquals("Рецепты", title(posts, 1));
        // Blanks the first topic's message on the server and reloads, to check that a row shows
        // the new empty text.
        server.posts.get(0).msg = "";
        posts.load();
        Host.settle();
        RecyclerView rv = posts.findViewById(R.id.rv_posts);
        RecyclerView.ViewHolder row = rv.getAdapter().createViewHolder(rv, rv.getAdapter().getItemViewType(0));
        // Binds the same holder to row 1 and then to row 0, so the empty tvMsg asserted below
        // proves that row 0's empty message replaced row 1's text.
        rv.getAdapter().bindViewHolder(row, 1);
        rv.getAdapter().bindViewHolder(row, 0);
        assertEquals("", ((TextView) row.itemView.findViewById(R.id.tvMsg)).getText().toString());
        assertTrue(newTopicOffered(posts));

        // With the server setting chat_add_post at "0", the new-topic item is hidden after the
        // next load.
        server.settings.setProperty("chat_add_post", "0");
        posts.load();
        Host.settle();
        assertFalse(newTopicOffered(posts));
    }

    @Test
    public void aNewTopicShowsForAnotherInstallAndAnEditChangesIt() throws Exception {
        become("install-A");
        PostActivity posts = topics();
        // The menu click only records the form's intent; write() then starts NewPostActivity from
        // that intent itself.
        shadowOf(posts).clickMenuItem(R.id.action_new_topic);
        Intent form = shadowOf(posts).getNextStartedActivity();
        assertTrue(write(form, "Вода").isFinishing());
        // onResume is called by hand so the list reloads after the form has finished.
        posts.onResume();
        Host.settle();
        assertEquals("Вода", title(posts, 0));

        become("install-B");
        posts = topics();
        // Install B sees A's topic but is not flagged as its editor or moderator.
        assertEquals("Вода", posts.posts.get(0).getTitle());
        assertFalse(posts.posts.get(0).getIs_edit_user_moderator());

        become("install-A");
        posts = topics();
        posts.options(posts.posts.get(0));
        android.app.Dialog options = ShadowDialog.getLatestDialog();
        android.widget.ListView items = ((androidx.appcompat.app.AlertDialog) options).getListView();
        // Item 1 of the options dialog opens the form for editing; the intent carries tip 2 where
        // a new topic has none.
        items.performItemClick(null, 1, 1);
        Intent edit = shadowOf(posts).getNextStartedActivity();
        assertEquals(2, edit.getIntExtra("tip", 0));
        write(edit, "Вода и чай");
        posts.onResume();
        Host.settle();
        assertEquals("Вода и чай", title(posts, 0));
    }

    @Test
    public void anEmptyTitleIsRefusedAndAServerErrorKeepsTheForm() throws Exception {
        PostActivity posts = topics();
        // A title of only spaces is refused with the same toast as a server failure, and nothing
        // reaches server.posts.
        NewPostActivity form = write(new Intent(app, NewPostActivity.class), "  ");
        assertFalse(form.isFinishing());
        assertEquals("Не удалось создать тему", ShadowToast.getTextOfLatestToast());
        assertTrue(server.posts.isEmpty());

        serverFails();
        // Resets the toast record so the next assert cannot match the toast from the first
        // attempt.
        ShadowToast.reset();
        form = write(new Intent(app, NewPostActivity.class), "Вода");
        assertFalse(form.isFinishing());
        assertEquals("Не удалось создать тему", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void aTapOpensTheTopicsChat() {
        topic(7, "Спорт");
        Backend.Message last = new Backend.Message();
        last.postId = 7;
        last.msg = "Ещё одна заметка";
        server.messages.add(last);
        PostActivity posts = topics();
        RecyclerView rv = posts.findViewById(R.id.rv_posts);
        // Measures and lays out the RecyclerView for real here, because longPress needs an
        // attached row view.
        rv.measure(View.MeasureSpec.makeMeasureSpec(480, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY));
        rv.layout(0, 0, 480, 2000);
        longPress(rv.getLayoutManager().findViewByPosition(0).findViewById(R.id.tvMsg));
        // A long press on the message shows a dialog and starts nothing; the chat is then opened
        // through open().
        assertEquals(null, shadowOf(posts).getNextStartedActivity());
        assertTrue(ShadowDialog.getLatestDialog().isShowing());
        posts.open(posts.posts.get(0));
        Intent chat = shadowOf(posts).getNextStartedActivity();
        assertEquals(ChatActivity.class.getName(), chat.getComponent().getClassName());
        assertEquals(7, chat.getIntExtra("id_post", 0));
        assertEquals("Спорт", chat.getStringExtra("title"));
        assertEquals("О чём тема", chat.getStringExtra("post_msg"));
        // The defaults true and -1 make these asserts prove the extras were put as false and 0,
        // not just left out.
        assertFalse(chat.getBooleanExtra("is_admin", true));
        assertEquals(0, chat.getIntExtra("id_chat_first", -1));
    }

    @Test
    public void theItemMenuMutesAndRemovesATopic() throws Exception {
        become("install-A");
        topic(3, "Своя");
        // Sets the author to install A so that A owns the topic; in the options dialog, item 0
        // mutes it (enabled becomes 0) and item 2 removes it.
        server.posts.get(0).authorId = server.installs.get("install-A").id;
        PostActivity posts = topics();
        posts.options(posts.posts.get(0));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 0, 0);
        Host.settle();
        assertEquals(0, posts.posts.get(0).getEnabled());
        posts.options(posts.posts.get(0));
        ((androidx.appcompat.app.AlertDialog) ShadowDialog.getLatestDialog()).getListView().performItemClick(null, 2, 2);
        Host.settle();
        assertTrue(posts.posts.isEmpty());
    }

    @Test
    public void aBroadcastRefreshesTheNewMessageCounts() throws Exception {
        become("install-A");
        topic(4, "Новости");
        PostActivity posts = topics();
        assertEquals(0, posts.posts.get(0).getColNewMsg());
        Backend.Message m = new Backend.Message();
        m.id = 1;
        m.postId = 4;
        // The message comes from user 999 rather than from the reader, so after the
        // SOMETHING_HAPPENED broadcast the list refetches and counts it as new: 0 before, 1 after.
        m.userId = 999;
        server.messages.add(m);
        app.sendBroadcast(new Intent(PostActivity.SOMETHING_HAPPENED));
        Host.settle();
        assertEquals(1, posts.posts.get(0).getColNewMsg());
    }
}
