/*
 * Pulls chat notifications from the server with Retrofit calls and turns each one into a system
 * notification unless an open chat screen takes it. The three static starters queue work under job
 * id 3 with an action, and onHandleWork holds a partial wake lock while it dispatches on that
 * action to NewMsgAction (a list, tip 1), MyMsgAction (one message, tip 2) or MyLikeAction (a
 * like, tip 3). Each item goes to CreateNotyf, which sends an ordered broadcast whose final
 * receiver calls sendNotification only when no receiver has claimed the item. The message fields
 * are scratch state that is overwritten for every item.
 */
package com.elvetor.maggi.services;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.database.sqlite.SQLiteDatabase;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.PowerManager;
import android.text.Html;
import android.util.Log;

import androidx.core.app.JobIntentService;
import androidx.core.app.NotificationCompat;
import androidx.core.content.ContextCompat;

import com.elvetor.maggi.App;
import com.elvetor.maggi.ChatActivity;
import com.elvetor.maggi.PostActivity;
import com.elvetor.maggi.R;
import com.elvetor.maggi.obj.ObjMeMsg;
import com.elvetor.maggi.obj.ObjNotyfs;
import com.elvetor.maggi.utils.Installation;
import com.elvetor.maggi.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * A {@link JobIntentService} that fetches chat notifications from the server
 * and shows them to the user.
 */
public class getChatData extends JobIntentService {
    /**
     * Action strings that onHandleWork compares against; each starter sets exactly one, and an
     * intent with any other action does nothing.
     */
    private static final String ACTION_NEW_MSG = "com.elvetor.sit30.services.action.FOO";
    private static final String ACTION_MY = "com.elvetor.sit30.services.action.MY";
    private static final String ACTION_LIKE = "com.elvetor.sit30.services.action.LIKE";

    private static final String EXTRA_PARAM2 = "com.elvetor.sit30.services.extra.PARAM2";
    /**
     * Carries the chat id as a String; onHandleWork turns it into an int with Integer.parseInt, so
     * a null or non-numeric value throws and the surrounding catch drops the request without a
     * notification.
     */
    private static final String ID_CHAT = "com.elvetor.sit30.services.extra.ID_CHAT";
    private static final String MSG = "com.elvetor.sit30.services.extra.MSG";
    private static final String TITLE = "com.elvetor.sit30.services.extra.TITLE";

    /**
     * Two notification channels: CHANNEL_ID vibrates with default sound, while CHANNEL_MUTE_ID is
     * chosen when the GALARM setting is "0" and has no sound and no vibration.
     */
    final String CHANNEL_ID = "chat_notify";
    final String CHANNEL_MUTE_ID = "chat_notify_mute";
    SQLiteDatabase sqdb;
    /**
     * Overwritten for each response item before CreateNotyf is called; CreateNotyf's parameters
     * shadow these fields, so its receiver keeps the values of its own item even after the next
     * item overwrites them.
     */
    String message_title="",message_theme="";
    int mId_Post=-1;
    String mPost_msg="";
    /**
     * Boxed Booleans that stay null until the first successful response sets them.
     */
    Boolean mIsAdmin,mIsModerator;

    Handler mMainThreadHandler=null;

    /**
     * Set at the start of onHandleWork; Installation.id and sendNotification read it, so they
     * depend on that assignment having run first.
     */
    Context ctx;        //текущий контекст
    public getChatData() {
            super();
     }

    /**
     * Queues a request to fetch new chat notifications.
     */
    public static void startGetNewChat(Context context) {
        Intent intent = new Intent(context, getChatData.class);
        intent.setAction(ACTION_NEW_MSG);
        // All three starters use job id 3, so their work goes into the same JobIntentService queue
        // and runs one intent at a time.
        enqueueWork(context,getChatData.class, 3, intent);
    }

    public static void startGetMeChat(Context context, String us_id_chat) {
        Intent intent = new Intent(context, getChatData.class);
        intent.setAction(ACTION_MY);
        intent.putExtra(ID_CHAT, us_id_chat);
        enqueueWork(context,getChatData.class, 3, intent);
    }

    public static void startGetLikeMe(Context context, String us_id_chat) {
        Intent intent = new Intent(context, getChatData.class);
        intent.setAction(ACTION_LIKE);
        intent.putExtra(ID_CHAT, us_id_chat);
        enqueueWork(context,getChatData.class, 3, intent);
    }

    @Override
    protected void onHandleWork(Intent intent) {

        ctx = this;


        // A partial wake lock keeps the CPU running while the synchronous network calls below
        // execute, even with the screen off.
        PowerManager pm = (PowerManager)getSystemService(this
                .POWER_SERVICE);
        PowerManager.WakeLock wl = pm.newWakeLock(PowerManager.PARTIAL_WAKE_LOCK, "sit30:getChatData");
        //Acquire the lock
        wl.acquire();


        // A null intent skips every branch and only takes and releases the wake lock.
        if (intent != null) {
            final String action = intent.getAction();
            if (ACTION_NEW_MSG.equals(action)) {
                NewMsgAction();
            } else if (ACTION_MY.equals(action)) {
                // Any exception from parsing, from the network or from the callback ends up in
                // this catch, so a failed request is dropped silently.
                try {
                    String id_chat = intent.getStringExtra(ID_CHAT);
                    MyMsgAction(Integer.parseInt(id_chat));
                } catch (Exception e) {
                }
            } else if (ACTION_LIKE.equals(action)) {
                try {
                    String id_chat = intent.getStringExtra(ID_CHAT);
                    MyLikeAction(Integer.parseInt(id_chat));
                } catch (Exception e) {
                }
            }
        }

        // MyMsgAction and MyLikeAction run their calls on this thread (runNow), so their
        // notifications are out before this release.
        wl.release();


    }


    /** Runs the call on this worker thread and hands its answer to the callback. */
    private static <T> void runNow(Call<T> call, Callback<T> callback) {
        // execute() blocks this worker thread until the reply arrives; an IOException goes to
        // onFailure, while an unchecked exception thrown inside onResponse reaches the caller's
        // catch in onHandleWork.
        try {
            callback.onResponse(call, call.execute());
        } catch (java.io.IOException e) {
            callback.onFailure(call, e);
        }
    }

    /**
     * Calls the same endpoint as MyMsgAction with the same chat id and differs only in passing tip
     * 3, which sendNotification turns into the like icon, the like title text and a notification
     * id offset by 100000.
     */
    private void MyLikeAction(int id_chat) {
        String device_id = Installation.id(ctx);
        String token_auth = Utils.loadText(this, "token_auth");

        Call<ObjMeMsg> call_myes = App.getApiChat().get_notyf_me_chat(device_id, token_auth,id_chat);
        runNow(call_myes, new Callback<ObjMeMsg>() {
            @Override
            public void onResponse(Call<ObjMeMsg> call, Response<ObjMeMsg> response) {
                // The body is null for an unsuccessful HTTP reply; only a code of 0 in the body
                // leads to a notification, and any other code is ignored.
                if (response.body() != null) {
                    if (response.body().getCode()==0) {
                        int idChat = response.body().getIdChat();
                        String name = response.body().getName();

                        message_title = response.body().getTitle();
                        message_theme = response.body().getMsg();
                        mId_Post = response.body().getIdPost();
                        mPost_msg = response.body().getPostMsg();
                        mIsAdmin = (response.body().getIsAdmin()==1);
                        mIsModerator = (response.body().getIsModerator()==1);

                        // When the text is empty and the server's tip is 2 or 3, a fixed
                        // placeholder label replaces it so the notification is not blank; this tip
                        // comes from the response, not from the tip argument passed to
                        // CreateNotyf.
                        if (message_theme.equals("") && (response.body().getTip()==2 || response.body().getTip()==3)) message_theme="(Изображение)";

                        Log.d("TAG","message_theme: "+message_theme+" mIsAdmin="+mIsAdmin);

                        CreateNotyf(idChat, name, message_title, message_theme, mId_Post, mPost_msg, mIsAdmin, mIsModerator, 3);
                    }
                }
            }

            @Override
            public void onFailure(Call<ObjMeMsg> call, Throwable t) {

            }
        });
    }

    /**
     * Shows the single message the server returns for this chat id, using tip 2 (the plain chat
     * icon and message title).
     */
    private void MyMsgAction(int id_chat) {
        String device_id = Installation.id(ctx);
        String token_auth = Utils.loadText(this, "token_auth");

        Call<ObjMeMsg> call_myes = App.getApiChat().get_notyf_me_chat(device_id, token_auth,id_chat);
        runNow(call_myes, new Callback<ObjMeMsg>() {
            @Override
            public void onResponse(Call<ObjMeMsg> call, Response<ObjMeMsg> response) {
                if (response.body() != null) {
                    if (response.body().getCode()==0) {
                        int idChat = response.body().getIdChat();
                        String name = response.body().getName();

                        message_title = response.body().getTitle();
                        message_theme = response.body().getMsg();
                        mId_Post = response.body().getIdPost();
                        mPost_msg = response.body().getPostMsg();
                        mIsAdmin = (response.body().getIsAdmin()==1);
                        mIsModerator = (response.body().getIsModerator()==1);

                        if (message_theme.equals("") && (response.body().getTip()==2 || response.body().getTip()==3)) message_theme="(Изображение)";

                        Log.d("TAG","message_theme: "+message_theme+" mIsAdmin="+mIsAdmin);

                        CreateNotyf(idChat, name, message_title, message_theme, mId_Post, mPost_msg, mIsAdmin, mIsModerator, 2);
                    }
                }
            }

            @Override
            public void onFailure(Call<ObjMeMsg> call, Throwable t) {

            }
        });
    }

    /**
     * Fetches every pending notification in one synchronous call and raises one CreateNotyf per
     * list item with tip 1; an exception partway through the loop stops it, and items already sent
     * stay shown.
     */
    private void NewMsgAction() {

        String device_id = Installation.id(ctx);
        String token_auth = Utils.loadText(this, "token_auth");

        try {
            Call<List<ObjNotyfs>> call_notyfs = App.getApiChat().get_notyfs_chat(device_id, token_auth);
            retrofit2.Response<List<ObjNotyfs>> response = call_notyfs.execute();

            if (response.body() != null) {
                // An empty list makes no notifications; the list order decides the order of the
                // broadcasts.
                for (int i = 0; i < response.body().size(); i++) {
                    int idChat = response.body().get(i).getIdChat();
                    String name = response.body().get(i).getName();

                    message_title = response.body().get(i).getTitle();
                    message_theme = response.body().get(i).getMsg();
                    mId_Post = response.body().get(i).getIdPost();
                    mPost_msg = response.body().get(i).getPostMsg();
                    mIsAdmin = (response.body().get(i).getIsAdmin()==1);
                    mIsModerator = (response.body().get(i).getIsModerator()==1);

                    if (message_theme.equals("") && (response.body().get(i).getTip()==2 || response.body().get(i).getTip()==3)) message_theme="(Изображение)";

                    Log.d("TAG","message_theme: "+message_theme+" mIsAdmin="+mIsAdmin);

                    CreateNotyf(idChat, name, message_title, message_theme, mId_Post, mPost_msg, mIsAdmin, mIsModerator, 1);
                }
            }
        } catch (Exception e) {
        }

    }


    /**
     * The ordered broadcast starts with result code -1 and no result extras, so the final receiver
     * sees EXTRA_INTEGER as -1 unless a receiver along the way (such as an open ChatActivity) has
     * put a value there.
     */
    private void CreateNotyf(int id_chat, String name, String message_title, String message_theme, int mId_Post, String mPost_msg, boolean mIsAdmin, boolean mIsModerator, int mTip) {
        // An open chat screen handles the message itself; otherwise a notification is shown
        Intent intent = new Intent(ChatActivity.SOMETHING_HAPPENED);
        intent.putExtra("id_post",mId_Post);
        intent.putExtra("is_admin",mIsAdmin);
        // The anonymous receiver is the final result receiver, so it runs after every other
        // receiver of this action has had a chance to change the result extras.
        sendOrderedBroadcast(intent, null, new BroadcastReceiver() {

            @Override
            public void onReceive(Context context, Intent intent) {
                // Passing true makes getResultExtras create an empty Bundle when no receiver set
                // one, so the lookup below always has a Bundle and falls back to -1.
                Bundle extras = getResultExtras(true);
                int _id_post = intent.getIntExtra("id_post",-1);
                Log.d("TAG","OrderedBroadcast = "+_id_post+"  - "+_id_post);
                // -1 means no receiver claimed the item; then the notification is shown and a
                // PostActivity.SOMETHING_HAPPENED broadcast is sent as well.
                if (extras.getInt(ChatActivity.EXTRA_INTEGER,-1)==-1)  {
                    sendNotification(id_chat, name, message_title, message_theme, mId_Post, mPost_msg, mIsAdmin, mIsModerator, mTip);
                    Intent intent2 = new Intent(PostActivity.SOMETHING_HAPPENED);
                    sendBroadcast(intent2);
                }
            }
        }, null, -1,null,null);
    }

    /**
     * Builds a notification that opens ChatActivity with the post and chat data, picks sound and
     * channel from the GALARM setting, and posts it under an id derived from id_post and tip.
     */
    private void sendNotification(int id_chat, String ugroup, String message_title, String message_theme, int id_post, String post_msg, boolean is_admin, boolean is_moderator, int tip) {
        Log.d("TAG","getChatData sendNotification");

        Intent intent = new Intent(this, ChatActivity.class);
        intent.putExtra("id_post",id_post);
        intent.putExtra("post_msg",post_msg);
        intent.putExtra("title",message_title);
        intent.putExtra("is_admin",is_admin);
        intent.putExtra("is_moderator",is_moderator);
        intent.putExtra("id_chat_first",id_chat);

        // NEW_TASK is needed to start an activity from a service context; CLEAR_TOP reuses an
        // existing ChatActivity in that task instead of stacking another.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);

        PendingIntent pendingIntent;
        if (Build.VERSION.SDK_INT>=Build.VERSION_CODES.S) {
            // id_post is the request code, so notifications for the same post share one
            // PendingIntent and FLAG_UPDATE_CURRENT replaces its extras with the newest message;
            // Android 12 and later also require the mutability flag given here.
            pendingIntent= PendingIntent.getActivity(this, id_post, intent, PendingIntent.FLAG_IMMUTABLE | PendingIntent.FLAG_UPDATE_CURRENT);
        } else {
            pendingIntent= PendingIntent.getActivity(this, id_post, intent, PendingIntent.FLAG_UPDATE_CURRENT);
        }

        // -1 equals Notification.DEFAULT_ALL (sound, vibration and lights); only a GALARM value of
        // exactly "0" narrows it to DEFAULT_LIGHTS, and an empty or any other value keeps -1.
        int mAlarmValue=-1;
        String galarm = Utils.loadText(ctx,"GALARM");
        if (!galarm.isEmpty()) {
            if (galarm.equals("0")) {
                Log.d("TAG", "DEFAULT_LIGHTS");
                mAlarmValue=Notification.DEFAULT_LIGHTS;
            }
        }

        Resources res = this.getResources();
        Bitmap largeIcon = BitmapFactory.decodeResource(res, R.drawable.ic_launcher);
        int smallIcon=R.drawable.ic_launcher;

        CharSequence mText=message_theme;
        CharSequence mTopic= message_title;
        // Likes get their own icon, a fixed title, and a body with the original message title in
        // bold above its text, rendered from HTML.
        if (tip==3) {
            smallIcon = R.drawable.ic_like_on;
            mText= Html.fromHtml("<b>"+message_title+"</b><br>"+message_theme);
            mTopic= "Ваше сообщение понравилось!";
        }

        String channel_id=CHANNEL_ID;

        NotificationManager notificationManager = (NotificationManager) getSystemService(NOTIFICATION_SERVICE);
        // From Android 8 the channel, not setDefaults, decides sound and vibration;
        // createNotificationChannel with an existing id leaves those settings as first created or
        // as changed by the user.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            if (mAlarmValue==Notification.DEFAULT_LIGHTS) {
                channel_id = CHANNEL_MUTE_ID;

                NotificationChannel notificationChanel = new NotificationChannel(CHANNEL_MUTE_ID, getString(R.string.notyf_categ_chat), NotificationManager.IMPORTANCE_DEFAULT);
                notificationChanel.setDescription(getString(R.string.chat_notif_mute_descr));
                notificationChanel.enableLights(true);
                notificationChanel.setLightColor(ContextCompat.getColor(this, R.color.primary));
                notificationChanel.enableVibration(false);
                notificationChanel.setSound(null, null);
                notificationManager.createNotificationChannel(notificationChanel);
            } else {
                channel_id = CHANNEL_ID;

                NotificationChannel notificationChanel = new NotificationChannel(channel_id, getString(R.string.notyf_categ_chat), NotificationManager.IMPORTANCE_DEFAULT);
                notificationChanel.setDescription(getString(R.string.chat_notif_descr));
                notificationChanel.enableLights(true);
                notificationChanel.setLightColor(ContextCompat.getColor(this, R.color.primary));
                notificationChanel.enableVibration(true);
                notificationManager.createNotificationChannel(notificationChanel);
            }
        }

        // Before Android 7 the title gets a fixed app label prefix.
        if (Build.VERSION.SDK_INT<Build.VERSION_CODES.N) mTopic="SIT 30 - "+mTopic;

        NotificationCompat.Builder builder_android = new NotificationCompat.Builder(ctx.getApplicationContext(), channel_id)
                .setSmallIcon(smallIcon)
                .setLargeIcon(largeIcon)
                .setContentTitle(mTopic)
                .setContentText(mText)
                .setAutoCancel(true)
                .setSubText(ugroup)
                .setDefaults(mAlarmValue)
                .setContentIntent(pendingIntent)
                .setStyle(new NotificationCompat.BigTextStyle().bigText(mText));

        // Likes are offset by 100000 so they do not replace a message notification for the same
        // post: for id_post 42 a message posts as 42 and a like as 100042, while a newer message
        // for post 42 replaces the older one.
        if (tip==3) {
            notificationManager.notify(id_post+100000, builder_android.build());
        } else {
            notificationManager.notify(id_post, builder_android.build());
        }

    }

    private void handleActionBaz(String param1, String param2) {
        throw new UnsupportedOperationException("Not yet implemented");
    }
}
