package app.di;

import android.content.Context;
import android.content.Intent;
import android.net.Uri;

import androidx.activity.result.contract.ActivityResultContract;

import kotlin.Unit;
import kotlin.jvm.internal.Intrinsics;

public final class AppSettingsContract extends ActivityResultContract<Unit, Integer> {
    @Override
    public Intent createIntent(Context context, Unit input) {
        // The input's value is never read; the intent depends only on the package
        // name.
        Intrinsics.checkNotNullParameter(context, "context");
        Intrinsics.checkNotNullParameter(input, "input");
        // Opens this app's page in the system settings.
        Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        i.setData(Uri.fromParts("package", context.getPackageName(), null));
        return i;
    }

    @Override
    public Integer parseResult(int i, Intent intent) {
        // Passes the result code through and ignores the returned intent.
        return Integer.valueOf(i);
    }
}
