package com.elvetor.maggi;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.view.Menu;
import android.view.MenuItem;

import androidx.appcompat.app.AlertDialog;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.maggi.Helper.SC;
import com.elvetor.maggi.adapters.PostAdapter;
import com.elvetor.maggi.base.PostActivityBase;
import com.elvetor.maggi.obj.AuthObj;
import com.elvetor.maggi.obj.ObjChat0;
import com.elvetor.maggi.obj.ObjPosts;
import com.elvetor.maggi.obj.PostsDatum;
import com.elvetor.maggi.services.setCupon;
import com.elvetor.maggi.utils.Installation;
import com.elvetor.maggi.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * The chat's topics. A tap opens the topic, a long press offers its notifications switch and, where
 * the server allows, its edit and removal.
 */
public class PostActivity extends PostActivityBase {
    private static final String TAG = "PostActivity";
    /** Sent when a chat notification was posted, so the new-message counts are read again. */
    public static String SOMETHING_HAPPENED = "com.elvetor.maggi.PostActivity";

    final List<PostsDatum> posts = new ArrayList<>();
    PostAdapter adapter;
    boolean is_add_post, is_admin, is_moderator;

    private final BroadcastReceiver changed = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            load();
        }
    };

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        RecyclerView list = findViewById(R.id.rv_posts);
        list.setLayoutManager(new LinearLayoutManager(this));
        adapter = new PostAdapter(this, posts, Utils.getPay(this), new PostAdapter.ItemClickListener() {
            @Override
            public void onItemClick(PostsDatum post) {
                open(post);
            }
        }, new PostAdapter.ItemLongClickListener() {
            @Override
            public void onItemLongClick(PostsDatum post) {
                options(post);
            }
        });
        list.setAdapter(adapter);
        registerReceiver(changed, new IntentFilter(SOMETHING_HAPPENED));
    }

    @Override
    protected void onDestroy() {
        unregisterReceiver(changed);
        super.onDestroy();
    }

    /** Every return to the list reads the topics again; the device signs in to the chat first if it has no token. */
    @Override
    protected void onResume() {
        super.onResume();
        if (!Utils.getToken_auth().equals("")) {
            load();
            return;
        }
        App.getApiChat().getAuth(Installation.id(this), "", 1).enqueue(new Callback<AuthObj>() {
            @Override
            public void onResponse(Call<AuthObj> call, Response<AuthObj> response) {
                if (response.body() != null && response.body().getDevice() != null) {
                    Utils.saveText(PostActivity.this, "token_auth", response.body().getDevice().getToken());
                    load();
                }
            }

            @Override
            public void onFailure(Call<AuthObj> call, Throwable t) {
                inet.Logd(TAG, "getAuth onFailure = " + t.getMessage());
            }
        });
    }

    void load() {
        int versionCode = 0;
        try {
            versionCode = getPackageManager().getPackageInfo(getPackageName(), 0).versionCode;
        } catch (Exception e) { }
        App.getApiChat().getPostsList(Installation.id(this), Utils.getToken_auth(), getPackageName(), Utils.loadText(this, "push_id"),
                SC.getInstance().loadString(SC.HUAWEI_PUSH_ID, ""), App.getLang(), setCupon.timeZone(), Build.MANUFACTURER, Build.MODEL,
                Build.VERSION.RELEASE, versionCode).enqueue(new Callback<ObjPosts>() {
            @Override
            public void onResponse(Call<ObjPosts> call, Response<ObjPosts> response) {
                ObjPosts body = response.body();
                if (body == null || body.getCode() != 0) return;
                is_add_post = body.getIsAddPost() == 1;
                is_admin = body.getIsAdmin() == 1;
                is_moderator = body.getIsModerator() == 1;
                posts.clear();
                if (body.getData() != null) posts.addAll(body.getData());
                adapter.notifyDataSetChanged();
                invalidateOptionsMenu();
            }

            @Override
            public void onFailure(Call<ObjPosts> call, Throwable t) {
                inet.Logd(TAG, "getPostsList onFailure = " + t.getMessage());
            }
        });
    }

    void open(PostsDatum post) {
        ShowInterstitialAd();
        startActivity(new Intent(this, ChatActivity.class)
                .putExtra("id_post", post.getId())
                .putExtra("title", post.getTitle())
                .putExtra("post_msg", post.getMsg())
                .putExtra("is_admin", is_admin)
                .putExtra("is_moderator", is_moderator)
                .putExtra("id_chat_first", 0));
    }

    void options(final PostsDatum post) {
        final boolean editable = Boolean.TRUE.equals(post.getIs_edit_user_moderator());
        List<String> items = new ArrayList<>();
        items.add(post.getEnabled() == 1 ? "Выключить уведомления" : "Включить уведомления");
        if (editable) {
            items.add("Изменить тему");
            items.add("Удалить тему");
        }
        new AlertDialog.Builder(this).setTitle(post.getTitle()).setItems(items.toArray(new String[0]), new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                String id = Installation.id(PostActivity.this);
                String token = Utils.getToken_auth();
                if (which == 0) {
                    App.getApiChat().setAlarmChat(id, token, post.getId(), post.getEnabled() == 1 ? 0 : 1).enqueue(reload());
                } else if (which == 1) {
                    startActivity(new Intent(PostActivity.this, NewPostActivity.class).putExtra("tip", 2).putExtra("id_post", post.getId())
                            .putExtra("title", post.getTitle()).putExtra("msg", post.getMsg()).putExtra("is_pro", post.getIsPro()));
                } else {
                    App.getApiChat().delPost(id, token, post.getId()).enqueue(reload());
                }
            }
        }).show();
    }

    private Callback<ObjChat0> reload() {
        return new Callback<ObjChat0>() {
            @Override
            public void onResponse(Call<ObjChat0> call, Response<ObjChat0> response) {
                load();
            }

            @Override
            public void onFailure(Call<ObjChat0> call, Throwable t) {
                inet.Logd(TAG, "onFailure = " + t.getMessage());
            }
        };
    }

    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        getMenuInflater().inflate(R.menu.menu_post, menu);
        return true;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        menu.findItem(R.id.action_new_topic).setVisible(is_add_post);
        return super.onPrepareOptionsMenu(menu);
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        if (item.getItemId() == R.id.action_new_topic) {
            startActivity(new Intent(this, NewPostActivity.class));
            return true;
        }
        return super.onOptionsItemSelected(item);
    }
}
