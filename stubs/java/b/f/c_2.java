// Replacement for the collection type of the app-compat delegate set, under the shrunk name the
// application class reads (no registry serves it under this name).
package b.f;

import java.util.HashSet;

public class c_2<E> extends HashSet<E> {
}
