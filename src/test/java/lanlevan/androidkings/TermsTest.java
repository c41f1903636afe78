/*
 * Checks the terms-of-use dialog in both directions. Pressing the positive button stores status 2
 * in row 1 of tb_termos and keeps main running. A later process then shows no further dialog, even
 * though the negative button is what Host.start would press. Pressing the negative button on a
 * first start finishes main, kills the process and stores status 1.
 */
package lanlevan.androidkings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

@RunWith(RobolectricTestRunner.class)
public class TermsTest {
    @Before
    public void newProcess() throws Exception {
        Host.newProcess();
    }

    @Test
    public void aceitoIsStoredAndNotAskedAgain() throws Exception {
        main first = Host.start(DialogInterface.BUTTON_POSITIVE);
        assertEquals("TERMOS DE USO", shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        // The stored status comes back from Host.query as text, so it is compared with the string
        // "2".
        assertEquals("2", Host.query("SELECT status FROM tb_termos WHERE id = 1"));
        assertFalse(first.isFinishing());

        first.finish();
        // The second start relies on the stored answer outliving Host.newProcess; without it the
        // dialog would appear again.
        Host.newProcess();
        // Counting the shown dialogs before and after the second start proves that none was
        // opened. If one had been, BUTTON_NEGATIVE would have finished second, as the next test
        // shows.
        int shown = ShadowDialog.getShownDialogs().size();
        main second = Host.start(DialogInterface.BUTTON_NEGATIVE);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
        assertFalse(second.isFinishing());
    }

    @Test
    public void naoAceitoFinishesMainAndEndsTheProcess() {
        main m = Host.start(DialogInterface.BUTTON_NEGATIVE);
        assertTrue(m.isFinishing());
        // The kill is read from Robolectric's record for this pid, since the test process itself
        // keeps running.
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
        assertEquals("1", Host.query("SELECT status FROM tb_termos WHERE id = 1"));
    }
}
