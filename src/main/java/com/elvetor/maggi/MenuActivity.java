package com.elvetor.maggi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvetor.maggi.base.MenuActivityBase;
import com.elvetor.maggi.dialogs.UpdateNewVersionDialog;

/**
 * The main menu: the hub that opens the app's screens and hosts its cards.
 */
public class MenuActivity extends MenuActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        opens(R.id.b_plan, Plan.class);
        new UpdateNewVersionDialog(this);
    }

    /** The button opens the screen, after the full-screen ad. */
    private void opens(int button, final Class<?> screen) {
        findViewById(button).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                ShowInterstitialAd();
                startActivity(new Intent(MenuActivity.this, screen));
            }
        });
    }
}
