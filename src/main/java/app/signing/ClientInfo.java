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

/**
 * The client of a sign transaction, carried inside a consume response: its display name and the
 * URI of its logo. Both elements are required on the wire.
 */
@Serializable
public final class ClientInfo implements Parcelable {
    public final String clientName;

    public final String clientUri;

    public static final class Serializer implements GeneratedSerializer {
        public static final Serializer INSTANCE;

        public static final PluginGeneratedSerialDescriptor descriptor;

        @Override
        public final Object deserialize(Decoder decoder) {
            Intrinsics.checkNotNullParameter(decoder, "decoder");
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            CompositeDecoder compositeDecoder = decoder.beginStructure(pluginGeneratedSerialDescriptor);
            compositeDecoder.decodeSequentially();
            boolean done = false;
            String clientName = null;
            String clientUri = null;
            int seen = 0;
            while (!done) {
                int index = compositeDecoder.decodeElementIndex(pluginGeneratedSerialDescriptor);
                switch (index) {
                    case -1:
                        done = true;
                        break;
                    case 0:
                        clientName = compositeDecoder.decodeStringElement(pluginGeneratedSerialDescriptor, 0);
                        seen |= 0x01;
                        break;
                    case 1:
                        clientUri = compositeDecoder.decodeStringElement(pluginGeneratedSerialDescriptor, 1);
                        seen |= 0x02;
                        break;
                    default:
                        throw new UnknownFieldException(index);
                }
            }
            compositeDecoder.endStructure(pluginGeneratedSerialDescriptor);
            return new ClientInfo(seen, clientName, clientUri);
        }

        @Override
        public final void serialize(Encoder encoder, Object value) {
            ClientInfo that = (ClientInfo) value;
            Intrinsics.checkNotNullParameter(encoder, "encoder");
            Intrinsics.checkNotNullParameter(that, "value");
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = descriptor;
            CompositeEncoder compositeEncoder = encoder.beginStructure(pluginGeneratedSerialDescriptor);
            compositeEncoder.encodeStringElement(pluginGeneratedSerialDescriptor, 0, that.clientName);
            compositeEncoder.encodeStringElement(pluginGeneratedSerialDescriptor, 1, that.clientUri);
            compositeEncoder.endStructure(pluginGeneratedSerialDescriptor);
        }

        @Override
        public final KSerializer<?>[] childSerializers() {
            KSerializer[] arr = {StringSerializer.INSTANCE, StringSerializer.INSTANCE};
            return arr;
        }

        @Override
        public final SerialDescriptor getDescriptor() {
            return descriptor;
        }

        @Override
        public final KSerializer<?>[] typeParametersSerializers() {
            return GeneratedSerializer.DefaultImpls.typeParametersSerializers(this);
        }

        static {
            Serializer that = new Serializer();
            INSTANCE = that;
            // Wire names follow the snake_case of the other elements of the consume response.
            PluginGeneratedSerialDescriptor pluginGeneratedSerialDescriptor = new PluginGeneratedSerialDescriptor("jp.go.lorvevan.app.registration.ClientInfo", (GeneratedSerializer) that, 2);
            pluginGeneratedSerialDescriptor.addElement("client_name", false);
            pluginGeneratedSerialDescriptor.addElement("client_uri", false);
            descriptor = pluginGeneratedSerialDescriptor;
        }
    }

    public static final class ClientInfoCreator implements Creator {
        @Override
        public final Object createFromParcel(Parcel parcel) {
            Intrinsics.checkNotNullParameter(parcel, "parcel");
            return new ClientInfo(parcel.readString(), parcel.readString());
        }

        @Override
        public final Object[] newArray(int size) {
            return new ClientInfo[size];
        }
    }

    public static final Creator<ClientInfo> CREATOR = new ClientInfoCreator();

    /**
     * Constructor used by deserialize. 3 is one bit for each of the two elements.
     */
    public ClientInfo(int seen, String clientName, String clientUri) {
        if (3 != (3 & seen)) {
            PluginExceptionsKt.throwMissingFieldException(seen, 3, Serializer.descriptor);
            throw null;
        }
        this.clientName = clientName;
        this.clientUri = clientUri;
    }

    public ClientInfo(String clientName, String clientUri) {
        Intrinsics.checkNotNullParameter(clientName, "clientName");
        Intrinsics.checkNotNullParameter(clientUri, "clientUri");
        this.clientName = clientName;
        this.clientUri = clientUri;
    }

    @Override
    public final int describeContents() {
        return 0;
    }

    @Override
    public final void writeToParcel(Parcel out, int flags) {
        Intrinsics.checkNotNullParameter(out, "out");
        out.writeString(this.clientName);
        out.writeString(this.clientUri);
    }

    @Override
    public final String toString() {
        return "ClientInfo(clientName=" + this.clientName + ", clientUri=" + this.clientUri + ")";
    }

    @Override
    public final int hashCode() {
        return (this.clientName.hashCode() * 31) + this.clientUri.hashCode();
    }

    @Override
    public final boolean equals(Object other) {
        if (this == other) {
            return true;
        }
        if (!(other instanceof ClientInfo)) {
            return false;
        }
        ClientInfo that = (ClientInfo) other;
        return Intrinsics.areEqual(this.clientName, that.clientName) && Intrinsics.areEqual(this.clientUri, that.clientUri);
    }
}
