/*
 * Fetches, from the chat API, the users who viewed a post and shows them in a modal list dialog.
 * The constructor first shows an indeterminate progress dialog, then enqueues getListUserShowChat
 * with the installation id, auth token, post id and HAS_TEXT. The Retrofit callback closes the
 * progress dialog and either passes the returned list to OpenDialogUserPoints or shows an error
 * toast. All work starts inside the constructor, and ctx must be an Activity because the list
 * dialog casts it.
 */
package com.elvetor.maggi.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.view.LayoutInflater;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.elvetor.maggi.App;
import com.elvetor.maggi.Helper.LC;
import com.elvetor.maggi.Helper.SC;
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

public class ChatUsersShowDialog {

    private final static String TAG = "ChatUsersShowDialog";
    private Context ctx;
    private final SuccessListener successListener;
    private final CancelListener cancelListener;
    LinearLayout view;
    AlertDialog.Builder alertDialog;
    ListView lv;
    ProgressDialog mProgressDialog;
    /**
     * Starts at 0 and is written to SC under metricsTypeWeight when OK is pressed; nothing in this
     * class assigns it another value.
     */
    private int metricsTypeWeight = 0;


    /**
     * The progress dialog is shown before the request is enqueued, so the spinner covers the whole
     * network wait.
     */
    public ChatUsersShowDialog(Context ctx, int HAS_TEXT, int id_post, final SuccessListener successListener, final CancelListener cancelListener) {
        this.ctx = ctx;
        this.successListener = successListener;
        this.cancelListener = cancelListener;
        mProgressDialog = new ProgressDialog(this.ctx);
        mProgressDialog.setMessage(LC.getString("loading", R.string.loading));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.show();


        String id = Installation.id(this.ctx);
        String token_auth = Utils.getToken_auth();
        // Retrofit's enqueue runs the call off the main thread and delivers the callbacks on
        // Android's main thread, so they can touch dialogs and toasts directly.
        App.getApiChat().getListUserShowChat(id, token_auth, id_post, HAS_TEXT).enqueue(new Callback<ObjUserPoint>() {
            @Override
            public void onResponse(Call<ObjUserPoint> call, Response<ObjUserPoint> response) {
                if (null != mProgressDialog) {
                    mProgressDialog.hide();
                    mProgressDialog.dismiss();
                }
                // An HTTP error leaves body() null, so it lands in the toast branch along with any
                // nonzero server code; only code 0 opens the list.
                if (null != response.body() && response.body().getCode() == 0) {
                    OpenDialogUserPoints(response.body().getData());
                } else {
                    Toast.makeText(ctx, LC.getString("loading_error", R.string.loading_error), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ObjUserPoint> call, Throwable t) {
                // Network or parsing failure: the spinner is closed and the same error toast
                // shown, with no dialog opened.
                if (null != mProgressDialog) {
                    mProgressDialog.dismiss();
                }
                Toast.makeText(ctx, LC.getString("loading_error", R.string.loading_error), Toast.LENGTH_LONG).show();
            }
        });

    }


    private void OpenDialogUserPoints(List<ObjUserPointDatum> data) {
        alertDialog = new AlertDialog.Builder(ctx);

        // Throws ClassCastException if ctx is not an Activity.
        final LayoutInflater inflater = ((Activity) ctx).getLayoutInflater();
        // Inflated with a null parent because the view is handed to the dialog through setView
        // below.
        view = (LinearLayout) inflater.inflate(R.layout.dialog_user_points, null);

        TextView tvEmpty = view.findViewById(android.R.id.empty);
        tvEmpty.setText(LC.getString("not_data", R.string.not_data));

        TextView tvTitle = view.findViewById(R.id.tvtitle);
        lv = view.findViewById(R.id.lv);
        // With zero entries the ListView hides itself and shows tvEmpty, so an empty result shows
        // the not_data text instead of a blank area.
        lv.setEmptyView(tvEmpty);
        LikesAdapter adapter = new LikesAdapter(ctx, data, null);
        lv.setAdapter(adapter);

        alertDialog.setTitle("Просмотрели");

        // With 5 entries this shows the users text followed by " 5".
        tvTitle.setText(LC.getString("users", R.string.users) + " " + data.size());


        // Back and outside taps do not close the dialog; OK is the only way out.
        alertDialog.setCancelable(false);
        alertDialog.setView(view);

        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                SC.getInstance().saveLong(SC.metricsTypeWeight, metricsTypeWeight);
                dialog.cancel();
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        // Skips showing once the activity is finishing, since a dialog attached to a dying window
        // would fail.
        if (!((Activity) ctx).isFinishing()) {
            alertDialog.show();
        }
    }


    public interface SuccessListener {
        void onSuccess();
    }

    public interface CancelListener {
        void onCancel();
    }
}
