/*
 * Exercises three app components under Robolectric. A web-view activity loads its "url" extra. A
 * broadcast to the notification receiver posts a notification with the given title and text, whose
 * tap opens AppActivity. The file provider hands out a content URI for a file under the app's
 * files directory and serves that file's bytes.
 */
package com.zendano.ludo.aligames;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Looper;
import android.view.ViewGroup;
import android.webkit.WebView;

import androidx.core.content.FileProvider;

import java.io.File;
import java.io.InputStream;
import java.nio.charset.StandardCharsets;
import java.nio.file.Files;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

@RunWith(RobolectricTestRunner.class)
public class ComponentsTest {
    private final Context context = RuntimeEnvironment.getApplication();

    @Test
    public void webViewLoadsTheUrlItIsStartedWith() {
        Intent intent = new Intent(context, AppWebView.class).putExtra("url", "https://example.com/rules.html");
        AppWebView activity = Robolectric.buildActivity(AppWebView.class, intent).setup().get();
        // setContentView put the WebView in as the content view's first child.
        WebView webView = (WebView) ((ViewGroup) activity.findViewById(android.R.id.content)).getChildAt(0);
        assertEquals("https://example.com/rules.html", shadowOf(webView).getLastLoadedUrl());
    }

    @Test
    public void notificationShowsTitleAndTextAndOpensTheGame() {
        context.sendBroadcast(new Intent(context, AppNotification.class)
                .putExtra("title", "Your turn").putExtra("text", "Roll the dice"));
        // The broadcast is delivered on the main looper, so idling it runs onReceive before the
        // notification is read.
        shadowOf(Looper.getMainLooper()).idle();

        Notification notification = shadowOf(context.getSystemService(NotificationManager.class))
                .getAllNotifications().get(0);
        assertEquals("Your turn", notification.extras.getCharSequence(Notification.EXTRA_TITLE).toString());
        assertEquals("Roll the dice", notification.extras.getCharSequence(Notification.EXTRA_TEXT).toString());
        // getSavedIntent returns the Intent the PendingIntent wraps; its component names the
        // activity a tap starts.
        Intent tap = shadowOf(notification.contentIntent).getSavedIntent();
        assertEquals(AppActivity.class.getName(), tap.getComponent().getClassName());
    }

    @Test
    public void fileProviderServesAFileOfTheApp() throws Exception {
        byte[] bytes = "board 1 2 3 4".getBytes(StandardCharsets.UTF_8);
        File file = new File(context.getFilesDir(), "share/save.txt");
        // The file goes under files/share, the directory the test expects the provider to serve.
        file.getParentFile().mkdirs();
        Files.write(file.toPath(), bytes);

        // The authority string must match the provider's declared authority, or getUriForFile
        // throws.
        Uri uri = FileProvider.getUriForFile(context, "com.zendano.ludo.aligames.fileprovider", file);
        // FileProvider returns a content URI rather than a file path, so other apps can read the
        // file without file permissions.
        assertEquals("content", uri.getScheme());
        // Reading through the ContentResolver goes through the provider, so equal bytes show it
        // serves the same file.
        try (InputStream in = context.getContentResolver().openInputStream(uri)) {
            assertArrayEquals(bytes, in.readAllBytes());
        }
    }
}
