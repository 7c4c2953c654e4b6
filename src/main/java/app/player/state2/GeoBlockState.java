/*
 * FlagState subtype exposing a shared INSTANCE built with true, printed as GeoBlock.
 */
package app.player.state2;

/**
 * Geo-blocked state.
 */
public final class GeoBlockState extends FlagState {
    public static final GeoBlockState INSTANCE = new GeoBlockState(true);
    public GeoBlockState(boolean flag) { super(flag); }
    /**
     * Any GeoBlockState equals any other regardless of flag, so the fixed hashCode stays
     * consistent.
     */
    @Override public final boolean equals(Object o) { if (this == o) return true; return o instanceof GeoBlockState; }
    @Override public final int hashCode() { return 2015358077; }
    @Override public final String toString() { return "GeoBlock"; }
}
