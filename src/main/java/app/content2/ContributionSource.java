package app.content2;

import app.descriptors.Descriptor;
import app.functions.Function1;
import app.keys.EntryKey;
import app.lookup.ResolveHint;

import java.util.Collection;

/**
 * Source of contributions, either selected by flags or resolved one key at a time.
 */
public interface ContributionSource {
    /**
     * Contributions selected by the given flags and filter.
     */
    Collection collectFor(ContentFlags flags, Function1 filter);

    /**
     * Resolves the descriptor for a single key.
     */
    Descriptor resolveDescriptor(EntryKey key, ResolveHint sentToFilter);
}
