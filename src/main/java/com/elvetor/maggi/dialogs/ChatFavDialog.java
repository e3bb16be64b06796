/*
 * Reuses the likes dialog's whole load-and-show flow, giving it only its own title and a
 * favourites request instead of the likes one.
 */
package com.elvetor.maggi.dialogs;

import android.content.Context;

import com.elvetor.maggi.App;
import com.elvetor.maggi.utils.Installation;
import com.elvetor.maggi.utils.Utils;

/**
 * The users who keep a chat message in their favourites.
 */
public class ChatFavDialog extends ChatLikesDialog {
    public ChatFavDialog(Context ctx, int id_chat, ChatUsersShowDialog.SuccessListener successListener, ChatUsersShowDialog.CancelListener cancelListener) {
        // The request is built here from the install id and stored token, and the parent
        // constructor sends it at once.
        super(ctx, "В избранном", App.getApiChat().getListUserFav(Installation.id(ctx), Utils.getToken_auth(), id_chat));
    }
}
