package com.talbeTra.ytTubeDownLoaders.Pritaye_MpTubeCutData_PP;

import android.app.Application;
import android.content.Context;
import android.content.pm.ApplicationInfo;
import android.os.Bundle;
import android.os.StrictMode;
import android.util.Log;

import androidx.appcompat.widget.VectorEnabledTintResources;

import b.b.c.l;
import b.f.c_2;
import b.s.a_2;

import c.e.f2;

import java.io.File;
import java.lang.ref.WeakReference;
import java.util.Objects;
import java.util.Set;

public class Pritaye_AppClassData_PP extends Application {

    @Override
    public void attachBaseContext(Context context) {
        super.attachBaseContext(context);
        // Read only to make sure the multidex helper class is initialised
        Set<File> installedApks = a_2.a;
        Log.i("MultiDex", "Installing application");
        String result;
        // When the VM loads secondary dex files itself, nothing is installed and only this message
        // is logged.
        if (a_2.b) {
            result = "VM has multidex support, MultiDex support library is disabled.";
        } else {
            try {
                ApplicationInfo applicationInfo;
                try {
                    applicationInfo = getApplicationInfo();
                } catch (RuntimeException e) {
                    Log.w("MultiDex",
                            "Failure while trying to obtain ApplicationInfo from Context. Must be running in test mode. Skip patching.",
                            e);
                    applicationInfo = null;
                }
                // With no ApplicationInfo the method returns early, so the final result line is
                // not logged.
                if (applicationInfo == null) {
                    Log.i("MultiDex",
                            "No ApplicationInfo available, i.e. running on a test Context: MultiDex support library is disabled.");
                    return;
                }
                a_2.c(this, new File(applicationInfo.sourceDir), new File(applicationInfo.dataDir), "secondary-dexes",
                        "", true);
                result = "install done";
            } catch (Exception e) {
                Log.e("MultiDex", "MultiDex installation failure", e);
                throw new RuntimeException(c.a.a.a.a_2.w("MultiDex installation failed (").append(e.getMessage())
                        .append(").").toString());
            }
        }
        Log.i("MultiDex", result);
    }

    public class  NotificationHandler implements f2.k {
    }

    @Override
    public void onCreate() {
        super.onCreate();
        // Read only to make sure the delegate class is initialised
        c_2<WeakReference<l>> activityDelegates = l.b_4;
        VectorEnabledTintResources.setCompatVectorFromResourcesEnabled(true);
        // A builder with no settings installs a VM policy with no checks, replacing any earlier
        // one.
        StrictMode.VmPolicy.Builder builder = new StrictMode.VmPolicy.Builder();
        StrictMode.setVmPolicy(builder.build());

        // Read only to make sure the push SDK class is initialised
        String sdkValue = f2.a;
        f2.g_2 initBuilder;

        initBuilder = new f2.g_2(this, null);
        initBuilder.b = new Pritaye_AppClassData_PP.NotificationHandler();
        initBuilder.d = true;
        // Throws NullPointerException if f2.I is still null at this point, before it is replaced.
        Objects.requireNonNull(f2.I);
        f2.I = initBuilder;
        Context builderContext = initBuilder.a;
        // The Context is moved into a local, so the builder kept in f2.I no longer holds it.
        initBuilder.a = null;
        try {
            // 128 is GET_META_DATA. A null metaData throws here and is caught below, so
            // initialisation is skipped and only the stack trace is printed.
            Bundle metaData = builderContext.getPackageManager()
                    .getApplicationInfo(builderContext.getPackageName(), 128).metaData;
            String projectNumber = metaData.getString("onesignal_google_project_number");
            // Drops the first four characters when the value is longer than four, e.g. "ab:c1234"
            // becomes "1234". Shorter values and null pass through unchanged.
            String senderId = projectNumber != null && projectNumber.length() > 4 ? projectNumber.substring(4) : projectNumber;
            String appId = metaData.getString("onesignal_app_id");
            f2.g_2 currentBuilder = f2.I;
            f2.u(builderContext, senderId, appId, currentBuilder.b, currentBuilder.c);
        } catch (Throwable e) {
            e.printStackTrace();
        }
    }
}
