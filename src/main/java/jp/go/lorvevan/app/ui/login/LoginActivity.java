package jp.go.lorvevan.app.ui.login;

import jp.go.lorvevan.app.R;

public final class LoginActivity extends base.BaseActivity {
    /**
     * All behaviour comes from the base activity; this class only fixes its content layout, the
     * host of the login navigation graph.
     */
    public LoginActivity() {
        super(R.layout.activity_login);
    }
}
