/*
 * A Parcelable holder of one byte array: writeToParcel stores the array as the sole field, and
 * CREATOR.createFromParcel reads it back and runs it through the constructor's null check.
 */
package card.signature;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * The DER-encoded signing certificate read from the card.
 */
public final class SignedData implements Parcelable {
    public final byte[] data;

    public SignedData(byte[] data) {
        Intrinsics.checkNotNullParameter(data, "data");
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

    public static final Creator<SignedData> CREATOR = new Creator<SignedData>() {
        @Override
        public SignedData createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The restored object gets a fresh array with equal contents, so the identity of data
            // is not kept across parceling.
            return new SignedData(parcel.createByteArray());
        }

        @Override
        public SignedData[] newArray(int size) {
            // The entries start null and are filled by whoever reads the parcel.
            return new SignedData[size];
        }
    };
}
