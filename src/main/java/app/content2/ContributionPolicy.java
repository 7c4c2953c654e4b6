/*
 * Contract for a contribution source that also collects contributions per key and filter, collects
 * special ones using a resolve hint, and exposes hidden, pinned and ignored key sets.
 */
package app.content2;

import app.keys.EntryKey;
import app.lookup.ContributionFilter;
import app.lookup.ResolveHint;

import java.util.Collection;
import java.util.Set;

public interface ContributionPolicy extends ContributionSource {
    /**
     * Gives the interface access to the shared Defaults singleton.
     */
    Defaults DEFAULTS = Defaults.INSTANCE;

    Collection collectContributions(EntryKey key, ContributionFilter filter);
    Set getHiddenKeys();
    Set getPinnedKeys();

    Set getIgnoredKeys();

    Collection collectSpecialContributions(EntryKey symbol, ResolveHint sentToFilter);
}
