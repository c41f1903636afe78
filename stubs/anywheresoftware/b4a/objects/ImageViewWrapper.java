// Working replacement for the B4A runtime's ImageViewWrapper, written from this project's callers.
package anywheresoftware.b4a.objects;

import android.widget.ImageView;

public class ImageViewWrapper extends ViewWrapper<ImageView> {
}
