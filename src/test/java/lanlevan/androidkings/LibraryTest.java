/*
 * Robolectric tests of the library tab. Files with hand-built ID3 tags are written into main's
 * music directory and must show their title, artist and cover; untagged files show their name.
 * id3v2 builds a header with a synchsafe size, frame and frame24 build version 2.3 and 2.4 frame
 * headers, and id3v1 builds the 128-byte trailer. openLibrary switches to tab 1 and turns each
 * rendered row into a string keyed by the item's path. Other tests read comments through the id3
 * class directly and check that the delete hint is shown only once.
 */
package lanlevan.androidkings;

import static org.junit.Assert.assertEquals;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.ListAdapter;
import android.widget.ListView;
import android.widget.TextView;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowDialog;

import java.awt.image.BufferedImage;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;
import java.util.Map;

import javax.imageio.ImageIO;

@RunWith(RobolectricTestRunner.class)
public class LibraryTest {
    /**
     * Twelve bytes appended after the tags of every test file, so each file has content past its
     * tag.
     */
    static final byte[] AUDIO = {(byte) 0xFF, (byte) 0xFB, (byte) 0x90, 0x64, 0, 0, 0, 0, 0, 0, 0, 0};

    @Before
    public void newProcess() throws Exception {
        Host.newProcess();
    }

    @Test
    public void libraryShowsTitleArtistAndCoverOfTaggedFilesAndTheNameOfOthers() throws Exception {
        main m = Host.start(DialogInterface.BUTTON_POSITIVE);
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(new BufferedImage(4, 4, BufferedImage.TYPE_INT_RGB), "png", png);
        // APIC body: encoding 0, MIME "image/png" ending in a zero byte, picture type 3, an empty
        // description (the lone 0), then the PNG bytes.
        write("v23.mp3", id3v2(3, frame("TIT2", text("Titulo Um")), frame("TPE1", text("Artista Um")),
                frame("APIC", concat(latin1("\0image/png\0"), new byte[]{3, 0}, png.toByteArray()))), AUDIO);
        // Header with version 2, flags 0 and size bytes 0,0,0,10, followed by ten zero bytes of
        // padding. The title and artist can only come from the ID3v1 trailer at the end.
        write("v22.mp3", "ID3".getBytes(StandardCharsets.ISO_8859_1), new byte[]{2, 0, 0, 0, 0, 0, 10}, new byte[10],
                AUDIO, id3v1("Titulo Dois", "Artista Dois"));
        write("plain.mp3", AUDIO);

        Map<String, String> items = openLibrary(m, DialogInterface.BUTTON_POSITIVE);
        assertEquals("\uf001 Biblioteca", m._lbtopo1.getObject().getText().toString());
        assertEquals("Titulo Um|Artista Um|cover 4x4", items.get(main._musicdir + "/v23.mp3"));
        assertEquals("Titulo Dois|Artista Dois", items.get(main._musicdir + "/v22.mp3"));
        assertEquals("\uf001 plain.mp3", items.get(main._musicdir + "/plain.mp3"));
        assertEquals(3, items.size());
        ListView list = m._lvbiblio.getObject();
        for (int i = 0; i < list.getAdapter().getCount(); i++) {
            ViewGroup row = (ViewGroup) list.getAdapter().getView(i, null, list);
            if (list.getAdapter().getItem(i).toString().endsWith("plain.mp3")) {
                // An untagged row is 35 dip high, which in pixels is 35 × Common.Density
                // truncated. For example, at density 2 that is 70.
                assertEquals((int) (35 * Common.Density), row.getLayoutParams().height);
                assertEquals(Color.rgb(128, 0, 0), ((TextView) row.getChildAt(0)).getCurrentTextColor());
            }
        }
    }

    @Test
    public void longFramesVersion24FramesAndUtf16PictureDescriptionsAreRead() throws Exception {
        main m = Host.start(DialogInterface.BUTTON_POSITIVE);
        // The title is 8 × 19 characters with the final space trimmed, so 151 characters. With the
        // encoding byte the body is 152, so its 2.3 size ends in byte 0x98. A reader that treated
        // this plain size as synchsafe would get the wrong length.
        String title = "Titulo muito longo ".repeat(8).trim();
        write("longo.mp3", id3v2(3, frame("TIT2", text(title)), frame("TPE1", text("Artista Tres"))), AUDIO);
        BufferedImage image = new BufferedImage(16, 16, BufferedImage.TYPE_INT_RGB);
        // Varied pixels keep the PNG from compressing to a few bytes. Its frame is then long
        // enough that the 2.4 synchsafe size differs from a plain one.
        for (int i = 0; i < 256; i++) {
            image.setRGB(i % 16, i / 16, i * 0x9E3779);
        }
        ByteArrayOutputStream png = new ByteArrayOutputStream();
        ImageIO.write(image, "png", png);
        // Encoding 1 (UTF-16): the MIME type stays Latin-1 with one zero byte, followed by picture
        // type 3. The description is only a BOM with a two-byte terminator. APIC comes first, so a
        // wrong skip would spoil the TIT2 and TPE1 frames that follow.
        write("v24.mp3", id3v2(4, frame24("APIC", concat(latin1("\1image/png\0"), new byte[]{3, -1, -2, 0, 0}, png.toByteArray())),
                frame24("TIT2", text("Titulo Quatro")), frame24("TPE1", text("Artista Quatro"))), AUDIO);

        Map<String, String> items = openLibrary(m, DialogInterface.BUTTON_POSITIVE);
        assertEquals(title + "|Artista Tres", items.get(main._musicdir + "/longo.mp3"));
        assertEquals("Titulo Quatro|Artista Quatro|cover 16x16", items.get(main._musicdir + "/v24.mp3"));
    }

    @Test
    public void commentsKeepAccentsAndTheirDeclaredEncoding() throws Exception {
        Host.start(DialogInterface.BUTTON_POSITIVE);
        // First COMM: encoding 0, language "por", an empty description, and "Canção" in Latin-1.
        // Second COMM: encoding 1, language "eng", a description that is only a BOM and its
        // two-zero terminator, then UTF-16LE text with its own BOM.
        write("comentario.mp3", id3v2(3, frame("COMM", latin1("\0por\0Canção")),
                frame("COMM", concat(latin1("\1eng"), new byte[]{-1, -2, 0, 0}, "\uFEFFCanção".getBytes(StandardCharsets.UTF_16LE)))), AUDIO);
        id3 tags = new id3();
        // id3 is built straight on a file in the music directory, without going through the
        // library tab.
        tags._initialize(main.processBA, main._musicdir, "comentario.mp3");
        assertEquals("Canção", tags._comment);
        assertEquals("Canção", ((id3._id3_comment) tags._comments.Get("eng")).Content);
    }

    @Test
    public void libraryOpensInAnActivityRecreatedInTheSameProcess() throws Exception {
        Host.start(DialogInterface.BUTTON_POSITIVE);
        write("plain.mp3", AUDIO);
        // recreate makes a new activity but keeps the process and its static state, unlike
        // Host.newProcess. The library must still open in the new instance.
        main m = Host.controller.recreate().get();
        assertEquals("\uf001 plain.mp3", openLibrary(m, DialogInterface.BUTTON_POSITIVE).get(main._musicdir + "/plain.mp3"));
    }

    @Test
    public void deleteHintShowsOnlyOnTheFirstVisit() {
        main m = Host.start(DialogInterface.BUTTON_POSITIVE);
        openLibrary(m, DialogInterface.BUTTON_POSITIVE);
        assertEquals("NOVIDADE", org.robolectric.Shadows.shadowOf((AlertDialog) ShadowDialog.getLatestDialog()).getTitle().toString());
        assertEquals("1", Host.query("SELECT status FROM av_delM WHERE id = 1"));
        // The test returns to tab 0 first so that opening tab 1 again counts as a new visit. The
        // count of shown dialogs must then stay the same.
        m._tb.setCurrentTab(0);
        int shown = ShadowDialog.getShownDialogs().size();
        openLibrary(m, DialogInterface.BUTTON_POSITIVE);
        assertEquals(shown, ShadowDialog.getShownDialogs().size());
    }

    /** Opens tab 1, answering its dialog if one opens; each item's value and what it shows. */
    static Map<String, String> openLibrary(main m, int answer) {
        // If no dialog opens, the helper thread gives up after 10 s or when the next answer call
        // starts.
        Host.answer(answer);
        m._tb.setCurrentTab(1);
        Host.idle(10);
        ListView list = m._lvbiblio.getObject();
        ListAdapter adapter = list.getAdapter();
        Map<String, String> items = new HashMap<>();
        for (int i = 0; i < adapter.getCount(); i++) {
            ViewGroup row = (ViewGroup) adapter.getView(i, null, list);
            StringBuilder shown = new StringBuilder();
            String cover = null;
            for (int c = 0; c < row.getChildCount(); c++) {
                if (row.getChildAt(c) instanceof ImageView) {
                    android.graphics.Bitmap b = ((BitmapDrawable) ((ImageView) row.getChildAt(c)).getDrawable()).getBitmap();
                    cover = "cover " + b.getWidth() + "x" + b.getHeight();
                } else {
                    // Text children are joined with "|" in view order, and a cover is added last.
                    // For example, v23.mp3 becomes "Titulo Um|Artista Um|cover 4x4".
                    shown.append(shown.length() > 0 ? "|" : "").append(((TextView) row.getChildAt(c)).getText());
                }
            }
            // Keys are the adapter's items, which are full paths, so a file missing from the list
            // gives null from get.
            items.put((String) adapter.getItem(i), cover == null ? shown.toString() : shown + "|" + cover);
        }
        return items;
    }

    static void write(String name, byte[]... parts) throws IOException {
        try (FileOutputStream out = new FileOutputStream(new File(main._musicdir, name))) {
            out.write(concat(parts));
        }
    }

    static byte[] id3v2(int version, byte[]... frames) {
        // "ID3", the version, revision 0, flags 0, then the synchsafe size of all frames together.
        // No padding follows.
        return concat(latin1("ID3"), new byte[]{(byte) version, 0, 0}, synchsafe(concat(frames).length), concat(frames));
    }

    static byte[] synchsafe(int n) {
        // Each byte carries 7 bits with its top bit clear. For example, 200 gives 0,0,1,72,
        // because 200 = 1×128 + 72.
        return new byte[]{(byte) (n >> 21 & 0x7f), (byte) (n >> 14 & 0x7f), (byte) (n >> 7 & 0x7f), (byte) (n & 0x7f)};
    }

    /** A version 2.4 frame, whose size is synchsafe. */
    static byte[] frame24(String id, byte[] body) {
        return concat(latin1(id), synchsafe(body.length), new byte[]{0, 0}, body);
    }

    static byte[] frame(String id, byte[] body) {
        int n = body.length;
        // Version 2.3 header: the ID, a plain 4-byte big-endian size, and two zero flag bytes. For
        // example, a 152-byte body gives the size bytes 0,0,0,0x98.
        return concat(latin1(id), new byte[]{(byte) (n >> 24), (byte) (n >> 16), (byte) (n >> 8), (byte) n, 0, 0}, body);
    }

    static byte[] text(String s) {
        // The leading 0 selects ISO-8859-1 encoding, and the text has no terminator.
        return concat(new byte[]{0}, latin1(s));
    }

    static byte[] id3v1(String title, String artist) {
        byte[] tag = new byte[128];
        System.arraycopy(latin1("TAG"), 0, tag, 0, 3);
        // ID3v1 keeps the title at offset 3 and the artist at 33, each 30 bytes padded with zeros.
        // Callers must keep each value to 30 Latin-1 characters.
        System.arraycopy(latin1(title), 0, tag, 3, title.length());
        System.arraycopy(latin1(artist), 0, tag, 33, artist.length());
        return tag;
    }

    static byte[] latin1(String s) {
        // ISO-8859-1 gives one byte per character, so byte lengths equal string lengths.
        // Characters outside Latin-1 become '?'.
        return s.getBytes(StandardCharsets.ISO_8859_1);
    }

    static byte[] concat(byte[]... parts) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        for (byte[] part : parts) {
            out.write(part, 0, part.length);
        }
        return out.toByteArray();
    }
}
