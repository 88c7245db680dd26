/*
 * An activity that runs the base activity's setup and then shows the walkthrough layout.
 */
package jp.go.lorvevan.app.ui.walkthrough;

import android.os.Bundle;

import base.BaseActivity;
import jp.go.lorvevan.app.R;

public final class WalkthroughActivity extends BaseActivity {

    @Override
    public final void onCreate(final Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_walkthrough);
    }
}
