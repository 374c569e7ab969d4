/*
 * Checks the SplashDialog that MainActivity shows at launch, driving it only through its static
 * methods. The texts land in the right views and the repair line starts hidden. Back does not
 * close the dialog, and a configuration change swaps in a new dialog with every text carried over.
 * After removal, hints are ignored.
 */
package com.netease.messiah;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotSame;
import static org.junit.Assert.assertTrue;

import android.app.Dialog;
import android.view.View;
import android.widget.TextView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

@RunWith(RobolectricTestRunner.class)
public class SplashTest {
    private ActivityController<MainActivity> controller;
    private Dialog splash;

    @Before
    public void start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        // The newest dialog after setup is the splash that onCreate showed.
        splash = ShadowDialog.getLatestDialog();
    }

    private static String text(Dialog dialog, int id) {
        return ((TextView) dialog.findViewById(id)).getText().toString();
    }

    @Test
    public void splashShowsAndRepairRevealsIt() {
        assertTrue(splash instanceof SplashDialog);
        assertTrue(splash.isShowing());
        // Visibility is held by the repair text's parent layout, so that is the view checked.
        View layout = (View) splash.findViewById(R.id.patchrepair).getParent();
        assertEquals(View.INVISIBLE, layout.getVisibility());

        // Setting repair text also makes the hidden layout visible.
        SplashDialog.showPatcherRepair("Repairing");
        assertEquals("Repairing", text(splash, R.id.patchrepair));
        assertEquals(View.VISIBLE, layout.getVisibility());
    }

    @Test
    public void hintAndBackKey() {
        SplashDialog.showPatcherHint("Downloading", "50%");
        assertEquals("Downloading", text(splash, R.id.patchtip));
        assertEquals("50%", text(splash, R.id.patchprogress));
        // Back is consumed without closing the splash.
        splash.onBackPressed();
        assertTrue(splash.isShowing());
    }

    @Test
    public void rotationRebuildsWithTheTexts() {
        SplashDialog.showPatcherHint("Checking", "10%");
        SplashDialog.showPatcherRepair("Fixing");
        // Switching to landscape gives configurationChange a real change to deliver to
        // MainActivity, which passes it on to SplashDialog.
        RuntimeEnvironment.setQualifiers("+land");
        controller.configurationChange();

        Dialog rebuilt = ShadowDialog.getLatestDialog();
        assertNotSame(splash, rebuilt);
        // The old dialog is dismissed once its replacement shows.
        assertFalse(splash.isShowing());
        assertEquals("Checking", text(rebuilt, R.id.patchtip));
        assertEquals("10%", text(rebuilt, R.id.patchprogress));
        assertEquals("Fixing", text(rebuilt, R.id.patchrepair));
    }

    @Test
    public void removedSplashTakesNoHint() {
        SplashDialog.showPatcherHint("Before", "1%");
        SplashDialog.removeSplash();
        assertFalse(splash.isShowing());
        SplashDialog.showPatcherHint("After", "2%");
        // The old dialog still shows "Before", so the later hint changed nothing on it.
        assertEquals("Before", text(splash, R.id.patchtip));
    }
}
