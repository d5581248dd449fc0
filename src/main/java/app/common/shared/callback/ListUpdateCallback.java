/*
 * A callback with one method, updateMyList, that takes nothing and returns nothing.
 */
package app.common.shared.callback;

public interface ListUpdateCallback {
    void updateMyList();
}
