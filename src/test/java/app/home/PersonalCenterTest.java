/*
 * Drives the personal centre of MainActivity with remote keys on a landscape TV profile, reached
 * while the login fragment still waits on a latch. Each test builds a fresh activity after
 * clearing the user info and three stored settings. It then walks focus with D-pad keys to a row,
 * presses ENTER and checks the page, dialog, toast, started intent or stored preference that
 * results. Key helpers send events through the window's decor view and wait afterwards, and
 * dialogs are found through ShadowDialog, whose latest-dialog record is reset before each open.
 */
package app.home;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.speech.RecognizerIntent;
import android.view.KeyEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.Toast;

import org.robolectric.RuntimeEnvironment;
import androidx.test.platform.app.InstrumentationRegistry;

import com.google.zxing.BinaryBitmap;
import com.google.zxing.RGBLuminanceSource;
import com.google.zxing.common.HybridBinarizer;
import com.google.zxing.qrcode.QRCodeReader;
import com.rendara.data.UsrInfo;
import com.rendara.utils.AppAdapter;
import com.renbevia.MainActivity;

import dialogs.CacheSettingDialog;
import dialogs.ExitDialog;
import dialogs.PhoneViewDialog;
import dream.cr.R;
import speech.SpeechHelper;
import util.ObjectCopier;
import valrilia.VodPrefs;

import app.startup.UpdateChecker;

import java.io.File;
import java.nio.file.Files;
import java.util.Arrays;
import java.util.List;
import java.util.concurrent.CountDownLatch;

import org.junit.After;
import org.junit.AfterClass;
import org.junit.Before;
import org.junit.BeforeClass;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowSpeechRecognizer;
import org.robolectric.shadows.ShadowToast;

import support.Host;
import support.TvKeys;

/** The personal centre behind the login check: its rows, the dialogs they open and what the choices change. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w1280dp-h720dp-land-mdpi")
public class PersonalCenterTest {
    /**
     * Built fresh in open() for every test; end() takes it through pause, stop and destroy.
     */
    ActivityController<MainActivity> controller;
    MainActivity activity;
    /**
     * The activity window's root view: keys are pressed through it and focus is read with
     * findFocus() on it, so focus anywhere in the window is seen.
     */
    View decor;
    /**
     * Captured right after setup, before the personal centre replaces it; the view-mode test feeds
     * its unlockQueue.
     */
    HomeLoginFragment login;
    /**
     * The same instance is compared with assertSame after BACK, so returning must resume this
     * object rather than a new page.
     */
    PersonalCenterFragment page;
    /** Holds the login back: the tests begin behind the check. */
    final CountDownLatch hold = new CountDownLatch(1);

    @BeforeClass
    public static void server() {
        Host.startServer();
    }

    @AfterClass
    public static void stop() {
        Host.stopServer();
    }

    /**
     * Touch mode is turned off before the activity is built: while in touch mode, views that are
     * not focusable in touch mode cannot take focus, and the focus checks below would fail.
     */
    @Before
    public void open() {
        // a TV: no touch mode
        InstrumentationRegistry.getInstrumentation().setInTouchMode(false);
        UsrInfo.Ins().reset();
        Host.holdLicence(hold);
        // Giving the window focus before the first key makes focus in it behave as on a device
        // whose window is active.
        controller = Robolectric.buildActivity(MainActivity.class).setup().windowFocusChanged(true);
        activity = controller.get();
        decor = activity.getWindow().getDecorView();
        // Right after setup the current page must be the login fragment; otherwise this cast
        // throws and every test fails here.
        login = (HomeLoginFragment) activity.currentPage();
        // the settings survive in the app's store from test to test: start from none
        for (int key : new int[]{R.string.voice_extra_language, R.string.module_view_mode, R.string.home_cache_key}) {
            // The keys are string resources; saving null for each lets the voice, view-mode and
            // home-cache dialogs open on their default choice rather than one left by an earlier
            // test.
            AppAdapter.Ins().saveStr(activity.getString(key), null);
        }
        // as the home page's entry opens it
        activity.changeFragmentAnim(page = new PersonalCenterFragment());
        // Gives the fragment transaction and its animation time to finish before the first focus
        // assertion.
        Host.settle(500);
    }

    @After
    public void end() throws Exception {
        // The latch is released first, so nothing is still blocked on it while the activity is
        // destroyed.
        hold.countDown();
        controller.pause().stop().destroy();
        // Blocks until an empty task submitted to the update checker's executor has run.
        UpdateChecker.getInstance().executor.submit(() -> { }).get();
    }

    /**
     * All codes are pressed back to back with a single wait at the end, so only the state after
     * the whole sequence is checked.
     */
    void keys(int... codes) {
        for (int code : codes) TvKeys.press(decor, code);
        Host.settle(300);
    }

    /** The dialog on top, after ENTER on the row reached by the given keys. */
    Dialog openFromRow(View row, int... path) {
        // Without the reset, getLatestDialog could return a dialog opened earlier in the same
        // test, as in the second open of the voice and decoder tests.
        ShadowDialog.reset();
        keys(path);
        // Pins the key path: if the rows move, the test fails here instead of opening another
        // row's dialog; with an empty path it checks that focus came back to the row after the
        // last dialog closed.
        assertSame(row, decor.findFocus());
        keys(KeyEvent.KEYCODE_ENTER);
        Dialog dialog = ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        return dialog;
    }

    /**
     * A dialog has its own window and decor view, so its keys go there and not to the activity's
     * decor.
     */
    static void press(Dialog dialog, int... codes) {
        for (int code : codes) TvKeys.press(dialog.getWindow().getDecorView(), code);
        Host.settle(300);
    }

    static View focus(Dialog dialog) {
        return dialog.getWindow().getDecorView().findFocus();
    }

    /**
     * Copies the drawable's ARGB pixels row by row (stride equals width) and decodes them as a QR
     * code with ZXing; a drawable that is not a BitmapDrawable, or a bitmap with no readable code,
     * makes it throw and fails the test.
     */
    static String qrText(ImageView view) throws Exception {
        Bitmap bitmap = ((BitmapDrawable) view.getDrawable()).getBitmap();
        int[] pixels = new int[bitmap.getWidth() * bitmap.getHeight()];
        bitmap.getPixels(pixels, 0, bitmap.getWidth(), 0, 0, bitmap.getWidth(), bitmap.getHeight());
        return new QRCodeReader().decode(new BinaryBitmap(new HybridBinarizer(
                new RGBLuminanceSource(bitmap.getWidth(), bitmap.getHeight(), pixels)))).getText();
    }

    /**
     * Returns null until a toast has been shown, which lets settleUntil poll for it; otherwise the
     * first text in the toast's view.
     */
    static String toastText() {
        Toast toast = ShadowToast.getLatestToast();
        return toast == null ? null : Host.texts(toast.getView()).get(0);
    }

    @Test
    public void opensOnHistoryEnlargedAndTheArrowsAndPagesFollow() {
        // The page opens with the history row focused and scaled to 1.2; moving focus returns a
        // row to scale 1.
        assertSame(page.historyRow, decor.findFocus());
        assertEquals(1.2f, page.historyRow.getScaleX(), 0.01f);

        keys(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertSame(page.collectRow, decor.findFocus());
        assertEquals(1.2f, page.collectRow.getScaleX(), 0.01f);
        assertEquals(1f, page.historyRow.getScaleX(), 0.01f);

        // favourites page, and back to the row last chosen
        keys(KeyEvent.KEYCODE_ENTER);
        // Opening the favourites row gives tab type 2, and the history row below gives 1.
        assertEquals(2, ((FavHistoryFragment) activity.currentPage()).tabType);
        keys(KeyEvent.KEYCODE_BACK);
        assertSame(page, activity.currentPage());
        assertSame(page.collectRow, decor.findFocus());
        keys(KeyEvent.KEYCODE_DPAD_LEFT, KeyEvent.KEYCODE_ENTER);
        FavHistoryFragment tabs = (FavHistoryFragment) activity.currentPage();
        assertEquals(1, tabs.tabType);

        // DOWN onto the favourites tab, unclicked: it becomes the tab that RIGHT marks
        keys(KeyEvent.KEYCODE_DPAD_DOWN);
        assertSame(tabs.collectView, decor.findFocus());
        assertEquals(2, tabs.currentKind);
        assertEquals(2, tabs.tabType);
        keys(KeyEvent.KEYCODE_DPAD_RIGHT);
        assertEquals(tabs.focusedColor, tabs.collectView.getCurrentTextColor());
    }

    @Test
    public void customerServiceShowsTheVersionTheMacAndTheSupportQr() throws Exception {
        Dialog dialog = openFromRow(page.customerServiceRow, KeyEvent.KEYCODE_DPAD_LEFT);
        List<String> texts = Host.texts(dialog.getWindow().getDecorView());
        // The full text list is the failure message, so a mismatch shows everything the dialog
        // displayed.
        assertTrue(texts.toString(), texts.contains("Dream TV 1.0"));
        assertEquals("https://wa.me/qr/EXAMPLECODE01", qrText(dialog.findViewById(R.id.customer_service_qrcode)));

        // The dialog opens with OK focused, so one ENTER closes it.
        assertSame(dialog.findViewById(R.id.ok), focus(dialog));
        press(dialog, KeyEvent.KEYCODE_ENTER);
        assertFalse(dialog.isShowing());
    }

    @Test
    public void networkOpensTheTvSettings() {
        // From history, two RIGHTs pass the favourites row and reach the network row; only the
        // class name of the next started activity is checked.
        keys(KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_DPAD_RIGHT, KeyEvent.KEYCODE_ENTER);
        Intent next = shadowOf(activity).getNextStartedActivity();
        assertEquals("com.android.tv.settings.MainSettings", next.getComponent().getClassName());
    }

    @Test
    public void clearingTheCacheFreesTheBytesItReports() throws Exception {
        // Both cache directories are emptied first so the reported total covers only the two files
        // written below; a directory that File.delete() cannot remove is tolerated.
        for (File dir : new File[]{activity.getCacheDir(), activity.getExternalCacheDir()}) {
            for (File f : dir.listFiles()) assertTrue(f.delete() || f.isDirectory());
        }
        // A file in a subdirectory makes the clearing go below the top level of the cache
        // directory.
        File inner = new File(activity.getCacheDir(), "images/a.bin");
        assertTrue(inner.getParentFile().mkdirs());
        Files.write(inner.toPath(), new byte[2048]);
        File outer = new File(activity.getExternalCacheDir(), "b.bin");
        Files.write(outer.toPath(), new byte[1024]);

        keys(KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_LEFT);
        assertSame(page.cleanRow, decor.findFocus());
        keys(KeyEvent.KEYCODE_ENTER);
        // The toast may appear after the ENTER's wait, so it is polled for up to 5000 ms.
        assertTrue(Host.settleUntil(5000, () -> toastText() != null));
        // 2048 + 1024 = 3072 bytes, which is 3.0 KB at 1024 bytes per KB, formatted into the tip
        // string.
        assertEquals(activity.getString(R.string.clear_cache_tips_fmt, "3.0KB"), toastText());
        assertFalse(inner.exists());
        assertFalse(outer.exists());
    }

    @Test
    public void voiceLanguageChoiceIsWhatTheRecognizerIsAskedFor() {
        Dialog dialog = openFromRow(page.updateRow, KeyEvent.KEYCODE_DPAD_DOWN);
        String[] titles = activity.getResources().getStringArray(R.array.voice_set_title_arr);
        // The first text is skipped; the next four must match the title array in order.
        assertEquals(Arrays.asList(titles), Host.texts(dialog.getWindow().getDecorView()).subList(1, 5));
        View first = dialog.findViewById(R.id.personal_center_voice_set_op1_v);
        assertSame(first, focus(dialog));
        // Child 1 of an option is its mark, visible on the current choice.
        assertEquals(View.VISIBLE, ((ViewGroup) first).getChildAt(1).getVisibility());

        // DOWN then ENTER chooses the second option; a new SpeechHelper then shows the choice is
        // what the recognizer intent carries as its language extra.
        press(dialog, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER);
        assertFalse(dialog.isShowing());
        SpeechHelper speech = new SpeechHelper(activity, null);
        speech.start();
        assertEquals("zh-TW", shadowOf(ShadowSpeechRecognizer.getLatestSpeechRecognizer()).getLastRecognizerIntent().getStringExtra(RecognizerIntent.EXTRA_LANGUAGE));
        speech.release();

        dialog = openFromRow(page.updateRow);
        ViewGroup second = dialog.findViewById(R.id.personal_center_voice_set_op2_v);
        assertSame(second, focus(dialog));
        assertEquals(View.VISIBLE, second.getChildAt(1).getVisibility());
        // After the change, the second option is focused and marked and the first one's mark is
        // not shown.
        first = dialog.findViewById(R.id.personal_center_voice_set_op1_v);
        assertFalse(((ViewGroup) first).getChildAt(1).isShown());
    }

    @Test
    public void decoderChoiceIsWhatThePlayerReads() {
        VodPrefs prefs = new VodPrefs(activity);
        // Starting from hardware decoding means choosing the second option must flip the stored
        // value.
        prefs.setUsingMediaCodec(true);
        Dialog dialog = openFromRow(page.decodeRow, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT);
        // The dialog holds exactly three texts: the prompt, then the hard and soft options.
        assertEquals(Arrays.asList(activity.getString(R.string.switch_decode_prompt), activity.getString(R.string.hard_decode),
                activity.getString(R.string.soft_decode)), Host.texts(dialog.getWindow().getDecorView()));
        // With hardware decoding set, the dialog opens on the hard option.
        assertSame(dialog.findViewById(R.id.hard), focus(dialog));

        press(dialog, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER);
        assertFalse(dialog.isShowing());
        assertFalse(prefs.isUsingMediaCodec());

        dialog = openFromRow(page.decodeRow);
        assertSame(dialog.findViewById(R.id.soft), focus(dialog));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.soft_img).getVisibility());
        // The unchosen mark is INVISIBLE, so it still takes up its space in the layout.
        assertEquals(View.INVISIBLE, dialog.findViewById(R.id.hard_img).getVisibility());
    }

    @Test
    public void viewModeChoiceIsTheHomePageOfTheNextLogin() throws Exception {
        // The view-mode dialog reuses the hard and soft ids of the decoder layout.
        Dialog dialog = openFromRow(page.modeRow, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_DPAD_RIGHT,
                KeyEvent.KEYCODE_DPAD_RIGHT);
        assertSame(dialog.findViewById(R.id.hard), focus(dialog));
        press(dialog, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER);
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.mode_seccess), toastText());

        // the page the login step opens once the login is through
        login.unlockQueue.offer(Boolean.TRUE);
        // With the second mode stored, the login step's handler returns a RecommendFragment as the
        // page to open.
        assertTrue(new LoginStepHandler(login, 0).apply(Boolean.TRUE) instanceof RecommendFragment);
        dialog = openFromRow(page.modeRow);
        assertSame(dialog.findViewById(R.id.soft), focus(dialog));
        assertEquals(View.VISIBLE, dialog.findViewById(R.id.soft_img).getVisibility());
    }

    @Test
    public void turningTheHomeCacheOffDeletesItAndKeepsItOff() throws Exception {
        // A file is written at the cache path so its deletion can be observed when the cache is
        // turned off.
        File map = new File(ObjectCopier.getCachePath(activity, "movie_map.json"));
        Files.write(map.toPath(), "{}".getBytes());
        // as the home page's long press shows it
        CacheSettingDialog dialog = new CacheSettingDialog(activity);
        dialog.show();
        Host.settle(300);
        // With the cache setting cleared in open(), the dialog opens on the enabled option.
        assertSame(dialog.enableLayout, focus(dialog));

        // DOWN then ENTER chooses the disabled option: a restart tip is shown, the cached map is
        // deleted and the setting reads off.
        press(dialog, KeyEvent.KEYCODE_DPAD_DOWN, KeyEvent.KEYCODE_ENTER);
        assertFalse(dialog.isShowing());
        assertEquals(activity.getString(R.string.restart_to_take_effect), ShadowToast.getTextOfLatestToast());
        assertFalse(map.exists());
        assertFalse(ObjectCopier.isCacheEnabled(activity));

        // choosing what is already set only closes the dialog
        ShadowToast.reset();
        dialog = new CacheSettingDialog(activity);
        dialog.show();
        Host.settle(300);
        // The reopened dialog focuses the disabled option, matching the stored state.
        assertSame(dialog.disableLayout, focus(dialog));
        press(dialog, KeyEvent.KEYCODE_ENTER);
        assertFalse(dialog.isShowing());
        // Re-choosing the current option shows no toast.
        assertEquals(0, ShadowToast.shownToastCount());
    }

    @Test
    public void exitClosesTheAppAndThePhoneQrLinksTheMobilePage() throws Exception {
        // The phone dialog's image must decode as a QR code to the mobile page's address; its OK
        // button is focused directly before ENTER.
        PhoneViewDialog phone = new PhoneViewDialog(activity);
        phone.show();
        Host.settle(100);
        assertEquals("https://mobile.example/", qrText(phone.qrImage));
        phone.okButton.requestFocus();
        press(phone, KeyEvent.KEYCODE_ENTER);
        assertFalse(phone.isShowing());

        ExitDialog exit = new ExitDialog(activity);
        exit.show();
        Host.settle(100);
        exit.sureButton.requestFocus();
        press(exit, KeyEvent.KEYCODE_ENTER);
        assertFalse(exit.isShowing());
        // Confirming the exit dialog finishes the activity; end() still destroys the controller
        // afterwards.
        assertTrue(activity.isFinishing());
    }
}
