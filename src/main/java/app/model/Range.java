/*
 * Holds a start, an end and an optional marker; toString prints the marker's a field, or null when
 * there is no marker. equals and hashCode both use all three fields through null-tolerant helpers,
 * so two ranges whose parts are equal, nulls included, compare equal and hash alike.
 */
package app.model;

import j$.util.Objects;

/**
 * Two values plus an optional marker, compared by value.
 * Immutable.
 */
public final class Range {

    public final c8.b_2 start;
    public final c8.b_2 end;
    public final c8.c_2 marker;

    public Range(c8.b_2 start, c8.b_2 end, c8.c_2 marker) {
        this.start = start;
        this.end = end;
        this.marker = marker;
    }

    @Override
    public final String toString() {
        return "[ " + this.start + " , " + this.end + " : " + (this.marker == null ? "null" : this.marker.a) + " ]";
    }

    @Override
    public final boolean equals(Object o) {
        if (!(o instanceof Range)) {
            return false;
        }

        Range that = (Range) o;

        return Objects.equals(this.start, that.start)
                && Objects.equals(this.end, that.end)
                && Objects.equals(this.marker, that.marker);
    }

    @Override
    public final int hashCode() {
        // XOR of the three hashes, so swapping start and end gives the same hash; equal ranges
        // still always hash equally.
        return Objects.hashCode(this.start)
                ^ Objects.hashCode(this.end)
                ^ Objects.hashCode(this.marker);
    }
}
