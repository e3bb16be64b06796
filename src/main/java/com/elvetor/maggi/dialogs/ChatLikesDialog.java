/*
 * Fetches the users linked to one chat message and shows them in an alert, with their count in the
 * heading. A progress dialog covers the request, and a toast reports any failure. Everything
 * starts in the constructor, which shows the spinner and enqueues the call, and show runs only
 * when the answer is good. The public constructor builds the likes request, while the protected
 * one takes any prepared call and title, so a subclass such as the favourites dialog reuses the
 * whole flow unchanged.
 */
package com.elvetor.maggi.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.elvetor.maggi.App;
import com.elvetor.maggi.Helper.LC;
import com.elvetor.maggi.R;
import com.elvetor.maggi.adapters.LikesAdapter;
import com.elvetor.maggi.obj.ObjUserPoint;
import com.elvetor.maggi.obj.ObjUserPointDatum;
import com.elvetor.maggi.utils.Installation;
import com.elvetor.maggi.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The users who liked a chat message, as ChatUsersShowDialog lists who saw one.
 */
public class ChatLikesDialog {
    private final Context ctx;
    private final String title;
    private final ProgressDialog mProgressDialog;

    public ChatLikesDialog(Context ctx, int id_chat, ChatUsersShowDialog.SuccessListener successListener, ChatUsersShowDialog.CancelListener cancelListener) {
        this(ctx, "Понравилось", App.getApiChat().getListUserLikes(Installation.id(ctx), Utils.getToken_auth(), id_chat));
    }

    /**
     * The title is kept in a field because it is used only later, when the answer arrives and show
     * builds the alert.
     */
    protected ChatLikesDialog(Context ctx, String title, Call<ObjUserPoint> users) {
        this.ctx = ctx;
        this.title = title;
        mProgressDialog = new ProgressDialog(ctx);
        mProgressDialog.setMessage(LC.getString("loading", R.string.loading));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.show();
        // On Android, Retrofit delivers these callbacks on the main thread, so the code below can
        // touch dialogs and views directly.
        users.enqueue(new Callback<ObjUserPoint>() {
            @Override
            public void onResponse(Call<ObjUserPoint> call, Response<ObjUserPoint> response) {
                // Both callbacks dismiss the spinner first, whatever the outcome, so it never
                // outlives the request.
                mProgressDialog.dismiss();
                // A non-zero code counts as a failure, like a missing body. An unsuccessful HTTP
                // status leaves body null in Retrofit, so it lands here too.
                if (null != response.body() && response.body().getCode() == 0) {
                    show(response.body().getData());
                } else {
                    Toast.makeText(ChatLikesDialog.this.ctx, LC.getString("loading_error", R.string.loading_error), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ObjUserPoint> call, Throwable t) {
                mProgressDialog.dismiss();
                Toast.makeText(ChatLikesDialog.this.ctx, LC.getString("loading_error", R.string.loading_error), Toast.LENGTH_LONG).show();
            }
        });
    }

    /**
     * data must not be null, since its size goes into the heading. An empty list shows the
     * not-data text through the list's empty view.
     */
    private void show(List<ObjUserPointDatum> data) {
        LinearLayout view = (LinearLayout) LayoutInflater.from(ctx).inflate(R.layout.dialog_user_points, null);
        TextView tvEmpty = view.findViewById(android.R.id.empty);
        tvEmpty.setText(LC.getString("not_data", R.string.not_data));
        ((TextView) view.findViewById(R.id.tvtitle)).setText(LC.getString("users", R.string.users) + " " + data.size());
        ListView lv = view.findViewById(R.id.lv);
        lv.setEmptyView(tvEmpty);
        lv.setAdapter(new LikesAdapter(ctx, data, null));
        // ctx is cast to Activity, so the dialog needs an Activity context. The alert is skipped
        // if that activity is already finishing when the answer comes.
        if (!((Activity) ctx).isFinishing()) {
            new AlertDialog.Builder(ctx).setTitle(title).setView(view).setPositiveButton("OK", null).show();
        }
    }
}
