// Working replacement for the B4A Reflection library, written from this project's callers: calls
// methods on Target by name.
package anywheresoftware.b4a.agraham.reflection;

import android.content.Context;

import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;

public class Reflection {
    public Object Target;

    public Context GetContext(BA ba) {
        return BA.applicationContext;
    }

    public Object RunMethod(String method) throws Exception {
        return invoke(Target.getClass().getMethod(method));
    }

    /** Calls the method with one argument of the named type. */
    public Object RunMethod2(String method, String argument, String type) throws Exception {
        return invoke(Target.getClass().getMethod(method, Class.forName(type)), argument);
    }

    private Object invoke(Method method, Object... arguments) throws Exception {
        method.setAccessible(true);
        return method.invoke(Target, arguments);
    }
}
