/*
 * Static helpers that turn a screen's button or menu choice into a clipboard copy or an Android
 * intent. The store, developer and page actions all go through openAppOrWeb, which first tries the
 * app's own URI scheme and, when no activity resolves it, starts a browser view of the matching
 * web address. sendEmail has no such fallback, so its startActivity can throw
 * ActivityNotFoundException to the caller.
 */
package library.actions;

import android.app.Activity;
import android.content.ActivityNotFoundException;
import android.content.ClipData;
import android.content.ClipboardManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;

/** The actions that both screens offer: clipboard, store pages, email and the Facebook page. */
public class AppActions {

    public static void copyToClipboard(Context context, String text) {
        ClipboardManager clipboard = (ClipboardManager) context.getSystemService(Context.CLIPBOARD_SERVICE);
        // The label "text" only describes the clip; what is pasted is the given text.
        clipboard.setPrimaryClip(ClipData.newPlainText("text", text));
    }

    public static void openPlayStorePage(Activity activity, String packageName) {
        openAppOrWeb(activity, "market://details?id=" + packageName,
                "https://play.google.com/store/apps/details?id=" + packageName);
    }

    public static void sendEmail(Activity activity, String address, String subject) {
        Intent intent = new Intent(Intent.ACTION_SENDTO, Uri.parse("mailto:" + address));
        intent.putExtra(Intent.EXTRA_SUBJECT, subject);
        activity.startActivity(intent);
    }

    public static void openFacebookPage(Activity activity, String pageId, String pageUrl) {
        openAppOrWeb(activity, "fb://page/" + pageId, pageUrl);
    }

    public static void openMoreApps(Activity activity, String developerName) {
        openAppOrWeb(activity, "market://search?q=pub:" + developerName,
                "https://play.google.com/store/apps/developer?id=" + developerName);
    }

    // The app may not be installed: the browser takes the web address instead.
    private static void openAppOrWeb(Activity activity, String appUri, String webUrl) {
        try {
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(appUri)));
        } catch (ActivityNotFoundException e) {
            // Only the first start is guarded: an ActivityNotFoundException from the web intent
            // reaches the caller.
            activity.startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(webUrl)));
        }
    }
}
