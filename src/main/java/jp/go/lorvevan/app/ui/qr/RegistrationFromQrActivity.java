/*
 * Activity with no members of its own that passes 0 to the BaseActivity constructor.
 */
package jp.go.lorvevan.app.ui.qr;

import base.BaseActivity;

public final class RegistrationFromQrActivity extends BaseActivity {
    public RegistrationFromQrActivity() {
        super(0);
    }
}
