/*
 * Wraps the given ContentResolver in an AsyncQueryHandler and adds no query or callback methods of
 * its own.
 */
package app.badge.sony;

import android.content.AsyncQueryHandler;
import android.content.ContentResolver;

import com.onesignal.shortcutbadger.impl.SonyHomeBadger;

public class SonyBadgeQueryHandler extends AsyncQueryHandler {
    public SonyBadgeQueryHandler(SonyHomeBadger badger, ContentResolver cr) {
        super(cr);
    }
}
