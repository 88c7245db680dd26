/*
 * Carries the optional result of reading the card's information file. The handler fills it during
 * parsing, and it can be sent through a Parcel. Its parcel form is an int presence flag followed,
 * when the flag is 1, by the inline fields of ZalsaViaInformationData, which that class's creator
 * reads back.
 */
package zalsavia;

import android.os.Parcel;
import android.os.Parcelable;

import kotlin.jvm.internal.Intrinsics;

/**
 * Wraps an optional ZalsaViaInformationData; null means the response held no matching field.
 */
public final class ZalsaViaInformationDataContainer implements Parcelable {
    /**
     * Left non-final so ContainerResponseHandler can set it after the container has been handed to
     * the parser.
     */
    public ZalsaViaInformationData data;

    public final ZalsaViaInformationData getData() {
        return this.data;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // The flag is always written first, because the creator reads it to decide whether nested
        // data follows.
        if (this.data == null) {
            out.writeInt(0);
        } else {
            out.writeInt(1);
            // The nested fields go straight into the same parcel with no length prefix, so the
            // reader has to consume them right after the flag.
            this.data.writeToParcel(out, flags);
        }

    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final String toString() {
        return "ZalsaViaInformationDataContainer(zalsaViaInformationData=" + this.data + ")";
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        } else if (!(other instanceof ZalsaViaInformationDataContainer)) {
            return false;
        } else {
            ZalsaViaInformationDataContainer that = (ZalsaViaInformationDataContainer) other;
            // Null-safe comparison, so two empty containers are equal.
            return Intrinsics.areEqual(this.data, that.data);
        }
    }

    @Override
    public final int hashCode() {
        // Zero for null matches equals, where two empty containers compare equal.
        return this.data == null ? 0 : this.data.hashCode();
    }

    public ZalsaViaInformationDataContainer(ZalsaViaInformationData data) {
        super();
        this.data = data;
    }

    public ZalsaViaInformationDataContainer() {
        this(null);
    }

    public static final class ZalsaViaInformationDataContainerCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // The flag int is read first; when it is non-zero, the nested CREATOR consumes the
            // following fields from the same parcel position.
            return new ZalsaViaInformationDataContainer(parcel.readInt() == 0 ? null : ZalsaViaInformationData.CREATOR.createFromParcel(parcel));
        }

        @Override
        public final Object[] newArray(int size) {
            return new ZalsaViaInformationDataContainer[size];
        }
    }

    public static final Creator<ZalsaViaInformationDataContainer> CREATOR = new ZalsaViaInformationDataContainerCreator();


}
