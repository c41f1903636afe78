// Working replacement for the B4A runtime's LayoutBuilder, written from this project's callers: loads
// a layout (here an Android XML layout of that name), binds each view with an id to the module's
// field of the same name with an underscore, and runs the layout's designer script.
package anywheresoftware.b4a.keywords;

import android.content.Context;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.reflect.Method;
import java.util.LinkedHashMap;

public class LayoutBuilder {
    private static double scaleRate;

    public static class ViewWrapperAndAnchor {
        public final ViewWrapper<View> vw;

        ViewWrapperAndAnchor(ViewWrapper<View> vw) {
            this.vw = vw;
        }
    }

    @SuppressWarnings("unchecked")
    public static void loadLayout(String name, BA ba, ViewGroup parent) throws Exception {
        Context context = parent.getContext();
        ViewGroup root = (ViewGroup) LayoutInflater.from(context)
                .inflate(context.getResources().getIdentifier(name, "layout", ba.packageName), null);
        if (root.getBackground() != null) {
            parent.setBackground(root.getBackground());
        }
        Object module = ba.eventsTarget != null ? ba.eventsTarget : ba.activity;
        LinkedHashMap<String, ViewWrapperAndAnchor> views = new LinkedHashMap<>();
        while (root.getChildCount() > 0) {
            View view = root.getChildAt(0);
            root.removeViewAt(0);
            // Each view starts at zero bounds, so only the designer script gives it a place and
            // size; B4A first places views from the bounds saved in the layout file and only then
            // runs the script.
            parent.addView(view, new BALayout.LayoutParams(0, 0, 0, 0));
            String id = context.getResources().getResourceEntryName(view.getId());
            ViewWrapper<View> wrapper = (ViewWrapper<View>) module.getClass().getField("_" + id).get(module);
            wrapper.setObject(view);
            wrapper.innerInitialize(ba, id);
            views.put(id, new ViewWrapperAndAnchor(wrapper));
        }
        // Only the general part of the designer script runs, whereas B4A also runs the part
        // written for the layout variant that best matches the device.
        Method script = Class.forName(ba.packageName + ".designerscripts.LS_" + name)
                .getMethod("LS_general", LinkedHashMap.class, int.class, int.class, float.class);
        ViewGroup.LayoutParams lp = parent.getLayoutParams();
        if (parent.getWidth() > 0) {
            script.invoke(null, views, parent.getWidth(), parent.getHeight(), Common.Density);
        } else if (lp != null && lp.width > 0) {
            script.invoke(null, views, lp.width, lp.height, Common.Density);
        } else {
            // A tab's panel gets its size when first shown; the script runs then.
            parent.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
                @Override
                public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
                    v.removeOnLayoutChangeListener(this);
                    try {
                        script.invoke(null, views, r - l, b - t, Common.Density);
                    } catch (ReflectiveOperationException e) {
                        throw new RuntimeException(e);
                    }
                }
            });
        }
    }

    public static void setScaleRate(double rate) {
        scaleRate = rate;
    }

    /** Grows bounds and text on screens larger than a 320x480 dip phone by the scale rate. */
    public static void scaleAll(LinkedHashMap<String, ViewWrapperAndAnchor> views) {
        Common.LayoutValues lv = Common.GetDeviceLayoutValues(null);
        float scale = (float) (1 + scaleRate * ((lv.Width + lv.Height) / (double) (lv.Scale * (320 + 480)) - 1));
        for (ViewWrapperAndAnchor v : views.values()) {
            View view = v.vw.getObject();
            BALayout.LayoutParams lp = (BALayout.LayoutParams) view.getLayoutParams();
            lp.left *= scale;
            lp.top *= scale;
            lp.width *= scale;
            lp.height *= scale;
            if (view instanceof TextView) {
                ((TextView) view).setTextSize(TypedValue.COMPLEX_UNIT_PX, ((TextView) view).getTextSize() * scale);
            }
        }
    }

    public static double getScreenSize() {
        return Common.GetDeviceLayoutValues(null).getApproximateScreenSize();
    }

    public static boolean isPortrait() {
        Common.LayoutValues lv = Common.GetDeviceLayoutValues(null);
        return lv.Height >= lv.Width;
    }
}
