/*
 * Size and membership are answered straight from the backing map. Iteration hands start and the
 * map to a MapKeyIterator, which walks the keys from that point.
 */
package app.collections;

import sets.AbstractPersistentSet;

import persistent.PersistentSet;

import maps.PersistentMap;

import nodes.Node;

import java.util.Iterator;

/* Persistent set whose elements are the keys of map; iteration begins at start. */
public final class MapKeySet extends AbstractPersistentSet implements PersistentSet {
    /**
     * The shared empty set uses Node.EMPTY as both its start and its end, over the empty map.
     */
    public static final MapKeySet EMPTY = new MapKeySet(Node.EMPTY, Node.EMPTY, PersistentMap.EMPTY);
    public final Object end;
    public final PersistentMap map;
    public final Object start;

    public MapKeySet(Object start, Object end, PersistentMap map) {
        this.start = start;
        this.end = end;
        this.map = map;
    }

    @Override
    public final int getSize() {
        return this.map.size;
    }

    @Override
    public final Iterator iterator() {
        return new MapKeyIterator(this.start, this.map);
    }

    @Override
    public final boolean contains(Object obj) {
        // Membership is a key lookup in the map, so no walk from start is needed.
        return this.map.containsKey(obj);
    }
}
