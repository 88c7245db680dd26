/*
 * Only sets the tutorial layout after the base activity's setup; the tutorial flow lives in the
 * fragment.
 */
package jp.go.lorvevan.app.ui.tutorial;

import android.os.Bundle;

import jp.go.lorvevan.app.R;

/**
 * Hosts TutorialFragment, which sets RESULT_OK and finishes once the tutorial is completed.
 */
public final class TutorialActivity extends base.BaseActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_tutorial);
    }
}
