package update;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.rendara.data.UsrInfo;
import com.renbevia.MainActivity;

import dream.cr.R;

import app.startup.UpdateChecker;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowAlertDialog;

import standin.StandInServer;
import support.Host;

/** The update check the start runs, against the stand-in's update config, and the prompt it brings. */
@RunWith(RobolectricTestRunner.class)
public class UpdateCheckTest {
    static StandInServer server;
    ActivityController<MainActivity> controller;

    @BeforeClass
    public static void server() {
        server = Host.startServer();
    }

    @AfterClass
    public static void stop() {
        Host.stopServer();
    }

    @Before
    public void clean() {
        UsrInfo.Ins().reset();
        // Without clearing this, start() could see the previous test's finished task and return
        // before this start-up's check has run.
        UpdateChecker.getInstance().pendingTask = null;
        // Forgets dialogs from earlier tests, so getLatestAlertDialog returns only this test's
        // prompt, or null.
        ShadowAlertDialog.reset();
    }

    @After
    public void end() throws Exception {
        // Maps the path back to app/update.json, the same file it serves with no override, so a
        // newer-version override does not reach the next test.
        server.override("/app/update.json", "app/update.json");
        controller.pause().stop().destroy();
        UpdateChecker.getInstance().executor.submit(() -> { }).get();
    }

    /** Starts the app and lets its start-up run to the end of the update check. */
    MainActivity start() {
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        UpdateChecker checker = UpdateChecker.getInstance();
        // Polls every 50 ms for up to 20 s until the checker's task exists and is done. The extra
        // 200 ms lets the looper run whatever the result leads to.
        assertTrue(Host.settleUntil(20000, () -> checker.pendingTask != null && checker.pendingTask.isDone()));
        Host.settle(200);
        return controller.get();
    }

    @Test
    public void aNewerVersionBringsThePromptAndOkHandsTheApkToTheInstaller() {
        // The override must come before start(), because the check runs during start-up.
        server.override("/app/update.json", "app/update-new.json");
        MainActivity activity = start();
        AlertDialog prompt = ShadowAlertDialog.getLatestAlertDialog();
        assertTrue(prompt.isShowing());
        assertEquals(activity.getString(R.string.update_or_not), shadowOf(prompt).getMessage().toString());

        // performClick runs the button's listener, and the settle gives the looper time before the
        // started intent is read.
        prompt.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
        Host.settle(100);
        Intent install = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, install.getAction());
        assertEquals("application/vnd.android.package-archive", install.getType());
        // The apk is offered through a content URI, so the installer needs the read-grant flag
        // checked next.
        assertEquals("content://dream.cr.fileprovider/update/dream.cr-2.apk", install.getData().toString());
        assertTrue((install.getFlags() & Intent.FLAG_GRANT_READ_URI_PERMISSION) != 0);
    }

    @Test
    public void theSameVersionBringsNoPrompt() {
        // Uses the default app/update.json, whose version counts as the same here, so no dialog is
        // recorded.
        start();
        assertNull(ShadowAlertDialog.getLatestAlertDialog());
    }
}
