// Working replacement for the B4A runtime's File, written from this project's callers, on java.io:
// a file is a folder and a name; an empty folder means the name is a full path, and the assets
// folder is read through the AssetManager.
package anywheresoftware.b4a.objects.streams;

import android.os.Environment;

import anywheresoftware.b4a.AbsObjectWrapper;
import anywheresoftware.b4a.BA;
import anywheresoftware.b4a.objects.collections.List;

import java.io.ByteArrayInputStream;
import java.io.FileInputStream;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;

public class File {
    private static final String ASSETS = "AssetsDir";

    private static java.io.File file(String dir, String fileName) {
        return dir.length() == 0 ? new java.io.File(fileName) : new java.io.File(dir, fileName);
    }

    public String getDirAssets() {
        return ASSETS;
    }

    public String getDirInternal() {
        return BA.applicationContext.getFilesDir().getPath();
    }

    public String getDirRootExternal() {
        return Environment.getExternalStorageDirectory().getPath();
    }

    public String Combine(String dir, String fileName) {
        return new java.io.File(dir, fileName).toString();
    }

    /**
     * Unlike B4A, which looks in the assets folder through the AssetManager, this checks a real
     * AssetsDir path, so it reports assets as missing.
     */
    public boolean Exists(String dir, String fileName) {
        return file(dir, fileName).exists();
    }

    public boolean IsDirectory(String dir, String fileName) {
        return file(dir, fileName).isDirectory();
    }

    public void MakeDir(String parent, String dir) {
        file(parent, dir).mkdirs();
    }

    /** Assets cannot be deleted: false. */
    public boolean Delete(String dir, String fileName) {
        return !dir.equals(ASSETS) && file(dir, fileName).delete();
    }

    public List ListFiles(String dir) {
        List names = new List();
        names.Initialize();
        // A folder that can't be listed, as the assets folder is here, makes list() null and the
        // loop throw, where B4A returns an uninitialized List.
        for (String name : file(dir, "").list()) {
            names.Add(name);
        }
        return names;
    }

    public InputStreamWrapper OpenInput(String dir, String fileName) throws IOException {
        InputStreamWrapper in = new InputStreamWrapper();
        in.setObject(dir.equals(ASSETS) ? BA.applicationContext.getAssets().open(fileName)
                : new FileInputStream(file(dir, fileName)));
        return in;
    }

    public OutputStreamWrapper OpenOutput(String dir, String fileName, boolean append) throws IOException {
        OutputStreamWrapper out = new OutputStreamWrapper();
        out.setObject(new FileOutputStream(file(dir, fileName), append));
        return out;
    }

    public void Copy(String dirSource, String fileSource, String dirTarget, String fileTarget) throws IOException {
        Copy2(OpenInput(dirSource, fileSource).getObject(), OpenOutput(dirTarget, fileTarget, false).getObject());
    }

    /** Copies the stream's bytes and closes both streams. */
    public void Copy2(InputStream in, OutputStream out) throws IOException {
        byte[] buffer = new byte[8192];
        for (int count; (count = in.read(buffer)) > 0; ) {
            out.write(buffer, 0, count);
        }
        in.close();
        // B4A closes only the input stream here.
        out.close();
    }

    public static class InputStreamWrapper extends AbsObjectWrapper<InputStream> {
        public void InitializeFromBytesArray(byte[] buffer, int start, int length) {
            setObject(new ByteArrayInputStream(buffer, start, length));
        }
    }

    public static class OutputStreamWrapper extends AbsObjectWrapper<OutputStream> {
    }
}
