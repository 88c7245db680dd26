package card.apdu;

/**
 * A command APDU that CardTransceiver sends to the card.
 */
public abstract class ApduCommand {
    /**
     * @return the encoded command bytes.
     */
    public abstract byte[] E0();
}
