// Replacement for the string helper under the shrunk name the application class calls (no
// registry serves it under this name).
package c.a.a.a;

public final class a_2 {
    public static StringBuilder w(String text) {
        return new StringBuilder(text);
    }
}
