// Working replacement for the B4A runtime's Common (the language's keywords), written from this
// project's callers on Android's own classes.
package anywheresoftware.b4a.keywords;

import android.app.AlarmManager;
import android.app.AlertDialog;
import android.app.PendingIntent;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.Color;
import android.graphics.drawable.BitmapDrawable;
import android.util.DisplayMetrics;
import android.widget.Toast;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.objects.drawable.CanvasWrapper;

import java.nio.charset.Charset;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.regex.Pattern;

public class Common {
    public static final boolean True = true;
    public static final boolean False = false;
    public static final Object Null = null;
    public static float Density = 1;
    public static final anywheresoftware.b4a.objects.streams.File File = new anywheresoftware.b4a.objects.streams.File();
    public static final Bit Bit = new Bit();

    public static void Log(String message) {
        android.util.Log.i("B4A", message);
    }

    public static void Msgbox(Object message, Object title, BA ba) {
        Msgbox2(message, title, "OK", "", "", null, ba);
    }

    /** Shows the dialog and returns the DialogResponse of the button pressed (CANCEL if closed). */
    public static int Msgbox2(Object message, Object title, String positive, String cancel, String negative,
                              Bitmap icon, BA ba) {
        final int[] answer = {DialogResponse.CANCEL};
        DialogInterface.OnClickListener click = (dialog, which) -> answer[0] = which;
        AlertDialog.Builder builder = new AlertDialog.Builder(ba.context)
                .setMessage(String.valueOf(message)).setTitle(String.valueOf(title));
        if (positive.length() > 0) {
            builder.setPositiveButton(positive, click);
        }
        if (cancel.length() > 0) {
            builder.setNeutralButton(cancel, click);
        }
        if (negative.length() > 0) {
            builder.setNegativeButton(negative, click);
        }
        if (icon != null) {
            builder.setIcon(new BitmapDrawable(ba.context.getResources(), icon));
        }
        Msgbox.showAndWait(builder.create());
        return answer[0];
    }

    public static char Chr(int code) {
        return (char) code;
    }

    public static boolean Not(boolean value) {
        return !value;
    }

    public static int DipToCurrent(int dip) {
        return (int) (Density * dip);
    }

    public static int PerXToCurrent(float percentage, BA ba) {
        return (int) (ba.vg.getWidth() * percentage / 100);
    }

    public static int PerYToCurrent(float percentage, BA ba) {
        return (int) (ba.vg.getHeight() * percentage / 100);
    }

    public static String NumberFormat(double number, int minimumIntegers, int maximumFractions) {
        java.text.NumberFormat format = java.text.NumberFormat.getInstance();
        format.setMinimumIntegerDigits(minimumIntegers);
        format.setMaximumFractionDigits(maximumFractions);
        return format.format(number);
    }

    /** Charsets named without their "ISO-" prefix ("8859-1") are looked up with it. */
    public static String BytesToString(byte[] data, int start, int length, String charset) {
        return new String(data, start, length, Charset.forName(Charset.isSupported(charset) ? charset : "ISO-" + charset));
    }

    public static CanvasWrapper.BitmapWrapper LoadBitmap(String dir, String fileName) throws java.io.IOException {
        CanvasWrapper.BitmapWrapper bitmap = new CanvasWrapper.BitmapWrapper();
        bitmap.Initialize2(File.OpenInput(dir, fileName).getObject());
        return bitmap;
    }

    public static void ToastMessageShow(Object message, boolean longDuration) {
        Toast.makeText(BA.applicationContext, String.valueOf(message),
                longDuration ? Toast.LENGTH_LONG : Toast.LENGTH_SHORT).show();
    }

    /**
     * In this stub the service must be a Class, unlike B4A's StartService, which also accepts the
     * service's name as a string; a name here fails the cast.
     */
    public static void StartService(BA ba, Object service) {
        BA.applicationContext.startService(new Intent(BA.applicationContext, (Class<?>) service));
    }

    public static void StopService(BA ba, Object service) {
        BA.applicationContext.stopService(new Intent(BA.applicationContext, (Class<?>) service));
    }

    /** Starts the service at the given time through AlarmManager, replacing its earlier schedule. */
    public static void StartServiceAt(BA ba, Object service, long time, boolean duringSleep) {
        alarms().set(duringSleep ? AlarmManager.RTC_WAKEUP : AlarmManager.RTC, time, scheduled(service));
    }

    public static void CancelScheduledService(BA ba, Object service) {
        alarms().cancel(scheduled(service));
    }

    private static AlarmManager alarms() {
        return (AlarmManager) BA.applicationContext.getSystemService(Context.ALARM_SERVICE);
    }

    private static PendingIntent scheduled(Object service) {
        return PendingIntent.getService(BA.applicationContext, 1, new Intent(BA.applicationContext, (Class<?>) service),
                PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE);
    }

    /**
     * In this stub only an Intent is accepted. B4A's StartActivity also takes an activity module
     * or its name, which fail the cast here.
     */
    public static void StartActivity(BA ba, Object intent) {
        ba.context.startActivity((Intent) intent);
    }

    /** Calls the sub of the component's module on the main thread, once its activity is not paused. */
    public static void CallSubDelayed2(Object component, String sub, Object argument) {
        // Unlike B4A, which starts the target activity or service when it is not running, this
        // stub only reads the module's static processBA and raises the sub through it. A module
        // whose processBA is not set yet gets no start here.
        BA.handler.post(() -> {
            try {
                ((BA) ((Class<?>) component).getField("processBA").get(null)).raiseEventDelayed(sub, argument);
            } catch (ReflectiveOperationException e) {
                throw new RuntimeException(e);
            }
        });
    }

    public static void ExitApplication() {
        android.os.Process.killProcess(android.os.Process.myPid());
    }

    public static LayoutValues GetDeviceLayoutValues(BA ba) {
        return new LayoutValues(BA.applicationContext.getResources().getDisplayMetrics());
    }

    public static class LayoutValues {
        public final int Width;
        public final int Height;
        public final float Scale;

        LayoutValues(DisplayMetrics metrics) {
            Width = metrics.widthPixels;
            Height = metrics.heightPixels;
            Scale = metrics.density;
        }

        /** The screen's diagonal in inches. */
        public double getApproximateScreenSize() {
            return Math.hypot(Width, Height) / 160 / Scale;
        }
    }

    public static class Colors {
        public static final int White = Color.WHITE;
        public static final int Red = Color.RED;
        public static final int DarkGray = Color.DKGRAY;

        public static int RGB(int r, int g, int b) {
            return Color.rgb(r, g, b);
        }
    }

    public static class Gravity {
        public static final int CENTER = android.view.Gravity.CENTER;
        public static final int CENTER_VERTICAL = android.view.Gravity.CENTER_VERTICAL;
    }

    public static class KeyCodes {
        public static final int KEYCODE_BACK = android.view.KeyEvent.KEYCODE_BACK;
    }

    public static class DialogResponse {
        public static final int POSITIVE = DialogInterface.BUTTON_POSITIVE;
        public static final int CANCEL = DialogInterface.BUTTON_NEUTRAL;
    }

    public static class Typeface {
        public static android.graphics.Typeface LoadFromAssets(String fileName) {
            return android.graphics.Typeface.createFromAsset(BA.applicationContext.getAssets(), fileName);
        }
    }

    public static class Regex {
        public static String[] Split(String pattern, String text) {
            return Pattern.compile(pattern).split(text);
        }
    }

    public static class DateTime {
        public static long getNow() {
            return System.currentTimeMillis();
        }

        public static String Date(long ticks) {
            // This stub always formats with the fixed pattern MM/dd/yyyy, whereas B4A formats with
            // the settable DateTime.DateFormat.
            return new SimpleDateFormat("MM/dd/yyyy").format(new Date(ticks));
        }

        public static int GetMinute(long ticks) {
            return field(ticks, Calendar.MINUTE);
        }

        public static int GetSecond(long ticks) {
            return field(ticks, Calendar.SECOND);
        }

        private static int field(long ticks, int field) {
            Calendar calendar = Calendar.getInstance();
            calendar.setTimeInMillis(ticks);
            return calendar.get(field);
        }
    }

    public static class Bit {
        public static int And(int a, int b) {
            return a & b;
        }

        public static int Or(int a, int b) {
            return a | b;
        }

        public static int Xor(int a, int b) {
            return a ^ b;
        }

        public static int Not(int a) {
            return ~a;
        }

        public static int ShiftLeft(int a, int shift) {
            return a << shift;
        }

        public static int ShiftRight(int a, int shift) {
            return a >> shift;
        }

        public static String ToBinaryString(int a) {
            return Integer.toBinaryString(a);
        }
    }
}
