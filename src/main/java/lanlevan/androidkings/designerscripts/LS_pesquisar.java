/*
 * Sizes the web view to the full width and the top 90% of the height.
 */
package lanlevan.androidkings.designerscripts;

import anywheresoftware.b4a.keywords.LayoutBuilder;

import java.util.LinkedHashMap;

@SuppressWarnings("all")
public class LS_pesquisar {
	public static void LS_general(LinkedHashMap<String, LayoutBuilder.ViewWrapperAndAnchor> views, int width, int height, float scale) {
		LayoutBuilder.setScaleRate(0.3);
		LayoutBuilder.scaleAll(views);
		views.get("wv").vw.setLeft(0);
		views.get("wv").vw.setWidth((int)((1d * width) - (0d)));
		views.get("wv").vw.setTop(0);
		// The bottom tenth is left outside the web view.
		views.get("wv").vw.setHeight((int)((0.9d * height) - (0d)));

	}

}
