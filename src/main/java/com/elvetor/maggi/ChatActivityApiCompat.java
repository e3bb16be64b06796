/*
 * Wraps calls to newer Android APIs, creating a NotificationChannel and setting a floating action
 * button's tooltip, in static methods, while noOp does nothing.
 */
package com.elvetor.maggi;

import android.app.NotificationChannel;

// Outlined calls to newer Android APIs
public final class ChatActivityApiCompat {
  public static void noOp() {}

  public static NotificationChannel createNotificationChannel(final String id,
      final CharSequence n,
      final int importance) {
    return new NotificationChannel(id, n, importance);
  }

  public static void setTooltipText(
      final com.google.android.material.floatingactionbutton.FloatingActionButton
          floatingActionButton,
      final CharSequence text) {
    floatingActionButton.setTooltipText(text);
  }
}
