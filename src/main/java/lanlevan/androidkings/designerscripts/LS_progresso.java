/*
 * Puts a progress label in the band from 50% to 65% of the height. Above it sits a square icon a
 * quarter of the width wide, centred horizontally.
 */
package lanlevan.androidkings.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

@SuppressWarnings("all")
public class LS_progresso {
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		views.get("lbprogress").vw.setLeft((int)(width * 0d));
		views.get("lbprogress").vw.setWidth((int)((1d * width) - (width * 0d)));
		views.get("lbprogress").vw.setTop((int)(height * 0.5d));
		views.get("lbprogress").vw.setHeight((int)((0.65d * height) - (height * 0.5d)));
		views.get("ivicone").vw.setLeft((int)(width * 0d));
		views.get("ivicone").vw.setWidth((int)((width * 0.25d) - (width * 0d)));
		// Centring uses the width set just before, so that line must come first; for width 800 the
		// icon is 200 wide at left 300.
		views.get("ivicone").vw.setLeft((int)(((width * 0.5d) -(views.get("ivicone").vw.getWidth()/2))));
		views.get("ivicone").vw.setWidth((int)(width * 0.25d));
		views.get("ivicone").vw.setHeight(views.get("ivicone").vw.getWidth());
		// The label's top must already be set: the icon's bottom edge touches it.
		views.get("ivicone").vw.setTop((int)(views.get("lbprogress").vw.getTop() - views.get("ivicone").vw.getHeight()));

	}

}
