/*
 * Receives the FcmService instance itself, so an implementation can set its fields.
 */
package app.service;

import jp.go.lorvevan.app.fcm.FcmService;

/**
 * Injects the members of FcmService.
 */
public interface ServiceInjector {
    void injectFcmService(FcmService fcmService);
}
