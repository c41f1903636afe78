/*
 * Hosts the app's main screen: a web view that browses a remote site and downloads the songs it
 * links to, and a library tab that lists and plays the MP3s saved in the device's music folder.
 * Android lifecycle callbacks go to a process-wide BA object, which raises named events
 * ("activity_create", "activity_resume", "tb_tabchanged" and so on) that the static underscore
 * methods below handle. The static fields hold the state those handlers share: the media player,
 * timers, SQLite database, download counters and the current file name. Startup must run in order:
 * onCreate, a layout wait, then afterFirstLayout. afterFirstLayout sets up process globals, then
 * per-activity globals, then activity_create, then resume.
 */
package lanlevan.androidkings;

import android.app.Activity;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.view.KeyEvent;
import android.view.Menu;
import android.view.MenuItem;
import android.view.Window;

import anywheresoftware.b4a.B4AActivity;
import anywheresoftware.b4a.B4AMenuItem;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.BALayout;
import anywheresoftware.b4a.Msgbox;
import anywheresoftware.b4a.keywords.Common;
import anywheresoftware.b4a.objects.ActivityWrapper;
import anywheresoftware.b4a.objects.ServiceHelper;
import anywheresoftware.b4a.objects.ViewWrapper;

import java.lang.ref.WeakReference;
import java.util.ArrayList;

/**
 * The activity runs once per visible instance. The BA objects, the player and the database are
 * static, so they outlive each instance. Each static handler reaches its views through
 * mostCurrent, so a handler can only touch views while an instance is current.
 */
public class main extends Activity implements B4AActivity {
	/**
	 * Set in onCreate and onResume and cleared in onPause. Handlers dereference it without a null
	 * check, so they must only run while an activity is in the foreground.
	 */
	public static main mostCurrent;
	static boolean afterFirstLayout;
	/**
	 * True until the first activity_create has run in this process. It decides whether processBA
	 * is created and whether activity_create gets firstTime = true.
	 */
	static boolean isFirst = true;
    private static boolean processGlobalsRun = false;
	BALayout layout;
	public static BA processBA;
	BA activityBA;
    ActivityWrapper _activity;
    java.util.ArrayList<B4AMenuItem> menuItems;
	public static final boolean fullScreen = false;
	public static final boolean includeTitle = false;
    /**
     * Set in onPause when the activity is not finishing. A later onCreate in the same process
     * finishes that stale instance, so only one copy stays alive.
     */
    public static WeakReference<Activity> previousOne;
    /**
     * Lazily cached result of subExists. null means not yet looked up for this instance.
     */
    private Boolean onKeySubExist = null;
    private Boolean onKeyUpSubExist = null;
public Common __c = null;
public static anywheresoftware.b4a.phone.Phone _phone = null;
public static anywheresoftware.b4a.objects.MediaPlayerWrapper _mediaplayer = null;
public uk.co.martinpearman.b4a.tabhostextras.TabHostExtras _tabhostextras = null;
/**
 * Fires every 250 ms while the loading overlay is up, to step the loading animation in
 * _tmrload_tick.
 */
public static anywheresoftware.b4a.objects.Timer _loadtimer = null;
/**
 * Fires every second during playback to move the seek bar and the time label.
 */
public static anywheresoftware.b4a.objects.Timer _playtimer = null;
public static anywheresoftware.b4a.phone.Phone.PhoneIntents _phoneintents = null;
public njdude.custom.progressdialog.customprogressdialog _progressdialog = null;
public static anywheresoftware.b4a.sql.SQL _database = null;
public anywheresoftware.b4a.objects.collections.List _musiclist = null;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _termscursor = null;
public static anywheresoftware.b4a.sql.SQL.CursorWrapper _delcursor = null;
public anywheresoftware.b4a.objects.PanelWrapper _progresspanel = null;
public static int _downloadedbytes = 0;
public static int _totalbytes = 0;
public httputils2service _httputils2 = null;
public static boolean _showdebug = false;
public adr.stringfunctions.stringfunctions _stringhelper = null;
/**
 * Frame index for the loading animation. It runs 0..4, is set to -1 after frame 4, and is then
 * bumped back to 0.
 */
public static int _loadstep = 0;
public static String _rootdir = "";
public static String _musicdir = "";
public anywheresoftware.b4a.objects.StringUtils _stringutils = null;
public static double _fontscale = 0;
public static String _currentfilename = "";
public anywheresoftware.b4a.objects.LabelWrapper _lbprogress = null;
public anywheresoftware.b4a.objects.TabHostWrapper _tb = null;
public anywheresoftware.b4a.objects.WebViewWrapper _wv = null;
public anywheresoftware.b4a.objects.ListViewWrapper _lvbiblio = null;
public anywheresoftware.b4a.objects.ImageViewWrapper _ivicone = null;
public anywheresoftware.b4a.objects.SeekBarWrapper _sbar = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnstop = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbtempo = null;
public anywheresoftware.b4a.objects.ButtonWrapper _btnpause = null;
public escala _scalehelper = null;
public anywheresoftware.b4a.objects.LabelWrapper _lbtopo1 = null;
public anywheresoftware.b4a.objects.NotificationWrapper _notification = null;
public mobi.mindware.admob.interstitial.AdmobInterstitialsAds _interstitialad = null;
public anywheresoftware.b4a.admobwrapper.AdViewWrapper _bannerad = null;
public static String _baseurl = "";
/**
 * Counts finished download jobs. At 2 an interstitial is attempted and the count resets to 0.
 */
public static int _downloadcount = 0;
/**
 * Counts visits to the library tab. It follows the same rule of two visits, then an attempt, then
 * a reset, as the download count.
 */
public static int _tabchangecount = 0;
public static int _downloadpercent = 0;
/**
 * Set when resume finds no network. The next resume with a network reloads the start page and
 * clears it.
 */
public static boolean _pendingreload = false;
public notificanews _notificationservice = null;

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Only the first instance in a process builds processBA and loads the handler table. Later
        // instances reuse it and instead finish any previous instance still held in previousOne.
        if (isFirst) {
            processBA = new BA(getApplicationContext(), null, null, "lanlevan.androidkings",
                    "lanlevan.androidkings.main");
            processBA.loadHtSubs(getClass());
            BALayout.setDeviceScale(getApplicationContext().getResources().getDisplayMetrics().density);
        } else if (previousOne != null) {
            Activity previous = previousOne.get();
            if (previous != null && previous != this) {
                BA.LogInfo("Killing previous instance (main).");
                previous.finish();
            }
        }
        processBA.runHook("oncreate", this, null);
        // The no-title feature has to be requested before setContentView, otherwise Android
        // throws.
        getWindow().requestFeature(Window.FEATURE_NO_TITLE);
        mostCurrent = this;
        // Clears the activity BA shared with other modules until afterFirstLayout builds the new
        // one, so they cannot reach the old instance's views.
        processBA.sharedProcessBA.activityBA = null;
        this.layout = new BALayout(this);
        setContentView(this.layout);
        // Reset so that WaitForLayout runs afterFirstLayout exactly once for this instance.
        afterFirstLayout = false;
        WaitForLayout waitForLayout = new WaitForLayout();
        // The layout check is posted here only when startFromActivity returns true; otherwise this
        // method posts nothing.
        if (ServiceHelper.StarterHelper.startFromActivity(processBA, waitForLayout, true)) {
            BA.handler.postDelayed(waitForLayout, 5L);
        }
    }

    /**
     * Called by WaitForLayout once the root layout has a real size. It builds the activity BA and
     * runs, in order, the process globals (once per process), the activity globals,
     * activity_create and the first activity_resume. isFirst is cleared only after create has seen
     * it.
     */
    private void afterFirstLayout() {
        // If a newer instance has become current since the wait started, this stale one sets up
        // nothing.
        if (this == mostCurrent) {
            activityBA = new BA(this, layout, processBA, "lanlevan.androidkings", "lanlevan.androidkings.main");
            processBA.sharedProcessBA.activityBA = new WeakReference<>(activityBA);
            // View ids restart at 0 for each new activity BA.
            ViewWrapper.lastId = 0;
            _activity = new ActivityWrapper(activityBA, "activity");
            Msgbox.isDismissing = false;
            if (BA.isShellModeRuntimeCheck(processBA)) {
                if (isFirst) {
                    processBA.raiseEvent2(null, true, "SHELL", false);
                }
                processBA.raiseEvent2(null, true, "CREATE", true, "lanlevan.androidkings.main", processBA, activityBA,
                        _activity, Common.Density, mostCurrent);
                _activity.reinitializeForShell(activityBA, "activity");
            }
            // The process globals must exist before activity_create uses the player, timers and
            // database. initializeProcessGlobals returns at once after its first call.
            initializeProcessGlobals();
            initializeGlobals();
            BA.LogInfo("** Activity (main) Create, isFirst = " + isFirst + " **");
            processBA.raiseEvent2(null, true, "activity_create", false, isFirst);
            isFirst = false;
            // Checked again because activity_create ran in between. Resume is raised only if this
            // instance is still the current one.
            if (this == mostCurrent) {
                processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                processBA.raiseEvent(null, "activity_resume");
                // Rebuilds the options menu after create has had the chance to add items. The
                // method is looked up by reflection so nothing links to it below Honeycomb.
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        Activity.class.getMethod("invalidateOptionsMenu").invoke(this, (Object[]) null);
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            }
        }
    }

    @Override
    public void addMenuItem(B4AMenuItem item) {
        if (menuItems == null) {
            menuItems = new ArrayList<>();
        }
        menuItems.add(item);
    }

    /**
     * A hook can build the menu itself. Otherwise each stored item becomes an entry whose click
     * raises "<eventname>_click". It returns false, so no menu is shown, when there is no hook and
     * no item.
     */
    @Override
    public boolean onCreateOptionsMenu(Menu menu) {
        boolean handled = false;
        super.onCreateOptionsMenu(menu);
        try {
            // The action bar home button is enabled only when a handler for its click exists.
            // Reflection keeps older systems from failing to resolve ActionBar.
            if (processBA.subExists("activity_actionbarhomeclick")) {
                Class.forName("android.app.ActionBar").getMethod("setHomeButtonEnabled", boolean.class)
                        .invoke(getClass().getMethod("getActionBar").invoke(this), true);
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (processBA.runHook("oncreateoptionsmenu", this, new Object[]{menu})) {
            handled = true;
        } else if (menuItems != null) {
            for (B4AMenuItem item : menuItems) {
                MenuItem menuItem = menu.add(item.title);
                if (item.drawable != null) {
                    menuItem.setIcon(item.drawable);
                }
                if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.HONEYCOMB) {
                    try {
                        if (item.addToBar) {
                            MenuItem.class.getMethod("setShowAsAction", int.class).invoke(menuItem, MenuItem.SHOW_AS_ACTION_IF_ROOM);
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
                // The event name is lower-cased with BA.cul before use.
                menuItem.setOnMenuItemClickListener(new B4AMenuItemsClickListener(item.eventName.toLowerCase(BA.cul)));
            }
            handled = true;
        }
        return handled;
    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        boolean handled;
        // The home button is turned into the activity_actionbarhomeclick event; every other item
        // goes to the default handling and its own click listener.
        if (item.getItemId() == android.R.id.home) {
            processBA.raiseEvent(null, "activity_actionbarhomeclick");
            handled = true;
        } else {
            handled = super.onOptionsItemSelected(item);
        }
        return handled;
    }

    @Override
    public boolean onPrepareOptionsMenu(Menu menu) {
        super.onPrepareOptionsMenu(menu);
        processBA.runHook("onprepareoptionsmenu", this, new Object[]{menu});
        return true;
    }

    @Override
    protected void onStart() {
        super.onStart();
        processBA.runHook("onstart", this, null);
    }

    @Override
    protected void onStop() {
        super.onStop();
        processBA.runHook("onstop", this, null);
    }

    @Override
    public void onWindowFocusChanged(boolean hasFocus) {
        super.onWindowFocusChanged(hasFocus);
        if (processBA.subExists("activity_windowfocuschanged")) {
            processBA.raiseEvent2(null, true, "activity_windowfocuschanged", false, hasFocus);
        }
    }

    public static Class<?> getObject() {
        return main.class;
    }

    /**
     * Routes key presses to activity_keypress when that handler exists. A handler result of true
     * or null consumes the key. A result of false lets back finish the activity and passes other
     * keys to the system.
     */
    @Override
    public boolean onKeyDown(int kc, KeyEvent event) {
        // The lookup is done once per instance and cached, because key events arrive often.
        if (onKeySubExist == null) {
            onKeySubExist = processBA.subExists("activity_keypress");
        }
        if (onKeySubExist) {
            // back key on newer systems is handled after the event returns
            if (kc == KeyEvent.KEYCODE_BACK && Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR2) {
                // The back key is queued and reported as consumed at once; the handler's answer is
                // applied later by HandleKeyDelayed.run.
                HandleKeyDelayed delayed = new HandleKeyDelayed();
                delayed.kc = kc;
                BA.handler.post(delayed);
                return true;
            }
            if (new HandleKeyDelayed().runDirectly(kc)) {
                return true;
            }
        }
        return super.onKeyDown(kc, event);
    }

    @Override
    public boolean onKeyUp(int keyCode, KeyEvent event) {
        // Same caching as in onKeyDown, for activity_keyup.
        if (onKeyUpSubExist == null) {
            onKeyUpSubExist = processBA.subExists("activity_keyup");
        }
        if (onKeyUpSubExist) {
            Boolean consumed = (Boolean) processBA.raiseEvent2(_activity, false, "activity_keyup", false, keyCode);
            // A handler that returns nothing is treated as consuming the key, just as true is.
            if (consumed == null || consumed) {
                return true;
            }
        }
        return super.onKeyUp(keyCode, event);
    }

    @Override
    public void onNewIntent(Intent intent) {
        super.onNewIntent(intent);
        // Replaces the stored intent so later reads of the starting intent see the newest one.
        setIntent(intent);
        processBA.runHook("onnewintent", this, new Object[]{intent});
    }

    @Override
    public void onPause() {
        super.onPause();
        // _activity is null until afterFirstLayout has run. A pause before then raises no pause
        // event and does not touch mostCurrent.
        if (_activity != null) {
            Msgbox.dismiss(true);
            // isFinishing is the UserClosed value passed to activity_pause: true when the activity
            // is going away for good rather than being covered.
            BA.LogInfo("** Activity (main) Pause, UserClosed = " + activityBA.activity.isFinishing() + " **");
            processBA.raiseEvent2(_activity, true, "activity_pause", false, activityBA.activity.isFinishing());
            processBA.setActivityPaused(true);
            mostCurrent = null;
            // Only an instance that is not finishing is remembered, so the next onCreate can
            // finish it.
            if (!activityBA.activity.isFinishing()) {
                previousOne = new WeakReference<>(this);
            }
            Msgbox.isDismissing = false;
            processBA.runHook("onpause", this, null);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        previousOne = null;
        processBA.runHook("ondestroy", this, null);
    }

    @Override
    public void onResume() {
        super.onResume();
        mostCurrent = this;
        Msgbox.isDismissing = false;
        // On the first resume activityBA is still null; the resume event is then raised by
        // afterFirstLayout, so it does not fire twice. On later resumes it is posted so it runs
        // after the system callback returns.
        if (activityBA != null) {
            ResumeMessage message = new ResumeMessage(mostCurrent);
            BA.handler.post(message);
        }
        processBA.runHook("onresume", this, null);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        processBA.onActivityResult(requestCode, resultCode, data);
        processBA.runHook("onactivityresult", this, new Object[]{requestCode, resultCode});
    }

    /**
     * Raises the "globals" event, which runs _globals and creates fresh per-activity objects for
     * this instance.
     */
    private static void initializeGlobals() {
        processBA.raiseEvent2(null, true, "globals", false, (Object[]) null);
    }

    public static boolean isAnyActivityVisible() {
        return mostCurrent != null;
    }

/**
 * Runs the process-wide set-up of this module and the three helper modules at most once per
 * process. Any checked exception is rethrown unchecked, so a failure stops startup instead of
 * being ignored.
 */
public static void initializeProcessGlobals() {
    if (!processGlobalsRun) {
        processGlobalsRun = true;
        try {
            _process_globals();
            httputils2service._process_globals();
            escala._process_globals();
            notificanews._process_globals();
        } catch (Exception e) {
            throw new RuntimeException(e);
        }
    }
}
/**
 * Creates the objects that must survive activity recreation: phone helpers, the media player, both
 * timers, the database and its two cursors. The folder paths stay empty until the first
 * activity_create fills them.
 */
public static String  _process_globals() throws Exception{
_phone = new anywheresoftware.b4a.phone.Phone();
_mediaplayer = new anywheresoftware.b4a.objects.MediaPlayerWrapper();
_loadtimer = new anywheresoftware.b4a.objects.Timer();
_playtimer = new anywheresoftware.b4a.objects.Timer();
_phoneintents = new anywheresoftware.b4a.phone.Phone.PhoneIntents();
_database = new anywheresoftware.b4a.sql.SQL();
_termscursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_delcursor = new anywheresoftware.b4a.sql.SQL.CursorWrapper();
_rootdir = "";
_musicdir = "";
return "";
}
// Asks for confirmation and deletes the given music file
public static String  _confirmdelete(String _path) throws Exception{
int _answer = 0;
// The path is expected to contain "bxmp3/". The dialog shows the part after its first occurrence,
// for example "song.mp3" for ".../bxmp3/song.mp3".
anywheresoftware.b4a.keywords.Common.Log(_path);
_answer = anywheresoftware.b4a.keywords.Common.Msgbox2("Deseja Deletar '"+anywheresoftware.b4a.keywords.Common.Regex.Split("bxmp3/",_path)[(int) (1)]+"'","Confirma\u00e7\u00e3o","Sim","","N\u00e3o",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
// switchObjectToInt gives 0 when the answer matches POSITIVE. Any other answer, including cancel,
// takes the default branch and deletes nothing.
switch (BA.switchObjectToInt(_answer,anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE)) {
case 0: {
// File.Delete returns false when nothing was removed, for example when the file was already gone;
// that case shows the "already deleted" message.
if (anywheresoftware.b4a.keywords.Common.File.Delete("",_path)) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Deletado com sucesso!","INFO",mostCurrent.activityBA);
// switching tabs back and forth reloads the library list
mostCurrent._tb.setCurrentTab((int) (mostCurrent._tb.getCurrentTab()-1));
mostCurrent._tb.setCurrentTab((int) (mostCurrent._tb.getCurrentTab()+1));
 }else {
anywheresoftware.b4a.keywords.Common.Msgbox("Arquivo j\u00e1 deletado!","INFO",mostCurrent.activityBA);
 };
 break; }
default: {
return BA.ObjectToString(true);
 }
}
;
return "";
}
/**
 * Runs on each activity creation. It sets up ads, the layout, the notification, the database, the
 * tabs, the fonts and the terms check, then loads the start page and starts the notification
 * service. Folder, player and timer set-up runs only when firstTime is true.
 */
public static String  _activity_create(boolean _firsttime) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _startingintent = null;
int _bannerheight = 0;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _searchicon = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _libraryicon = null;
_startingintent = mostCurrent._activity.GetStartingIntent();
// The intent action is only logged. Nothing else here depends on whether the app was opened from
// the launcher or from a share.
if ((_startingintent.ACTION_SEND).equals(_startingintent.getAction())) { 
anywheresoftware.b4a.keywords.Common.Log("Invoked by Share");
 }else 
{ if ((_startingintent.ACTION_MAIN).equals(_startingintent.getAction())) { 
anywheresoftware.b4a.keywords.Common.Log("Invoked by Click on App");
 }}
;
mostCurrent._interstitialad.Initialize(mostCurrent.activityBA,"mwadi","YOUR_INTERSTITIAL_AD_UNIT_ID");
mostCurrent._interstitialad.LoadAd(mostCurrent.activityBA);
mostCurrent._bannerad.Initialize2(mostCurrent.activityBA,"Ad","YOUR_BANNER_AD_UNIT_ID",mostCurrent._bannerad.SIZE_SMART_BANNER);
// banner height depends on screen size and orientation
// Phones under 6 inches get 32 dip in landscape (width wider than height) and 50 dip in portrait;
// larger screens get 90 dip. The banner is placed at the bottom, its top at 100%y minus that
// height.
if (anywheresoftware.b4a.keywords.Common.GetDeviceLayoutValues(mostCurrent.activityBA).getApproximateScreenSize()<6) { 
if (anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA)>anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)) { 
_bannerheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (32));
 }else {
_bannerheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (50));
 }}else {
_bannerheight = anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (90));
 };
// Worked example: a 5-inch phone in portrait at density 3 whose full height is 1920 px gets a 150
// px banner (50 dip) with its top at 1770 px.
mostCurrent._activity.AddView(mostCurrent._bannerad.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (0)),(int) (anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA)-_bannerheight),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),_bannerheight);
// The font scale is set to 0.6 and read back. Every text size below multiplies its base size by
// _fontscale, so 22 becomes 13.2 at that factor.
mostCurrent._scalehelper.setFontScale(mostCurrent.activityBA,0.6);
_fontscale = mostCurrent._scalehelper.getFontScale(mostCurrent.activityBA);
// The layout file fills the view fields created in _globals (tab host, web view, list, buttons,
// labels). Code after this line relies on them.
mostCurrent._activity.LoadLayout("main",mostCurrent.activityBA);
mostCurrent._notification.Initialize();
mostCurrent._notification.setIcon("icon");
mostCurrent._notification.setAutoCancel(anywheresoftware.b4a.keywords.Common.True);
// the bundled database is copied to internal storage on first run
if (anywheresoftware.b4a.keywords.Common.File.Exists(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bdflav7.sql")==anywheresoftware.b4a.keywords.Common.False) { 
// After the copy the database file lives in internal storage, which the Initialize below opens.
anywheresoftware.b4a.keywords.Common.File.Copy(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bdflav7.sql",anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bdflav7.sql");
anywheresoftware.b4a.keywords.Common.File.Delete(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"bdflav7.sql");
 };
if (_database.IsInitialized()==anywheresoftware.b4a.keywords.Common.False) { 
// Opened with create set to false, so it depends on the copy above having placed the file.
_database.Initialize(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"bdflav7.sql",anywheresoftware.b4a.keywords.Common.False);
 };
// Folder, player and timers are set up once per process; the player and timers belong to
// processBA so they outlive the activity. The list belongs to the activity.
if (_firsttime) { 
// On the first start the loading overlay stays up, with the load timer animating it, until the web
// page finishes loading.
_showloading();
_rootdir = anywheresoftware.b4a.keywords.Common.File.getDirRootExternal();
// The folder is created beside the external storage root. All downloads are saved there and the
// library reads from there.
anywheresoftware.b4a.keywords.Common.File.MakeDir(_rootdir,"/bxmp3/");
_musicdir = anywheresoftware.b4a.keywords.Common.File.Combine(_rootdir,"/bxmp3/");
anywheresoftware.b4a.keywords.Common.Log("sd SELECIONADO : "+_musicdir);
// The player raises its events with prefix "mp", so completion reaches _mp_complete. The timers
// raise tmrload_tick and tmrPlay_tick.
_mediaplayer.Initialize2(processBA,"mp");
_loadtimer.Initialize(processBA,"tmrload",(long) (250));
_loadtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
_playtimer.Initialize(processBA,"tmrPlay",(long) (1000));
 };
// Initialize leaves the list empty. It is refilled each time the library tab opens.
mostCurrent._musiclist.Initialize();
_searchicon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"pesquisa.png");
_libraryicon = anywheresoftware.b4a.keywords.Common.LoadBitmap(anywheresoftware.b4a.keywords.Common.File.getDirAssets(),"galeria.png");
// On Ice Cream Sandwich and later the tabs show only their icons; older systems also get text
// captions. Tab 0 is search (the web view) and tab 1 is the library.
if (_phone.getSdkVersion()>=Build.VERSION_CODES.ICE_CREAM_SANDWICH) { 
mostCurrent._tb.AddTabWithIcon(mostCurrent.activityBA,"",_searchicon.getObject(),_searchicon.getObject(),"pesquisar.bal");
mostCurrent._tb.AddTabWithIcon(mostCurrent.activityBA,"",_libraryicon.getObject(),_libraryicon.getObject(),"biblioteca.bal");
 }else {
mostCurrent._tb.AddTabWithIcon(mostCurrent.activityBA,"Pesquisar",_searchicon.getObject(),_searchicon.getObject(),"pesquisar.bal");
mostCurrent._tb.AddTabWithIcon(mostCurrent.activityBA,"Biblioteca",_libraryicon.getObject(),_libraryicon.getObject(),"biblioteca.bal");
 };
mostCurrent._tabhostextras.setTabHeight(mostCurrent._tb.getObject(),anywheresoftware.b4a.keywords.Common.DipToCurrent((int) (62)));
mostCurrent._tabhostextras.setTabTextSize(mostCurrent._tb.getObject(),(float) (14*_fontscale));
mostCurrent._tabhostextras.setTabTextColor(mostCurrent._tb.getObject(),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (8),(int) (132),(int) (8)));
mostCurrent._tabhostextras.setTabGradientDrawable(mostCurrent._tb.getObject(),"LEFT_RIGHT",anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (8),(int) (132),(int) (8)),anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (8),(int) (132),(int) (8)),(float) (0));
mostCurrent._lbtopo1.setTextSize((float) (22*_fontscale));
mostCurrent._lbtopo1.setText(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf002)))+" Pesquisar");
mostCurrent._lbtempo.setTextSize((float) (_fontscale*20));
mostCurrent._btnpause.setText(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf04b)));
mostCurrent._btnpause.setTextSize((float) (_fontscale*20));
mostCurrent._btnstop.setText(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf04d)));
mostCurrent._btnstop.setTextSize((float) (_fontscale*20));
// The library list uses single-line items at text size 15 with a 10-unit pad on each side. At
// density 2 each row is (2*10+15)*2 = 70 px high.
_scaletext(mostCurrent._lvbiblio,anywheresoftware.b4a.keywords.Common.False,(float) (15),(float) (18),(float) (10));
// May show the terms dialog and exit the app if they are refused, so everything after it runs only
// when the terms are accepted or were accepted before.
_act_licence();
// Brought to the front again because LoadLayout and the tab host were added after the banner and
// would cover it.
mostCurrent._bannerad.BringToFront();
mostCurrent._wv.LoadUrl(_baseurl);
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,mostCurrent._notificationservice.getObject());
return "";
}
/**
 * The notification service is started while the screen is in the background. Stopping the load
 * timer keeps the animation from running unseen; playback and the play timer keep going.
 */
public static String  _activity_pause(boolean _userclosed) throws Exception{
anywheresoftware.b4a.keywords.Common.StartService(mostCurrent.activityBA,mostCurrent._notificationservice.getObject());
if (_loadtimer.getEnabled()==anywheresoftware.b4a.keywords.Common.True) { 
_loadtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Cancels notification 5 and stops the notification service that pause started. It then refreshes
 * the page or the offline message, cancels the playback notification if nothing is playing, and
 * stores today's date in row 1 of tb_dias.
 */
public static String  _activity_resume() throws Exception{
mostCurrent._notification.Cancel((int) (5));
anywheresoftware.b4a.keywords.Common.CancelScheduledService(mostCurrent.activityBA,mostCurrent._notificationservice.getObject());
anywheresoftware.b4a.keywords.Common.StopService(mostCurrent.activityBA,mostCurrent._notificationservice.getObject());
if (_verificaconexao()) { 
// reload the start page if it failed while offline
if (_pendingreload) { 
mostCurrent._wv.LoadUrl(_baseurl);
_pendingreload = anywheresoftware.b4a.keywords.Common.False;
 };
mostCurrent._bannerad.LoadAd();
 }else {
_pendingreload = anywheresoftware.b4a.keywords.Common.True;
mostCurrent._wv.LoadHtml("<html><body><center><H2>Voc\u00ea n\u00e3o est\u00e1 conectado \u00e0 internet.</H2></center></body></html>");
 };
// Notification 3 is the ongoing playback notice set in _lvbiblio_itemclick. It is dropped here if
// playback ended while the screen was away.
if (_mediaplayer.IsPlaying()==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._notification.Cancel((int) (3));
 };
_database.ExecNonQuery("UPDATE tb_dias set diaview ='"+anywheresoftware.b4a.keywords.Common.DateTime.Date(anywheresoftware.b4a.keywords.Common.DateTime.getNow())+"' WHERE id = 1");
return "";
}
/**
 * Its result follows the key rules in HandleKeyDelayed.runDirectly. True consumes the key. False
 * from the end of this method lets the system handle every other key, and never applies to back,
 * which always gets an answer from the dialog.
 */
public static boolean  _activity_keypress(int _keycode) throws Exception{
int _answer = 0;
if (_keycode==anywheresoftware.b4a.keywords.Common.KeyCodes.KEYCODE_BACK) { 
_answer = anywheresoftware.b4a.keywords.Common.Msgbox2("Deseja sair do App?","ATEN\u00c7\u00c3O","Sim","","N\u00e3o",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
// Answering yes finishes the activity and ends the process. Any other answer returns true, so the
// back press is consumed and the app stays open.
switch (BA.switchObjectToInt(_answer,anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE)) {
case 0: {
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.ExitApplication();
 break; }
default: {
return anywheresoftware.b4a.keywords.Common.True;
 }
}
;
 };
return anywheresoftware.b4a.keywords.Common.False;
}
/**
 * Tab 0 restores the banner and checks the network for the web view. Tab 1 hides the banner, shows
 * the one-time deletion hint, rebuilds the library from the music folder and, on every second
 * visit, tries an interstitial.
 */
public static String  _tb_tabchanged() throws Exception{
int _i = 0;
if (mostCurrent._tb.getCurrentTab()==0) { 
mostCurrent._bannerad.setVisible(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._bannerad.LoadAd();
mostCurrent._lbtopo1.setText(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf002)))+" Pesquisar");
if (!_verificaconexao()) { 
mostCurrent._wv.LoadHtml("<html><body><center><H2>Voc\u00ea n\u00e3o est\u00e1 conectado \u00e0 internet.</H2></center></body></html>");
 };
 }else if(mostCurrent._tb.getCurrentTab()==1) { 
// Example: the first library visit makes the count 1 and nothing happens. The second makes it 2,
// the ad is shown if its Status is 2, and the count returns to 0 whether or not it was shown.
_tabchangecount = (int) (_tabchangecount+1);
mostCurrent._bannerad.setVisible(anywheresoftware.b4a.keywords.Common.False);
_delcursor.setObject(_database.ExecQuery("SELECT * FROM av_delM"));
// Only the first row of av_delM is read. After the hint is shown, row 1's status becomes "1", so
// the hint does not appear again.
_delcursor.setPosition((int) (0));
// the hint about long-press deletion is shown only once
if (_delcursor.GetString("status").equals("0")) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Para deletar uma musica basta pressionar o dedo sobre a musica que deseja deleta.","NOVIDADE",mostCurrent.activityBA);
_database.ExecNonQuery("UPDATE av_delM set status ='1' WHERE id = 1");
 };
_delcursor.Close();
mostCurrent._lbtopo1.setText(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf001)))+" Biblioteca");
mostCurrent._lvbiblio.Clear();
mostCurrent._musiclist.Clear();
// The list is replaced by a fresh one of file names. Each name is joined to the folder to give the
// full path stored with each row.
mostCurrent._musiclist = _filesinfolder(_musicdir);
if (mostCurrent._musiclist.getSize()>0) { 
for (_i = 0; _i < mostCurrent._musiclist.getSize(); _i++) {
_listfileswithdetails(_musicdir,_musicdir+"/"+BA.ObjectToString(mostCurrent._musiclist.Get(_i)),BA.ObjectToString(mostCurrent._musiclist.Get(_i)));
 }
 };
if (_tabchangecount>1) { 
if (mostCurrent._interstitialad.Status==2) { 
mostCurrent._interstitialad.Show(mostCurrent.activityBA);
 };
_tabchangecount = (int) (0);
 };
 };
return "";
}
/**
 * Status 2 marks the terms as accepted, so _act_licence, which only asks when status is "1", skips
 * the dialog from then on.
 */
public static String  _up_termosok() throws Exception{
_database.ExecNonQuery("UPDATE tb_termos set status ='2' WHERE id = 1");
anywheresoftware.b4a.keywords.Common.Log("Licen\u00e7a aceita!");
return "";
}
/**
 * Runs when the web view finishes a page and removes the loading overlay that the first start
 * showed.
 */
public static String  _wv_pagefinished(String _url) throws Exception{
// The overlay and loading timer are hidden both before and after the check. _hideloading on its own
// does the same thing, so the repeats change nothing.
_hideloading();
if (mostCurrent._progresspanel.IsInitialized()) { 
mostCurrent._progresspanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
_hideloading();
 };
if (_loadtimer.getEnabled()==anywheresoftware.b4a.keywords.Common.True) { 
_loadtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
_hideloading();
return "";
}
/**
 * Returning true stops the web view from loading the URL itself. A site URL with "api.php?tk="
 * starts a download and returns true. Any other site URL returns false and loads normally. A URL
 * outside the site opens in the browser and returns true.
 */
public static boolean  _wv_overrideurl(String _url) throws Exception{
if (_url.contains("/5.1/site/")) { 
if (_url.contains("api.php?tk=")) { 
// Sets _currentfilename before the download starts, so the progress dialog can show the song name.
_nomemusica(_url);
_download("fla",_url);
anywheresoftware.b4a.keywords.Common.Log("url: "+_url);
if (_showdebug) { 
anywheresoftware.b4a.keywords.Common.Msgbox("Tentando baixar o arquivo...","Aviso",mostCurrent.activityBA);
 };
 }else {
anywheresoftware.b4a.keywords.Common.Log("Url dentro do servidor"+_url);
return anywheresoftware.b4a.keywords.Common.False;
 };
 }else {
// links outside the site open in the browser
anywheresoftware.b4a.keywords.Common.Log("URL externa "+_url);
anywheresoftware.b4a.keywords.Common.StartActivity(mostCurrent.activityBA,_phoneintents.OpenBrowser(_url));
 };
return anywheresoftware.b4a.keywords.Common.True;
}
// Takes the music name from the last "=" part of the download URL
public static String  _nomemusica(String _url) throws Exception{
anywheresoftware.b4a.objects.collections.List _parts = null;
_currentfilename = _url;
_parts = mostCurrent._stringhelper._vvvvvv5(_currentfilename,"=");
// Takes the last element of the list _vvvvvv5 returns for "=". With a single element, that element
// is the whole URL.
_currentfilename = BA.ObjectToString(_parts.Get((int) (_parts.getSize()-1)));
_currentfilename = mostCurrent._stringutils.DecodeUrl(_currentfilename,"UTF-8");
// getName keeps only the part after the last slash: a decoded "a/b.fla" becomes "b.fla", so the
// saved file cannot land outside the music folder through that part.
_currentfilename = new java.io.File(_currentfilename).getName();
anywheresoftware.b4a.keywords.Common.Log("Url nome da musica "+_currentfilename);
return "";
}
// Shows the loading overlay, creating it on first use
public static String  _showloading() throws Exception{
if (mostCurrent._progresspanel.IsInitialized()) { 
mostCurrent._progresspanel.BringToFront();
mostCurrent._progresspanel.setVisible(anywheresoftware.b4a.keywords.Common.True);
 }else {
// The panel is added full-screen above everything and filled from the "progresso" layout, which
// also provides _lbprogress. Later calls just make it visible again.
mostCurrent._progresspanel.Initialize(mostCurrent.activityBA,"");
mostCurrent._activity.AddView(mostCurrent._progresspanel.getObject(),(int) (0),(int) (0),anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (100),mostCurrent.activityBA),anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (100),mostCurrent.activityBA));
mostCurrent._progresspanel.LoadLayout("progresso",mostCurrent.activityBA);
mostCurrent._lbprogress.setTextSize((float) (22*_fontscale));
// Disabling the panel keeps it from reacting to touches.
mostCurrent._progresspanel.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
// Applies colors, font and scaled sizes to the list view item layouts
public static String  _scaletext(anywheresoftware.b4a.objects.ListViewWrapper _list,boolean _twolines,float _textsize1,float _textsize2,float _offset) throws Exception{
if (_twolines) { 
_list.getTwoLinesLayout().Label.setTop((int) (0));
_list.getTwoLinesLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (128),(int) (0),(int) (0)));
_list.getTwoLinesLayout().Label.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("awe.ttf"));
_list.getTwoLinesLayout().Label.setTextSize((float) (_textsize1*_fontscale));
// Label height is (2*offset+size)*Density. With size 15, offset 10 and density 2 that is 70 px.
// The second label at size 18 gets 76 px, so the item is 146 px.
_list.getTwoLinesLayout().Label.setHeight((int) ((2*_offset+_textsize1)*anywheresoftware.b4a.keywords.Common.Density));
_list.getTwoLinesLayout().SecondLabel.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.Red);
_list.getTwoLinesLayout().SecondLabel.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("awe.ttf"));
_list.getTwoLinesLayout().SecondLabel.setTop(_list.getTwoLinesLayout().Label.getHeight());
_list.getTwoLinesLayout().SecondLabel.setTextSize((float) (_textsize2*_fontscale));
_list.getTwoLinesLayout().SecondLabel.setHeight((int) ((2*_offset+_textsize2)*anywheresoftware.b4a.keywords.Common.Density));
_list.getTwoLinesLayout().setItemHeight(_list.getTwoLinesLayout().Label.getHeight()+_list.getTwoLinesLayout().SecondLabel.getHeight());
_list.getTwoLinesLayout().Label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER);
_list.getTwoLinesLayout().SecondLabel.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
 }else {
_list.getSingleLineLayout().Label.setTextColor(anywheresoftware.b4a.keywords.Common.Colors.RGB((int) (128),(int) (0),(int) (0)));
_list.getSingleLineLayout().Label.setTypeface(anywheresoftware.b4a.keywords.Common.Typeface.LoadFromAssets("awe.ttf"));
_list.getSingleLineLayout().Label.setTop((int) (0));
_list.getSingleLineLayout().Label.setTextSize(_textsize1);
_list.getSingleLineLayout().Label.setHeight((int) ((2*_offset+_textsize1)*anywheresoftware.b4a.keywords.Common.Density));
_list.getSingleLineLayout().setItemHeight(_list.getSingleLineLayout().Label.getHeight());
_list.getSingleLineLayout().Label.setGravity(anywheresoftware.b4a.keywords.Common.Gravity.CENTER_VERTICAL);
 };
_list.setScrollingBackgroundColor(anywheresoftware.b4a.keywords.Common.Colors.White);
_list.setColor(anywheresoftware.b4a.keywords.Common.Colors.White);
return "";
}
/**
 * Creates the custom progress dialog sized from 90% of the width and 75% of the height.
 * _downloadprogress then shows it and _jobdone hides it.
 */
public static String  _showdialog() throws Exception{
mostCurrent._progressdialog._initialize(mostCurrent.activityBA,mostCurrent._activity,anywheresoftware.b4a.keywords.Common.PerXToCurrent((float) (90),mostCurrent.activityBA),-1.0,anywheresoftware.b4a.keywords.Common.PerYToCurrent((float) (75),mostCurrent.activityBA),"","",anywheresoftware.b4a.keywords.Common.Colors.DarkGray,anywheresoftware.b4a.keywords.Common.Colors.Red,"Domino",anywheresoftware.b4a.keywords.Common.False);
return "";
}
/**
 * Starts an HTTP job whose completion is delivered to this module's _jobdone under the given job
 * name. Progress arrives in _downloadprogress through the callback name set in _globals.
 */
public static String  _download(String _jobname,String _url) throws Exception{
httpjob _job = null;
_job = new httpjob();
_job._initialize(processBA,_jobname,main.getObject());
_job._download(_url);
// The dialog is built after the job starts and first becomes visible on the first progress report.
_showdialog();
if (_showdebug) { 
anywheresoftware.b4a.keywords.Common.Msgbox(_url,"URL",mostCurrent.activityBA);
 };
return "";
}
/**
 * Safe to call at any time: it does nothing if the panel was never created or the timer is already
 * off.
 */
public static String  _hideloading() throws Exception{
if (mostCurrent._progresspanel.IsInitialized()) { 
mostCurrent._progresspanel.setVisible(anywheresoftware.b4a.keywords.Common.False);
 };
if (_loadtimer.getEnabled()==anywheresoftware.b4a.keywords.Common.True) { 
_loadtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
 };
return "";
}
/**
 * Called every 250 ms during a download, using the interval set in _globals. It stores the byte
 * counts and refreshes the dialog text with the song name, without ".fla", and the percentage.
 */
public static String  _downloadprogress(httputils2service._progressstatus _progressstatus) throws Exception{
anywheresoftware.b4a.keywords.Common.Log(BA.NumberToString(_progressstatus.Downloaded)+"/"+BA.NumberToString(_progressstatus.Total));
_downloadedbytes = (int) (_progressstatus.Downloaded);
_totalbytes = (int) (_progressstatus.Total);
// Percentage is computed in double so the multiply by 100 cannot overflow int; e.g. 1500000 of
// 3000000 bytes gives 50. When the size is not known (Total 0 or less) it shows 0.
_downloadpercent = 0;
if (_totalbytes>0) { 
_downloadpercent = (int) (((double) _downloadedbytes*100)/_totalbytes);}
mostCurrent._progressdialog._show("Downloading... "+_currentfilename.replace(".fla","")+" ("+BA.NumberToString(_downloadpercent)+"%)",(int) (anywheresoftware.b4a.keywords.Common.Colors.White));
return "";
}
/**
 * Runs once per activity creation, before activity_create. It resets the counters and creates
 * empty wrappers for each view and helper, which LoadLayout and the code that follows then fill.
 */
public static String  _globals() throws Exception{
// Tells the download service which sub in this module should receive progress reports and how
// often.
httputils2service._progresssub = "downloadProgress";
httputils2service._progressinterval = 250;
_downloadedbytes = 0;
_totalbytes = 0;
mostCurrent._tabhostextras = new uk.co.martinpearman.b4a.tabhostextras.TabHostExtras();
_showdebug = false;
_loadstep = 0;
mostCurrent._progressdialog = new njdude.custom.progressdialog.customprogressdialog();
mostCurrent._musiclist = new anywheresoftware.b4a.objects.collections.List();
_fontscale = 0;
_currentfilename = "";
mostCurrent._progresspanel = new anywheresoftware.b4a.objects.PanelWrapper();
mostCurrent._stringhelper = new adr.stringfunctions.stringfunctions();
mostCurrent._stringhelper._initialize(processBA);
mostCurrent._stringutils = new anywheresoftware.b4a.objects.StringUtils();
mostCurrent._lbprogress = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._tb = new anywheresoftware.b4a.objects.TabHostWrapper();
mostCurrent._wv = new anywheresoftware.b4a.objects.WebViewWrapper();
mostCurrent._lvbiblio = new anywheresoftware.b4a.objects.ListViewWrapper();
mostCurrent._ivicone = new anywheresoftware.b4a.objects.ImageViewWrapper();
mostCurrent._sbar = new anywheresoftware.b4a.objects.SeekBarWrapper();
mostCurrent._btnstop = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbtempo = new anywheresoftware.b4a.objects.LabelWrapper();
mostCurrent._btnpause = new anywheresoftware.b4a.objects.ButtonWrapper();
mostCurrent._lbtopo1 = new anywheresoftware.b4a.objects.LabelWrapper();
_baseurl = "http://app.example/5.1/site/";
mostCurrent._notification = new anywheresoftware.b4a.objects.NotificationWrapper();
mostCurrent._interstitialad = new mobi.mindware.admob.interstitial.AdmobInterstitialsAds();
_downloadcount = 0;
_tabchangecount = 0;
mostCurrent._bannerad = new anywheresoftware.b4a.admobwrapper.AdViewWrapper();
_downloadpercent = 0;
_pendingreload = false;
return "";
}
// Saves a finished download as an mp3 in the music folder
public static String  _jobdone(httpjob _job) throws Exception{
anywheresoftware.b4a.objects.streams.File.InputStreamWrapper _in = null;
mostCurrent._progressdialog._hide();
_downloadedbytes = 0;
_totalbytes = 0;
if (_job._success) { 
switch (BA.switchObjectToInt(_job._jobname,"fla")) {
case 0: {
_in = _job._getinputstream();
if (_showdebug) { 
anywheresoftware.b4a.keywords.Common.Msgbox(_musicdir,"Aviso",mostCurrent.activityBA);
 };
// The ".fla" marker is removed before ".mp3" is added, so "song.fla" is saved as "song.mp3". The
// name is taken again from this job's link, so overlapping downloads keep their own names.
_nomemusica(_job._url);
_currentfilename = _currentfilename.replace(".fla","");
// OpenOutput with append false overwrites any file of the same name in the music folder.
anywheresoftware.b4a.keywords.Common.File.Copy2(_in.getObject(),anywheresoftware.b4a.keywords.Common.File.OpenOutput(_musicdir,_currentfilename+".mp3",false).getObject());
// Success is judged only by whether the file exists afterwards. The finished notice uses id 2, so
// it does not replace the playback notice, which uses id 3.
if (anywheresoftware.b4a.keywords.Common.File.Exists(_musicdir,_currentfilename+".mp3")) { 
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Download conclu\u00eddo.",true);
mostCurrent._notification.SetInfo(processBA,"Download conclu\u00eddo",_currentfilename.replace(".fla",""),"");
mostCurrent._notification.setSound(true);
mostCurrent._notification.setVibrate(false);
mostCurrent._notification.Notify((int) (2));
mostCurrent._bannerad.LoadAd();
 }else {
anywheresoftware.b4a.keywords.Common.ToastMessageShow("Erro! ao tentar baixar ("+_currentfilename+")",true);
 };
 break; }
default: {
 break; }
}
;
 };
_job._release();
_downloadcount = (int) (_downloadcount+1);
// Same rule of two, then a possible show, then a reset, as the library tab visits, applied here to
// completed jobs.
if (_downloadcount>1) { 
if (mostCurrent._interstitialad.Status==2) { 
mostCurrent._interstitialad.Show(mostCurrent.activityBA);
 };
_downloadcount = (int) (0);
 };
return "";
}
/**
 * The clicked value is the full path stored when the row was added. Any current playback is
 * stopped first, then the file plays with an ongoing notification (id 3) showing the name after
 * "bxmp3/" and the play timer running.
 */
public static String  _lvbiblio_itemclick(int _position,Object _value) throws Exception{
anywheresoftware.b4a.objects.IntentWrapper _intent = null;
String[] _parts = null;
_intent = mostCurrent._activity.GetStartingIntent();
if (_intent.HasExtra("Notification_Music")) { 
anywheresoftware.b4a.keywords.Common.Log(BA.ObjectToString(_intent.GetExtra("Notification_Music")));
 };
if (_showdebug) { 
anywheresoftware.b4a.keywords.Common.Msgbox(BA.ObjectToString(_value),"Aviso",mostCurrent.activityBA);
 };
if (_mediaplayer.IsPlaying()) { 
_mediaplayer.Stop();
_playtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._notification.Cancel((int) (3));
 };
// Load with an empty folder works because the value is already an absolute path.
_mediaplayer.Load("",BA.ObjectToString(_value));
_mediaplayer.Play();
_parts = anywheresoftware.b4a.keywords.Common.Regex.Split("bxmp3/",BA.ObjectToString(_value));
mostCurrent._notification.setOnGoingEvent(anywheresoftware.b4a.keywords.Common.True);
mostCurrent._notification.SetInfo2(processBA,"\ud83c\udfb6 Reproduzindo",_parts[(int) (1)],"Music","Main");
mostCurrent._notification.setSound(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._notification.setVibrate(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._notification.setAutoCancel(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._notification.Notify((int) (3));
mostCurrent._btnpause.setText(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf04c)));
_playtimer.setEnabled(anywheresoftware.b4a.keywords.Common.True);
return "";
}
public static String  _lvbiblio_itemlongclick(int _position,Object _value) throws Exception{
_confirmdelete(BA.ObjectToString(_value));
return "";
}
/**
 * Only user drags seek, so the timer's own setValue calls do not feed back into the player.
 * Example: value 25 of a 200000 ms track seeks to 50000 ms.
 */
public static String  _sbar_valuechanged(int _value,boolean _userchanged) throws Exception{
if (_userchanged==anywheresoftware.b4a.keywords.Common.True) { 
_mediaplayer.setPosition((int) (_mediaplayer.getDuration()*(_value/(double)100)));
 };
return "";
}
/**
 * Toggles between pause and play and swaps the button glyph to match the new state.
 */
public static String  _btnpause_click() throws Exception{
if (_mediaplayer.IsPlaying()) { 
_mediaplayer.Pause();
mostCurrent._btnpause.setText(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf04b)));
 }else {
_mediaplayer.Play();
mostCurrent._btnpause.setText(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf04c)));
 };
return "";
}
/**
 * Stops the timer before resetting the bar so a late tick cannot move the bar again.
 */
public static String  _btnstop_click() throws Exception{
_playtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._sbar.setValue((int) (0));
_mediaplayer.Stop();
mostCurrent._lbtempo.setText("");
mostCurrent._notification.Cancel((int) (3));
return "";
}
/**
 * Raised by the "mp" player when a track ends. It clears the time label, timer, bar and playback
 * notification just as stop does, but leaves the player alone.
 */
public static String  _mp_complete() throws Exception{
mostCurrent._lbtempo.setText("");
_playtimer.setEnabled(anywheresoftware.b4a.keywords.Common.False);
mostCurrent._sbar.setValue((int) (0));
mostCurrent._notification.Cancel((int) (3));
return "";
}
/**
 * Loads the next interstitial when one is closed, so one is ready for the next two-visit or
 * two-download turn. A failure is only recorded and logged.
 */
public static String  _mwadi_adclosed() throws Exception{
try { mostCurrent._interstitialad.LoadAd(mostCurrent.activityBA);
 } 
       catch (Exception e) {
			processBA.setLastException(e);
anywheresoftware.b4a.keywords.Common.Log("Erro intestitial");
 };
return "";
}
// Animates the loading label through five icon frames
public static String  _tmrload_tick() throws Exception{
switch (_loadstep) {
case 0: {
mostCurrent._lbprogress.setText("Carregando... "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf250))));
 break; }
case 1: {
mostCurrent._lbprogress.setText("Carregando... "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf251))));
 break; }
case 2: {
mostCurrent._lbprogress.setText("Carregando... "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf252))));
 break; }
case 3: {
mostCurrent._lbprogress.setText("Carregando... "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf253))));
 break; }
case 4: {
mostCurrent._lbprogress.setText("Carregando... "+BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf254))));
 break; }
}
;
_loadstep = (int) (_loadstep+1);
if (_loadstep>4) { 
_loadstep = (int) (-1);
 };
return "";
}
public static String  _tmrplay_tick() throws Exception{
// Position is divided as a double so the ratio is not cut to 0. Example: 30000 ms of 120000 ms
// gives 25.
mostCurrent._sbar.setValue((int) ((_mediaplayer.getPosition()/(double)_mediaplayer.getDuration())*100));
// Shows position/duration as minutes and seconds, each padded to two digits, for example
// "00:30/02:00".
mostCurrent._lbtempo.setText(anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(_mediaplayer.getPosition()),(int) (2),(int) (0))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(_mediaplayer.getPosition()),(int) (2),(int) (0))+"/"+anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.DateTime.GetMinute(_mediaplayer.getDuration()),(int) (2),(int) (0))+":"+anywheresoftware.b4a.keywords.Common.NumberFormat(anywheresoftware.b4a.keywords.Common.DateTime.GetSecond(_mediaplayer.getDuration()),(int) (2),(int) (0)));
return "";
}
// Checks the active network through the ConnectivityManager
public static boolean  _verificaconexao() throws Exception{
anywheresoftware.b4a.agraham.reflection.Reflection _r = null;
boolean _result = false;
_r = new anywheresoftware.b4a.agraham.reflection.Reflection();
_r.Target = _r.GetContext(processBA);
_r.Target = _r.RunMethod2("getSystemService","connectivity","java.lang.String");
_r.Target = _r.RunMethod("getActiveNetworkInfo");
if (_r.Target!= null) { 
_result = BA.ObjectToBoolean(_r.RunMethod("isConnectedOrConnecting"));
 };
return _result;
}
// Lists the names of the plain files in a folder
public static anywheresoftware.b4a.objects.collections.List  _filesinfolder(String _dir) throws Exception{
anywheresoftware.b4a.objects.collections.List _files = null;
anywheresoftware.b4a.objects.collections.List _plainfiles = null;
String _file = "";
int _i = 0;
_plainfiles = new anywheresoftware.b4a.objects.collections.List();
_plainfiles.Initialize();
if (anywheresoftware.b4a.keywords.Common.File.Exists(_dir,"")) { 
_files = anywheresoftware.b4a.keywords.Common.File.ListFiles(_dir);
for (_i = 0; _i < _files.getSize(); _i++) {
_file = BA.ObjectToString(_files.Get(_i));
if (anywheresoftware.b4a.keywords.Common.Not(anywheresoftware.b4a.keywords.Common.File.IsDirectory(_dir,_file))) { 
_plainfiles.Add(_file);
 };
 }
 };
return _plainfiles;
}
// Adds a file to the library list, using its ID3 tags when present
public static String  _listfileswithdetails(String _fulldir,String _fullname,String _name) throws Exception{
id3 _tags = null;
anywheresoftware.b4a.objects.drawable.CanvasWrapper.BitmapWrapper _bitmap = null;
_tags = new id3();
_tags._initialize(processBA,_fulldir,_name);
// Files without ID3 show their file name on one line; v2.3 and later tags use Title and Artist
// directly, and older tags show those of their ID3v1 tag.
if (_tags._hastag==anywheresoftware.b4a.keywords.Common.False) { 
mostCurrent._lvbiblio.AddSingleLine2(BA.ObjectToString(anywheresoftware.b4a.keywords.Common.Chr((int) (0xf001)))+" "+_name,_fullname);
 }else if(_tags._version>=3) { 
if (_tags._haspicture) { 
_bitmap = _tags._getcoverbitmap();
mostCurrent._lvbiblio.AddTwoLinesAndBitmap2(_tags._title,_tags._artist,_bitmap.getObject(),_fullname);
 }else {
mostCurrent._lvbiblio.AddTwoLines2(_tags._title,_tags._artist,_fullname);
 };
 }else {
_tags._readid3v1();
mostCurrent._lvbiblio.AddTwoLines2(_tags._v1tag.Title,_tags._v1tag.Artist,_fullname);
 };
return "";
}
/**
 * Reads the first row of tb_termos. If its status is "1" it shows the stored terms text. Accepting
 * saves status 2; any other answer finishes the activity and exits the process. Any other status
 * skips the dialog.
 */
public static String  _act_licence() throws Exception{
int _vans = 0;
_termscursor.setObject(_database.ExecQuery("SELECT * FROM tb_termos"));
_termscursor.setPosition((int) (0));
// status 1 means the terms were not yet accepted
if (_termscursor.GetString("status").equals("1")) { 
_vans = anywheresoftware.b4a.keywords.Common.Msgbox2(_termscursor.GetString("termos"),"TERMOS DE USO","ACEITO","","N\u00c3O ACEITO",(android.graphics.Bitmap)(anywheresoftware.b4a.keywords.Common.Null),mostCurrent.activityBA);
switch (BA.switchObjectToInt(_vans,anywheresoftware.b4a.keywords.Common.DialogResponse.POSITIVE)) {
case 0: {
_up_termosok();
return BA.ObjectToString(true);
 }
default: {
anywheresoftware.b4a.keywords.Common.Log("licen\u00e7a n aceita");
mostCurrent._activity.Finish();
anywheresoftware.b4a.keywords.Common.ExitApplication();
 break; }
}
;
 };
return "";
}
/**
 * Re-posts itself every 5 ms until the root layout has a non-zero width. It then fixes the layout
 * params to the measured size and calls afterFirstLayout once.
 */
static class WaitForLayout implements Runnable{
public void run() {
// Stops repeat posts once set-up has run, for example when two checks were queued.
if (afterFirstLayout)
return;
if (mostCurrent == null)
return;
if (mostCurrent.layout.getWidth() == 0) {
BA.handler.postDelayed(this, 5);
return;
}
// Fixing the params to the measured pixels keeps later size changes, such as the soft keyboard,
// from resizing the root layout.
mostCurrent.layout.getLayoutParams().height = mostCurrent.layout.getHeight();
mostCurrent.layout.getLayoutParams().width = mostCurrent.layout.getWidth();
afterFirstLayout = true;
mostCurrent.afterFirstLayout();
}

}

    /**
     * Holds the activity weakly so a queued message does not keep a destroyed instance alive. The
     * resume event fires only if that same instance is still current when the message runs.
     */
    private static class ResumeMessage implements Runnable {
        private final WeakReference<Activity> activity;

        public ResumeMessage(Activity activity) {
            this.activity = new WeakReference<>(activity);
        }

        @Override
        public void run() {
            if (main.mostCurrent != null && main.mostCurrent == activity.get()) {
                main.processBA.setActivityPaused(false);
                BA.LogInfo("** Activity (main) Resume **");
                main.processBA.raiseEvent(main.mostCurrent._activity, "activity_resume", (Object[]) null);
            }
        }
    }

    /**
     * Reports a key to activity_keypress, either from the handler queue (back on newer systems) or
     * at once. runDirectly returns whether the key was consumed.
     */
    private class HandleKeyDelayed implements Runnable {
        int kc;

        @Override
        public void run() {
            runDirectly(kc);
        }

        public boolean runDirectly(int keyCode) {
            boolean handled = false;
            Boolean result = (Boolean) main.processBA.raiseEvent2(main.this._activity, false, "activity_keypress", false, keyCode);
            // Only an explicit false counts as not handled. For back it finishes this activity and
            // still reports the key as handled.
            if (result != null && !result) {
                if (keyCode == KeyEvent.KEYCODE_BACK) {
                    main.this.finish();
                    handled = true;
                }
            } else {
                handled = true;
            }
            return handled;
        }
    }

    /**
     * Turns a menu item click into a "<eventname>_click" event whose sender is the item's title,
     * and always reports the click as handled.
     */
    private class B4AMenuItemsClickListener implements MenuItem.OnMenuItemClickListener {
        private final String eventName;

        public B4AMenuItemsClickListener(String eventName) {
            this.eventName = eventName;
        }

        @Override
        public boolean onMenuItemClick(MenuItem item) {
            main.processBA.raiseEvent(item.getTitle(), eventName + "_click");
            return true;
        }
    }
}
