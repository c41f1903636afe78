package lanlevan.androidkings;

import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.os.Handler;
import android.os.Looper;

import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowDialog;

import java.lang.reflect.Field;
import java.time.Duration;

/** The host's part: a new app process, the launcher's start, and a user's answers to dialogs. */
final class Host {
    /**
     * This is volatile because answering threads read it. Each answer() or newProcess bumps it,
     * which stops any older answering thread.
     */
    private static volatile int generation;
    static ActivityController<main> controller;

    /** Forgets the static state of the last test's process, as a new process would. */
    static void newProcess() throws ReflectiveOperationException {
        generation++;
        main.isFirst = true;
        main.afterFirstLayout = false;
        main.mostCurrent = null;
        main.previousOne = null;
        // Reflection is used because processGlobalsRun is private.
        Field globalsRun = main.class.getDeclaredField("processGlobalsRun");
        globalsRun.setAccessible(true);
        globalsRun.set(null, false);
        notificanews.processBA = null;
    }

    /** Starts main as the launcher does and answers the terms of use with the given button. */
    static main start(int termsAnswer) {
        answer(termsAnswer);
        // setup runs create, start and resume.
        controller = Robolectric.buildActivity(main.class, new Intent(Intent.ACTION_MAIN)).setup();
        idle(10);
        return controller.get();
    }

    /** The first column of the first row the query gives, from the app's own database. */
    static String query(String sql) {
        try (android.database.Cursor cursor = main._database.getObject().rawQuery(sql, null)) {
            // The query must give at least one row.
            cursor.moveToFirst();
            return cursor.getString(0);
        }
    }

    static void idle(long millis) {
        // This advances the paused main looper clock and runs the tasks that come due.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(millis));
    }

    /**
     * Presses the given buttons (DialogInterface.BUTTON_*), one on each dialog that opens next, as a
     * user would while the app waits on its modal dialog. Gives up after 10 s, when the test ends or
     * when answers are given anew.
     */
    static void answer(int... buttons) {
        Handler handler = new Handler(Looper.getMainLooper());
        int mine = ++generation;
        // A dialog already open before this call is never answered.
        Dialog before = ShadowDialog.getLatestDialog();
        Thread user = new Thread(() -> {
            Dialog last = before;
            for (int button : buttons) {
                long end = System.currentTimeMillis() + 10000;
                Dialog shown;
                // The thread waits for a different dialog that is showing, so no dialog is pressed
                // twice.
                while ((shown = ShadowDialog.getLatestDialog()) == last || shown == null || !shown.isShowing()) {
                    if (generation != mine || System.currentTimeMillis() > end) {
                        return;
                    }
                    try {
                        Thread.sleep(5);
                    } catch (InterruptedException e) {
                        return;
                    }
                }
                last = shown;
                Dialog dialog = shown;
                // The click is posted to the main looper, so it runs only when the test idles the
                // looper.
                handler.post(() -> ((AlertDialog) dialog).getButton(button).performClick());
            }
        });
        // A daemon thread still waiting does not keep the JVM alive.
        user.setDaemon(true);
        user.start();
    }
}
