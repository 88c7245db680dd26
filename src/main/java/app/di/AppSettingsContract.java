package app.di;

import android.content.Intent;
import android.net.Uri;

import androidx.activity.ComponentActivity;

public final class AppSettingsContract extends c.a_2<ka.w_2, Integer> {
    @Override
    public Intent a(ComponentActivity context, Object input) {
        // The input is cast, but its value is never read; the intent depends only on the package
        // name.
        ka.w_2 unit = (ka.w_2) input;
        wa.i_2.f(context, "context");
        wa.i_2.f(unit, "input");
        // Opens this app's page in the system settings.
        Intent i = new Intent("android.settings.APPLICATION_DETAILS_SETTINGS");
        i.setData(Uri.fromParts("package", context.getPackageName(), null));
        return i;
    }

    @Override
    public Object c(Intent intent, int i) {
        // Passes the result code through and ignores the returned intent.
        return Integer.valueOf(i);
    }
}
