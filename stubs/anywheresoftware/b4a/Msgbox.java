// Working replacement for the B4A runtime's Msgbox, written from this project's callers: shows a
// dialog modally, running the main thread's messages in a nested loop until the dialog closes.
package anywheresoftware.b4a;

import android.app.Dialog;
import android.os.Looper;
import android.os.Message;
import android.os.MessageQueue;

import java.lang.reflect.Method;

public class Msgbox {
    public static boolean isDismissing;
    private static Dialog visible;

    /** Closes the dialog being shown, as when the activity pauses. */
    public static void dismiss(boolean includeUnclosed) {
        if (visible != null) {
            isDismissing = true;
            visible.dismiss();
        }
    }

    public static void showAndWait(Dialog dialog) {
        visible = dialog;
        dialog.show();
        try {
            MessageQueue queue = Looper.myQueue();
            Method next = MessageQueue.class.getDeclaredMethod("next");
            next.setAccessible(true);
            while (dialog.isShowing()) {
                Message msg = (Message) next.invoke(queue);
                if (msg.getTarget() != null) {
                    msg.getTarget().dispatchMessage(msg);
                }
            }
        } catch (ReflectiveOperationException e) {
            throw new RuntimeException(e);
        } finally {
            visible = null;
        }
    }
}
