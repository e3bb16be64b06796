/*
 * Handles Huawei Push Kit data messages and token refreshes in the same way as the Firebase
 * handler: onMessageReceived maps the "type" key to a getChatData request, and me_msg and me_like
 * run only while the "chat_me_notify" preference is on. Unlike the Firebase handler, it rejects a
 * null message and turns a missing type into "". It resolves id_chat only inside a branch that
 * will notify, and it starts the me_msg and me_like requests with the application context.
 * onNewToken skips empty tokens, and sendRegistrationToServer passes the token to SC before
 * starting setCupon's status request.
 */
package com.elvetor.maggi.hms;

import android.os.Bundle;
import android.preference.PreferenceManager;
import android.text.TextUtils;
import android.util.Log;

import com.huawei.hms.push.HmsMessageService;
import com.huawei.hms.push.RemoteMessage;
import com.elvetor.maggi.Helper.SC;
import com.elvetor.maggi.services.getChatData;
import com.elvetor.maggi.services.setCupon;
import com.elvetor.maggi.utils.Utils;

public class MyHmsMessageService extends HmsMessageService {

    private static final String TAG = "HmsMessageService";

    @Override
    public void onMessageReceived(RemoteMessage message) {

        Log.i(TAG, "onMessageReceived is called");
        String type;

        if (message == null) {
            Log.e(TAG, "Received message entity is null!");
            return;
        }

        // A missing type becomes "", so type.equals cannot throw; no branch matches "" and the
        // method ends without starting a request.
        if (message.getDataOfMap().get("type") != null) {
                type = message.getDataOfMap().get("type");
        } else {
            type = "";
        }
        Log.d(TAG,"type="+type);
        if (type.equals("new_msg")) {
            Log.d(TAG,"onMessageReceived = 2  type="+type);
            getChatData.startGetNewChat(this);

        } else if (type.equals("me_msg")) {
           Log.d(TAG,"onMessageReceived = 3  type="+type+" id_chat="+message.getDataOfMap().get("id_chat"));
           // The default of true means chat requests run until the user turns the setting off.
           boolean chat_me_notify = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("chat_me_notify", true);
           Log.d(TAG,"onMessageReceived = 3  type="+type+" id_chat="+message.getDataOfMap().get("id_chat")+" chat_me_notify="+chat_me_notify);

            if(chat_me_notify) {
                String id_chat;
                // A missing or empty id_chat falls back to "-1", the same default the Firebase
                // handler uses.
                if (message.getDataOfMap().get("id_chat") != null && !message.getDataOfMap().get("id_chat").equals("")) {
                    id_chat = message.getDataOfMap().get("id_chat");
                } else {
                    id_chat = "-1";
                }
                getChatData.startGetMeChat(getApplicationContext(), id_chat);
            }
        } else if (type.equals("me_like")) {
            boolean chat_me_notify = PreferenceManager.getDefaultSharedPreferences(this).getBoolean("chat_me_notify", true);
            Log.d(TAG,"onMessageReceived = 4  type="+type+" id_chat="+message.getDataOfMap().get("id_chat")+" chat_me_notify="+chat_me_notify);

            if(chat_me_notify) {
                String id_chat;
                if (message.getDataOfMap().get("id_chat") != null && !message.getDataOfMap().get("id_chat").equals("")) {
                    id_chat = message.getDataOfMap().get("id_chat");
                } else {
                    id_chat = "-1";
                }
                getChatData.startGetLikeMe(getApplicationContext(), id_chat);
            }
        }
    }

    @Override
    public void onNewToken(String token, Bundle bundle) {
        Log.i(TAG, "have received refresh token " + token);

        // TextUtils.isEmpty is true for both null and "", so neither one reaches
        // sendRegistrationToServer.
        if (!TextUtils.isEmpty(token)) {
            sendRegistrationToServer(token);
        }
    }
    //SAVE PUSH TO SERVER
    private void sendRegistrationToServer(String token) {
        Log.i(TAG, "Device registered  huawei_push_id"+token);
        SC.getInstance().saveString(SC.HUAWEI_PUSH_ID, token);
        // The status request here takes the login that sign-in saved, not Utils.getToken_auth().
        setCupon.startInfoStatus(this, Utils.loadText(this, "login"));
    }
}
