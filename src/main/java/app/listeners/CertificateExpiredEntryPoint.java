/*
 * Single-method callback that the certificate-expired fragment's component is cast to on first
 * attach.
 */
package app.listeners;

public interface CertificateExpiredEntryPoint {
    public void onCertificateExpired();
}
