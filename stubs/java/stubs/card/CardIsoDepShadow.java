package stubs.card;

import android.nfc.Tag;
import android.nfc.TagLostException;
import android.nfc.tech.IsoDep;

import java.io.IOException;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowIsoDep;

/**
 * Stand-in for the phone's NFC link to the card (Robolectric shadow of IsoDep): each transceive goes
 * to the IdentityCardStandIn held to the phone; with none held the tag is lost. Runs and tests name it
 * in @Config(shadows = CardIsoDepShadow.class).
 */
@Implements(IsoDep.class)
public class CardIsoDepShadow extends ShadowIsoDep {

    @Implementation
    @Override
    protected void __constructor__(Tag tag) {
    }

    @Implementation
    @Override
    protected byte[] transceive(byte[] data) throws IOException {
        // Every IsoDep reaches the static held card, whatever tag it was built on. On Android,
        // each IsoDep talks only to its own tag.
        IdentityCardStandIn card = IdentityCardStandIn.held;
        if (card == null) {
            throw new TagLostException("Tag was lost.");
        }
        try {
            return card.transceive(data);
        } catch (Exception e) {
            throw new IOException(e);
        }
    }
}
