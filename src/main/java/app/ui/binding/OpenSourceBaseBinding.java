package app.ui.binding;

import android.view.View;

import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.databinding.ViewDataBinding;
import androidx.recyclerview.widget.RecyclerView;

/**
 * Holds the root layout, the list view and the included top bar binding. The local field count of
 * 1, unlike the 0 used by the plain bindings, gives ViewDataBinding one tracked field slot.
 */
public abstract class OpenSourceBaseBinding extends ViewDataBinding {

    public final ConstraintLayout root;

    public final RecyclerView openSourceList;

    public final AppBarBaseBinding topBar;

    public OpenSourceBaseBinding(Object bindingComponent, View view, ConstraintLayout root, RecyclerView openSourceList, AppBarBaseBinding topBar
    ) {
        super(bindingComponent, view, 1);
        this.root = root;
        this.openSourceList = openSourceList;
        this.topBar = topBar;
    }
}
