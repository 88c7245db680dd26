/*
 * Wraps a byte array so it can be put in a Parcel, for example as an Intent extra. writeToParcel
 * writes the array as its only field, and CREATOR reads that one field back into a new Signature.
 */
package card.signature;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * The signature the card computed over the signed data.
 */
public final class Signature implements Parcelable {
    public final byte[] data;

    public Signature(byte[] data) {
        Intrinsics.checkNotNullParameter(data, "data");
        // The array is kept as passed, not copied, so later changes to the caller's array show
        // through data.
        this.data = data;
    }

    public final byte[] getData() {
        return this.data;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeByteArray(this.data);
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    public static final Creator<Signature> CREATOR = new Creator<Signature>() {
        @Override
        public Signature createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new Signature(parcel.createByteArray());
        }

        @Override
        public Signature[] newArray(int size) {
            return new Signature[size];
        }
    };
}
