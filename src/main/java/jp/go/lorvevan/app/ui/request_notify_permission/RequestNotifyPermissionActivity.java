/*
 * Activity that shows the notification-permission screen. Through the listener callback it returns
 * whether permission was granted to whoever started it, then closes.
 */
package jp.go.lorvevan.app.ui.request_notify_permission;

import android.content.Intent;
import android.os.Bundle;

import jp.go.lorvevan.app.R;

public final class RequestNotifyPermissionActivity extends base.BaseActivity implements RequestNotifyPermissionFragment.PermissionResultListener {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_request_notify_permission);
    }

    @Override
    public final void onResult(boolean granted) {
        Intent intent = new Intent();
        intent.putExtra("is_notification_granted", granted);
        // -1 is Activity.RESULT_OK. The caller reads the outcome from the is_notification_granted
        // extra, which is set to false when permission is refused.
        setResult(-1, intent);
        // Finishing after setResult delivers the result to the caller and closes the screen in one
        // step.
        finish();
    }
}
