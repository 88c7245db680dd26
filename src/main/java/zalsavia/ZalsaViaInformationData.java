/*
 * Holds four mutable fields (name, address, birthday and an optional gender) and moves them across
 * Android Parcels. writeToParcel and the nested creator must stay in lock-step: three strings,
 * then an int flag, then the gender's enum name only when the flag is 1. equals and hashCode both
 * cover all four fields. A null gender counts as equal only to another null gender.
 */
package zalsavia;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

public final class ZalsaViaInformationData implements Parcelable {
    /**
     * The constructor rejects null for the three strings, and hashCode dereferences them, so they
     * are expected to stay non-null.
     */
    public String name;
    public String address;
    public String birthday;
    // null when no gender value is present.
    public Gender gender;

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        // Throws at once on a null parcel instead of failing partway through the writes.
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.name);
        out.writeString(this.address);
        out.writeString(this.birthday);
        // Writes a flag int, then the gender name only when gender is non-null; createFromParcel
        // reads in this same order.
        if (this.gender == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // The enum name is written so that Gender.valueOf on the reading side restores the
            // same constant.
            out.writeString(this.gender.name());
        }
    }

    @Override
    public final int describeContents() {
        // Zero declares that the parcel carries no file descriptors.
        return 0;
    }

    @Override
    public final String toString() {
        return "ZalsaViaInformationData(name=" + this.name + ", address=" + this.address + ", birthday=" + this.birthday + ", gender=" + this.gender + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ZalsaViaInformationData)) {
            return false;
        } else {
            ZalsaViaInformationData that = (ZalsaViaInformationData) other;
            if (!Intrinsics.areEqual(this.name, that.name)) {
                return false;
            } else if (!Intrinsics.areEqual(this.address, that.address)) {
                return false;
            } else if (!Intrinsics.areEqual(this.birthday, that.birthday)) {
                return false;
            } else {
                // Enum constants are singletons, so == is a correct equality test, and it also
                // handles null on either side.
                return this.gender == that.gender;
            }
        }
    }

    @Override
    public final int hashCode() {
        // Combines hashes h1..h3 for the strings and g for gender as ((h1*31 + h2)*31 + h3)*31 +
        // g, with int overflow wrapping silently; for example 1, 2, 3 and 0 give ((31+2)*31+3)*31
        // = 31806.
        int hash = this.name.hashCode() * 31;
        hash = (hash + this.address.hashCode()) * 31;
        hash = (hash + this.birthday.hashCode()) * 31;
        // A null gender adds nothing to the hash.
        return hash + (this.gender == null ? 0 : this.gender.hashCode());
    }

    /**
     * Only gender may be null; each of the three strings is checked and throws when null.
     */
    public ZalsaViaInformationData(String name, String address, String birthday, Gender gender) {
        super();
        Intrinsics.checkNotNullParameter(name, "name");
        Intrinsics.checkNotNullParameter(address, "address");
        Intrinsics.checkNotNullParameter(birthday, "birthday");
        this.name = name;
        this.address = address;
        this.birthday = birthday;
        this.gender = gender;
    }

    // Creates empty data with the default gender value; the argument is ignored.
    public ZalsaViaInformationData(int defaultsMask) {
        this("", "", "", Gender.UNKNOWN);
    }

    /**
     * Delegates to the ignored-argument constructor, so the result also has gender UNKNOWN.
     */
    public ZalsaViaInformationData() {
        this(0);
    }

    public static final class ZalsaViaInformationDataCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Java evaluates the arguments left to right, so the reads happen in write order:
            // three strings, the flag int, then the gender name only when the flag is non-zero.
            // Gender.valueOf throws IllegalArgumentException for a name with no matching constant.
            return new ZalsaViaInformationData(
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readString(),
                    parcel.readInt() == 0 ? null : Gender.valueOf(parcel.readString())
            );
        }

        @Override
        public final Object[] newArray(int size) {
            // Returns an array of nulls of the requested size, as Parcelable.Creator requires.
            return new ZalsaViaInformationData[size];
        }
    }

    /**
     * Android looks up this public static CREATOR field by name to rebuild instances from a
     * Parcel.
     */
    public static final Creator<ZalsaViaInformationData> CREATOR = new ZalsaViaInformationDataCreator();
}
