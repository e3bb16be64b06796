/*
 * Shows a chat thread in a RecyclerView. Each message gets one of four row layouts, chosen from
 * its owner flag and its type, and the row is filled with author details, a reply preview,
 * counters, an avatar and any attached images. Like, favorite and the three kinds of points are
 * toggled through the chat API. Each request sends the opposite of the row's current flag, and
 * when the result code is zero the server's values are written back into the matching rows of the
 * shared posts list, which are then redrawn. Clicks reach the host through the click, long-click,
 * reply and comment listener interfaces. Selection lives as a flag on each ObjChat.
 */
package com.elvetor.maggi.adapters;

import android.annotation.SuppressLint;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Typeface;
import android.net.Uri;
import android.os.Build;
import android.os.CountDownTimer;
import android.text.Html;
import android.util.DisplayMetrics;
import android.util.Log;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import androidx.annotation.NonNull;
import androidx.appcompat.app.AlertDialog;
import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.RecyclerView;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.elvetor.maggi.App;
import com.elvetor.maggi.Helper.LC;
import com.elvetor.maggi.PreviewActivity;
import com.elvetor.maggi.R;
import com.elvetor.maggi.dialogs.ChatFavDialog;
import com.elvetor.maggi.dialogs.ChatLikesDialog;
import com.elvetor.maggi.dialogs.ChatUsersShowDialog;
import com.elvetor.maggi.inet;
import com.elvetor.maggi.obj.ObjChat;
import com.elvetor.maggi.obj.ObjFav;
import com.elvetor.maggi.obj.ObjImages;
import com.elvetor.maggi.obj.ObjLike;
import com.elvetor.maggi.obj.ObjPoint;
import com.elvetor.maggi.utils.IconizedMenu;
import com.elvetor.maggi.utils.Installation;
import com.elvetor.maggi.utils.Utils;
import com.squareup.picasso.Picasso;

import java.io.InputStream;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.Collection;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class ChatAdapter extends RecyclerView.Adapter<ChatAdapter.ViewHolder> {
    /**
     * Log tag used by the image-gallery branch of onBindViewHolder; the toggle callbacks log under
     * the literal "TAG" instead.
     */
    private static String TAG="ChatAdapter";
    /**
     * Receives a plain tap on a row, including taps forwarded from the message text through
     * MyTagClick.
     */
    private final ItemClickListener clickListener;
    /**
     * Receives a long press on a row, including long presses forwarded from the message text.
     */
    private final ItemLongClickListener longClickListener;
    /**
     * The caller's list, stored without a copy. setNewItems appends to it, and every toggle
     * callback scans it by message id, so the caller and this adapter share one list.
     */
    private List<ObjChat> posts;
    /**
     * When true, unlocks the info block, the points button, the "show" button and the favorites
     * dialog. It also goes to PreviewActivity as an extra.
     */
    private Boolean mThisIsAdmin = false;
    /**
     * Together with mThisIsAdmin, decides whether the points row and the extra info text are
     * shown. It is unboxed directly, so it must not be null.
     */
    private Boolean mIsModerator;
    /**
     * Id of the thread the messages belong to. It is sent with every point request and passed to
     * ChatUsersShowDialog.
     */
    private int mId_post;
    Context ctx;
    InputStream inputStream = null;
    /**
     * Chat mode for the whole adapter. The value 3 makes message and reply text render as HTML;
     * any other value shows them as plain text.
     */
    private int mTip;

    /**
     * Stores references only and makes no network calls. The reply and comment listeners are not
     * set here; they are attached afterwards through their setters.
     */
    public ChatAdapter(int mId_post,int mTip,Context ctx,List<ObjChat> posts
            ,Boolean mThisIsAdmin
            ,Boolean mIsModerator
            , ItemClickListener clickListener, ItemLongClickListener longClickListener) {
        this.posts = posts;
        this.ctx = ctx;
        this.mThisIsAdmin = mThisIsAdmin;
        this.mIsModerator = mIsModerator;

        this.clickListener = clickListener;
        this.longClickListener = longClickListener;
        this.mTip = mTip;
        this.mId_post=mId_post;
    }
    //переводим пиксели в dp
    public static int pxToDp(int px) {
        // Reads the metrics of the application-wide context, so the result does not depend on the
        // Context passed to the adapter.
        DisplayMetrics displayMetrics = App.applicationContext.getResources().getDisplayMetrics();
        int dp = Math.round(px / (displayMetrics.xdpi / DisplayMetrics.DENSITY_DEFAULT));
        return dp;
    }

    //переводим dp в пиксели
    public static int dpToPx(int dp) {
        DisplayMetrics displayMetrics = App.applicationContext.getResources().getDisplayMetrics();
        int px = Math.round(dp * displayMetrics.density);
        return px;
    }

    /**
     * Returns a layout resource id as the view type. onCreateViewHolder inflates that id directly,
     * so adding a layout here is enough to get a new row kind. Owner messages use the chat_user2
     * layouts and others use chat_user1; type 1 picks the plain layout, and any other type picks
     * the _tip2 variant.
     */
    @Override
    public int getItemViewType(int position)
    {
        ObjChat item = this.posts.get(position);
        // The owner flag is unboxed here, so a message without it set would fail before any layout
        // is chosen.
        if (item.getIsOwner()) {
            if (item.getTip() == 1)
                return R.layout.chat_user2_item;
            else
                return R.layout.chat_user2_item_tip2;
        } else {
            if (item.getTip() == 1)
                return R.layout.chat_user1_item;
            else
                return R.layout.chat_user1_item_tip2;
        }

    }

    /**
     * Appends to the end of the shared list rather than replacing it, then redraws every row.
     * Calling it twice with the same page shows those messages twice.
     */
    public void setNewItems(List<ObjChat> items)
    {
        this.posts.addAll(items);
        notifyDataSetChanged();
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        // viewType is the layout id from getItemViewType, so no mapping table is needed here.
        View view = LayoutInflater.from(parent.getContext()).inflate(viewType, parent, false);
        return new ViewHolder(view, clickListener, longClickListener);
    }

    /**
     * Toggles the favorite on one message. The new state sent is the negation of the message's
     * current flag, for example false gives 1 and true gives 0. The UI changes only after the
     * server answers with code 0.
     */
    private void setFav(ObjChat item, ChatAdapter adapter) {
        final Boolean mBFav_pre = item.getIsFavorite();
        Boolean mBFav = !mBFav_pre;
        // обновляем данные
        Call<ObjFav> call_fav = App.getApiChat().setFav(Installation.id(ctx), Utils.getToken_auth(), item.getId(), mBFav ? 1 : 0);
        final Boolean finalMBFav1 = mBFav;
        // The callback runs later. By then the list may have changed, so it finds the row again by
        // id instead of trusting a saved position.
        call_fav.enqueue(new Callback<ObjFav>() {
            @Override
            public void onResponse(Call<ObjFav> call, Response<ObjFav> response) {
                // A missing body is treated as code -1, so an HTTP error or an empty response ends
                // in the failure toast rather than a null dereference.
                int mCode = response.body() == null ? -1 : response.body().getCode();
                if (mCode == 0) {
                    Log.d("TAG", " mBlike=" + finalMBFav1 + " mThis=" + adapter.getItemCount());
                    // адаптер обновляем
                    for (int i = 0; i < posts.size(); i++) {
                        if (item.getId() == posts.get(i).getId()) {
                            posts.get(i).setIsFavorite(response.body().getIsFav());
                            posts.get(i).setCntFavorite(response.body().getCntFav());
                            adapter.notifyItemChanged(i);
                            // Adding a favorite also likes the message, but only when it was not
                            // liked already and is not the user's own message. Removing a favorite
                            // leaves the like alone. The check reads the flag just written back
                            // for that row.
                            if (finalMBFav1 && !item.getIsLike() && !item.getIsOwner()) {
                                //Избранное добавляется в лайки автоматически
                                setLike(item, adapter);
                            }
                        }
                    }
                } else {
                    Toast.makeText(ctx, LC.getString("could_not_change_data", R.string.could_not_change_data), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ObjFav> call, Throwable t) {
                // Network failures only show a toast; the row keeps its old state because nothing
                // was changed before the request.
                Toast.makeText(ctx, LC.getString("could_not_change_data", R.string.could_not_change_data), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Toggles the like on one message. The author id is also sent, so the server can return the
     * author's updated rating along with the message's like count.
     */
    private void setLike(ObjChat item, ChatAdapter adapter) {
        final Boolean mBLike_pre = item.getIsLike();
        Boolean mBlike = !mBLike_pre;
        // обновляем данные
        Call<ObjLike> call_fav = App.getApiChat().setLike(Installation.id(ctx), Utils.getToken_auth(), item.getId(), item.getIdUser(), mBlike ? 1 : 0);
        final Boolean finalMBlike = mBlike;
        call_fav.enqueue(new Callback<ObjLike>() {
            @Override
            public void onResponse(Call<ObjLike> call, Response<ObjLike> response) {
                int mCode = response.body() == null ? -1 : response.body().getCode();
                if (mCode == 0) {
                    Log.d("TAG", " mBlike=" + finalMBlike + " mThis=" + adapter.getItemCount());
                    // адаптер обновляем
                    for (int i = 0; i < posts.size(); i++) {
                        // The liked message itself gets the new like flag, like count and rating.
                        if (item.getId() == posts.get(i).getId()) {
                            posts.get(i).setIsLike(response.body().getIsLike());
                            posts.get(i).setCntRating(response.body().getCntRat());
                            posts.get(i).setCntLike(response.body().getCntLik());
                            adapter.notifyItemChanged(i);
                        }
                        // Every message by the same author also gets the new rating, so all of
                        // that person's rows show the same value. A row can match both checks and
                        // is then notified twice.
                        if (item.getIdUser() == posts.get(i).getIdUser()) {
                            posts.get(i).setCntRating(response.body().getCntRat());
                            adapter.notifyItemChanged(i);
                        }

                    }

                } else {
                    Toast.makeText(ctx, LC.getString("could_not_change_data", R.string.could_not_change_data), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ObjLike> call, Throwable t) {
                Toast.makeText(ctx, LC.getString("could_not_change_data", R.string.could_not_change_data), Toast.LENGTH_SHORT).show();
            }
        });

    }

    /**
     * Toggles the general point flag on a message. Unlike likes, the request also carries the
     * thread id mId_post, so the totals it returns are scoped to that thread and author.
     */
    private void setPoint(ObjChat item, ChatAdapter adapter) {
        final Boolean mBPoint_pre = item.getIsPoint();
        Boolean mBPoint = !mBPoint_pre;
        // обновляем данные
        Call<ObjPoint> call_fav = App.getApiChat().setPoint(Installation.id(ctx), Utils.getToken_auth(), mId_post, item.getId(), item.getIdUser(), mBPoint ? 1 : 0);
        final Boolean finalMBlike = mBPoint;
        call_fav.enqueue(new Callback<ObjPoint>() {
            @Override
            public void onResponse(Call<ObjPoint> call, Response<ObjPoint> response) {
                int mCode = response.body() == null ? -1 : response.body().getCode();
                if (mCode == 0) {
                    Log.d("TAG", " mBlike=" + finalMBlike + " mThis=" + adapter.getItemCount());
                    // адаптер обновляем
                    for (int i = 0; i < posts.size(); i++) {
                        if (item.getId() == posts.get(i).getId()) {
                            // The server's point flag and counts replace the local ones, so a
                            // rejected or adjusted toggle still ends in the server's state.
                            posts.get(i).setIsPoint(response.body().getPoint());
                            posts.get(i).setCntPoint(response.body().getCntPoint());
                            posts.get(i).setCntPointAll(response.body().getCntPointAll());
                            adapter.notifyItemChanged(i);
                        }
                        // All rows by the same author share the per-author totals. Both the total
                        // and the per-message count are copied into them, which keeps the points
                        // line in onBindViewHolder consistent across that author's rows.
                        if (item.getIdUser() == posts.get(i).getIdUser()) {
                            posts.get(i).setCntPointAll(response.body().getCntPointAll());
                            posts.get(i).setCntPoint(response.body().getCntPoint());
                            adapter.notifyItemChanged(i);
                        }

                    }

                } else {
                    Toast.makeText(ctx, LC.getString("could_not_change_data", R.string.could_not_change_data), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ObjPoint> call, Throwable t) {
                Toast.makeText(ctx, LC.getString("could_not_change_data", R.string.could_not_change_data), Toast.LENGTH_SHORT).show();
            }
        });


    }
    /**
     * Same flow as setPoint, but it uses the Maggi endpoint and writes the Maggi fields. Those
     * fields decide whether the Maggi line appears at all in onBindViewHolder.
     */
    private void setPointMaggi(ObjChat item, ChatAdapter adapter) {
        final Boolean mBPoint_pre = item.getIsPointMaggi();
        Boolean mBPoint = !mBPoint_pre;
        // обновляем данные
        Call<ObjPoint> call_fav = App.getApiChat().setPointMaggi(Installation.id(ctx), Utils.getToken_auth(), mId_post, item.getId(), item.getIdUser(), mBPoint ? 1 : 0);
        final Boolean finalMBlike = mBPoint;
        call_fav.enqueue(new Callback<ObjPoint>() {
            @Override
            public void onResponse(Call<ObjPoint> call, Response<ObjPoint> response) {
                int mCode = response.body() == null ? -1 : response.body().getCode();
                if (mCode == 0) {
                    Log.d("TAG", " mBlike=" + finalMBlike + " mThis=" + adapter.getItemCount());
                    // адаптер обновляем
                    for (int i = 0; i < posts.size(); i++) {
                        if (item.getId() == posts.get(i).getId()) {
                            // The shared ObjPoint response fields getPoint, getCntPoint and
                            // getCntPointAll are mapped onto the Maggi-specific setters.
                            posts.get(i).setIsPointMaggi(response.body().getPoint());
                            posts.get(i).setCntPointMaggi(response.body().getCntPoint());
                            posts.get(i).setCntPointMaggiAll(response.body().getCntPointAll());
                            adapter.notifyItemChanged(i);
                        }
                        if (item.getIdUser() == posts.get(i).getIdUser()) {
                            posts.get(i).setCntPointMaggiAll(response.body().getCntPointAll());
                            posts.get(i).setCntPointMaggi(response.body().getCntPoint());
                            adapter.notifyItemChanged(i);
                        }

                    }

                } else {
                    Toast.makeText(ctx, LC.getString("could_not_change_data", R.string.could_not_change_data), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ObjPoint> call, Throwable t) {
                Toast.makeText(ctx, LC.getString("could_not_change_data", R.string.could_not_change_data), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Same flow as setPoint, but it uses the sport endpoint and writes the sport fields. A
     * non-zero sport total is what makes the sport line visible.
     */
    private void setPointSport(ObjChat item, ChatAdapter adapter) {
        final Boolean mBPoint_pre = item.getIsPointSport();
        Boolean mBPoint = !mBPoint_pre;
        // обновляем данные
        Call<ObjPoint> call_fav = App.getApiChat().setPointSport(Installation.id(ctx), Utils.getToken_auth(), mId_post, item.getId(), item.getIdUser(), mBPoint ? 1 : 0);
        final Boolean finalMBlike = mBPoint;
        call_fav.enqueue(new Callback<ObjPoint>() {
            @Override
            public void onResponse(Call<ObjPoint> call, Response<ObjPoint> response) {
                int mCode = response.body() == null ? -1 : response.body().getCode();
                if (mCode == 0) {
                    Log.d("TAG", " mBlike=" + finalMBlike + " mThis=" + adapter.getItemCount());
                    // адаптер обновляем
                    for (int i = 0; i < posts.size(); i++) {
                        if (item.getId() == posts.get(i).getId()) {
                            // The shared ObjPoint fields are mapped onto the sport-specific
                            // setters.
                            posts.get(i).setIsPointSport(response.body().getPoint());
                            posts.get(i).setCntPointSport(response.body().getCntPoint());
                            posts.get(i).setCntPointSportAll(response.body().getCntPointAll());
                            adapter.notifyItemChanged(i);
                        }
                        if (item.getIdUser() == posts.get(i).getIdUser()) {
                            posts.get(i).setCntPointSportAll(response.body().getCntPointAll());
                            posts.get(i).setCntPointSport(response.body().getCntPoint());
                            adapter.notifyItemChanged(i);
                        }

                    }

                } else {
                    Toast.makeText(ctx, LC.getString("could_not_change_data", R.string.could_not_change_data), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void onFailure(Call<ObjPoint> call, Throwable t) {
                Toast.makeText(ctx, LC.getString("could_not_change_data", R.string.could_not_change_data), Toast.LENGTH_SHORT).show();
            }
        });


    }

    /**
     * Binds one row. bind runs first and sets listeners plus a default star, then the code below
     * overwrites visibility, text and icons. Because holders are recycled, every field is set on
     * both branches of each condition; a missing else would leave data from another message in the
     * row.
     */
    @SuppressLint("ClickableViewAccessibility")
    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, final int position) {

        final ObjChat post = posts.get(position);
        // bind must come before the star and point updates below, because it resets zog_bal to the
        // filled star, which the isPoint check then corrects.
        holder.bind(post, this);

        // All three subscription badges are hidden first, and then each one is shown only when its
        // paid value is non-zero. This way a recycled row cannot keep a badge from an earlier
        // message.
        holder.iVsitlogo.setVisibility(View.GONE);
        holder.iVschlogo.setVisibility(View.GONE);
        holder.iVmaggilogo.setVisibility(View.GONE);
        if (post.getIsPay() != 0) {
            holder.iVsitlogo.setVisibility(View.VISIBLE);
        }
        if (post.getIsPayMaggi() != 0) {
            holder.iVmaggilogo.setVisibility(View.VISIBLE);
        }
        if (post.getIsPaySch() != 0) {
            holder.iVschlogo.setVisibility(View.VISIBLE);
        }
        // A non-zero parent id means this message is a reply. The quoted author and text fill the
        // reply block; otherwise the block is hidden.
        if (post.getIdParent() != 0) {
            holder.parent_user_name.setText(post.getNameParent());
            if (mTip == 3) {
                // Html.fromHtml needs a mode flag on API 24 (Android N) and above; older versions
                // use the one-argument form.
                if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                    holder.parent_user_msg.setText(Html.fromHtml(post.getMsgParent(), Html.FROM_HTML_MODE_COMPACT));
                } else {
                    holder.parent_user_msg.setText(Html.fromHtml(post.getMsgParent()));
                }
            } else {
                holder.parent_user_msg.setText(post.getMsgParent());
            }
            holder.LLreply.setVisibility(View.VISIBLE);
        } else {
            holder.LLreply.setVisibility(View.GONE);

        }

        // The favorite button uses a dark color and a filled icon on the right when favorited, and
        // gray with an outline otherwise. Its text is the count, left empty when the count is
        // zero, so a zero does not appear next to the icon.
        if (post.getIsFavorite()) {
            holder.bFav.setTextColor(ContextCompat.getColor(ctx, R.color.dark));
            holder.bFav.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_favorite_on, 0);
        } else {
            holder.bFav.setTextColor(ContextCompat.getColor(ctx, R.color.gray));
            holder.bFav.setCompoundDrawablesWithIntrinsicBounds(0, 0, R.drawable.ic_favorite_off, 0);
        }
        if (post.getCntFavorite() > 0)
            holder.bFav.setText(String.valueOf(post.getCntFavorite()));
        else holder.bFav.setText("");

        if (post.getIsPoint()) {
            holder.zog_bal.setImageResource(R.drawable.ic_star);
        } else {
            holder.zog_bal.setImageResource(R.drawable.ic_star_border);
        }
        // Builds the points title in three steps: the label, then the all-time total, then the
        // per-message count. For example, totals 12 and 3 give the label followed by ": 12" and ":
        // 3" with their own labels.
        holder.tvPointsTitle.setText(LC.getString("hls_points", R.string.hls_points));
        holder.tvPointsTitle.append(" " + LC.getString("hls_points_a", R.string.hls_points_a) + ": " + post.getCntPointAll());
        holder.tvPointsTitle.append(" " + LC.getString("hls_points_t", R.string.hls_points_t) + ": " + post.getCntPoint());

        // These two counters are always hidden. The combined title line above carries both numbers
        // instead.
        holder.tvPoints.setVisibility(View.GONE);
        holder.tvPointsAll.setVisibility(View.GONE);
        // The Maggi line appears only when the author's Maggi total is positive. The title turns
        // bold when this message's Maggi flag is true. The null check is there because the flag is
        // a Boolean object and may be unset.
        if (post.getCntPointMaggiAll() > 0) {
            if (post.getIsPointMaggi() != null && post.getIsPointMaggi()) {
                holder.tvMaggiTitle.setTypeface(null, Typeface.BOLD);
            } else {
                holder.tvMaggiTitle.setTypeface(null, Typeface.NORMAL);
            }
            holder.tvMaggiTitle.setText(LC.getString("circle_of_maggi", R.string.circle_of_maggi) + ":");
            holder.tvMaggiTitle.setVisibility(View.VISIBLE);
            holder.tvPointsMaggiAll.setVisibility(View.VISIBLE);
            holder.zog_bal_maggi.setVisibility(View.VISIBLE);
            // Appending an empty string turns the int total into text, so setText does not treat
            // the number as a resource id.
            holder.tvPointsMaggiAll.setText(post.getCntPointMaggiAll() + "");
        } else {
            holder.tvMaggiTitle.setText("");
            holder.tvMaggiTitle.setVisibility(View.GONE);
            holder.tvPointsMaggiAll.setVisibility(View.GONE);
            holder.zog_bal_maggi.setVisibility(View.GONE);
        }
        // The sport line follows the same rule as the Maggi line: it is shown only for a positive
        // total, and the title is bold when this message's sport flag is true.
        if (post.getCntPointSportAll() > 0) {
            if (post.getIsPointSport() != null && post.getIsPointSport()) {
                holder.tvSportTitle.setTypeface(null, Typeface.BOLD);
            } else {
                holder.tvSportTitle.setTypeface(null, Typeface.NORMAL);
            }
            holder.tvSportTitle.setText(LC.getString("sport", R.string.sport) + ":");
            holder.tvSportTitle.setVisibility(View.VISIBLE);
            holder.tvPointsSportAll.setVisibility(View.VISIBLE);
            holder.zog_bal_sport.setVisibility(View.VISIBLE);
            holder.tvPointsSportAll.setText(post.getCntPointSportAll() + "");
        } else {
            holder.tvSportTitle.setText("");
            holder.tvSportTitle.setVisibility(View.GONE);
            holder.tvPointsSportAll.setVisibility(View.GONE);
            holder.zog_bal_sport.setVisibility(View.GONE);
        }


        // The like button puts its icon on the left, unlike favorite, and shows the count only
        // when it is above zero.
        if (post.getIsLike()) {
            holder.bLike.setTextColor(ContextCompat.getColor(ctx, R.color.dark));
            holder.bLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_on, 0, 0, 0);
        } else {
            holder.bLike.setTextColor(ContextCompat.getColor(ctx, R.color.gray));
            holder.bLike.setCompoundDrawablesWithIntrinsicBounds(R.drawable.ic_like_off, 0, 0, 0);
        }
        if (post.getCntLike() > 0)
            holder.bLike.setText(String.valueOf(post.getCntLike()));
        else
            holder.bLike.setText("");
        // The rating is hidden with INVISIBLE instead of GONE, so its space stays in the layout
        // and rows with and without a rating keep the same shape.
        if (post.getCntRating() > 0) {
            holder.tvRating.setText(LC.getString("rating", R.string.rating) + ": " + post.getCntRating());
            holder.tvRating.setVisibility(View.VISIBLE);
        } else {
            holder.tvRating.setText("");
            holder.tvRating.setVisibility(View.INVISIBLE);

        }

        // Holds the row's root view so the message text can forward taps to it. The ViewHolder's
        // own click handlers on that root then report the bound ObjChat.
        final MyTagClick iTag = new MyTagClick(position, holder.itemView, post.getId());

        // Selected rows get a tinted bubble background. Clearing it on the other branch matters
        // because holders are recycled.
        if (post.getIsSelected())
            holder.bubble.setBackgroundResource (R.color.selected_chat);
        else holder.bubble.setBackgroundResource (R.color.transparent);

        // Gives the whole row a pressed highlight while the finger is down. The listener returns
        // false, so normal clicks still fire.
        holder.itemView.setOnTouchListener(tochList());

        // The text view has its own click handlers, which would otherwise swallow touches on the
        // text. Tagging it with MyTagClick lets those handlers forward taps and long presses to
        // the row root.
        holder.txt.setTag(iTag);
        holder.txt.setOnLongClickListener(new View.OnLongClickListener() {
            @Override
            public boolean onLongClick(View v) {
                MyTagClick iTag1 = (MyTagClick) v.getTag();
                View v1 = iTag1.v;
                // performLongClick on the root runs ViewHolder.onLongClick and with it the host's
                // long-click listener. Returning true stops the text view from also handling the
                // press.
                v1.performLongClick();
                return true;
            }
        });
        holder.txt.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                MyTagClick iTag = (MyTagClick) v.getTag();
                View v1 = iTag.v;
                v1.performClick();
            }
        });

        // Only unselected rows get the text-press highlight. On a selected row, this highlight
        // would reset the selected background to transparent when the finger lifts.
        if (!post.getIsSelected()) {
            holder.txt.setOnTouchListener(new View.OnTouchListener() {
                //эффект нажатия на блок

                @Override
                public boolean onTouch(View v, MotionEvent event) {
                    final MyTagClick iTag = (MyTagClick) v.getTag();
                    final View v1 = iTag.v;
                    switch (event.getAction()) {
                        case MotionEvent.ACTION_DOWN: {
                            // The highlight is painted on the row root taken from the tag, not on
                            // the text view, so the whole row lights up when the text is pressed.
                            v1.setBackgroundResource(R.color.select);
                            break;
                        }
                        case MotionEvent.ACTION_CANCEL: {
                            v1.setBackgroundResource(R.color.transparent);
                            break;
                        }
                        case MotionEvent.ACTION_UP: {
                            v1.setBackgroundResource(R.color.transparent);
                            break;
                        }

                    }
                    // Returning false leaves the event to the text view's click and long-click
                    // handlers set above.
                    return false;
                }
            });
        }

        if (post.getTip() == 2) {

            holder.img_txt.setTag(position);
            holder.img_txt.setTag(iTag);
            holder.img_txt.setOnLongClickListener(new View.OnLongClickListener() {
                @Override
                public boolean onLongClick(View v) {
                    MyTagClick iTag = (MyTagClick) v.getTag();
                    return false;
                }
            });

        }
        // Name suffixes are added in order: "(Admin)", then "(Moderator)". A person with neither
        // flag gets their getIdId value in parentheses instead.
        holder.tvDT.setText(post.getDt());
        holder.personName.setText(post.getName());


        if (post.getIsAdmin() == 1) {
            holder.personName.append(" (Admin)");
        }
        if (post.getIsModerator() == 1) {
            holder.personName.append(" (Moderator)");
        }
        if (post.getIsAdmin() == 0 && post.getIsModerator() == 0) {
            holder.personName.append(" (" + post.getIdId() + ")");
        }
        // Admins and moderators see an extra block: current, starting and target weight and
        // height, then the paid subscriptions, then device and app details, then this month and
        // last month.
        if (mThisIsAdmin || mIsModerator) {
            holder.TVdop.setText(LC.getString("ves", R.string.ves) + ": " + post.getThisVes()
                    + ", " + LC.getString("starting_weight", R.string.starting_weight) + ": " + post.getVes()
                    + ", " + LC.getString("ves_super", R.string.ves_super) + ": " + post.getSuperVes()
                    + ", " + LC.getString("growth", R.string.growth) + ": " + post.getRost()

            );
            // Collects only the non-zero paid values, separated by commas. For example, values 1,
            // 0 and 2 for the three paid fields give the first label with 1, then a comma, then
            // the third label with 2. If all three are zero, only an empty line is added.
            String t1 = "";
            if (post.getIsPay() != 0) {
                t1 = "PRO(СИТ): " + post.getIsPay();
            }
            if (post.getIsPaySch() != 0) {
                if (t1.equals("")) {
                    t1 = "PRO(Счетчик): " + post.getIsPaySch();
                } else {
                    t1 += ", PRO(Счетчик): " + post.getIsPaySch();
                }

            }
            if (post.getIsPayMaggi() != 0) {
                if (t1.equals("")) {
                    t1 = " PRO(Магги): " + post.getIsPayMaggi();
                } else {
                    t1 += ",  PRO(Магги): " + post.getIsPayMaggi();
                }
            }
            holder.TVdop.append("\n" + t1);

            // Device and app lines are added only when a device id is present.
            if (post.getIdDevice() != null) {
                holder.TVdop.append("\n" + post.getDeviceInfo() + " (" + post.getOsInfo() + ")");
                holder.TVdop.append("\n" + post.getAppInfo() + " (" + post.getVersionApp() + ")");
            }

            holder.TVdop.append("\nТекущий месяц: " + post.getThisMonth()+ ", Прошлый месяц: " + post.getLastMonth());
        } else {
            // For everyone else the whole block is hidden.
            holder.LLdop.setVisibility(View.GONE);
        }


        // The city goes on its own line and is added only when it is not empty.
        String t2 = "";
        if (!post.getCity().equals("")) {
            t2 = "\n" + post.getCity();
        }


        // The header line always has the day and the age. Weight and height are added only when
        // the message's show flags allow it.
        holder.tVtitle_city.setText(LC.getString("day", R.string.day) + ": " + post.getDay() + ", " + LC.getString("age", R.string.age) + ": " + post.getAge());

        if (post.isIsShowVes()) {
            holder.tVtitle_city.append(", " + LC.getString("ves", R.string.ves) + ": " + post.getThisVes());
        }

        if (post.isIsShowRost()) {
            holder.tVtitle_city.append(", " + LC.getString("growth", R.string.growth) + ": " + post.getRost());
        }

        holder.tVtitle_city.append(t2);


        // Admin and moderator names use a separate color. A ban overrides both: it paints the name
        // background and turns the text white.
        if (post.getIsAdmin() == 1 || post.getIsModerator() == 1) {
            holder.personName.setTextColor(ContextCompat.getColor(ctx, R.color.moderatorAdmin));
        } else {
            holder.personName.setTextColor(ContextCompat.getColor(ctx, R.color.holo_blue_light));
        }

        if (post.getIsBan() == 1) {
            holder.personName.setBackgroundColor(ContextCompat.getColor(ctx, R.color.moderatorAdmin));
            holder.personName.setTextColor(ContextCompat.getColor(ctx, R.color.white));
        } else {
            holder.personName.setBackgroundColor(ContextCompat.getColor(ctx, R.color.transparent));
        }


        // An avatar path means the picture is loaded from that URL and tapping it opens
        // PreviewActivity. Without a path, the click listener is removed and a built-in drawable
        // is shown, so a recycled row does not open someone else's avatar.
        if (!post.getImgPath().equals("")) {
            String title = post.getIdUser() + ".ava";
            inet.getPathChat30SD("avatars", false, false);
            // The MyTag fields hold: code = message id, image = "<userId>.ava", title = display
            // name, img_url = avatar URL. The click handler below reads them back under those
            // names.
            final MyTag iTag2 = new MyTag(String.valueOf(post.getId()), title, post.getName(), post.getImgPath());
            holder.webImage.setTag(iTag2);
            holder.webImage.setClickable(true);
            holder.webImage.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(ctx, PreviewActivity.class);
                    MyTag iTag2 = (MyTag) v.getTag();
                    String _id2 = iTag2.code;
                    String file_name2 = iTag2.image;
                    String file_name_server = iTag2.img_url;

                    intent.putExtra("id", _id2);
                    intent.putExtra("img_chat_min", file_name2);
                    intent.putExtra("title", iTag2.title);
                    intent.putExtra("img_url", file_name_server);
                    // The avatar extra set to 1 marks this preview as a profile picture; message
                    // images send 0.
                    intent.putExtra("avatar", 1);
                    ctx.startActivity(intent);
                }
            });


            // Picasso loads asynchronously and ties the request to the target view.
            Picasso.get().load(post.getImgPath()).into(holder.webImage);
        } else {
            holder.webImage.setOnClickListener(null);
            Picasso.get().load(R.drawable.peolpe).into(holder.webImage);
        }


        // Message text follows the same mTip rule as the reply preview: HTML when mTip is 3, plain
        // text otherwise.
        String msg = post.getMsg();
        if (mTip == 3) {
            if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
                holder.txt.setText(Html.fromHtml(post.getMsg(), Html.FROM_HTML_MODE_COMPACT));
            } else {
                holder.txt.setText(Html.fromHtml(post.getMsg()));
            }
        } else {
            holder.txt.setText(post.getMsg());
        }

        // Type 2 is a single attachment shown in img_txt. The nine-slot gallery is hidden for it
        // so that a recycled type-3 row does not show old thumbnails. The extension "pdf11" skips
        // this block entirely.
        int tip_chat = post.getTip();
        // строим картинку в чате
        if (tip_chat == 2 && !post.getExt_file().equals("pdf11")) {


            holder.img_txt.setVisibility(View.VISIBLE);

            holder.message_img1.setVisibility(View.GONE);
            holder.message_img2.setVisibility(View.GONE);
            holder.message_img3.setVisibility(View.GONE);
            holder.message_img4.setVisibility(View.GONE);
            holder.message_img5.setVisibility(View.GONE);
            holder.message_img6.setVisibility(View.GONE);
            holder.message_img7.setVisibility(View.GONE);
            holder.message_img8.setVisibility(View.GONE);
            holder.message_img9.setVisibility(View.GONE);

            // With no thumbnail URL, img_txt is hidden, so a recycled row shows no earlier image.
            if (post.getImgChatMin().equals("")) holder.img_txt.setVisibility(View.GONE);
            // The tag is replaced here with a MyTag. From now on the image's click handlers read
            // code, image, title and img_url from it, not from MyTagClick.
            if (!post.getImgChatMin().equals("")) {

                final MyTag iTag2 = new MyTag(String.valueOf(post.getId()), post.getImgChat(), post.getName(), post.getImgChatMin());

                holder.img_txt.setTag(iTag2);
                // Consumes long presses on the image, so pressing an attachment does not start row
                // selection.
                holder.img_txt.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        return true;
                    }
                });

                String ext_file = post.getExt_file();
                // A "pdf" extension opens the file's full URL through the Google Docs viewer in an
                // external app. Any other extension opens PreviewActivity.
                switch (ext_file) {
                    case "pdf":

                        holder.img_txt.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {

                                MyTag iTag2pdf = (MyTag) v.getTag();
                                String file_name2pdf = iTag2pdf.image;

                                // The file URL is appended as is to the viewer's url parameter.
                                Uri uriUrl = Uri.parse("https://docs.google.com/gview?embedded=true&url=" + file_name2pdf);

                                Intent intent = new Intent(Intent.ACTION_VIEW);
                                intent.setDataAndType(uriUrl, "text/html");
                                ctx.startActivity(intent);
                            }
                        });
                        break;
                    default:
                        holder.img_txt.setOnClickListener(new View.OnClickListener() {

                            @Override
                            public void onClick(View v) {
                                Intent intent = new Intent(ctx, PreviewActivity.class);
                                MyTag iTag2img = (MyTag) v.getTag();
                                String _id2 = iTag2img.code;
                                String file_name2 = iTag2img.image;
                                String file_name_server = iTag2img.img_url;
                                Log.d("TAG", "iTag_image = " + file_name2);
                                intent.putExtra("id", _id2);
                                intent.putExtra("img_chat_min", file_name2);
                                intent.putExtra("title", iTag2img.title);
                                intent.putExtra("avatar", 0);
                                intent.putExtra("img_url", file_name_server);
                                ctx.startActivity(intent);
                            }
                        });
                }

                inet.getPathChat30SD("images", false, false);

                // The thumbnail URL is what gets displayed; the full-size path rides along in the
                // tag for the preview screen.
                Picasso.get()
                        .load(post.getImgChatMin())
                        .into(holder.img_txt);
            }


        }

        // Type 3 is a gallery. Two JSON arrays of ObjImages are parsed: full-size paths in data
        // and thumbnails in datan. Thumbnails decide how many slots are shown, and full-size
        // entries are looked up by the same index.
        if (tip_chat == 3) {
            Gson gson = new Gson();
            Type outerType = new TypeToken<Collection<ObjImages>>() {
            }.getType();
            List<ObjImages> data = new ArrayList<>();
            List<ObjImages> datan = new ArrayList<>();


            // A parse error is only logged. The lists keep their earlier values, empty if the
            // first parse failed, so the row shows no images instead of crashing.
            try {

                data = gson.fromJson(post.getImgChatJson(), outerType);
                datan = gson.fromJson(post.getImgChatMinJson(), outerType);
            } catch (Exception e) {
                Log.d(TAG, "ERROR " + e.getMessage());
            }
            inet.Logd(TAG, "post.getImgChatMinJson()=" + post.getImgChatMinJson());
            // The single-image view and all nine slots are hidden first. The loop then reveals
            // exactly as many slots as there are thumbnails.
            holder.img_txt.setVisibility(View.GONE);

            holder.message_img1.setVisibility(View.GONE);
            holder.message_img2.setVisibility(View.GONE);
            holder.message_img3.setVisibility(View.GONE);
            holder.message_img4.setVisibility(View.GONE);
            holder.message_img5.setVisibility(View.GONE);
            holder.message_img6.setVisibility(View.GONE);
            holder.message_img7.setVisibility(View.GONE);
            holder.message_img8.setVisibility(View.GONE);
            holder.message_img9.setVisibility(View.GONE);
            int i1 = 0;
            // i1 counts from 1, so the first thumbnail goes to message_img1. Only nine slots are
            // mapped.
            for (ObjImages image : datan) {
                i1++;
                ImageView iv = null;
                switch (i1) {
                    case 1:
                        iv = holder.message_img1;
                        iv.setVisibility(View.VISIBLE);
                        break;
                    case 2:
                        iv = holder.message_img2;
                        iv.setVisibility(View.VISIBLE);
                        break;
                    case 3:
                        iv = holder.message_img3;
                        iv.setVisibility(View.VISIBLE);
                        break;
                    case 4:
                        iv = holder.message_img4;
                        iv.setVisibility(View.VISIBLE);
                        break;
                    case 5:
                        iv = holder.message_img5;
                        iv.setVisibility(View.VISIBLE);
                        break;
                    case 6:
                        iv = holder.message_img6;
                        iv.setVisibility(View.VISIBLE);
                        break;
                    case 7:
                        iv = holder.message_img7;
                        iv.setVisibility(View.VISIBLE);
                        break;
                    case 8:
                        iv = holder.message_img8;
                        iv.setVisibility(View.VISIBLE);
                        break;
                    case 9:
                        iv = holder.message_img9;
                        iv.setVisibility(View.VISIBLE);
                        break;
                }
                // Any exception while setting these listeners is swallowed, for example when data
                // is shorter than datan at this index. The thumbnail is still loaded below.
                try {
                    iv.setOnLongClickListener(new View.OnLongClickListener() {
                        @Override
                        public boolean onLongClick(View v) {

                            return true;
                        }
                    });
                    String ext_file = post.getExt_file();
                    switch (ext_file) {
                        case "pdf":
                            // For PDFs the tag's image field is the message's single file path, so
                            // every slot opens the same document.
                            iv.setTag(new MyTag(String.valueOf(post.getId()), post.getImgChat(), post.getName(), post.getImgChatMinJson()));
                            iv.setOnClickListener(new View.OnClickListener() {

                                @Override
                                public void onClick(View v) {
                                    MyTag iTag2pdf = (MyTag) v.getTag();
                                    String file_name2pdf = iTag2pdf.image;

                                    Uri uriUrl = Uri.parse("https://docs.google.com/gview?embedded=true&url=" + file_name2pdf);

                                    Intent intent = new Intent(Intent.ACTION_VIEW);
                                    intent.setDataAndType(uriUrl, "text/html");

                                    ctx.startActivity(intent);

                                }
                            });

                            break;
                        default:
                            // For images, each slot is tagged with the full-size path at the same
                            // index, and the whole JSON is handed to the preview so it can show
                            // the full set.
                            iv.setTag(new MyTag(String.valueOf(post.getId()), data.get(i1 - 1).getPath(), post.getName(), post.getImgChatMinJson()));
                            iv.setOnClickListener(setClickImage(post.getTip(), post.getImgChatJson()));
                    }
                } catch (Exception e) {

                }

                image.getPath();

                // Each slot shows a progress placeholder until Picasso finishes loading the
                // thumbnail.
                Picasso.get().load(image.getPath()).placeholder(R.drawable.progress_animation).into(iv);
                inet.Logd(TAG, "images = " + image.getPath());
            }


            // высота блока картинок зависит от их количества
            LinearLayout.LayoutParams params = (LinearLayout.LayoutParams) holder.images_root.getLayoutParams();
            // The height of the gallery container depends on the thumbnail count. For example, 3
            // thumbnails get 99 dp, which is 297 px at density 3.0. Counts outside 1 to 9,
            // including zero, keep the default of 297 dp.
            int ii = dpToPx(297);

            if (datan.size() == 1) {
                ii = dpToPx(305);
            }
            if (datan.size() == 2) {
                ii = dpToPx(149);
            }
            if (datan.size() == 3) {
                ii = dpToPx(99);
            }
            if (datan.size() == 4) {
                ii = dpToPx(405);
            }
            if (datan.size() == 5) {
                ii = dpToPx(247);
            }
            if (datan.size() == 6) {
                ii = dpToPx(198);
            }
            if (datan.size() == 7) {
                ii = dpToPx(495);
            }
            if (datan.size() == 8) {
                ii = dpToPx(346);
            }
            if (datan.size() == 9) {
                ii = dpToPx(297);
            }
            // The layout params are changed in place and set again so that the new height is
            // applied.
            params.height = ii;
            holder.images_root.setLayoutParams(params);
        }

    }

    /**
     * Builds the click handler for gallery slots. Besides the tag fields, it passes the admin and
     * moderator flags, the message type and the full image JSON, so PreviewActivity can page
     * through every picture in the message.
     */
    private View.OnClickListener setClickImage(final int tip, final String images) {
        View.OnClickListener onClickListener = new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(ctx, PreviewActivity.class);
                // The tag must be the MyTag set on the slot; the slot's index is not passed, only
                // its full-size path.
                MyTag iTag2 = (MyTag) v.getTag();
                String file_name_server;
                String _id2 = iTag2.code;
                String file_name2 = iTag2.image;
                file_name_server = iTag2.img_url;
                Log.d("TAG", "iTag_image = " + file_name2);
                intent.putExtra("mThisIsAdmin", mThisIsAdmin);
                intent.putExtra("mIsModerator", mIsModerator);
                intent.putExtra("id", _id2);
                intent.putExtra("img_chat_min", file_name2);
                intent.putExtra("title", iTag2.title);
                intent.putExtra("avatar", 0);
                intent.putExtra("img_url", file_name_server);
                intent.putExtra("tip", tip);
                intent.putExtra("images", images);
                ctx.startActivity(intent);
            }
        };
        return onClickListener;
    }


    @Override
    public int getItemCount() {
        // A null list is treated as empty, so RecyclerView can ask for the count before any data
        // is set.
        if (posts == null) return 0;
        return posts.size();
    }

    @SuppressLint("ClickableViewAccessibility")
    class ViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener, View.OnLongClickListener {
        private final ItemClickListener clickListener;
        private final ItemLongClickListener longClickListener;
        public ImageView ivFavorites;
        public TextView personName;
        public TextView txt;
        public TextView tvDT;
        public ImageView webImage;
        private LinearLayout bubble;
        public LinearLayout LLdop;
        public TextView TVdop;
        public View Vdop;
        public TextView tVtitle_city;
        private  Button bLike;
        private  Button bPoint;
        private  LinearLayout LLPoint;
        private  Button bFav;
        private  Button bComment;
        private  Button bShow;
        private  LinearLayout LLComment;
        private  LinearLayout LLShow;
        private  TextView tvRating;
        private  TextView tvPoints;
        private  TextView tvPointsAll;
        private  TextView tvPointsTitle;
        private  TextView tvMaggiTitle;
        private  TextView tvPointsMaggiAll;
        ImageView zog_bal_maggi;
        private  TextView tvSportTitle;
        private  TextView tvPointsSportAll;
        ImageView zog_bal_sport;
        private  ImageView zog_bal;
        private  LinearLayout LLreply;
        private  LinearLayout LLreplyFon;

        private  TextView parent_user_name;
        private  TextView parent_user_msg;
        private   ImageView iVsitlogo;
        private  ImageView iVschlogo;
        private  ImageView iVmaggilogo;
        /**
         * The message last passed to bind. onClick and onLongClick hand it to the host, so it must
         * be updated on every bind.
         */
        private ObjChat item;
        CountDownTimer cdt;

        public ImageView img_txt;
        private LinearLayout images_root;
        private ImageView message_img1;
        private ImageView message_img2;
        private ImageView message_img3;
        private ImageView message_img4;
        private ImageView message_img5;
        private ImageView message_img6;
        private ImageView message_img7;
        private ImageView message_img8;
        private ImageView message_img9;
        private ImageView message_img10;
        private ImageView message_img11;
        private ImageView message_img12;

        /**
         * Registers this holder as the row's click and long-click handler, then looks up every
         * child view once.
         */
        public ViewHolder(View itemView, ItemClickListener clickListener, ItemLongClickListener longClickListener) {
            super(itemView);
            this.clickListener = clickListener;
            this.longClickListener = longClickListener;
            itemView.setOnClickListener(this);
            itemView.setOnLongClickListener(this);

            ivFavorites = (ImageView) itemView.findViewById(R.id.ivFavorites);
            personName = (TextView) itemView.findViewById(R.id.chat_company_reply_author);

            txt = (TextView) itemView.findViewById(R.id.message_text);
            tvDT = (TextView) itemView.findViewById(R.id.time_text);
            webImage = (ImageView) itemView.findViewById(R.id.webImage);
            img_txt = (ImageView) itemView.findViewById(R.id.message_img);

            images_root = (LinearLayout) itemView.findViewById(R.id.images_root);
            message_img1 = (ImageView) itemView.findViewById(R.id.message_img1);
            message_img2 = (ImageView) itemView.findViewById(R.id.message_img2);
            message_img3 = (ImageView) itemView.findViewById(R.id.message_img3);
            message_img4 = (ImageView) itemView.findViewById(R.id.message_img4);
            message_img5 = (ImageView) itemView.findViewById(R.id.message_img5);
            message_img6 = (ImageView) itemView.findViewById(R.id.message_img6);
            message_img7 = (ImageView) itemView.findViewById(R.id.message_img7);
            message_img8 = (ImageView) itemView.findViewById(R.id.message_img8);
            message_img9 = (ImageView) itemView.findViewById(R.id.message_img9);

            bubble = (LinearLayout) itemView.findViewById(R.id.bubble);
            LLdop = (LinearLayout) itemView.findViewById(R.id.LLdop);
            TVdop = (TextView) itemView.findViewById(R.id.TVdop);
            Vdop = itemView.findViewById(R.id.Vdop);
            tVtitle_city = (TextView) itemView.findViewById(R.id.tVtitle_city);
            bLike = (Button) itemView.findViewById(R.id.bLike);
            bPoint = (Button) itemView.findViewById(R.id.bPoint);
            LLPoint = (LinearLayout) itemView.findViewById(R.id.LLPoint);
            bFav = (Button) itemView.findViewById(R.id.bFav);
            bComment = (Button) itemView.findViewById(R.id.bComment);
            bShow = (Button) itemView.findViewById(R.id.bShow);
            LLComment = (LinearLayout) itemView.findViewById(R.id.LLComment);
            LLShow = (LinearLayout) itemView.findViewById(R.id.LLShow);
            tvRating = (TextView) itemView.findViewById(R.id.tvRating);
            tvPoints = (TextView) itemView.findViewById(R.id.tvPoints);
            tvPointsAll = (TextView) itemView.findViewById(R.id.tvPointsAll);
            tvPointsTitle = (TextView) itemView.findViewById(R.id.tvPointsTitle);

            tvMaggiTitle = (TextView) itemView.findViewById(R.id.tvMaggiTitle);
            tvPointsMaggiAll = (TextView) itemView.findViewById(R.id.tvPointsMaggiAll);
            zog_bal_maggi = (ImageView) itemView.findViewById(R.id.zog_bal_maggi);

            tvSportTitle = (TextView) itemView.findViewById(R.id.tvSportTitle);
            tvPointsSportAll = (TextView) itemView.findViewById(R.id.tvPointsSportAll);
            zog_bal_sport = (ImageView) itemView.findViewById(R.id.zog_bal_sport);
            LLreply=(LinearLayout) itemView.findViewById(R.id.LLreply);
            LLreplyFon=(LinearLayout) itemView.findViewById(R.id.LLreplyFon);
            parent_user_name=(TextView) itemView.findViewById(R.id.parent_user_name);
            parent_user_msg=(TextView) itemView.findViewById(R.id.parent_user_msg);

            iVsitlogo = (ImageView) itemView.findViewById(R.id.iVsitlogo);
            iVschlogo = (ImageView) itemView.findViewById(R.id.iVschlogo);
            iVmaggilogo = (ImageView) itemView.findViewById(R.id.iVmaggilogo);
            // The points row is shown or hidden once, when the holder is created, from the
            // adapter's flags. Later binds do not change it.
            if(mThisIsAdmin || mIsModerator)
            {
                LLPoint.setVisibility(View.VISIBLE);
            }else{
                LLPoint.setVisibility(View.GONE);
            }
            zog_bal = (ImageView) itemView.findViewById(R.id.zog_bal);
            // The favorites marker starts hidden; bind decides its visibility for each message.
            ivFavorites.setVisibility(View.GONE);

        }

        /**
         * Sets each row's listeners and the parts that depend on the message. Each listener reads
         * the ObjChat from its view's tag, so a recycled holder acts on the message it shows now,
         * not on one captured earlier.
         */
        void bind(ObjChat item, final ChatAdapter adapter) {

            this.item = item;

            TypedValue value = new TypedValue();
            // Looks up the theme's selectable background so the action buttons get the standard
            // touch feedback. The last argument resolves through theme references to a resource
            // id.
            ctx.getTheme().resolveAttribute(android.R.attr.selectableItemBackground, value, true);

            bLike.setBackgroundResource(value.resourceId);
            bPoint.setBackgroundResource(value.resourceId);
            bFav.setBackgroundResource(value.resourceId);
            bComment.setBackgroundResource(value.resourceId);
            bShow.setBackgroundResource(value.resourceId);

            // The favorites marker is shown when either of the two favorites flags is 1.
            if (item.getIsInfoFavorites() == 1 || item.getIsFavoritesAdmin() == 1) {
                ivFavorites.setVisibility(View.VISIBLE);
            }else{
                ivFavorites.setVisibility(View.GONE);
            }

            // Only admins get the "show" button, which opens the dialog of users for this thread
            // and message. The two nulls are passed as the dialog's last two arguments.
            if (mThisIsAdmin) {
                LLShow.setVisibility(View.VISIBLE);
                bShow.setTag(item);
                bShow.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ObjChat item;
                        item = (ObjChat) v.getTag();

                        ChatUsersShowDialog chatUsersShowDialog = new
                                ChatUsersShowDialog(ctx, mId_post, item.getId(), null, null);

                    }
                });
            } else {
                LLShow.setVisibility(View.GONE);
            }
            // The comment button appears only when the message has replies. Its text is the reply
            // count. A tap goes to the host's comment listener if one was set.
            if (item.getCntReply() > 0) {
                LLComment.setVisibility(View.VISIBLE);
                bComment.setText(String.valueOf(item.getCntReply()));
                bComment.setTextColor(ContextCompat.getColor(ctx, R.color.gray));
                bComment.setTag(item);
                bComment.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ObjChat item;
                        item = (ObjChat) v.getTag();
                        if (commentClickListener != null) {
                            commentClickListener.onItemCommentClickListener(v, item);
                        }

                    }
                });
            } else {
                LLComment.setVisibility(View.GONE);
            }

            // For replies, the quote block gets the pressed highlight and a click that goes to the
            // host's reply listener. That listener is null-checked because it is set through a
            // separate setter.
            if (item.getIdParent() != 0) {
                LLreply.setTag(item);
                LLreply.setOnTouchListener(tochList());
                LLreply.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ObjChat item;
                        item = (ObjChat) v.getTag();
                        if (replyClickListener != null) {
                            replyClickListener.onItemReplyClickListener(v, item);
                        }

                    }
                });
            }


            // Others' messages toggle the like on tap and open the likes list on long press. The
            // user's own message opens the likes list on both, so it cannot be liked.
            if (!item.getIsOwner()) {
                bLike.setTag(item);
                bLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ObjChat item;
                        item = (ObjChat) v.getTag();
                        setLike(item, adapter);
                    }
                });

                bLike.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        ObjChat item;
                        item = (ObjChat) v.getTag();
                        ChatLikesDialog chatLikesDialog = new
                                ChatLikesDialog(ctx, item.getId(), null, null);
                        // Consumed, so the release does not also toggle the like.
                        return true;
                    }
                });

            } else {
                bLike.setTag(item);
                bLike.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        ObjChat item;
                        item = (ObjChat) v.getTag();
                        ChatLikesDialog chatLikesDialog = new
                                ChatLikesDialog(ctx, item.getId(), null, null);
                    }
                });
                bLike.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        ObjChat item;
                        item = (ObjChat) v.getTag();
                        ChatLikesDialog chatLikesDialog = new
                                ChatLikesDialog(ctx, item.getId(), null, null);
                        return true;
                    }
                });
            }

            // The points button opens a popup with three fixed ids: 100 for the general point, 200
            // for Maggi and 300 for sport. Each id calls the toggle for that kind with the message
            // from the tag.
            bPoint.setTag(item);
            bPoint.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjChat item_chat = (ObjChat) v.getTag();
                    IconizedMenu popupMenu = new IconizedMenu(ctx, v);
                    // Only the general point entry shows the message's current state, with a
                    // filled or outlined star. The other two entries always show their own icon.
                    if (item_chat.getIsPoint()) {
                        popupMenu.getMenu().add(0, 100, 0, LC.getString("hls_points", R.string.hls_points)).setIcon(R.drawable.ic_star);
                    } else {
                        popupMenu.getMenu().add(0, 100, 0, LC.getString("hls_points", R.string.hls_points)).setIcon(R.drawable.ic_star_border);
                    }

                    popupMenu.getMenu().add(0, 200, 0, LC.getString("circle_of_maggi", R.string.circle_of_maggi)).setIcon(R.drawable.ic_maggi_logo_min);
                    popupMenu.getMenu().add(0, 300, 0, LC.getString("sport", R.string.sport)).setIcon(R.drawable.gold_medal_min);
                    popupMenu.setOnMenuItemClickListener(new IconizedMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem item) {
                            switch (item.getItemId()) {
                                case 100:
                                    setPoint(item_chat, adapter);

                                    break;
                                case 200:
                                    setPointMaggi(item_chat, adapter);

                                    break;
                                case 300:
                                    setPointSport(item_chat, adapter);

                                    break;
                            }

                            // The click is always reported as handled, including for ids that are
                            // not matched.
                            return true;
                        }
                    });
                    popupMenu.show();
                }

            });


            // Any user can toggle a favorite. When the favorite is added, setFav may also add a
            // like.
            bFav.setTag(item);
            bFav.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    ObjChat item;
                    item = (ObjChat) v.getTag();
                    setFav(item, adapter);
                }
            });

            // Admins can long-press the favorite button to see who favorited the message.
            // Returning true keeps the release from also toggling the favorite.
            if (mThisIsAdmin) {
                bFav.setOnLongClickListener(new View.OnLongClickListener() {
                    @Override
                    public boolean onLongClick(View v) {

                        ObjChat item;
                        item = (ObjChat) v.getTag();
                        ChatFavDialog chatFavDialog = new
                                ChatFavDialog(ctx, item.getId(), null, null);
                        return true;
                    }
                });

            }

            // Resets to the filled star. onBindViewHolder runs after bind and replaces it with the
            // outline when the message's point flag is false.
            zog_bal.setImageResource(R.drawable.ic_star);
            // Tapping the points line opens an information dialog whose OK button only closes it.
            tvPointsTitle.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    AlertDialog.Builder builder = new AlertDialog.Builder(ctx);
                    builder.setTitle(LC.getString("hls_points", R.string.hls_points));
                    builder.setMessage(LC.getString("hls_points_info", R.string.hls_points_info));
                    builder.setPositiveButton("OK", new DialogInterface.OnClickListener() {
                        public void onClick(DialogInterface dialog, int id) {

                        }
                    });

                    AlertDialog dialog = builder.create();
                    dialog.show();

                }
            });
        }

        /**
         * Reports a tap on the row root, whether it came directly or was forwarded from the
         * message text, together with the bound message.
         */
        @Override
        public void onClick(View v) {
            if (clickListener != null) {
                clickListener.onItemClick(v, this.item);
            }
        }

        @Override
        public boolean onLongClick(View v) {
            if (longClickListener != null) {
                longClickListener.onItemLongClick(v, this.item);
            }
            return true;
        }

    }

    public interface ItemClickListener {
        void onItemClick(View v, ObjChat item);
    }

    public interface ItemLongClickListener {
        void onItemLongClick(View v, ObjChat item);
    }

    /**
     * A view tag on the message text. It carries the row's root view so that taps on the text can
     * be forwarded to it, plus the position and message id at bind time.
     */
    public static class MyTagClick {
        int position;
        int mId;

        public MyTagClick(int position,View v,int mId) {
            this.position = position;
            this.mId = mId;
            this.v = v;
        }

        View v;
        /**
         * The no-argument form marks an empty tag with -1 values and no view.
         */
        public MyTagClick() {
            position = -1;
            mId = -1;
            v = null;
        }
    }

    /**
     * A view tag for images. code is the message id, image is the file or full-size path opened on
     * tap, title is the display name and img_url is the thumbnail or avatar URL.
     */
    public static class MyTag {
        String code;
        String image;
        String title;
        String img_url;

        public MyTag(String code, String image, String title,String img_url) {
            this.code = code;
            this.image = image;
            this.title = title;
            this.img_url = img_url;
        }
        /**
         * The empty form sets three fields to "" and leaves img_url null.
         */
        public MyTag() {
            this.code = "";
            this.image = "";
            this.title = "";
        }
    }

    /**
     * Clears the selection flag on every selected message and redraws only those rows. It always
     * returns 0.
     */
    public int clearSelection() {
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).getIsSelected()) {
                posts.get(i).setIsSelected(false);
                notifyItemChanged(i);
            }
        }
        return 0;
    }

    /**
     * Counts the selected messages by scanning the whole list, so the result matches the flags
     * that clearSelection and toggleSelection change.
     */
    public int getSelectedItemCount() {
        int cntSelected = 0;
        for (int i = 0; i < posts.size(); i++) {
            if (posts.get(i).getIsSelected()) {
                cntSelected++;
            }
        }
        return cntSelected;
    }

    // Переключаем выделение, клик в сообщении
    public void toggleSelection(ObjChat post) {
        // Finds the row by id, then flips the flag on the ObjChat that was passed in, not on the
        // list element. Only that row is redrawn.
        int pos = -1;
        for (int i = 0; i < posts.size(); i++) {
            int _id = posts.get(i).getId();
            if (post.getId() == _id) {
                post.setIsSelected(!post.getIsSelected());
                pos = i;
                break;
            }
        }
        notifyItemChanged(pos); //для красиво анимации - обновление элемента, вызываем уведомление об изменении элемента
    }

    /**
     * Creates a new touch listener for each use. It paints the touched view in the select color on
     * down and clears it on up or cancel. It returns false, so taps and long presses still reach
     * the view's click handlers.
     */
    private View.OnTouchListener tochList() {
        return new View.OnTouchListener() {
            //эффект нажатия на блок

            @Override
            public boolean onTouch(View v, MotionEvent event) {
                switch(event.getAction()) {
                    case MotionEvent.ACTION_DOWN: {
                        v.setBackgroundResource(R.color.select);
                        break;
                    }
                    case MotionEvent.ACTION_CANCEL: {
                        v.setBackgroundResource(R.color.transparent);
                        break;
                    }
                    case MotionEvent.ACTION_UP: {
                        v.setBackgroundResource(R.color.transparent);
                        break;
                    }

                }
                return false;
            }
        };
    }

    /**
     * Null until setOnReplyClickListener is called. bind checks it before forwarding a tap on the
     * reply block.
     */
    private ItemReplyClickListener replyClickListener;
    public interface ItemReplyClickListener {
        void onItemReplyClickListener(View view, ObjChat post);
    }
    public void setOnReplyClickListener(ItemReplyClickListener ListenerReply) {
        this.replyClickListener = ListenerReply;
    }
    /**
     * Null until setOnCommentClickListener is called. bind checks it before forwarding a tap on
     * the comment button.
     */
    private ItemCommentClickListener commentClickListener;
    public interface ItemCommentClickListener {
        void onItemCommentClickListener(View view, ObjChat post);
    }
    public void setOnCommentClickListener(ItemCommentClickListener ListenerComment) {
        this.commentClickListener = ListenerComment;
    }

}
