package stubs.push;

import static org.robolectric.Shadows.shadowOf;

import android.content.ComponentName;
import android.content.Context;
import android.content.pm.PackageManager;
import android.content.pm.ServiceInfo;
import android.os.Bundle;

import androidx.test.core.app.ApplicationProvider;

import com.google.android.gms.tasks.Task;
import com.google.android.gms.tasks.Tasks;
import com.google.firebase.FirebaseApp;
import com.google.firebase.components.Component;
import com.google.firebase.components.ComponentDiscoveryService;
import com.google.firebase.components.ComponentRegistrar;
import com.google.firebase.iid.internal.FirebaseInstanceIdInternal;

import java.util.Collections;
import java.util.List;
import java.util.UUID;

/**
 * Stand-in for the push token that Firebase's token call gets from Google's services (not here): an
 * instance-id component (firebase-iid-interop's FirebaseInstanceIdInternal, to which FirebaseMessaging's
 * getToken and deleteToken hand over when one is registered) holding one token. install() registers it
 * with the app's FirebaseApp the way the manifest registers components, and starts the app anew on it;
 * setToken() is a new token as the push service would issue one; deleteToken drops it, and the next
 * read makes a fresh one.
 */
public final class PushTokenStandIn implements FirebaseInstanceIdInternal, ComponentRegistrar {

    private static volatile String token;

    /** Registers the stand-in holding firstToken, then initialises the default FirebaseApp again with it. */
    public static void install(String firstToken) {
        token = firstToken;
        Context context = ApplicationProvider.getApplicationContext();
        try {
            ServiceInfo info = context.getPackageManager().getServiceInfo(
                    new ComponentName(context, ComponentDiscoveryService.class), PackageManager.GET_META_DATA);
            if (info.metaData == null) {
                info.metaData = new Bundle();
            }
            info.metaData.putString("com.google.firebase.components:" + PushTokenStandIn.class.getName(),
                    ComponentRegistrar.class.getName());
            shadowOf(context.getPackageManager()).addOrUpdateService(info);
        } catch (PackageManager.NameNotFoundException e) {
            throw new IllegalStateException("the manifest declares no ComponentDiscoveryService", e);
        }
        FirebaseApp.clearInstancesForTest();
        FirebaseApp.initializeApp(context);
    }

    /** A new token, as the push service issues one. */
    public static void setToken(String newToken) {
        token = newToken;
    }

    public static String token() {
        return token;
    }

    @Override
    public List<Component<?>> getComponents() {
        return Collections.singletonList(Component.<FirebaseInstanceIdInternal>of(this, FirebaseInstanceIdInternal.class));
    }

    @Override
    public String getId() {
        return "stand-in";
    }

    @Override
    public String getToken() {
        if (token == null) {
            token = "stand-in-" + UUID.randomUUID();
        }
        return token;
    }

    @Override
    public Task<String> getTokenTask() {
        return Tasks.forResult(getToken());
    }

    @Override
    public void deleteToken(String senderId, String scope) {
        // Both arguments are ignored, and any deletion drops the one token.
        token = null;
    }

    /**
     * Listeners are neither kept nor called, so a token from setToken or a fresh one after
     * deletion reaches no listener. A real instance-id implementation reports new tokens to its
     * listeners.
     */
    @Override
    public void addNewTokenListener(NewTokenListener listener) {
    }
}
