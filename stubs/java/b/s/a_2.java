// Replacement for the multidex installer under the shrunk name the application class calls (no
// registry serves it under this name): it works out whether the VM loads secondary dex files
// itself, as the installer does, and hands the install on to androidx.multidex.
package b.s;

import android.content.Context;

import androidx.multidex.MultiDex;

import java.io.File;
import java.util.HashSet;
import java.util.Set;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public final class a_2 {
    // The application files installed so far
    public static final Set<File> a = new HashSet<File>();
    // True from VM version 1.1 on: such a VM loads secondary dex files itself
    public static final boolean b = vmLoadsSecondaryDex(System.getProperty("java.vm.version"));

    private static boolean vmLoadsSecondaryDex(String version) {
        Matcher matcher = Pattern.compile("(\\d+)\\.(\\d+)(\\.\\d+)?").matcher(version == null ? "" : version);
        if (!matcher.matches()) {
            return false;
        }
        int major = Integer.parseInt(matcher.group(1));
        int minor = Integer.parseInt(matcher.group(2));
        return major > 1 || (major == 1 && minor >= 1);
    }

    public static void c(Context context, File sourceApk, File dataDir, String secondaryFolderName, String prefsKeyPrefix,
                         boolean reinstallOnPatchRecoverableException) {
        synchronized (a) {
            if (a.add(sourceApk)) {
                MultiDex.install(context);
            }
        }
    }
}
