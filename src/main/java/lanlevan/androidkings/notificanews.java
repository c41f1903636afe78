/*
 * A service that reminds the user of the day's news. On each start it reads the date stored in row
 * 1 of tb_dias in the internal database. If that date differs from today's, it posts notification
 * 5, which opens main. It then schedules itself to start again a day later. processBA, the
 * database and the notification are static, so they live as long as the process. They are set up
 * in onCreate, and service_create opens the database only if it is not already open.
 */
package lanlevan.androidkings;

import android.app.Service;
import android.content.Intent;
import android.os.IBinder;

import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.IntentWrapper;

public class notificanews extends Service {
    public static BA processBA;

    @Override
    public void onCreate() {
        super.onCreate();
        // A null processBA marks a new process. Only then is the sub table loaded by reflection
        // and main.initializeProcessGlobals called, before service_create is raised.
        if (processBA == null) {
            processBA = new BA(this, null, null, "lanlevan.androidkings", "lanlevan.androidkings.notificanews");
            processBA.loadHtSubs(this.getClass());
            main.initializeProcessGlobals();
        }
        processBA.raiseEvent2(null, true, "service_create", false);
    }

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        IntentWrapper startingIntent = new IntentWrapper();
        startingIntent.setObject(intent);
        processBA.raiseEvent2(null, true, "service_start", false, startingIntent);
        // With START_NOT_STICKY, Android does not restart the service on its own after the process
        // is killed. The next run comes from the alarm set in service_start.
        return START_NOT_STICKY;
    }

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    public static Class<?> getObject() {
        return notificanews.class;
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public static anywheresoftware.b4a.sql.SQL _database = null;
public static anywheresoftware.b4a.objects.NotificationWrapper _notification = null;
public static String  _process_globals() throws Exception{
_database = new anywheresoftware.b4a.sql.SQL();
_notification = new anywheresoftware.b4a.objects.NotificationWrapper();
return "";
}
public static String  _service_create() throws Exception{
if (_database.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
_database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bdflav7.sql",anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
// Reminds the user of the day's news when the app was not opened today, then starts again a day later
public static String  _service_start(IntentWrapper _startingintent) throws Exception{
anywheresoftware.b4a.sql.SQL.CursorWrapper _cursor = null;
_cursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_cursor.setObject(_database.ExecQuery("SELECT diaview FROM tb_dias WHERE id = 1"));
_cursor.setPosition((int) (0));
// The test compares text, so the stored value must use the same format that DateTime.Date gives
// for today. Otherwise the reminder would show every day.
if ((_cursor.GetString("diaview")).equals(anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow()))==anywheresoftware.b4a.keywords.Common.False) { 
_notification.Initialize();
_notification.setIcon("icon");
_notification.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
_notification.SetInfo(processBA,"Novidades","Veja as m\u00fasicas novas de hoje!",main.getObject());
_notification.Notify((int) (5));
 };
// The alarm is set 86400000 ms (24 h) from now. The last argument asks for the alarm to fire even
// while the device sleeps.
anywheresoftware.b4a.keywords.Common.StartServiceAt(processBA,getObject(),(long) (anywheresoftware.b4a.keywords.Common.DateTime.getNow()+86400000L),anywheresoftware.b4a.keywords.Common.True);
return "";
}
}
