// Working replacement for the B4A runtime's NotificationWrapper, written from this project's
// callers, on Android's NotificationManager (with a channel on Android 8 and later).
package anywheresoftware.b4a.objects;

import android.app.Notification;
import android.app.NotificationChannel;
import android.app.NotificationManager;
import android.app.PendingIntent;
import android.content.Context;
import android.content.Intent;
import android.os.Build;

import anywheresoftware.b4a.BA;

public class NotificationWrapper {
    private String icon;
    private String title;
    private String body;
    private Intent intent;
    private boolean autoCancel;
    private boolean onGoing;
    private boolean sound;
    private boolean vibrate;

    /**
     * Sound and vibration start on, but this stub has no light setting at all, unlike B4A, whose
     * Initialize also turns the notification light on by default.
     */
    public void Initialize() {
        sound = true;
        vibrate = true;
    }

    public void setIcon(String drawableName) {
        icon = drawableName;
    }

    public void setAutoCancel(boolean value) {
        autoCancel = value;
    }

    public void setOnGoingEvent(boolean value) {
        onGoing = value;
    }

    public void setSound(boolean value) {
        sound = value;
    }

    public void setVibrate(boolean value) {
        vibrate = value;
    }

    public void SetInfo(BA ba, String title, String body, Object activity) throws ClassNotFoundException {
        SetInfo2(ba, title, body, null, activity);
    }

    /**
     * A click opens the activity: its class, its module name, or "" for the calling module. The tag
     * goes with the intent as the extra Notification_Tag.
     */
    public void SetInfo2(BA ba, String title, String body, String tag, Object activity) throws ClassNotFoundException {
        this.title = title;
        this.body = body;
        Class<?> target = activity instanceof Class ? (Class<?>) activity : Class.forName(activity.toString().length() == 0
                ? ba.className : ba.packageName + "." + activity.toString().toLowerCase(BA.cul));
        intent = new Intent(BA.applicationContext, target);
        if (tag != null) {
            intent.putExtra("Notification_Tag", tag);
        }
    }

    public void Notify(int id) {
        Context context = BA.applicationContext;
        NotificationManager manager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
        Notification.Builder builder;
        if (Build.VERSION.SDK_INT >= 26) {
            manager.createNotificationChannel(new NotificationChannel("b4a", "Notificações",
                    NotificationManager.IMPORTANCE_DEFAULT));
            builder = new Notification.Builder(context, "b4a");
        } else {
            builder = new Notification.Builder(context);
        }
        builder.setSmallIcon(context.getResources().getIdentifier(icon, "drawable", context.getPackageName()))
                .setContentTitle(title).setContentText(body).setAutoCancel(autoCancel).setOngoing(onGoing)
                .setDefaults((sound ? Notification.DEFAULT_SOUND : 0) | (vibrate ? Notification.DEFAULT_VIBRATE : 0))
                .setContentIntent(PendingIntent.getActivity(context, id, intent,
                        PendingIntent.FLAG_UPDATE_CURRENT | PendingIntent.FLAG_IMMUTABLE));
        manager.notify(id, builder.build());
    }

    public void Cancel(int id) {
        ((NotificationManager) BA.applicationContext.getSystemService(Context.NOTIFICATION_SERVICE)).cancel(id);
    }
}
