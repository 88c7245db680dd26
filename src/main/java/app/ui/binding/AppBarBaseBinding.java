package app.ui.binding;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarBaseBinding extends ViewDataBinding {

    public final AppBarLayout appBar;

    public final Toolbar toolbar;

    /**
     * OpenSourceBinding and WebViewBinding include this as their top bar, and their
     * executeBindings, hasPendingBindings and invalidateAll reach into this binding.
     */
    public AppBarBaseBinding(Object _bindingComponent, View _root, AppBarLayout appBar, Toolbar toolbar) {
        super(_bindingComponent, _root, 0);
        this.appBar = appBar;
        this.toolbar = toolbar;
    }

}
