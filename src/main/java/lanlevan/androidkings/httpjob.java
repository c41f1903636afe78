/*
 * Holds one download from start to finish. initialize records a name and the module whose jobdone
 * sub will receive the job. download picks a new file in the internal directory and hands the job
 * to httputils2service, which sets _success or _errormessage and then calls back. getinputstream
 * reads that file and release deletes it, so both need download to have run first.
 */
package lanlevan.androidkings;

import anywheresoftware.b4a.B4AClass;
import anywheresoftware.b4a.BA;

import java.lang.reflect.Method;
import java.util.HashMap;

public class httpjob extends B4AClass.ImplB4AClass implements BA.SubDelegator{
    private static HashMap<String, Method> htSubs;
    /**
     * The sub table is loaded by reflection once and kept in the static htSubs for every later
     * job, but class_globals is raised on each call, so initializing a job again clears its
     * fields.
     */
    private void innerInitialize(BA _ba) throws Exception {
        if (ba == null) {
            ba = new BA(_ba, this, htSubs, "lanlevan.androidkings.httpjob");
            if (htSubs == null) {
                ba.loadHtSubs(this.getClass());
                htSubs = ba.htSubs;
            }
        }
        ba.raiseEvent2(null, true, "class_globals", false);
    }

public anywheresoftware.b4a.keywords.Common __c = null;
public String _jobname = "";
public boolean _success = false;
public String _url = "";
public String _errormessage = "";
public Object _target = null;
public String _tempfile = "";
public static int _taskcounter = 0;
public String  _class_globals() throws Exception{
_jobname = "";
_success = false;
_url = "";
_errormessage = "";
_target = null;
_tempfile = "";
return "";
}
// The target module's jobdone sub is called with this job when it ends
public String  _initialize(BA _ba,String _name,Object _targetmodule) throws Exception{
innerInitialize(_ba);
_jobname = _name;
_target = _targetmodule;
return "";
}
// Downloads the link into a file of this job's own
public String  _download(String _link) throws Exception{
_url = _link;
// The static counter is shared by all jobs and gives each download its own file name. For example,
// the third download writes to httpjob3, so jobs that overlap never write to the same file.
_taskcounter = (int) (_taskcounter+1);
_tempfile = anywheresoftware.b4a.keywords.Common.File.Combine(anywheresoftware.b4a.keywords.Common.File.getDirInternal(),"httpjob"+BA.NumberToString(_taskcounter));
httputils2service._submitjob(this);
return "";
}
public anywheresoftware.b4a.objects.streams.File.InputStreamWrapper  _getinputstream() throws Exception{
return anywheresoftware.b4a.keywords.Common.File.OpenInput("",_tempfile);
}
// Deletes the downloaded file
public String  _release() throws Exception{
anywheresoftware.b4a.keywords.Common.File.Delete("",_tempfile);
return "";
}
@Override
public Object callSub(String sub, Object sender, Object[] args) throws Exception {
BA.senderHolder.set(sender);
return BA.SubDelegator.SubNotFound;
}
}
