/*
 * Declares a badge backend that lists the launcher packages it handles and applies a count to a
 * launched activity, possibly throwing BadgeException.
 */
package app.badge;

import android.content.ComponentName;
import android.content.Context;

import java.util.List;

public interface BadgeProvider {
    List<String> getLauncherPackages();

    void applyBadgeCount(Context context, ComponentName launchedActivity, int badgeCount) throws BadgeException;
}
