/*
 * Robolectric tests of what main does on pause and resume, and of the notificanews service.
 * Pausing must ask for the service and stop the load timer. The service, run by hand as Android
 * would run it, posts reminder 5 when the stored day is not today and sets an alarm. Resuming must
 * remove both, stop the service and store today. The last test switches the shadow network off and
 * on to check the offline page and the reload of the site.
 */
package lanlevan.androidkings;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlarmManager;
import android.app.Application;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.DialogInterface;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;

import anywheresoftware.b4a.keywords.Common;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowAlarmManager;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class PauseResumeTest {
    private main m;
    private Application app;

    @Before
    public void start() throws Exception {
        Host.newProcess();
        m = Host.start(DialogInterface.BUTTON_POSITIVE);
        app = RuntimeEnvironment.getApplication();
        // Each call removes one queued start request, so the loop body is empty. Draining the
        // queue here makes the tests see only the requests made after setup.
        while (shadowOf(app).getNextStartedService() != null) {
            // the start asks for the service too; only what follows counts
        }
    }

    private Notification notification(int id) {
        return shadowOf((NotificationManager) app.getSystemService(Context.NOTIFICATION_SERVICE)).getNotification(id);
    }

    private ShadowAlarmManager alarms() {
        return shadowOf((AlarmManager) app.getSystemService(Context.ALARM_SERVICE));
    }

    private static String today() {
        return Common.DateTime.Date(Common.DateTime.getNow());
    }

    /** Runs notificanews as Android would once the app asked to start it. */
    private static void runService() {
        // Robolectric does not run a service just because the app asked for it to start. This
        // builds a new instance and calls onCreate, then onStartCommand with flags 0 and startId
        // 1.
        Robolectric.buildService(notificanews.class).create().startCommand(0, 1);
    }

    private void pauseAndResume() {
        Host.controller.pause();
        Host.controller.resume();
        Host.idle(10);
    }

    @Test
    public void pauseStartsTheServiceAndResumeCancelsItsWorkAndStoresToday() {
        // A stored day from the past can never equal today, so the service must post the reminder.
        main._database.ExecNonQuery("UPDATE tb_dias set diaview = '01/01/2000' WHERE id = 1");
        Host.controller.pause();
        assertEquals(notificanews.class.getName(), shadowOf(app).getNextStartedService().getComponent().getClassName());
        assertFalse(main._loadtimer.getEnabled());
        runService();
        Notification reminder = notification(5);
        // The reminder's content intent must open main.
        assertEquals(main.class.getName(), shadowOf(reminder.contentIntent).getSavedIntent().getComponent().getClassName());
        assertNotNull(alarms().peekNextScheduledAlarm());

        Host.controller.resume();
        Host.idle(10);
        assertNull(notification(5));
        // Resume must cancel the alarm the service set, remove notification 5 and stop the
        // service.
        assertNull(alarms().peekNextScheduledAlarm());
        assertEquals(notificanews.class.getName(), shadowOf(app).getNextStoppedService().getComponent().getClassName());
        assertEquals(today(), Host.query("SELECT diaview FROM tb_dias WHERE id = 1"));
    }

    @Test
    public void serviceDoesNotRemindWhenTheAppWasOpenedTodayAndComesBackADayLater() {
        runService();
        assertNull(notification(5));
        ShadowAlarmManager.ScheduledAlarm next = alarms().getNextScheduledAlarm();
        // The alarm is 86400000 ms ahead, minus the time the test has taken. Checking for more
        // than 86000000 leaves 400 s of slack.
        assertTrue(next.getTriggerAtMs() - System.currentTimeMillis() > 86000000L);
    }

    @Test
    public void offlineResumeShowsTheOfflinePageAndTheNextOnlineResumeReloadsTheSite() {
        ConnectivityManager connectivity = (ConnectivityManager) app.getSystemService(Context.CONNECTIVITY_SERVICE);
        NetworkInfo online = connectivity.getActiveNetworkInfo();
        shadowOf(connectivity).setActiveNetworkInfo(null);
        pauseAndResume();
        // With no active network, resume must load the offline page with loadDataWithBaseURL
        // instead of a URL.
        assertTrue(shadowOf(m._wv.getObject()).getLastLoadDataWithBaseURL().data.contains("conectado \u00e0 internet"));
        // The offline page has replaced the site in the WebView.
        ReflectionHelpers.setField(shadowOf(m._wv.getObject()), "lastUrl", null);

        // Because lastUrl was cleared above, the check below passes only if this resume loads the
        // site again. The URL left from the first start cannot make it pass.
        shadowOf(connectivity).setActiveNetworkInfo(online);
        pauseAndResume();
        assertEquals(main._baseurl, shadowOf(m._wv.getObject()).getLastLoadedUrl());
    }
}
