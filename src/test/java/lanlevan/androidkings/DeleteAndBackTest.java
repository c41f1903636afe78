/*
 * Robolectric tests of deleting a file by long-pressing it in the library list, and of the exit
 * dialog shown on the back key. Each test resets the process state and starts main with the terms
 * accepted. Dialog answers are queued ahead of time through Host.answer, whose helper thread
 * presses one button on each dialog that opens next. The text checked is always the message of the
 * latest dialog.
 */
package lanlevan.androidkings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Process;
import android.view.KeyEvent;
import android.widget.ListView;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;
import org.robolectric.shadows.ShadowProcess;

import java.io.File;
import java.util.Map;
import java.util.Set;

@RunWith(RobolectricTestRunner.class)
public class DeleteAndBackTest {
    private main m;

    @Before
    public void start() throws Exception {
        Host.newProcess();
        m = Host.start(DialogInterface.BUTTON_POSITIVE);
    }

    private static String lastMessage() {
        return shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getMessage().toString();
    }

    /** Long-presses the item of the file, answering the dialogs that follow. */
    private Set<String> longPress(String name, int... answers) {
        ListView list = m._lvbiblio.getObject();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            // Items are matched by full path, so name must be the plain file name inside musicdir.
            // If nothing matches, no answers are queued, but the library is still reopened and its
            // paths are returned.
            if (list.getAdapter().getItem(i).equals(main._musicdir + "/" + name)) {
                // Answers must be queued before the long click, because the helper thread only
                // waits for dialogs that open after this call.
                Host.answer(answers);
                list.getOnItemLongClickListener().onItemLongClick(list, null, i, i);
                Host.idle(10);
            }
        }
        return LibraryTest.openLibrary(m, DialogInterface.BUTTON_POSITIVE).keySet();
    }

    @Test
    public void longPressDeletesOnSimKeepsOnNaoAndTellsOfAFileAlreadyGone() throws Exception {
        LibraryTest.write("a.mp3", LibraryTest.AUDIO);
        LibraryTest.write("b.mp3", LibraryTest.AUDIO);
        File b = new File(main._musicdir, "b.mp3");
        Map<String, String> before = LibraryTest.openLibrary(m, DialogInterface.BUTTON_POSITIVE);
        assertEquals(2, before.size());

        // The first Sim confirms the deletion and the second closes the success message. The
        // reopened list then holds only b.
        Set<String> items = longPress("a.mp3", DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Deletado com sucesso!", lastMessage());
        assertFalse(new File(main._musicdir, "a.mp3").exists());
        assertEquals(Set.of(b.getPath()), items);

        // Não on the confirmation leaves the file on disk and the list unchanged.
        assertEquals(Set.of(b.getPath()), longPress("b.mp3", DialogInterface.BUTTON_NEGATIVE));
        assertEquals("Deseja Deletar 'b.mp3'", lastMessage());
        assertTrue(b.exists());

        // The file is removed outside the app while its item is still listed, so the next long
        // press finds the item and reaches the already-deleted message.
        assertTrue(b.delete());
        longPress("b.mp3", DialogInterface.BUTTON_POSITIVE, DialogInterface.BUTTON_POSITIVE);
        assertEquals("Arquivo j\u00e1 deletado!", lastMessage());
    }

    @Test
    public void backAsksToLeaveNaoStaysSimCloses() {
        Host.answer(DialogInterface.BUTTON_NEGATIVE);
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.idle(10);
        assertEquals("Deseja sair do App?", lastMessage());
        assertFalse(m.isFinishing());

        Host.answer(DialogInterface.BUTTON_POSITIVE);
        m.onKeyDown(KeyEvent.KEYCODE_BACK, new KeyEvent(KeyEvent.ACTION_DOWN, KeyEvent.KEYCODE_BACK));
        Host.idle(10);
        // Sim finishes the activity and kills the process. ShadowProcess only records the kill, so
        // the test JVM keeps running.
        assertTrue(m.isFinishing());
        assertTrue(ShadowProcess.wasKilled(Process.myPid()));
    }
}
