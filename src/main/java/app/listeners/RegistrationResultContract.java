/*
 * This activity result contract starts the registration activity with a URI and returns that
 * activity's raw result code.
 */
package app.listeners;

import android.content.Intent;
import android.net.Uri;

import android.content.Context;

import androidx.activity.result.contract.ActivityResultContract;
import jp.go.lorvevan.app.registration.ui.RegistrationActivity;

public final class RegistrationResultContract extends ActivityResultContract<Uri, Integer> {
    @Override
    public final Intent createIntent(Context context, Uri uri) {
        // The URI travels as the intent's data.
        return new Intent(context, RegistrationActivity.class).setData(uri);
    }

    @Override
    public final Integer parseResult(int resultCode, Intent intent) {
        // The returned intent is ignored; only the code reaches the caller.
        return resultCode;
    }
}
