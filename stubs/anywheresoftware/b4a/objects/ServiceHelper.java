// Working replacement for the B4A runtime's ServiceHelper, written from this project's callers.
package anywheresoftware.b4a.objects;

import anywheresoftware.b4a.BA;

public class ServiceHelper {
    public static class StarterHelper {
        /** This app has no starter service to wait for, so the activity goes on at once (true). */
        public static boolean startFromActivity(BA processBA, Runnable waitForLayout, boolean isActivity) {
            return true;
        }
    }
}
