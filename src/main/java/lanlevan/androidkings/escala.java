package lanlevan.androidkings;

import anywheresoftware.b4a.BA;

public class escala {
public anywheresoftware.b4a.keywords.Common __c = null;
public static double _rate = 0;
public static String  _process_globals() throws Exception{
_rate = 0;
return "";
}
// Stores the rate by which text grows on screens larger than a 320x480 dip phone
public static void setFontScale(BA _ba,double _value) throws Exception{
_rate = _value;
}
// Same rule as the designer's auto scale: 1 + rate * ((width + height) / (320dip + 480dip) - 1)
public static double getFontScale(BA _ba) throws Exception{
anywheresoftware.b4a.keywords.Common.LayoutValues _lv = null;
_lv = anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(_ba);
// Example: 720x1280 px at scale 2 gives 2000 / 1600 = 1.25, so a rate of 0.5 yields 1.125. A rate
// of 0 always yields 1.
return 1+_rate*((_lv.Width+_lv.Height)/(double)(_lv.Scale*(320+480))-1);
}
}
