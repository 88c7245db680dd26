package zalsavia;

import nfc.iso.IsoDepConnection;

/**
 * Card operations run over an ISO-DEP connection supplied by the caller.
 */
public interface ZalsaViaService {

    /**
     * Returns the number of remaining verification attempts.
     */
    int getVerifyRemainCount(IsoDepConnection transceivableTag);

    /**
     * Retrieves the input assist information.
     */
    ZalsaViaInformationDataContainer getZalsaViaInformation(IsoDepConnection transceivableTag,
                                                                  byte[] verifyKey);
}
