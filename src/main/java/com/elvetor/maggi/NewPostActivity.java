/*
 * Screen for writing a post: it either creates a new one or edits an existing one, chosen by the
 * "tip" intent extra. In edit mode the fields are prefilled from extras and the save button calls
 * editPost with the post id; otherwise it calls addPost with the user's locale. Both send the
 * installation id and auth token through the shared Retrofit API and act on the response code: 0
 * shows a success toast and closes the screen, while any other result or a network failure shows
 * an error toast and keeps the form open for another try.
 */
package com.elvetor.maggi;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.Toast;

import androidx.appcompat.app.ActionBar;
import androidx.appcompat.app.AppCompatActivity;

import com.elvetor.maggi.obj.ObjChat0;
import com.elvetor.maggi.utils.Installation;
import com.elvetor.maggi.utils.Utils;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class NewPostActivity extends AppCompatActivity
{
	CheckBox cbPRO;
	EditText eTtitle, eTmsg;
	Context ctx;
	/**
	 * The initial 1 is replaced in onCreate by the "tip" extra, which defaults to 0; any value
	 * other than 2 means a new post.
	 */
	int mTip = 1;
	int mId_post = 0;
	
	@Override
	protected void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_new_post);
		
		ctx = this;

		ActionBar supportActionBar = getSupportActionBar();
		supportActionBar.setHomeButtonEnabled(true);

		Button bSave = (Button) findViewById(R.id.bSave);

		eTtitle = (EditText) findViewById(R.id.eTtitle);
		eTmsg = (EditText) findViewById(R.id.eTmsg);
		cbPRO = (CheckBox) findViewById(R.id.cbPRO);

		Intent intent = getIntent();

		mTip = intent.getIntExtra("tip", 0);

		// tip 2 = editing an existing post
		if (mTip == 2)
		{
			bSave.setText("Сохранить");
			// -1 when the extra is missing; the value is sent to the server unchanged.
			mId_post = intent.getIntExtra("id_post", -1);
			String title = intent.getStringExtra("title");
			String msg = intent.getStringExtra("msg");
			int is_pro = intent.getIntExtra("is_pro", 0);

			eTtitle.setText(title);
			eTmsg.setText(msg);
			// Only an is_pro extra of exactly 1 checks the box; 0, a missing extra or any other
			// value leaves it unchecked.
			cbPRO.setChecked(is_pro == 1 ? true : false);

			bSave.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					// Reads the fields at click time, so the user's edits, not the prefilled
					// extras, are sent.
					setEditPost(mId_post, eTtitle.getText().toString(), eTmsg.getText().toString(), cbPRO.isChecked());
				}
			});
		}
		else
		{
			bSave.setOnClickListener(new View.OnClickListener()
			{
				@Override
				public void onClick(View view)
				{
					setAddPost(eTtitle.getText().toString(), eTmsg.getText().toString(), cbPRO.isChecked());
				}
			});
		}
		
		((Button) findViewById(R.id.bCancel)).setOnClickListener(new View.OnClickListener()
		{
			@Override
			public void onClick(View view)
			{
				finish();
			}
		});
	}

	private void setEditPost(int id_post, final String title, final String msg, final boolean is_pro)
	{
		// Create and edit both identify the user by installation id and current auth token.
		String Id_user = Installation.id(ctx);
		String token_auth = Utils.getToken_auth();
		
		// enqueue runs the request off the UI thread, and Retrofit on Android delivers callbacks
		// on the main thread, so Toast and finish can be called directly.
		Call<ObjChat0> call = App.getApiChat().editPost(Id_user, token_auth, id_post, title, msg, is_pro);
		call.enqueue(new Callback<ObjChat0>()
		{
			
			@Override
			public void onResponse(Call<ObjChat0> call, Response<ObjChat0> response)
			{
				// body() is null on a non-2xx response, which fails like any other code. A code of
				// 0 is treated as success.
				if (response.body() != null && response.body().getCode() == 0)
				{
					Toast.makeText(ctx, "Тема изменена!", Toast.LENGTH_SHORT).show();
					// The activity finishes only on success, so after a failure the typed text
					// stays in place.
					finish();
				}
				else
				{	
					Toast.makeText(ctx, "Не удалось изменить тему", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFailure(Call<ObjChat0> call, Throwable t)
			{
				// A transport error shows the same message as a rejected request.
				Toast.makeText(ctx, "Не удалось изменить тему", Toast.LENGTH_SHORT).show();
			}
		});
	}	


	private void setAddPost(String title, String msg, boolean is_pro)
	{
		String Id_user = Installation.id(ctx);
		String token_auth = Utils.getToken_auth();
		// Only new posts carry the locale taken from Utils.
		String mlocale = Utils.getJsonLocale(ctx);
		
		Call<ObjChat0> call = App.getApiChat().addPost(Id_user, token_auth, title, msg, is_pro, mlocale);
		call.enqueue(new Callback<ObjChat0>()
		{
			
			@Override
			public void onResponse(Call<ObjChat0> call, Response<ObjChat0> response)
			{			
				if (response.body() != null && response.body().getCode() == 0)
				{
					Toast.makeText(ctx, "Тема создана!", Toast.LENGTH_SHORT).show();
					finish();
				}
				else
				{	
					Toast.makeText(ctx, "Не удалось создать тему", Toast.LENGTH_SHORT).show();
				}
			}
			
			@Override
			public void onFailure(Call<ObjChat0> call, Throwable t)
			{
				Toast.makeText(ctx, "Не удалось создать тему", Toast.LENGTH_SHORT).show();
			}
		});
	}
}
