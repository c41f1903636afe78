/*
 * Robolectric tests of main's WebView client and its download path. A local HttpServer on a free
 * port answers api.php under /5.1/site/ with a 3000-byte body: it sends 1000 bytes, waits 400 ms,
 * then sends the rest. That pause keeps each download running long enough for the progress label
 * to show. The tests check which links stay in the app, that a finished page hides the overlay,
 * and that a download saves the served bytes under the name from its f parameter with a toast and
 * notification 2. They also check that overlapping downloads keep their own names and that a
 * failed request saves nothing.
 */
package lanlevan.androidkings;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Looper;
import android.view.View;
import android.webkit.WebView;
import android.webkit.WebViewClient;
import android.widget.TextView;

import com.sun.net.httpserver.HttpServer;

import org.junit.After;
import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowToast;

import java.io.File;
import java.io.OutputStream;
import java.net.InetSocketAddress;
import java.nio.file.Files;

@RunWith(RobolectricTestRunner.class)
public class SiteTest {
    private main m;
    private WebView wv;
    private WebViewClient page;
    private HttpServer server;
    private final byte[] song = new byte[3000];

    @Before
    public void start() throws Exception {
        Host.newProcess();
        m = Host.start(DialogInterface.BUTTON_POSITIVE);
        wv = m._wv.getObject();
        page = shadowOf(wv).getWebViewClient();
        // Port 0 lets the system choose a free port, and site() reads it back from the server's
        // address.
        server = HttpServer.create(new InetSocketAddress("127.0.0.1", 0), 0);
        // A context matches by path prefix. /5.1/site/falta/api.php falls outside this one and
        // gets the server's 404, which failedDownloadSavesNothing relies on.
        server.createContext("/5.1/site/api.php", exchange -> {
            // The full length is announced before any bytes are sent, so the total of 3000 is
            // known while the rest is still pending.
            exchange.sendResponseHeaders(200, song.length);
            OutputStream body = exchange.getResponseBody();
            body.write(song, 0, 1000);
            body.flush();
            try {
                Thread.sleep(400);
            } catch (InterruptedException e) {
                throw new RuntimeException(e);
            }
            body.write(song, 1000, 2000);
            body.close();
        });
        server.start();
    }

    @After
    public void stop() {
        server.stop(0);
    }

    private String site() {
        return "http://127.0.0.1:" + server.getAddress().getPort() + "/5.1/site/";
    }

    private Notification notification(int id) {
        return shadowOf((NotificationManager) m.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    @Test
    public void siteLinksStayOthersOpenTheBrowserAndAFinishedPageHidesTheOverlay() {
        assertFalse(page.shouldOverrideUrlLoading(wv, "http://app.example/5.1/site/busca?q=samba"));
        assertNull(shadowOf(m).getNextStartedActivity());
        // A link inside the site's path stays in the WebView and starts nothing. Another link is
        // handed to an ACTION_VIEW intent with the same URL.
        assertTrue(page.shouldOverrideUrlLoading(wv, "http://outro.example/pagina"));
        Intent browser = shadowOf(m).getNextStartedActivity();
        assertEquals(Intent.ACTION_VIEW, browser.getAction());
        assertEquals("http://outro.example/pagina", browser.getDataString());

        assertTrue(m._progresspanel.getObject().isShown());
        // The overlay shows until a page finishes. Finishing must hide it and stop the load timer.
        page.onPageFinished(wv, "http://app.example/5.1/site/");
        assertFalse(m._progresspanel.getObject().isShown());
        assertFalse(main._loadtimer.getEnabled());
    }

    @Test
    public void downloadLinkSavesTheServedFileShowingProgressAndNotifies() throws Exception {
        // Bytes count up from 0 and wrap every 256. Comparing the saved file then catches missing,
        // repeated or misplaced chunks.
        for (int i = 0; i < song.length; i++) {
            song[i] = (byte) i;
        }
        // The f parameter "Minha%20M%C3%BAsica.fla" decodes to "Minha Música". The test expects it
        // saved as Minha Música.mp3.
        assertTrue(page.shouldOverrideUrlLoading(wv, site() + "api.php?tk=ab1&f=Minha%20M%C3%BAsica.fla"));
        long end = System.currentTimeMillis() + 10000;
        // The download runs on its own thread and reports back through the main looper. The test
        // therefore alternates looper idling with real sleeps until notification 2 appears, for up
        // to 10 s.
        while (notification(2) == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        String progress = null;
        for (int i = 0; i < m.layout.getChildCount(); i++) {
            View view = m.layout.getChildAt(i);
            // The progress label is a TextView added to main's layout and found by its "Down"
            // prefix. Its last text must end in a whole percent in parentheses.
            if (view instanceof TextView && ((TextView) view).getText().toString().startsWith("Down")) {
                progress = ((TextView) view).getText().toString();
            }
        }
        assertTrue(progress, progress.matches("Downloading\\.\\.\\. Minha M\u00fasica \\(\\d+%\\)"));
        assertArrayEquals(song, Files.readAllBytes(new File(main._musicdir, "Minha M\u00fasica.mp3").toPath()));
        assertEquals("Download conclu\u00eddo.", ShadowToast.getTextOfLatestToast());
        assertEquals("Minha M\u00fasica", notification(2).extras.getString(Notification.EXTRA_TEXT));
    }

    @Test
    public void overlappingDownloadsKeepTheirOwnNames() throws Exception {
        // Both downloads start before either ends. Each must still be saved under the name from
        // its own f parameter; the test waits for two toasts.
        assertTrue(page.shouldOverrideUrlLoading(wv, site() + "api.php?tk=ab1&f=Primeira.fla"));
        assertTrue(page.shouldOverrideUrlLoading(wv, site() + "api.php?tk=ab2&f=Segunda.fla"));
        long end = System.currentTimeMillis() + 10000;
        while (ShadowToast.shownToastCount() < 2 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertTrue(new File(main._musicdir, "Primeira.mp3").exists());
        assertTrue(new File(main._musicdir, "Segunda.mp3").exists());
    }

    @Test
    public void failedDownloadSavesNothing() throws Exception {
        assertTrue(page.shouldOverrideUrlLoading(wv, site() + "falta/api.php?tk=zz&f=Nada.fla"));
        long end = System.currentTimeMillis() + 10000;
        // The test waits until main counts one finished download. After the 404, the music folder
        // must still be empty and no notification 2 posted.
        while (main._downloadcount == 0 && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle();
            Thread.sleep(10);
        }
        assertEquals(1, main._downloadcount);
        assertEquals(0, new File(main._musicdir).list().length);
        assertNull(notification(2));
    }
}
