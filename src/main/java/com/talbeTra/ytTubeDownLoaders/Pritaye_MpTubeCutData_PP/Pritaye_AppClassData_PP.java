/*
 * Sets up process-wide state when the application starts. attachBaseContext runs first: it either
 * only logs, when a_2.b is true, or calls a_2.c with the APK and data directories. onCreate then
 * enables vector resources, sets a VM policy, stores a new f2.g_2 builder in f2.I and passes two
 * manifest meta-data values to f2.u. A failure in attachBaseContext is rethrown and stops startup,
 * while any failure in the meta-data step of onCreate only prints a stack trace.
 */
package com.talbeTra.ytTubeDownLoaders.Pritaye_MpTubeCutData_PP;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;

import androidx.appcompat.app.AppCompatDelegate;

import b.s.a_2;

import c.e.f2;

import java.io.File;
import java.util.Objects;

public class Pritaye_AppClassData_PP extends Application {

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        Log.i("MultiDex", "Installing application");
        String result;
        if (a_2.b) {
            result = "VM has multidex support, MultiDex support library is disabled.";
        } else {
            try {
                ApplicationInfo applicationInfo;
                // getApplicationInfo throwing a RuntimeException is treated the same as it
                // returning null.
                try {
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException e) {
                    Log.w("MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e);
                    applicationInfo = null;
                }
                if (applicationInfo == null) {
                    Log.i("MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                    // Returning here skips the final log line, so no result message is written in
                    // this case.
                    return;
                }
                a_2.c(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir), "secondary-dexes",
                        "", true);
                result = "install done";
            } catch (Exception e) {
                Log.e("MultiDex", "MultiDex installation failure", e);
                // Only the original message is copied into the new exception; the cause itself is
                // only logged above.
                throw new RuntimeException("MultiDex installation failed (" + e.getMessage() + ").");
            }
        }
        Log.i("MultiDex", result);
    }

    /**
     * Passed to f2.u through f2.I.b and declares no members of its own.
     */
    public class  NotificationHandler implements f2.k {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        AppCompatDelegate.setCompatVectorFromResourcesEnabled(true);
        // A builder with nothing enabled gives a policy that detects nothing, and it replaces
        // whatever VM policy was set before.
        StrictMode.setVmPolicy(new StrictMode.VmPolicy.Builder().build());

        f2.g_2 initBuilder = new f2.g_2(this, null);
        initBuilder.b = new Pritaye_AppClassData_PP.NotificationHandler();
        initBuilder.d = true;
        // f2.I must already be non-null here, or onCreate throws NullPointerException before the
        // new builder is stored.
        Objects.requireNonNull(f2.I);
        f2.I = initBuilder;
        // The context is read into a local before the field is cleared, and only the local is used
        // below.
        Context builderContext = initBuilder.a;
        initBuilder.a = null;
        try {
            // A null metaData throws here and is caught below, so initialisation is skipped and
            // only the stack trace is printed.
            Bundle metaData = builderContext.getPackageManager()
                    .getApplicationInfo(builderContext.getPackageName(), PackageManager.GET_META_DATA).metaData;
            String projectNumber = metaData.getString("onesignal_google_project_number");
            // Values longer than 4 characters lose their first 4, so a 10-character value yields
            // its last 6; values of 4 characters or fewer pass unchanged.
            String senderId = projectNumber != null && projectNumber.length() > 4 ? projectNumber.substring(4) : projectNumber;
            String appId = metaData.getString("onesignal_app_id");
            // f2.I.b is the handler set above, while f2.I.c is not assigned anywhere in this
            // method.
            f2.u(builderContext, senderId, appId, f2.I.b, f2.I.c);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
