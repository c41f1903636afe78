/*
 * Checks, in a fresh process for each test, that the main activity starts on the first of its two
 * tabs, with the site's base URL loaded in the WebView, the banner placed at the bottom of the
 * layout, and the loading overlay shown with a label that changes as the looper runs.
 */
package lanlevan.androidkings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.view.View;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

@RunWith(RobolectricTestRunner.class)
public class StartTest {
    /**
     * Runs before each test, so every test starts its own process through Host rather than sharing
     * state with the previous one.
     */
    @Before
    public void newProcess() throws Exception {
        Host.newProcess();
    }

    @Test
    public void startShowsSearchTabWithSiteBannerAndAnimatedOverlay() {
        main m = Host.start(DialogInterface.BUTTON_POSITIVE);
        assertEquals("\uf002 Pesquisar", m._lbtopo1.getObject().getText().toString());
        assertEquals(2, m._tb.getObject().getTabWidget().getTabCount());
        assertEquals(0, m._tb.getCurrentTab());
        assertEquals(main._baseurl, shadowOf(m._wv.getObject()).getLastLoadedUrl());
        View banner = m._bannerad.getObject();
        // The banner's bottom edge equals the layout's height, so it sits flush with the bottom of
        // the activity's area.
        assertEquals(m.layout.getHeight(), banner.getBottom());
        assertTrue(m._progresspanel.getObject().isShown());
        // Each 250 ms of looper time moves the overlay label to the next character, so the text
        // differs between the two checks.
        Host.idle(250);
        assertEquals("Carregando... \uf250", m._lbprogress.getObject().getText().toString());
        Host.idle(250);
        assertEquals("Carregando... \uf251", m._lbprogress.getObject().getText().toString());
    }
}
