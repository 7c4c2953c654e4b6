/*
 * A value event that carries a page offset. Equality, hashing and the text form all come from that
 * single int.
 */
package app.category.ui;


public final class OnLoadNextPage {
    public final int offset;

    public OnLoadNextPage(int offset) {
        this.offset = offset;
    }

    @Override
    public final boolean equals(Object extra) {
        if (this == extra) {
            return true;
        } else if (!(extra instanceof OnLoadNextPage)) {
            return false;
        } else {
            OnLoadNextPage other = (OnLoadNextPage) extra;
            return this.offset == other.offset;
        }
    }

    @Override
    public final int hashCode() {
        // Equal offsets hash the same, which matches equals.
        return Integer.hashCode(this.offset);
    }

    @Override
    public final String toString() {
        // An offset of 20 prints as OnLoadNextPage(offset=20).
        return new StringBuilder("OnLoadNextPage(offset=").append(this.offset).append(")").toString();
        }
}
