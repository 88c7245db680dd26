/*
 * Holds the result of consuming a signing transaction: its id, client id, state, expiry text, the
 * original request and the client details. ConsumeResponseSerializer maps it to and from six named
 * elements, which it reads in any order. It passes a bitmask of the elements it has seen to the
 * masked constructor, and that constructor rejects the object unless all six are present.
 * ConsumeResponseCreator and writeToParcel move the same fields through an Android Parcel in one
 * fixed order, with the request and client parcels written inline. The Companion and CREATOR entry
 * points are created in the class's static initializer.
 */
package app.signing;

import android.os.Parcel;
import android.os.Parcelable;

import kotlinx.serialization.descriptors.SerialDescriptor;

import kotlinx.serialization.encoding.CompositeDecoder;
import kotlinx.serialization.encoding.CompositeEncoder;
import kotlinx.serialization.encoding.Decoder;
import kotlinx.serialization.encoding.Encoder;

import kotlinx.serialization.internal.PluginGeneratedSerialDescriptor;
import kotlinx.serialization.internal.GeneratedSerializer;
import kotlinx.serialization.internal.StringSerializer;

import kotlin.jvm.internal.Intrinsics;

import kotlinx.serialization.internal.PluginExceptionsKt;

import kotlinx.serialization.Serializable;
import kotlinx.serialization.UnknownFieldException;
import kotlinx.serialization.KSerializer;

@Serializable
public final class SignTransactionConsumeResponse implements Parcelable {
    public final String id;

    public final String clientId;

    /**
     * Serialized as its wireValue through TransactionStateSerializer, but parcelled by its enum
     * constant name.
     */
    public final TransactionState state;

    /**
     * Kept as plain text; nothing here parses it.
     */
    public final String expiresAt;

    public final SignTransactionRequest request;

    public final ClientInfo client;

    /**
     * Singleton serializer; its static block builds INSTANCE and descriptor together, so both
     * exist before any call.
     */
    public static final class ConsumeResponseSerializer implements GeneratedSerializer {
        public static final ConsumeResponseSerializer INSTANCE;

        public static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        public final Object deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(pluginGeneratedSerialDescriptor);
            // The boolean result is not used; the loop below always asks for each element index.
            compositeDecoder.decodeSequentially();
            // state, request and client are held as Object so that, if an element repeats, the
            // earlier value is passed back to decodeSerializableElement as the old value.
            Object state = null;
            boolean done = false;
            Object request = null;
            Object client = null;
            String id = null;
            String clientId = null;
            String expiresAt = null;
            // One bit per decoded element, checked by the constructor.
            int seen = 0;
            while (!done) {
                // -1 ends the structure. Any index outside 0..5 throws UnknownFieldException. A
                // repeated element overwrites the earlier value, and its bit is simply set again.
                int index = compositeDecoder.decodeElementIndex(pluginGeneratedSerialDescriptor);
                switch (index) {
                    case -1:
                        done = true;
                        break;
                    case 0:
                        id = compositeDecoder.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
                        seen |= 0x01;
                        break;
                    case 1:
                        clientId = compositeDecoder.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
                        seen |= 0x02;
                        break;
                    case 2:
                        state = compositeDecoder.decodeSerializableElement(pluginGeneratedSerialDescriptor, 2, TransactionStateSerializer.INSTANCE, state);
                        seen |= 0x04;
                        break;
                    case 3:
                        expiresAt = compositeDecoder.decodeStringElement(pluginGeneratedSerialDescriptor, 3);
                        seen |= 0x08;
                        break;
                    case 4:
                        // The nested request goes through RequestSerializer, which applies its own
                        // all-fields-present check before this object is built.
                        request = compositeDecoder.decodeSerializableElement(pluginGeneratedSerialDescriptor, 4, SignTransactionRequest.RequestSerializer.INSTANCE, request);
                        seen |= 0x10;
                        break;
                    case 5:
                        client = compositeDecoder.decodeSerializableElement(pluginGeneratedSerialDescriptor, 5, ClientInfo.Serializer.INSTANCE, client);
                        seen |= 0x20;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            // endStructure comes after the last element is read and before the object is
            // constructed.
            compositeDecoder.endStructure(pluginGeneratedSerialDescriptor);
            // Missing elements arrive here as null with their bit clear. For example, input that
            // lacks client gives seen = 0x1F (31), which the constructor rejects.
            return new SignTransactionConsumeResponse(seen, id, clientId, (TransactionState) state, expiresAt, (SignTransactionRequest) request, (ClientInfo) client);
        }

        @Override
        public final void serialize(Encoder encoder, Object value) {
            SignTransactionConsumeResponse that = (SignTransactionConsumeResponse) value;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(that, "value");
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            // Writes all six elements in index order 0..5; none is skipped because none is
            // optional.
            CompositeEncoder compositeEncoder = encoder.beginStructure(pluginGeneratedSerialDescriptor);
            compositeEncoder.encodeStringElement(pluginGeneratedSerialDescriptor, 0, that.id);
            compositeEncoder.encodeStringElement(pluginGeneratedSerialDescriptor, 1, that.clientId);
            compositeEncoder.encodeSerializableElement(pluginGeneratedSerialDescriptor, 2, TransactionStateSerializer.INSTANCE, that.state);
            compositeEncoder.encodeStringElement(pluginGeneratedSerialDescriptor, 3, that.expiresAt);
            compositeEncoder.encodeSerializableElement(pluginGeneratedSerialDescriptor, 4, SignTransactionRequest.RequestSerializer.INSTANCE, that.request);
            compositeEncoder.encodeSerializableElement(pluginGeneratedSerialDescriptor, 5, ClientInfo.Serializer.INSTANCE, that.client);
            compositeEncoder.endStructure(pluginGeneratedSerialDescriptor);
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            // The order must follow element indices 0..5; state, request and client use their own
            // serializers, the rest use StringSerializer.
            KSerializer[] arr =
                {StringSerializer.INSTANCE, StringSerializer.INSTANCE, TransactionStateSerializer.INSTANCE, StringSerializer.INSTANCE, SignTransactionRequest.RequestSerializer.INSTANCE, ClientInfo.Serializer.INSTANCE};
            return arr;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            // Uses the interface default, since this class has no type parameters.
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        static {
            // The descriptor is created with this serializer instance and a count of 6 elements.
            ConsumeResponseSerializer that = new ConsumeResponseSerializer();
            INSTANCE = that;
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("jp.go.lorvevan.app.registration.SignTransactionConsumeResponse", (GeneratedSerializer) that, 6);
            // These names are the wire keys. Their add order fixes the indices 0..5 used by
            // serialize and deserialize, and false marks each element as not optional.
            pluginGeneratedSerialDescriptor.addElement("id", false);
            pluginGeneratedSerialDescriptor.addElement("client_id", false);
            pluginGeneratedSerialDescriptor.addElement("state", false);
            pluginGeneratedSerialDescriptor.addElement("expires_at", false);
            pluginGeneratedSerialDescriptor.addElement("request", false);
            pluginGeneratedSerialDescriptor.addElement("client", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }
    }

    public static final class ConsumeResponseCompanion {
        /**
         * Entry point for code that needs this type's serializer, such as a Json decode call.
         */
        public final KSerializer<SignTransactionConsumeResponse> serializer() {
            return ConsumeResponseSerializer.INSTANCE;
        }
    }

    public static final class ConsumeResponseCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            // Reads fields in exactly the order writeToParcel wrote them, so a change to one side
            // must be mirrored in the other. TransactionState.valueOf throws
            // IllegalArgumentException for a name that matches no constant. The request and client
            // are read by their own creators straight from this parcel.
            return new SignTransactionConsumeResponse(parcel.readString(), parcel.readString(),
                    TransactionState.valueOf(parcel.readString()), parcel.readString(), SignTransactionRequest.CREATOR.createFromParcel(parcel),
                    ClientInfo.CREATOR.createFromParcel(parcel));
        }

        @Override
        public final Object[] newArray(int size) {
            return new SignTransactionConsumeResponse[size];
        }
    }

    public static final ConsumeResponseCompanion Companion;

    public static final Creator<SignTransactionConsumeResponse> CREATOR;

    /**
     * Called from deserialize. Bit n of seen marks element n as decoded.
     */
    public SignTransactionConsumeResponse(int seen, String id, String clientId, TransactionState state, String expires_at, SignTransactionRequest request, ClientInfo client) {
        // All six elements are required.
        if (63 != (63 & seen)) {
            // 63 is 0b111111. For example, seen = 0x2F (47) lacks bit 0x10, so 63 & 47 = 47 and
            // the request element is reported missing.
            PluginExceptionsKt.throwMissingFieldException(seen, 63, ConsumeResponseSerializer.descriptor);
            // The call above throws; this line only lets Java see that the branch ends.
            throw null;
        }
        this.id = id;
        this.clientId = clientId;
        this.state = state;
        this.expiresAt = expires_at;
        this.request = request;
        this.client = client;
    }

    /**
     * Each argument is checked, and a null one throws NullPointerException at once.
     */
    public SignTransactionConsumeResponse(String id, String clientId, TransactionState state, String expiresAt, SignTransactionRequest request, ClientInfo client) {
        Intrinsics.checkNotNullParameter(id, "id");
        Intrinsics.checkNotNullParameter(clientId, "clientId");
        Intrinsics.checkNotNullParameter(state, "state");
        Intrinsics.checkNotNullParameter(expiresAt, "expiresAt");
        Intrinsics.checkNotNullParameter(request, "request");
        Intrinsics.checkNotNullParameter(client, "client");
        this.id = id;
        this.clientId = clientId;
        this.state = state;
        this.expiresAt = expiresAt;
        this.request = request;
        this.client = client;
    }

    @Override
    public final int describeContents() {
        // No file descriptors are written, so the contents mask is 0.
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        // This order is the contract with ConsumeResponseCreator.createFromParcel.
        out.writeString(this.id);
        out.writeString(this.clientId);
        // Writes the constant name, not wireValue; the reader turns it back with valueOf.
        out.writeString(this.state.name());
        out.writeString(this.expiresAt);
        // The nested objects write their fields straight into this parcel with no header or
        // length, so the reader must consume them at exactly this point.
        this.request.writeToParcel(out, flags);
        this.client.writeToParcel(out, flags);
        return;
    }

    @Override
    public final String toString() {
        // Nested request and client print through their own toString.
        return String.format(""
                        + "SignTransactionConsumeResponse(id=%s, " + "clientId=%s, " + "state=%s, " + "expiresAt=%s, " + ""
                        + "request=%s, client=%s)"
                        + "",
                this.id, this.clientId, this.state, this.expiresAt, this.request, this.client);
    }

    @Override
    public final int hashCode() {
        // A 31-multiplier fold over the same six fields that equals compares, so equal objects
        // hash alike; int overflow wraps. For example, field hashes 1,2,3,4,5,6 give
        // ((((1*31+2)*31+3)*31+4)*31+5)*31+6 = 30569571.
        return ((((((((((this.id.hashCode() * 31) + this.clientId.hashCode()) * 31) + this.state.hashCode()) * 31) + this.expiresAt.hashCode()) * 31)
                + this.request.hashCode()) * 31) + this.client.hashCode());
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof SignTransactionConsumeResponse)) {
            return false;
        }
        SignTransactionConsumeResponse that = (SignTransactionConsumeResponse) other;
        if (!Intrinsics.areEqual(this.id, that.id)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.clientId, that.clientId)) {
            return false;
        }
        // Enum constants are singletons, so reference comparison is enough.
        if (this.state != that.state) {
            return false;
        }
        if (!Intrinsics.areEqual(this.expiresAt, that.expiresAt)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.request, that.request)) {
            return false;
        }
        if (!Intrinsics.areEqual(this.client, that.client)) {
            return false;
        }
        return true;
    }

    static {
        // Both objects are built during class initialization, so CREATOR is ready before any
        // Parcel read.
        Companion = new SignTransactionConsumeResponse.ConsumeResponseCompanion();
        CREATOR = new SignTransactionConsumeResponse.ConsumeResponseCreator();
    }
}
