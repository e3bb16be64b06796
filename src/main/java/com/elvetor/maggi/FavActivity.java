package com.elvetor.maggi;

import android.content.Intent;
import android.os.Bundle;

import androidx.appcompat.app.ActionBar;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.elvetor.maggi.adapters.ChatAdapter;
import com.elvetor.maggi.base.FavActivityBase;
import com.elvetor.maggi.obj.ObjChat;
import com.elvetor.maggi.utils.Installation;
import com.elvetor.maggi.utils.Utils;

import java.util.ArrayList;
import java.util.List;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One user's messages in a topic, opened from the points list (extras tip, title, name, id_post,
 * id_user, is_admin, is_moderator).
 */
public class FavActivity extends FavActivityBase {
    final List<ObjChat> messages = new ArrayList<>();

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Intent intent = getIntent();
        int id_post = intent.getIntExtra("id_post", 0);
        ActionBar ab = getSupportActionBar();
        if (ab != null) {
            ab.setTitle(intent.getStringExtra("title"));
            ab.setSubtitle(intent.getStringExtra("name"));
        }
        RecyclerView list = findViewById(R.id.rv_fav);
        list.setLayoutManager(new LinearLayoutManager(this));
        final ChatAdapter adapter = new ChatAdapter(id_post, 1, this, messages, intent.getBooleanExtra("is_admin", false),
                intent.getBooleanExtra("is_moderator", false), null, null);
        list.setAdapter(adapter);
        App.getApiChat().getChatList(Installation.id(this), Utils.getToken_auth(), id_post, String.valueOf(intent.getIntExtra("tip", 6)),
                0, 0, intent.getIntExtra("id_user", 0), "", App.getLang()).enqueue(new Callback<List<ObjChat>>() {
            @Override
            public void onResponse(Call<List<ObjChat>> call, Response<List<ObjChat>> response) {
                if (response.body() == null) return;
                messages.addAll(response.body());
                adapter.notifyDataSetChanged();
            }

            @Override
            public void onFailure(Call<List<ObjChat>> call, Throwable t) {
                inet.Logd("FavActivity", "getChatList onFailure = " + t.getMessage());
            }
        });
    }
}
