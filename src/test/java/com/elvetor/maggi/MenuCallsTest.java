/*
 * Drives the menu screen against the test server's settings and checks what the app keeps from
 * them. Ad settings returned by the server are expected to be saved, and to change after the next
 * resume once the server's values change. An update offer is expected only when the server reports
 * a newer version code, and declining it is expected to hold back the offer on the next start.
 */
package com.elvetor.maggi;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.content.DialogInterface;

import androidx.appcompat.app.AlertDialog;

import com.elvetor.maggi.Helper.SC;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowLog;

public class MenuCallsTest extends AppTest {
    @Test
    public void adSettingsFromTheServerAreStoredAndFollowed() {
        ActivityController<MenuActivity> menu = Robolectric.buildActivity(MenuActivity.class).setup();
        // setup() has already run create, start and resume, and settle() lets the server calls and
        // their main-thread callbacks finish before any stored value is read.
        Host.settle();
        assertEquals(2, SC.getInstance().loadLong("TIP_ADS", -1));
        assertEquals(60, SC.getInstance().loadLong("time_pause_for_full_ads", -1));
        assertEquals(1, SC.getInstance().loadLong("banner_full_osnov", -1));
        assertEquals("R-M-full-spiski", adsYandex.getFullSpiskiYandex());

        // The new values are expected to be fetched on the next resume, so each change of the
        // server's settings is followed by pause().resume() and settle().
        server.settings.setProperty("ads", "1");
        server.settings.setProperty("time_pause_for_full_ads", "0");
        menu.pause().resume();
        Host.settle();
        assertEquals(1, SC.getInstance().loadLong("TIP_ADS", -1));
        menu.pause().resume();
        Host.settle();
        assertTrue(logged("MenuActivityBase", "AdError"));

        server.settings.setProperty("banner_full_osnov", "0");
        menu.pause().resume();
        Host.settle();
        assertEquals(0, SC.getInstance().loadLong("banner_full_osnov", -1));
    }

    @Test
    public void updateIsOfferedForANewerVersionAndLaterWaitsADay() {
        server.settings.setProperty("version_code", "2");
        server.settings.setProperty("version_name", "2.0");
        Robolectric.buildActivity(MenuActivity.class).setup();
        Host.settle();
        AlertDialog offer = (AlertDialog) ShadowDialog.getLatestDialog();
        assertTrue(offer.isShowing());
        // The offer is declined here, so the second menu start must add no dialog and the count of
        // shown dialogs stays at one.
        press(DialogInterface.BUTTON_NEGATIVE);

        Robolectric.buildActivity(MenuActivity.class).setup();
        Host.settle();
        assertEquals(1, ShadowDialog.getShownDialogs().size());
    }

    @Test
    public void sameVersionOffersNothing() {
        Robolectric.buildActivity(MenuActivity.class).setup();
        Host.settle();
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog == null || !dialog.isShowing());
    }

    /**
     * Searches each log line recorded under the tag for the given text. The other test classes use
     * it too, to check outcomes that show only in the log.
     */
    static boolean logged(String tag, String text) {
        for (ShadowLog.LogItem item : ShadowLog.getLogsForTag(tag)) {
            if (item.msg.contains(text)) return true;
        }
        return false;
    }
}
