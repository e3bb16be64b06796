/*
 * Loads a per-user list for a post from the chat API's getListUserPoints and shows it in a modal
 * list dialog. The constructor stores the post id and the caller's admin and moderator flags,
 * shows an indeterminate progress dialog and enqueues the request. The callback closes the spinner
 * and either builds the list dialog when the server code is 0 or shows an error toast. Tapping a
 * list entry starts FavActivity for that user, passing along the stored post id and flags, so
 * those fields must be set before the request is sent; ctx must be an Activity.
 */
package com.elvetor.maggi.dialogs;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;

import com.elvetor.maggi.App;
import com.elvetor.maggi.FavActivity;
import com.elvetor.maggi.Helper.LC;
import com.elvetor.maggi.Helper.SC;
import com.elvetor.maggi.R;
import com.elvetor.maggi.adapters.PointsAdapter;
import com.elvetor.maggi.obj.ObjUserPoint;
import com.elvetor.maggi.obj.ObjUserPointDatum;
import com.elvetor.maggi.utils.Installation;
import com.elvetor.maggi.utils.Utils;

import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class UserPointsDialog {

    private final static String TAG = "UserPointsDialog";
    private Context ctx;
    private final SuccessListener successListener;
    private final CancelListener cancelListener;
    /**
     * Kept as fields because the adapter's click handler runs long after the constructor returns
     * and needs them for the intent extras.
     */
    int mId_post;
    boolean mThisIsAdmin;
    boolean mIsModerator;


    LinearLayout view;
    AlertDialog.Builder alertDialog;
    ListView lv;
    ProgressDialog mProgressDialog;
    /**
     * Starts at 0 and is written to SC under metricsTypeWeight when OK is pressed; nothing here
     * assigns another value.
     */
    private int metricsTypeWeight = 0;


    public UserPointsDialog(Context ctx, int id_post, boolean is_admin, boolean is_moderator, final SuccessListener successListener, final CancelListener cancelListener) {
        this.ctx = ctx;
        this.successListener = successListener;
        this.cancelListener = cancelListener;
        mId_post = id_post;
        mThisIsAdmin = is_admin;
        mIsModerator = is_moderator;


        // Shown before enqueueing so the spinner covers the whole network wait.
        mProgressDialog = new ProgressDialog(this.ctx);
        mProgressDialog.setMessage(LC.getString("loading", R.string.loading));
        mProgressDialog.setIndeterminate(true);
        mProgressDialog.show();


        String id = Installation.id(this.ctx);
        String token_auth = Utils.getToken_auth();
        // Retrofit delivers these callbacks on Android's main thread, so the dialogs can be
        // touched directly.
        App.getApiChat().getListUserPoints(id, token_auth, id_post).enqueue(new Callback<ObjUserPoint>() {
            @Override
            public void onResponse(Call<ObjUserPoint> call, Response<ObjUserPoint> response) {
                if (null != mProgressDialog) {
                    mProgressDialog.hide();
                    mProgressDialog.dismiss();
                }
                // A null body from an HTTP error or any nonzero code ends in the toast; only code
                // 0 opens the list.
                if (null != response.body() && response.body().getCode() == 0) {
                    OpenDialogUserPoints(response.body().getData());
                } else {
                    Toast.makeText(ctx, LC.getString("loading_error", R.string.loading_error), Toast.LENGTH_LONG).show();
                }
            }

            @Override
            public void onFailure(Call<ObjUserPoint> call, Throwable t) {
                // Network or parsing failure closes the spinner and shows the same error toast
                // without a dialog.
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
        view = (LinearLayout) inflater.inflate(R.layout.dialog_user_points, null);

        TextView tvEmpty = view.findViewById(android.R.id.empty);
        tvEmpty.setText(LC.getString("not_data", R.string.not_data));

        TextView tvTitle = view.findViewById(R.id.tvtitle);
        lv = view.findViewById(R.id.lv);
        // With zero entries the ListView shows tvEmpty with the not_data text instead of an empty
        // area.
        lv.setEmptyView(tvEmpty);
        // Each tap builds a new intent from the tapped item, so the list dialog stays open behind
        // the new screen.
        PointsAdapter adapter = new PointsAdapter(ctx, data, new PointsAdapter.ItemClickListener() {
            @Override
            public void onItemClick(View view, ObjUserPointDatum item) {
                //открываем FavActivity для выбранного пользователя
                Intent intent = new Intent(ctx, FavActivity.class);
                // Needed because the activity is started from the application context, which
                // Android only allows with a new task.
                intent.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
                // These extras are the keys FavActivity must read; the user's id and name come
                // from the item, the post id and role flags from this dialog's fields.
                intent.putExtra("tip", 6);
                intent.putExtra("title", LC.getString("hls_rating", R.string.hls_rating));
                intent.putExtra("name", item.getName());
                intent.putExtra("id_post", mId_post);
                intent.putExtra("id_user", item.getId());
                intent.putExtra("is_admin", mThisIsAdmin);
                intent.putExtra("is_moderator", mIsModerator);
                App.applicationContext.startActivity(intent);

            }
        });
        lv.setAdapter(adapter);

        alertDialog.setTitle(LC.getString("hls_rating", R.string.hls_rating));

        // With 3 entries this shows the users text followed by " 3".
        tvTitle.setText(LC.getString("users", R.string.users) + " " + data.size());


        // Back and outside taps do not close the dialog; OK is the only way out.
        alertDialog.setCancelable(false);
        alertDialog.setView(view);

        alertDialog.setPositiveButton("OK", new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {

                // Stores metricsTypeWeight before closing.
                SC.getInstance().saveLong(SC.metricsTypeWeight, metricsTypeWeight);
                dialog.cancel();
            }
        });
        alertDialog.setOnDismissListener(new DialogInterface.OnDismissListener() {
            @Override
            public void onDismiss(DialogInterface dialog) {

            }
        });

        // Skips showing once the activity is finishing, since the dialog would have no live
        // window.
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
