package app.model;

import java.util.ArrayList;

/**
 * A copy of a list of items together with an index.
 * Equality and hash ignore the index.
 */
public final class Section {

    public final ArrayList items;

    public final int index;

    // Always false.
    public final boolean loaded;

    public Section(final int index, final ArrayList c) {
        // The list is copied, so later changes to the caller's list do not reach this section.
        this.items = new ArrayList<>(c);
        this.index = index;
        this.loaded = false;
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Section)) {
            return false;
        }

        Section that = (Section) o;
        // Since loaded is always false, equality depends on the items alone.
        return this.items.equals(that.items) && this.loaded == that.loaded;
    }

    @Override
    public final int hashCode() {
        return items.hashCode() ^ Boolean.valueOf(loaded).hashCode();
    }

    @Override
    public final String toString() {
        return "{ " + this.items + " }";
    }
}
