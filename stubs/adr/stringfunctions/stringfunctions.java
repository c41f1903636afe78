// Working replacement for the stringfunctions library, written from this project's callers; its
// member keeps the name the project calls it by.
package adr.stringfunctions;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.util.regex.Pattern;

public class stringfunctions {
    public String _initialize(BA ba) {
        return "";
    }

    /** Splits the text at each occurrence of the separator (plain text, not a pattern). */
    public List _vvvvvv5(String text, String separator) {
        List pieces = new List();
        pieces.Initialize();
        for (String piece : text.split(Pattern.quote(separator), -1)) {
            pieces.Add(piece);
        }
        return pieces;
    }
}
