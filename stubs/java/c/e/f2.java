// Stand-in for the push-notification SDK under the shrunk name the application class calls (the
// push service can't be had): u records the init it was given where a caller can read it, and
// calls no network.
package c.e;

import android.content.Context;

public class f2 {
    // The init builder in force, set before the application reads it
    public static g_2 I = new g_2(null, null);

    // What u was given
    public static String senderId;
    public static String appId;
    public static k openedHandler;

    // Handler of opened notifications
    public interface k {
    }

    // Init builder: the context, the opened and received handlers, and a flag
    public static class g_2 {
        public Context a;
        public k b;
        public Object c;
        public boolean d;

        public g_2(Context context, k handler) {
            a = context;
            b = handler;
        }
    }

    public static void u(Context context, String googleProjectNumber, String oneSignalAppId, k notificationOpenedHandler,
                         Object notificationReceivedHandler) {
        senderId = googleProjectNumber;
        appId = oneSignalAppId;
        openedHandler = notificationOpenedHandler;
    }
}
