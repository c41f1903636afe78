package lanlevan.androidkings;

import android.widget.TabHost;

import org.robolectric.annotation.Implements;

/** Empty shadow: Android's own TabHost.TabSpec runs instead of Robolectric's. */
@Implements(TabHost.TabSpec.class)
public class RealTabSpec {
}
