/*
 * Reacts to Firebase Cloud Messaging data pushes and token refreshes. onMessageReceived reads the
 * "type" key of the data payload and, for new_msg, me_msg or me_like, starts a getChatData
 * request. The me_msg and me_like requests run only while the "chat_me_notify" preference is on,
 * and pay or any other type does nothing. onNewToken passes a fresh token to
 * sendRegistrationToServer, which saves it as "push_id" and then starts setCupon's status request.
 */
package com.elvetor.maggi.gcm;

import android.preference.PreferenceManager;
import android.util.Log;

import com.google.firebase.messaging.FirebaseMessagingService;
import com.google.firebase.messaging.RemoteMessage;
import com.elvetor.maggi.services.getChatData;
import com.elvetor.maggi.services.setCupon;
import com.elvetor.maggi.utils.Utils;

public class MyFirebaseMessagingService extends FirebaseMessagingService {

    private static final String TAG = "MyFirebaseMessagingService";
    @Override
    public void onMessageReceived(RemoteMessage remoteMessage) {

        Log.i(TAG,"onMessageReceived Received new message");
        String type;

        // A message with no "type" key is dropped here, before any other key is read.
        if(remoteMessage.getData().get("type")!=null) {
            type = remoteMessage.getData().get("type");
        } else {
            return;

        }

        String id_chat;
        // A missing or empty id_chat becomes "-1", so the me_msg and me_like branches never pass
        // null; for example {type: me_msg} leads to startGetMeChat(this, "-1").
        if(remoteMessage.getData().get("id_chat")!=null && !remoteMessage.getData().get("id_chat").equals("")) {
            id_chat = remoteMessage.getData().get("id_chat");
        }else{
            id_chat = "-1";
        }

        if (type.equals("pay")) {
            // payment notifications are ignored here

        } else if (type.equals("new_msg")) {
            Log.d(TAG,"onMessageReceived = 2  type="+type);
            getChatData.startGetNewChat(this);

        } else if (type.equals("me_msg")) {
            Log.d(TAG,"onMessageReceived = 3  type="+type+" id_chat="+id_chat);
            // The preference defaults to true, so a user who never changed the setting still gets
            // the request.
            Boolean chat_me_notify = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("chat_me_notify", true);
            Log.d(TAG,"onMessageReceived = 3  type="+type+" id_chat="+id_chat+" chat_me_notify="+chat_me_notify);

            if(chat_me_notify) {
                getChatData.startGetMeChat(this, id_chat);
            }

        } else if (type.equals("me_like")) {
            boolean chat_me_notify = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("chat_me_notify", true);
            Log.d(TAG,"onMessageReceived = 4  type="+type+" id_chat="+id_chat+" chat_me_notify="+chat_me_notify);

            if(chat_me_notify) {
                getChatData.startGetLikeMe(this, id_chat);
            }
        }

    }

    @Override
    public void onNewToken(String token) {
        Log.d(TAG, "Refreshed token: " + token);
        sendRegistrationToServer(token);
    }

    private void sendRegistrationToServer(String token) {
        Log.i(TAG,"Device registered "+token);
        Utils.saveText(this, "push_id", token);
        // The status request uses Utils.getToken_auth(), while the Huawei handler passes the saved
        // login instead.
        setCupon.startInfoStatus(this, Utils.getToken_auth());
    }
}
