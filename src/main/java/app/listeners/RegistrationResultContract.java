package app.listeners;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity;

import c.ActivityResultContract;
import jp.go.lorvevan.app.registration.ui.RegistrationActivity;

/**
 * Starts RegistrationActivity with the given Uri as its data and returns the raw result code.
 */
public final class RegistrationResultContract extends ActivityResultContract<Uri, Integer> {
    @Override
    public final Intent a(ComponentActivity context, Object input) {
        Uri uri = (Uri) input;
        return new Intent(context, RegistrationActivity.class).setData(uri);
    }

    @Override
    public final Object c(Intent intent, int resultCode) {
        // The result intent is ignored, so a null intent is fine. Only resultCode matters.
        return resultCode;
    }
}
