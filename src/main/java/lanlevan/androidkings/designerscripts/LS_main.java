/*
 * Gives a top bar a height that depends on screen size and orientation, then stretches tb over all
 * the space below it.
 */
package lanlevan.androidkings.designerscripts;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

@SuppressWarnings("all")
public class LS_main {
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		views.get("lbtopo1").vw.setLeft(0);
		views.get("lbtopo1").vw.setWidth((int)((1d * width) - (0d)));
		views.get("lbtopo1").vw.setTop(0);
		// Screens larger than 6.5 get 64 scaled units; smaller ones get 56 in portrait and 48 in
		// landscape.
		if (LayoutBuilder.getScreenSize() > 6.5d) {
			views.get("lbtopo1").vw.setHeight((int)(scale * 64d));
		} else if (BA.ObjectToBoolean(String.valueOf(LayoutBuilder.isPortrait()))) {
			views.get("lbtopo1").vw.setHeight((int)(scale * 56d));
		} else {
			views.get("lbtopo1").vw.setHeight((int)(scale * 48d));
		}
		views.get("tb").vw.setLeft(0);
		views.get("tb").vw.setWidth((int)((1d * width) - (0d)));
		// This reads the bar's bounds back, so it must follow the lines that set them.
		views.get("tb").vw.setTop((int)(views.get("lbtopo1").vw.getTop() + views.get("lbtopo1").vw.getHeight()));
		// For height 1920, scale 3 and a small portrait screen, the bar is 168 tall and tb gets
		// 1752.
		views.get("tb").vw.setHeight((int)(((1d * height) - (views.get("lbtopo1").vw.getTop() + views.get("lbtopo1").vw.getHeight()))));

	}

}
