// Working replacement for the TabHostExtras library, written from this project's callers: styles
// the tab indicators of a TabHost.
package uk.co.martinpearman.b4a.tabhostextras;

import android.graphics.drawable.GradientDrawable;
import android.view.View;
import android.widget.TabHost;
import android.widget.TextView;

public class TabHostExtras {
    public void setTabHeight(TabHost tabHost, int height) {
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            View tab = tabHost.getTabWidget().getChildTabViewAt(i);
            tab.getLayoutParams().height = height;
            tab.requestLayout();
        }
    }

    public void setTabTextSize(TabHost tabHost, float size) {
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            title(tabHost, i).setTextSize(size);
        }
    }

    public void setTabTextColor(TabHost tabHost, int color) {
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            title(tabHost, i).setTextColor(color);
        }
    }

    /** Gives each tab a gradient background; orientation names a GradientDrawable.Orientation. */
    public void setTabGradientDrawable(TabHost tabHost, String orientation, int color1, int color2, float cornerRadius) {
        for (int i = 0; i < tabHost.getTabWidget().getTabCount(); i++) {
            GradientDrawable gradient = new GradientDrawable(GradientDrawable.Orientation.valueOf(orientation),
                    new int[]{color1, color2});
            gradient.setCornerRadius(cornerRadius);
            tabHost.getTabWidget().getChildTabViewAt(i).setBackground(gradient);
        }
    }

    private static TextView title(TabHost tabHost, int index) {
        return tabHost.getTabWidget().getChildTabViewAt(index).findViewById(android.R.id.title);
    }
}
