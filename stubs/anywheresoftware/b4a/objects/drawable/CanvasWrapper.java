// Working replacement for the B4A runtime's CanvasWrapper, written from this project's callers: only
// its BitmapWrapper is used.
package anywheresoftware.b4a.objects.drawable;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import anywheresoftware.b4a.AbsObjectWrapper;

import java.io.IOException;
import java.io.InputStream;

public class CanvasWrapper {
    public static class BitmapWrapper extends AbsObjectWrapper<Bitmap> {
        /** Decodes the image in the stream and closes it. */
        public void Initialize2(InputStream in) throws IOException {
            setObject(BitmapFactory.decodeStream(in));
            in.close();
        }
    }
}
