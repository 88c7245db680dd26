/*
 * Card operations over a connected tag: reading a retry count, fetching a certificate and signing
 * data.
 */
package card.signature;

import nfc.iso.IsoDepConnection;

public interface SignatureService {
    int getRemainCount(IsoDepConnection tag);

    SignedData getCertificate(IsoDepConnection tag, byte[] pin);

    Signature sign(IsoDepConnection tag, byte[] pin, byte[] token);
}
