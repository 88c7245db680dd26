package jp.go.lorvevan.app.ui.login;

public final class LoginActivity extends base.BaseActivity {
    /**
     * All behaviour comes from the base activity; this class only fixes its constructor argument
     * to 0.
     */
    public LoginActivity() {
        super(0);
    }
}
