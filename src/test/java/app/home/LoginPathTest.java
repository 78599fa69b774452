/*
 * Tests the app's first screens under Robolectric: the login page and its passcode field, the path
 * from a refused login to the error page, the error page's buttons, and the token checks in
 * UsrInfo. Each test builds a fresh MainActivity while the licence client's requests are held by a
 * latch, so the login page can be inspected before any answer arrives. Counting the latch down
 * lets the requests through, and the test then waits for the error page. UsrInfo is a shared
 * singleton, so start resets it, and the token tests delete the key they store.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.KeyEvent;
import android.view.View;
import android.widget.TextView;

import androidx.fragment.app.Fragment;

import com.rendara.data.UsrInfo;
import com.renbevia.MainActivity;

import dream.cr.R;

import app.startup.UpdateChecker;

import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowToast;

import support.Host;

/** The start, the login page and the licence checks against the refusing licence stand-in. */
@RunWith(RobolectricTestRunner.class)
public class LoginPathTest {
    ActivityController<MainActivity> controller;
    MainActivity activity;
    /** Holds the licence client's requests back until a test lets them through. */
    final CountDownLatch hold = new CountDownLatch(1);

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    @AfterClass
    public static void stop() {
        Host.stopServer();
    }

    @Before
    public void start() {
        UsrInfo.Ins().reset();
        Host.holdLicence(hold);
        // Only setup here: these tests work the views directly with setText and performClick, plus
        // Host.press for BACK.
        controller = Robolectric.buildActivity(MainActivity.class).setup();
        activity = controller.get();
    }

    @After
    public void end() throws Exception {
        hold.countDown();
        controller.pause().stop().destroy();
        UpdateChecker.getInstance().executor.submit(() -> { }).get();
    }

    Fragment page() {
        // The result is whatever fragment holds main_container at that moment, so callers query it
        // again after each transition.
        return activity.getSupportFragmentManager().findFragmentById(R.id.main_container);
    }

    @Test
    public void startShowsLoginThenTheRefusalWithItsMessageAndCode() {
        HomeLoginFragment login = (HomeLoginFragment) page();
        // Still before the latch is released: version text, QR image and passcode layout are
        // already shown.
        assertEquals("V1.0", login.versionText.getText().toString());
        assertNotNull(login.qrImage.getDrawable());
        assertEquals(View.VISIBLE, login.psRootLayout.getVisibility());

        // login refused (info error) -> auto-registration -> refused -> error page
        hold.countDown();
        // Waits up to 10 s for the refusal chain described above to end on the error page.
        assertTrue(Host.settleUntil(10000, () -> page() instanceof ErrorPageFragment));
        ErrorPageFragment error = (ErrorPageFragment) page();
        assertEquals("registration refused (1002)", error.errorMsgView.getText().toString());
        assertEquals(UsrInfo.STATE_OTH_SER_ERR, UsrInfo.Ins().getState());
        // The IP text is checked with its own wait, so it may be filled in later than the message.
        assertTrue(Host.settleUntil(5000, () -> "127.0.0.1 Local".equals(error.deviceIpView.getText().toString())));

        Host.press(activity, KeyEvent.KEYCODE_BACK);
        // BACK on the error page finishes the activity instead of going back to login.
        assertTrue(activity.isFinishing());
    }

    @Test
    public void errorPageExitOpensTheLauncher() {
        hold.countDown();
        assertTrue(Host.settleUntil(10000, () -> page() instanceof ErrorPageFragment));
        ((ErrorPageFragment) page()).exitButton.performClick();
        // Robolectric records started intents; the one from the exit button must be a launcher
        // (MAIN + HOME) intent.
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals(Intent.ACTION_MAIN, next.getAction());
        assertTrue(next.hasCategory(Intent.CATEGORY_HOME));
    }

    @Test
    public void passcodeGate() {
        HomeLoginFragment login = (HomeLoginFragment) page();
        // A wrong code clears the field, shows the error toast and queues nothing for unlocking.
        login.psEdit.setText("1234");
        assertEquals("", login.psEdit.getText().toString());
        assertEquals(activity.getString(R.string.home_login_page_ps_edit_v_err_text), ShadowToast.getTextOfLatestToast());
        assertTrue(login.unlockQueue.isEmpty());

        // the page's view made again (detached, attached): the field still takes the code
        activity.getSupportFragmentManager().beginTransaction().detach(login).commitNow();
        activity.getSupportFragmentManager().beginTransaction().attach(login).commitNow();
        // After the view is rebuilt, the correct code hides the passcode layout and queues TRUE.
        // This shows the field's listener is set up again on the new view.
        login.psEdit.setText("6688");
        assertEquals(View.GONE, login.psRootLayout.getVisibility());
        assertEquals(Boolean.TRUE, login.unlockQueue.peek());
    }

    @Test
    public void expiredAccountStaysOutAfterARechargeTry() {
        HomeLoginFragment login = (HomeLoginFragment) page();
        hold.countDown();
        assertTrue(Host.settleUntil(10000, () -> page() instanceof ErrorPageFragment));
        // Pops the error page off the back stack, which must bring back the very same login
        // fragment.
        activity.getSupportFragmentManager().popBackStackImmediate();
        assertTrue(page() == login);
        // an account the server has found expired
        UsrInfo.Ins().setState(UsrInfo.STATE_EXPIRE);
        login.codeEdit.setText("12345678");
        login.passwordEdit.setText("0000");
        // Recharge is tried with a code and password while the account is expired. The paying text
        // shows at once, before any server answer.
        login.errorRechargeButton.performClick();
        assertEquals(activity.getString(R.string.paying), login.codeText.getText().toString());

        assertTrue(Host.settleUntil(10000, () -> page() instanceof ErrorPageFragment));
        TextView msg = ((ErrorPageFragment) page()).errorMsgView;
        // startsWith is used because more text may follow the unauthorized message.
        assertTrue(msg.getText().toString().startsWith(activity.getString(R.string.unauthorized_tips)));
        assertTrue(UsrInfo.Ins().isExpireErr());
    }

    @Test
    public void noTokenMeansNoEntry() {
        HomeLoginFragment login = (HomeLoginFragment) page();
        // With no token stored, onToken makes no request, so payDisposable stays null.
        login.actListener.onToken();
        assertNull(login.payDisposable);

        // a well-formed, unexpired token: the token request is made, and refused
        UsrInfo.Ins().putInfo(UsrInfo.KEY_SER_TOKEN, "x-" + (System.currentTimeMillis() / 1000 + 3600) + "-y-z-w");
        UsrInfo.Ins().putInfo(UsrInfo.KEY_SER_TOKEN_TIME, String.valueOf(System.currentTimeMillis()));
        assertFalse(UsrInfo.Ins().tokenExpired());
        login.psEdit.setText("6688");
        login.actListener.onToken();
        assertNotNull(login.payDisposable);
        // Waits without asserting; either the login page or the error page is accepted afterwards.
        Host.settleUntil(5000, () -> login.payDisposable.isDisposed());
        assertTrue(page() instanceof HomeLoginFragment || page() instanceof ErrorPageFragment);
        // Removes the token so it does not reach other tests through the singleton.
        UsrInfo.Ins().delInfo(UsrInfo.KEY_SER_TOKEN);
    }

    @Test
    public void malformedTokenCountsAsExpired() {
        UsrInfo info = UsrInfo.Ins();
        // A non-numeric expiry part counts as expired, and so does a token with four parts instead
        // of five.
        info.putInfo(UsrInfo.KEY_SER_TOKEN, "x-later-y-z-w");
        assertTrue(info.tokenExpired());
        info.putInfo(UsrInfo.KEY_SER_TOKEN, "x-1-y-z");
        assertTrue(info.tokenExpired());
        info.delInfo(UsrInfo.KEY_SER_TOKEN);
    }
}
