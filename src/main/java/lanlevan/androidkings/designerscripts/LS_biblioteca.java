/*
 * Lays out a library screen: a full-width list fills the top 84% of the height, a bar sits in the
 * 84% to 89% strip with 5% side margins, and a bottom row from 90% to 98% holds a stop button on
 * the left, a pause button on the right and a label between them. Each view is scaled first, and
 * then its bounds are set as fractions of the given width and height.
 */
package lanlevan.androidkings.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

@SuppressWarnings("all")
public class LS_biblioteca {
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		// Scaling runs before any bounds are set, so the explicit values below replace whatever it
		// set for these views.
		LayoutBuilder.scaleAll(views);
		// Each key used here must be in the map: a missing key makes get return null and the vw
		// access throw.
		views.get("lvbiblio").vw.setLeft(0);
		views.get("lvbiblio").vw.setWidth((int)((1d * width) - (0d)));
		views.get("lvbiblio").vw.setTop(0);
		views.get("lvbiblio").vw.setHeight((int)((0.84d * height) - (0d)));
		views.get("sbar").vw.setLeft((int)(0.05d * width));
		views.get("sbar").vw.setWidth((int)((0.95d * width) - (0.05d * width)));
		views.get("sbar").vw.setTop((int)(0.84d * height));
		views.get("sbar").vw.setHeight((int)((0.89d * height) - (0.84d * height)));
		// For width 1000 the stop button spans about 50 to 180, the label 200 to 800 and pause 820
		// to 950, leaving gaps of about 20 pixels; the int cast can shave a pixel.
		views.get("btnstop").vw.setLeft((int)(0.05d * width));
		views.get("btnstop").vw.setWidth((int)((0.18d * width) - (0.05d * width)));
		views.get("btnstop").vw.setTop((int)(0.9d * height));
		views.get("btnstop").vw.setHeight((int)((0.98d * height) - (0.9d * height)));
		views.get("btnpause").vw.setLeft((int)(0.82d * width));
		views.get("btnpause").vw.setWidth((int)((0.95d * width) - (0.82d * width)));
		views.get("btnpause").vw.setTop((int)(0.9d * height));
		views.get("btnpause").vw.setHeight((int)((0.98d * height) - (0.9d * height)));
		views.get("lbtempo").vw.setLeft((int)(0.2d * width));
		views.get("lbtempo").vw.setWidth((int)((0.8d * width) - (0.2d * width)));
		views.get("lbtempo").vw.setTop((int)(0.9d * height));
		views.get("lbtempo").vw.setHeight((int)((0.98d * height) - (0.9d * height)));

	}

}
