/*
 * Reads the two IAB TCF keys from the default shared preferences, builds a ConsentState from the
 * TC string and the gdprApplies flag, and sends it to each listener held by the ConsentHub. The
 * change callback ignores other keys and calls updateConsent. updateConsent compares the new state
 * with the last one under a lock, so an unchanged state is not sent again.
 */
package unnamed;

import android.content.Context;
import android.content.SharedPreferences;

import java.util.concurrent.CopyOnWriteArrayList;

public final class ConsentPreferenceListener implements SharedPreferences.OnSharedPreferenceChangeListener
{
    public final Object lock;
    public final Context context;
    public final ConsentHub listenerHolder;
    /**
     * The last state sent to listeners; it is read and written only while holding lock.
     */
    public ConsentState lastConsent;
    
    public ConsentPreferenceListener(final Context context, final ConsentHub listenerHolder) {
        super();
        this.lock = new Object();
        this.context = context;
        this.listenerHolder = listenerHolder;
        this.lastConsent = null;
    }
    
    public final void updateConsent() {
        final SharedPreferences preferences = Prefs.defaultFor(this.context);
        // A missing key gives null rather than the empty default, so an absent string and an empty
        // one stay distinct.
        final String string = preferences.contains("IABTCF_TCString") ? preferences.getString("IABTCF_TCString", "") : null;
        Integer value;
        if (preferences.contains("IABTCF_gdprApplies")) {
            value = preferences.getInt("IABTCF_gdprApplies", 0);
        }
        else {
            value = null;
        }
        final ConsentState consent = new ConsentState(string, value);
        // The compare and the store happen together, so two concurrent updates cannot both send
        // the same state; listeners are then called outside the lock.
        synchronized (this.lock) {
            if (consent.equals(this.lastConsent)) {
                return;
            }
            this.lastConsent = consent;
        }
        // Each listener gets the same ConsentState, and iterating the copy-on-write list lets
        // listeners be added or removed during dispatch.
        for (final com.five_corp.ad.internal.hub.global.f listener : (CopyOnWriteArrayList<com.five_corp.ad.internal.hub.global.f>) this.listenerHolder.listeners) {
            listener.a(consent);
        }
    }
    
    @Override
    public final void onSharedPreferenceChanged(final SharedPreferences sharedPreferences, final String key) {
        // A null key is not filtered out, so it also triggers a full reread of both keys.
        if (key != null && !"IABTCF_TCString".equals(key) && !"IABTCF_gdprApplies".equals(key)) {
            return;
        }
        this.updateConsent();
    }
}
