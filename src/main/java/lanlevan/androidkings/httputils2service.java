package lanlevan.androidkings;

import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.net.URL;
import java.net.URLConnection;

public class httputils2service {
public anywheresoftware.b4a.keywords.Common __c = null;
public static String _progresssub = "";
public static int _progressinterval = 0;
public static String  _process_globals() throws Exception{
_progresssub = "";
_progressinterval = 0;
return "";
}
// Downloads the job's URL off the main thread into the job's own file. While it runs, the target's
// sub named _progresssub gets a _progressstatus every _progressinterval ms; at the end its jobdone
// sub gets the job, with _success false if the download failed.
public static void _submitjob(final httpjob _job) {
new Thread(new Runnable() {
public void run() {
long _last = System.currentTimeMillis();
_progressstatus _status = new _progressstatus();
_status.Initialize();
try {
URLConnection _con = new URL(_job._url).openConnection();
// This is -1 when the server sends no length.
_status.Total = _con.getContentLengthLong();
try (InputStream _in = _con.getInputStream(); OutputStream _out = new FileOutputStream(_job._tempfile)) {
byte[] _buffer = new byte[8192];
// The loop ends when read returns -1 at the end of the stream.
for (int _count; (_count = _in.read(_buffer)) > 0; ) {
_out.write(_buffer, 0, _count);
_status.Downloaded += _count;
// An empty _progresssub turns reports off. An interval of 0 reports after every read. The first
// report comes one interval after the thread starts.
if (_progresssub.length() > 0 && System.currentTimeMillis() - _last >= _progressinterval) {
_last = System.currentTimeMillis();
// A copy is sent because this thread keeps changing _status while the delayed call waits to run on
// the target.
_progressstatus _copy = new _progressstatus();
_copy.Initialize();
_copy.Downloaded = _status.Downloaded;
_copy.Total = _status.Total;
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(_job._target,_progresssub,_copy);
}
}
}
// This is reached only after the whole body is written and both streams are closed.
_job._success = true;
} catch (IOException e) {
_job._success = false;
_job._errormessage = e.toString();
}
// jobdone is called on success and on failure alike.
anywheresoftware.b4a.keywords.Common.CallSubDelayed2(_job._target,"jobdone",_job);
}
}).start();
}
public static class _progressstatus{
public boolean IsInitialized;
public long Downloaded;
public long Total;
public void Initialize() {
IsInitialized = true;
Downloaded = 0L;
Total = 0L;
}
@Override
		public String toString() {
			return anywheresoftware.b4a.BA.TypeToString(this, false);
		}}
}
