// Working replacement for the B4A runtime's IntentWrapper, written from this project's callers.
package anywheresoftware.b4a.objects;

import android.content.Intent;

import anywheresoftware.b4a.AbsObjectWrapper;

public class IntentWrapper extends AbsObjectWrapper<Intent> {
    public static final String ACTION_MAIN = Intent.ACTION_MAIN;
    public static final String ACTION_SEND = Intent.ACTION_SEND;

    /** The intent's action, or "" when it has none. */
    public String getAction() {
        String action = getObject().getAction();
        return action == null ? "" : action;
    }

    public boolean HasExtra(String name) {
        return getObject().hasExtra(name);
    }

    public Object GetExtra(String name) {
        return getObject().getExtras().get(name);
    }
}
