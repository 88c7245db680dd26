/*
 * Builds a TLV handler that recognises one two-byte tag in a card response and turns that field's
 * value into a ZalsaViaInformationData. It parses the value as nested TLV through a
 * DataFieldResponseHandler and stores the filled object in a container supplied by the caller.
 * Every callback, matched or not, is then passed on to next when next is set.
 */
package zalsavia;

import app.support.AppUtils;
import tlv.TlvHandler;

import java.io.ByteArrayInputStream;
import java.io.InvalidObjectException;
import java.io.StreamCorruptedException;
import java.math.BigInteger;
import java.util.Arrays;

public final class ContainerResponseHandler implements TlvHandler {

    /**
     * May be null, and ZalsaViaServiceImpl passes null, so in that case callbacks stop at this
     * handler.
     */
    public final TlvHandler next;
    /**
     * Owned by the caller and written in place; the caller reads the parse result from here after
     * parseTlvEntries returns.
     */
    public final ZalsaViaInformationDataContainer container;

    @Override
    public void onField(byte[] tag, byte[] value) throws InvalidObjectException, StreamCorruptedException {
        if (Arrays.equals(new byte[]{-1, 32}, tag)) {

            // Starts from empty strings and gender UNKNOWN, so fields missing from the value keep
            // those defaults.
            ZalsaViaInformationData zalsaViaData = new ZalsaViaInformationData(0);
            // Passing null as next keeps the nested field callbacks inside this parse instead of
            // forwarding them onward.
            DataFieldResponseHandler handler = new DataFieldResponseHandler(null, zalsaViaData);
            ByteArrayInputStream bIn = new ByteArrayInputStream(value);
            // Parsing runs to completion before the assignment below, so container.data only
            // receives a filled object; a parse exception leaves container.data as it was.
            AppUtils.parseTlvEntries(bIn, handler);
            // If the tag occurs more than once, each occurrence replaces the earlier result, so
            // the last one wins.
            container.data = zalsaViaData;
        }

        // The matched field is forwarded too, after the container has been updated.
        if (this.next != null) {
            this.next.onField(tag, value);
        }

    }

    @Override
    public void onConstructed(byte[] tag, BigInteger contentLength, ByteArrayInputStream
            inputStream) {
        if (this.next != null) {
            this.next.onConstructed(tag, contentLength, inputStream);
        }

    }

    @Override
    public void onEnd(ByteArrayInputStream inputStream, byte[] tag) {
        if (this.next != null) {
            this.next.onEnd(inputStream, tag);
        }

    }

    public ContainerResponseHandler(TlvHandler next, ZalsaViaInformationDataContainer container) {
        this.next = next;
        this.container = container;
    }
}
