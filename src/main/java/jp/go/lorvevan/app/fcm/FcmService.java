package jp.go.lorvevan.app.fcm;

import android.os.Build;

import messaging.LogWriter;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import jp.go.lorvevan.app.work.FcmTokenRefreshWorker;

import la.p_2;
import la.t_2;

import logging.AppLogger;

import service.MessagingServiceBase;

import app.migration.CryptoSession;

import wa.i_2;

import x1.l_2;

import y1.b0_2;

public final class FcmService extends MessagingServiceBase {
    public static final int DEFAULT_FLAGS = 0;
    public CryptoSession firebaseStateService;
    public final x1.b_2 workConstraints;

    /**
     * The constraints are built once per service instance and reused for every token refresh
     * request.
     */
    public FcmService() {
        Set set;
        Set emptySet = t_2.o;
        // Below API 24 the set from t_2.o is passed as it is.
        if (Build.VERSION.SDK_INT >= 24) {
            set = p_2.B0(new LinkedHashSet());
        } else {
            set = emptySet;
        }
        this.workConstraints = new x1.b_2(2, false, false, false, false, -1L, -1L, set);
    }

    @Override
    public final void onMessageReceived(LogWriter remoteMessage) {
        // Without an assigned firebaseStateService the method never returns normally. throw null
        // raises a NullPointerException even if the call before it returns.
        CryptoSession cryptoSession = this.firebaseStateService;
        if (cryptoSession != null) {
            cryptoSession.close();
        } else {
            i_2.l("firebaseStateService");
            throw null;
        }
    }

    @Override
    public final void onNewToken(String token) {
        i_2.f(token, "token");
        AppLogger.LogChannel logChannel = AppLogger.logger;
        logChannel.log("Firebase token is updated.");
        // The token string is not handed to the request built here. Only a request for
        // FcmTokenRefreshWorker with the shared constraints is enqueued.
        x1.p_2.a_2 builder = new l_2.a_2(FcmTokenRefreshWorker.class);
        x1.b_2 constraintsToSet = this.workConstraints;
        i_2.f(constraintsToSet, "constraints");
        builder.c.j = constraintsToSet;
        l_2 request = ((l_2.a_2) builder.d(TimeUnit.MINUTES)).a();
        b0_2 workManager = b0_2.d(this);
        workManager.a(Collections.singletonList(request)).P0();
        logChannel.log("Enqueue worker request to WorkManager. from FcmService");
    }
}
