/*
 * Wraps an appcompat MenuBuilder and a MenuPopupHelper anchored to one view. A caller fills
 * getMenu(), may set a listener, and then calls show. Taps on items come back through the
 * MenuBuilder callback registered in the constructor and are passed on to the listener.
 */
package com.elvetor.maggi.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.view.menu.MenuPopupHelper;

/**
 * A popup menu at a view that shows its items' icons.
 */
@SuppressLint("RestrictedApi")
public class IconizedMenu implements MenuBuilder.Callback {
    public interface OnMenuItemClickListener {
        boolean onMenuItemClick(MenuItem item);
    }

    private final MenuBuilder menu;
    private final MenuPopupHelper popup;
    private OnMenuItemClickListener listener;

    public IconizedMenu(Context context, View anchor) {
        menu = new MenuBuilder(context);
        menu.setCallback(this);
        popup = new MenuPopupHelper(context, menu, anchor);
        // Without this flag the popup draws its items without their icons.
        popup.setForceShowIcon(true);
    }

    public Menu getMenu() {
        return menu;
    }

    public void setOnMenuItemClickListener(OnMenuItemClickListener listener) {
        this.listener = listener;
    }

    public void show() {
        popup.show();
    }

    @Override
    public boolean onMenuItemSelected(MenuBuilder menu, MenuItem item) {
        // If no listener is set, or the listener returns false, the tap is reported as not
        // handled.
        return listener != null && listener.onMenuItemClick(item);
    }

    @Override
    public void onMenuModeChange(MenuBuilder menu) {
    }
}
