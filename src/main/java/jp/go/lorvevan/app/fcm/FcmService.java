/*
 * Handles two messaging callbacks. An incoming message closes the CryptoSession held in
 * firebaseStateService, and a new token schedules a one-time FcmTokenRefreshWorker through
 * WorkManager. The constructor builds the Constraints once, and every token refresh reuses them.
 */
package jp.go.lorvevan.app.fcm;

import android.os.Build;

import androidx.work.Constraints;
import androidx.work.NetworkType;
import androidx.work.OneTimeWorkRequest;
import androidx.work.WorkManager;

import com.google.firebase.messaging.RemoteMessage;

import java.util.Collections;
import java.util.LinkedHashSet;
import java.util.Set;
import java.util.concurrent.TimeUnit;

import jp.go.lorvevan.app.work.FcmTokenRefreshWorker;

import kotlin.collections.CollectionsKt;
import kotlin.jvm.internal.Intrinsics;

import logging.AppLogger;

import service.MessagingServiceBase;

import app.migration.CryptoSession;


public final class FcmService extends MessagingServiceBase {
    public static final int DEFAULT_FLAGS = 0;
    /**
     * Must be assigned before the first message arrives; while it is null, onMessageReceived
     * throws UninitializedPropertyAccessException.
     */
    public CryptoSession firebaseStateService;
    public final Constraints workConstraints;

    public FcmService() {
        Set set;
        Set emptySet = Collections.emptySet();
        // Below API 24 the empty set is passed as it is.
        if (Build.VERSION.SDK_INT >= 24) {
            // The new set is empty, so both branches end with an empty set.
            set = CollectionsKt.toSet(new LinkedHashSet());
        } else {
            set = emptySet;
        }
        // Only the connected-network requirement applies. The false flags add no charging, idle,
        // battery or storage condition.
        this.workConstraints = new Constraints(NetworkType.CONNECTED, false, false, false, false, -1L, -1L, set);
    }

    @Override
    public final void onMessageReceived(RemoteMessage remoteMessage) {
        CryptoSession cryptoSession = this.firebaseStateService;
        if (cryptoSession != null) {
            cryptoSession.close();
        } else {
            Intrinsics.throwUninitializedPropertyAccessException("firebaseStateService");
            throw null;
        }
    }

    @Override
    public final void onNewToken(String token) {
        Intrinsics.checkNotNullParameter(token, "token");
        AppLogger.LogChannel logChannel = AppLogger.logger;
        logChannel.info("Firebase token is updated.");
        OneTimeWorkRequest.Builder builder = new OneTimeWorkRequest.Builder(FcmTokenRefreshWorker.class);
        Intrinsics.checkNotNullParameter(this.workConstraints, "constraints");
        builder.setConstraints(this.workConstraints);
        // A zero delay lets the worker run as soon as its network constraint is met.
        OneTimeWorkRequest request = builder.setInitialDelay(0, TimeUnit.MINUTES).build();
        WorkManager workManager = WorkManager.getInstance(this);
        // Each call enqueues a separate request, because plain enqueue does not replace a request
        // that is already pending.
        workManager.enqueue(Collections.singletonList(request));
        logChannel.info("Enqueue worker request to WorkManager. from FcmService");
    }
}
