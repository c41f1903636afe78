package lanlevan.androidkings;

import static org.robolectric.Shadows.shadowOf;

import android.content.DialogInterface;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import java.io.FileOutputStream;

/**
 * Starts the app as Android's launcher does, answers the terms of use with ACEITO, lets the looper
 * run, and prints the screen; saves it as target/main-screen.png. Not part of the default test run:
 * mvn test -Dtest=StartApp
 */
@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StartApp {
    @Test
    public void start() throws Exception {
        Host.newProcess();
        // BUTTON_POSITIVE is the answer given to the terms dialog. TermsTest shows that
        // BUTTON_NEGATIVE instead finishes main and kills the process, so nothing after this line
        // would run.
        main m = Host.start(DialogInterface.BUTTON_POSITIVE);
        // StartTest sees the overlay text step once per idle(250), so this leaves the loading
        // animation a few steps in.
        Host.idle(1000);
        System.out.println("Loading overlay: " + m._lbprogress.getObject().getText());
        // The WebView tells the app when the page has loaded; here no site is reached, so the
        // launcher tells it in the page's place.
        shadowOf(m._wv.getObject()).getWebViewClient().onPageFinished(m._wv.getObject(), main._baseurl);
        // Lets whatever the app does on page load run before the tree is printed.
        Host.idle(1000);
        View root = m.getWindow().getDecorView();
        print(root, "");
        System.out.println("Tabs: " + m._tb.getObject().getTabWidget().getTabCount() + ", current tab: " + m._tb.getCurrentTab());
        // Bitmap.createBitmap throws IllegalArgumentException for a zero width or height, so the
        // decor view must already be laid out here.
        Bitmap screen = Bitmap.createBitmap(root.getWidth(), root.getHeight(), Bitmap.Config.ARGB_8888);
        root.draw(new Canvas(screen));
        // The path is relative to the working directory. Maven runs tests from the project folder,
        // where target exists once the build has compiled.
        try (FileOutputStream out = new FileOutputStream("target/main-screen.png")) {
            // PNG is lossless, so Android ignores the quality of 100.
            screen.compress(Bitmap.CompressFormat.PNG, 100, out);
        }
        System.out.println("Screen saved to target/main-screen.png");
    }

    /**
     * Prints one line per shown view, indented two spaces per level, as id, class name and any
     * text.
     */
    private static void print(View view, String indent) {
        // A hidden view is skipped with its whole subtree, since none of its descendants can be
        // shown either.
        if (!view.isShown()) {
            return;
        }
        // NO_ID has no resource entry name, so it is left blank rather than looked up.
        String id = view.getId() == View.NO_ID ? "" : view.getResources().getResourceEntryName(view.getId()) + " ";
        // Buttons and EditTexts are TextViews too, so their text is printed as well.
        String text = view instanceof TextView ? " \"" + ((TextView) view).getText() + "\"" : "";
        System.out.println(indent + id + view.getClass().getSimpleName() + text);
        if (view instanceof ViewGroup) {
            for (int i = 0; i < ((ViewGroup) view).getChildCount(); i++) {
                print(((ViewGroup) view).getChildAt(i), indent + "  ");
            }
        }
    }
}
