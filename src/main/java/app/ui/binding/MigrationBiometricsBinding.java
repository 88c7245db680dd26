package app.ui.binding;

import android.util.SparseIntArray;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.databinding.b_2;

import jp.go.lorvevan.app.R;

public final class MigrationBiometricsBinding extends TwoButtonTwoTextBinding {

    public static final SparseIntArray viewIdMap = new SparseIntArray();

    public long dirtyFlags = -1L;

    public MigrationBiometricsBinding(View view, b_2 bindingComponent) {
        // There are 5 slots: the root at 0 and 1 to 4 from viewIdMap. The count must exceed the
        // highest index read.
        this(view, bindingComponent, ViewDataBinding.d0(bindingComponent, view, 5, null, viewIdMap));
    }

    private MigrationBiometricsBinding(View view, b_2 bindingComponent, Object[] bindings
    ) {
        // secondText is the header (slot 1) and firstText the description (slot 2). The buttons
        // are configure (3), then skip (4).
        super(bindingComponent, view, (Button) bindings[3], (Button) bindings[4], (TextView) bindings[2], (TextView) bindings[1]);
        ((ConstraintLayout) bindings[0]).setTag(null);
        view.setTag(R.id.dataBinding, this);
        b0();
    }

    @Override
    public final void X() {
        synchronized(this) {
            dirtyFlags = 0L;
        }
    }

    @Override
    public final boolean a0() {
        synchronized(this) {
            return dirtyFlags != 0L;
        }
    }

    @Override
    public final void b0() {
        synchronized(this) {
            // The flag is set before e0, and e0 runs outside the lock.
            dirtyFlags = 1L;
        }
        e0();
    }

    static {
        viewIdMap.put(R.id.migration_biometrics_header, 1);
        viewIdMap.put(R.id.migration_biometrics_description, 2);
        viewIdMap.put(R.id.biometricsConfigureButton, 3);
        viewIdMap.put(R.id.biometricsSkipButton, 4);
    }
}
