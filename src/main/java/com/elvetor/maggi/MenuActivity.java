package com.elvetor.maggi;

import android.os.Bundle;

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
        new UpdateNewVersionDialog(this);
    }
}
