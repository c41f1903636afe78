// Working replacement for the B4A runtime's TabHostWrapper, written from this project's callers:
// tabs whose pages are layouts, raising eventName_tabchanged.
package anywheresoftware.b4a.objects;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.graphics.drawable.StateListDrawable;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TabHost;
import android.widget.TabWidget;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.keywords.LayoutBuilder;

public class TabHostWrapper extends ViewWrapper<TabHost> {
    @Override
    public void innerInitialize(BA ba, String eventName) {
        super.innerInitialize(ba, eventName);
        Context context = getObject().getContext();
        LinearLayout column = new LinearLayout(context);
        column.setOrientation(LinearLayout.VERTICAL);
        TabWidget tabs = new TabWidget(context);
        tabs.setId(android.R.id.tabs);
        column.addView(tabs, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.WRAP_CONTENT));
        FrameLayout content = new FrameLayout(context);
        content.setId(android.R.id.tabcontent);
        column.addView(content, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1));
        getObject().addView(column, new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
                ViewGroup.LayoutParams.MATCH_PARENT));
        getObject().setup();
        getObject().setOnTabChangedListener(tag -> ba.raiseEvent(getObject(), this.eventName + "_tabchanged"));
    }

    /** Adds a tab showing the icons (selected and not) whose page is the given layout. */
    public void AddTabWithIcon(BA ba, String title, Bitmap selected, Bitmap unselected, String layoutFile)
            throws Exception {
        BALayout page = new BALayout(ba.context);
        LayoutBuilder.loadLayout(layoutFile.replace(".bal", ""), ba, page);
        StateListDrawable icon = new StateListDrawable();
        icon.addState(new int[]{android.R.attr.state_selected}, new BitmapDrawable(ba.context.getResources(), selected));
        icon.addState(new int[0], new BitmapDrawable(ba.context.getResources(), unselected));
        getObject().addTab(getObject().newTabSpec(layoutFile).setIndicator(title, icon).setContent(tag -> page));
    }

    public int getCurrentTab() {
        return getObject().getCurrentTab();
    }

    public void setCurrentTab(int index) {
        getObject().setCurrentTab(index);
    }
}
