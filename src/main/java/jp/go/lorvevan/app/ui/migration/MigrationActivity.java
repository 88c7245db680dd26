/*
 * Calls the base activity's onCreate first, then sets the migration screen's layout as the content
 * view.
 */
package jp.go.lorvevan.app.ui.migration;

import android.os.Bundle;

import jp.go.lorvevan.app.R;

public final class MigrationActivity extends base.BaseActivity {
    @Override
    public final void onCreate(Bundle bundle) {
        super.onCreate(bundle);
        setContentView(R.layout.activity_migration);
    }
}
