package com.elvetor.maggi;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.elvetor.maggi.base.MenuActivityBase;
import com.elvetor.maggi.base.StatisticBase;
import com.elvetor.maggi.dialogs.UpdateNewVersionDialog;
import com.elvetor.maggi.services.setMidnight;
import com.elvetor.maggi.services.setReview;

/**
 * The main menu: the hub that opens the app's screens and hosts its cards.
 */
public class MenuActivity extends MenuActivityBase {
    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_menu);
        opens(R.id.b_plan, Plan.class);
        opens(R.id.b_pokupki, Activity_pokupki.class);
        opens(R.id.b_chat, PostActivity.class);
        opens(R.id.b_prize, Prize.class);
        opens(R.id.b_statistic, StatisticBase.class);
        opens(R.id.b_settings, SettingsActivity.class);
        opens(R.id.b_pro, ProProActivity.class);
        opens(R.id.b_about, AboutActivity.class);
        if (savedInstanceState == null) {
            getSupportFragmentManager().beginTransaction()
                    .add(R.id.card_pro, new Plan_pro())
                    .add(R.id.card_sport, new CVF_Sport())
                    .add(R.id.card_krasota, new CVF_Krasota())
                    .add(R.id.card_uroki1, lessons(1))
                    .add(R.id.card_uroki2, lessons(2))
                    .add(R.id.card_uroki3, lessons(3))
                    .add(R.id.card_share, new CVF_Share())
                    .commit();
        }
        new UpdateNewVersionDialog(this);
        setReview.startReview(this);
        setMidnight.startMidnight(this, new Intent(this, setMidnight.class));
    }

    /** The lessons card of one kind: 1 nutrition, 2 sport, 3 beauty. */
    private static CVF_Uroki lessons(int vid) {
        CVF_Uroki card = new CVF_Uroki();
        Bundle args = new Bundle();
        args.putInt("vid", vid);
        card.setArguments(args);
        return card;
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
