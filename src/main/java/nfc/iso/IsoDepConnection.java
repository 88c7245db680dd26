/*
 * Wraps an Android IsoDep as a TagTechnology so one object opens, uses and closes the card link.
 * Each method forwards to the wrapped IsoDep. transceive and getTag throw NullPointerException on
 * a null result. connect, close and reconnect pass any failure, IOException included, on unchanged
 * without declaring it.
 */
package nfc.iso;

import android.nfc.Tag;
import android.nfc.tech.IsoDep;
import android.nfc.tech.TagTechnology;

import java.io.IOException;

import kotlin.jvm.internal.Intrinsics;

public final class IsoDepConnection implements TagTechnology {
    public final IsoDep isoDep;

    public IsoDepConnection(IsoDep isoDep) {
        this.isoDep = isoDep;
    }

    public final int getMaxTransceiveLength() {
        return this.isoDep.getMaxTransceiveLength();
    }

    public final byte[] transceive(byte[] data) throws IOException {
        // Sends one raw command and returns the card's response bytes; an IOException from the
        // link propagates as declared.
        byte[] transceive = this.isoDep.transceive(data);
        Intrinsics.checkNotNullExpressionValue(transceive, "isoDep.transceive(data)");
        return transceive;
    }

    public final void close() {
        try {
            this.isoDep.close();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final void connect() {
        try {
            this.isoDep.connect();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    // Nothing calls it, but the class cannot compile without it: TagTechnology in android-all, the
    // framework classes the build compiles against, declares this hidden method abstract.
    public final void reconnect() {
        try {
            this.isoDep.reconnect();
        } catch (Throwable thrown) {
            throw sneakyThrow(thrown);
        }
    }

    public final Tag getTag() {
        Tag tag = this.isoDep.getTag();
        // Kotlin's checkNotNullExpressionValue throws NullPointerException naming the expression
        // if the tag is null.
        Intrinsics.checkNotNullExpressionValue(tag, "isoDep.tag");
        return tag;
    }

    public final boolean isConnected() {
        return this.isoDep.isConnected();
    }

    // Rethrows the original exception without declaring it.
    @SuppressWarnings("unchecked")
    private static <T extends Throwable> RuntimeException sneakyThrow(Throwable thrown) throws T {
        throw (T) thrown;
    }
}
