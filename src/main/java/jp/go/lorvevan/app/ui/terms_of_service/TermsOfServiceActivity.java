/*
 * Only sets the terms-of-service layout after the base activity's setup; the agreement flow lives
 * in the fragment.
 */
package jp.go.lorvevan.app.ui.terms_of_service;

import android.os.Bundle;

import jp.go.lorvevan.app.R;

/**
 * Hosts TermsOfServiceFragment, which sets RESULT_OK and finishes once the terms are agreed to.
 */
public final class TermsOfServiceActivity extends base.BaseActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_terms_of_service);
    }
}
