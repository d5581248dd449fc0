// Replacement for the app-compat delegate under the shrunk name the application class reads (no
// registry serves it under this name): only its set of live delegates.
package b.b.c;

import b.f.c_2;

import java.lang.ref.WeakReference;

public class l {
    public static final c_2<WeakReference<l>> b_4 = new c_2<WeakReference<l>>();
}
