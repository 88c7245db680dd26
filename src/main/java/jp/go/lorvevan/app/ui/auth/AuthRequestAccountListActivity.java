/*
 * Activity that runs the base screen activity's creation first and then shows the auth-request
 * accounts layout.
 */
package jp.go.lorvevan.app.ui.auth;

import android.os.Bundle;

import jp.go.lorvevan.app.R;

import screen.BaseScreenActivity;

public final class AuthRequestAccountListActivity extends BaseScreenActivity {

    @Override
    public final void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_auth_request_accounts);
    }
}
