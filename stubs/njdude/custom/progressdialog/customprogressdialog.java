// Working replacement for the customprogressdialog library, written from this project's callers: a
// panel on the activity, centred across it, that shows the text given to _show until _hide.
package njdude.custom.progressdialog;

import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;

public class customprogressdialog {
    private TextView panel;

    /** A height below 0 gives the panel its default height of 60 dip. */
    public String _initialize(BA ba, ActivityWrapper activity, int width, double height, int top, String title,
                              String message, int backgroundColor, int progressColor, String animation,
                              boolean cancelable) {
        if (panel != null) {
            ((ViewGroup) panel.getParent()).removeView(panel);
        }
        panel = new TextView(ba.context);
        panel.setBackgroundColor(backgroundColor);
        panel.setGravity(Gravity.CENTER);
        panel.setText(message);
        panel.setVisibility(View.GONE);
        activity.AddView(panel, (activity.getWidth() - width) / 2, top, width,
                height < 0 ? Common.DipToCurrent(60) : (int) height);
        return "";
    }

    public String _show(String text, int textColor) {
        panel.setText(text);
        panel.setTextColor(textColor);
        panel.setVisibility(View.VISIBLE);
        panel.bringToFront();
        return "";
    }

    public String _hide() {
        panel.setVisibility(View.GONE);
        return "";
    }
}
