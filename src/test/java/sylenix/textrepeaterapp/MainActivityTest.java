/*
 * Robolectric tests that drive MainActivity through its views and menu, then build DisplayActivity
 * from the intent MainActivity recorded. start() routes every AsyncTask to a paused executor, so
 * DisplayActivity's repeat work stays queued until showOutput runs it and idles the main looper to
 * deliver the result. Tests that check state before the output exists depend on that order.
 * Started intents are recorded on the activity shadow rather than launched, so the checks are on
 * their data strings and extras.
 */
package sylenix.textrepeaterapp;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.content.pm.ResolveInfo;
import android.net.Uri;
import android.os.Looper;
import android.view.Menu;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.TextView;

import androidx.appcompat.widget.Toolbar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.android.util.concurrent.PausedExecutorService;
import org.robolectric.shadow.api.Shadow;
import org.robolectric.shadows.ShadowContextImpl;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowPausedAsyncTask;
import org.robolectric.shadows.ShadowToast;

/** What the app does, from its start, MainActivity, following the intents it starts. */
@RunWith(RobolectricTestRunner.class)
public class MainActivityTest {
    /**
     * Holds queued AsyncTask work until runAll(), which lets tests see the screen before and after
     * the output arrives.
     */
    private final PausedExecutorService background = new PausedExecutorService();
    private MainActivity main;

    @Before
    public void start() {
        // Set before any activity is built, so every task executed later queues on background
        // instead of running at once.
        ShadowPausedAsyncTask.overrideExecutor(background);
        main = Robolectric.buildActivity(MainActivity.class).setup().get();
    }

    private EditText field(int id) {
        return main.findViewById(id);
    }

    /**
     * Returns the intent started by this click, or null when validation started nothing. Each call
     * takes that intent off the shadow's queue, so a later call sees only its own click.
     */
    private Intent repeat(String text, String count, int... boxes) {
        field(R.id.E1).setText(text);
        field(R.id.E2).setText(count);
        for (int box : boxes) {
            ((CheckBox) main.findViewById(box)).setChecked(true);
        }
        main.findViewById(R.id.repeatbtn).performClick();
        return shadowOf(main).getNextStartedActivity();
    }

    // "ab" with a space, three times; the background task is held until showOutput().
    private DisplayActivity display() {
        return Robolectric.buildActivity(DisplayActivity.class, repeat("ab", "3", R.id.c4)).setup().get();
    }

    private String showOutput(DisplayActivity display) {
        // Runs the queued background work; its result is posted to the main thread, so the looper
        // must be idled before the text view is read.
        background.runAll();
        shadowOf(Looper.getMainLooper()).idle();
        return ((TextView) display.findViewById(R.id.output_tv)).getText().toString();
    }

    private String opened(Activity activity) {
        // Throws NullPointerException if nothing was started, which fails the test.
        return shadowOf(activity).getNextStartedActivity().getDataString();
    }

    // The options menu as the action bar holds it.
    private Menu menu() {
        return ((Toolbar) main.findViewById(androidx.appcompat.R.id.action_bar)).getMenu();
    }

    @Test
    public void startsWithActionBar() {
        assertEquals("Text Repeater", main.getSupportActionBar().getTitle());
    }

    @Test
    public void repeatStartsDisplayThenNeedsBothFieldsAgain() {
        Intent intent = repeat("Hi", "3", R.id.c4, R.id.c2, R.id.c1);
        assertEquals(DisplayActivity.class.getName(), intent.getComponent().getClassName());
        // The text extra is sent once, shaped by the ticked boxes; the repeat count travels
        // separately as ntime.
        assertEquals("HI \n", intent.getStringExtra("string_s"));
        assertEquals(3, intent.getIntExtra("ntime", 0));
        // The count was reset, so an empty field may not reuse it.
        assertNull(repeat("Hi", ""));
        // The error strings are compared exactly, spelling included, so changing the shown text
        // breaks these checks.
        assertEquals("Repetiton Required", field(R.id.E2).getError().toString());
        assertNull(repeat("", "2"));
        assertEquals("Text Required", field(R.id.E1).getError().toString());
        // Eleven digits exceed the int maximum of 2,147,483,647, so the count is refused instead
        // of starting the display.
        assertNull(repeat("Hi", "99999999999"));
        assertEquals("Repetition Too Large", field(R.id.E2).getError().toString());
    }

    @Test
    public void lowercaseWinsOverUppercase() {
        assertEquals("hi", repeat("Hi", "1", R.id.c2, R.id.c3).getStringExtra("string_s"));
    }

    @Test
    public void clearEmptiesText() {
        field(R.id.E1).setText("Hi");
        main.findViewById(R.id.clear).performClick();
        assertEquals("", field(R.id.E1).getText().toString());
    }

    @Test
    public void flipTextOpensItsStorePage() {
        main.findViewById(R.id.flip_text).performClick();
        assertEquals("market://details?id=com.example.fliptext", opened(main));
    }

    @Test
    public void menuItemsOpenTheirPages() {
        menu().performIdentifierAction(R.id.feedback, 0);
        Intent email = shadowOf(main).getNextStartedActivity();
        assertEquals("mailto:developer@example.com", email.getDataString());
        assertEquals("Feedback/Help (Text Repeater App)", email.getStringExtra(Intent.EXTRA_SUBJECT));
        menu().performIdentifierAction(R.id.follow_us, 0);
        // Each opened() call takes the next recorded intent, so the items are checked in the order
        // they were clicked.
        assertEquals("fb://page/000000000000000", opened(main));
        menu().performIdentifierAction(R.id.more_Apps, 0);
        assertEquals("market://search?q=pub:ExampleDeveloper", opened(main));
        menu().performIdentifierAction(R.id.rate_App, 0);
        assertEquals("market://details?id=com.example.textrepeaterapp", opened(main));
    }

    @Test
    public void pageWithoutItsAppOpensInBrowser() {
        String url = "https://www.facebook.com/ExampleDeveloper/";
        shadowOf(main.getPackageManager()).addResolveInfoForIntent(
                new Intent(Intent.ACTION_VIEW, Uri.parse(url)), new ResolveInfo());
        shadowOf(main.getApplication()).checkActivities(true);
        menu().performIdentifierAction(R.id.follow_us, 0);
        assertEquals(url, opened(main));
    }

    @Test
    public void displayShowsRepeatedTextUnderProgressDialog() {
        DisplayActivity display = display();
        // The dialog is caught while the background work is still queued, so it must still be
        // showing.
        ProgressDialog dialog = (ProgressDialog) ShadowDialog.getLatestDialog();
        assertTrue(dialog.isShowing());
        // The dialog's maximum equals the requested count of 3.
        assertEquals(3, dialog.getMax());
        assertEquals("ab ab ab ", showOutput(display));
        // The dialog is dismissed only once the result has been delivered on the main looper.
        assertFalse(dialog.isShowing());
    }

    @Test
    public void copyPutsOutputOnClipboardAndShowsInterstitial() {
        DisplayActivity display = display();
        String output = showOutput(display);
        display.findViewById(R.id.copybtn).performClick();
        ClipboardManager clipboard = display.getSystemService(ClipboardManager.class);
        assertEquals(output, clipboard.getPrimaryClip().getItemAt(0).getText());
        // The interstitial was shown, so back has none left to show.
        display.onBackPressed();
        assertTrue(display.isFinishing());
    }

    @Test
    public void copyFailureShowsToast() {
        DisplayActivity display = display();
        ShadowContextImpl context = Shadow.extract(display.getApplication().getBaseContext());
        // With the clipboard service removed from the base context, copying fails. The background
        // work is never run, because this test needs no output.
        context.setSystemService(Context.CLIPBOARD_SERVICE, null);
        display.findViewById(R.id.copybtn).performClick();
        assertEquals("Unable to handle large data,Reduce repititon", ShadowToast.getTextOfLatestToast());
    }

    @Test
    public void shareOffersOutputAsPlainText() {
        DisplayActivity display = display();
        String output = showOutput(display);
        display.findViewById(R.id.sharebtn).performClick();
        Intent chooser = shadowOf(display).getNextStartedActivity();
        assertEquals("Share via", chooser.getStringExtra(Intent.EXTRA_TITLE));
        // The chooser wraps the real send intent as its EXTRA_INTENT.
        Intent send = chooser.getParcelableExtra(Intent.EXTRA_INTENT);
        assertEquals(Intent.ACTION_SEND, send.getAction());
        assertEquals("text/plain", send.getType());
        assertEquals(output, send.getStringExtra(Intent.EXTRA_TEXT));
    }

    @Test
    public void rateOpensStorePage() {
        DisplayActivity display = display();
        display.findViewById(R.id.rate).performClick();
        assertEquals("market://details?id=com.example.textrepeaterapp", opened(display));
    }

    @Test
    public void backClosesAtOnceBeforeOutputAndWithInterstitialAfter() {
        DisplayActivity early = display();
        // Before the output exists, back finishes straight away without showing the interstitial.
        early.onBackPressed();
        assertTrue(early.isFinishing());

        DisplayActivity display = display();
        showOutput(display);
        display.onBackPressed();
        // Back now shows the interstitial instead of finishing; the stub posts onAdClosed to the
        // main looper, and the activity finishes only once idling runs it.
        assertFalse(display.isFinishing());
        shadowOf(Looper.getMainLooper()).idle();
        assertTrue(display.isFinishing());
    }
}
