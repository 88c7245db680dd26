/*
 * An abstract binding for activity_main that holds its two views as public final fields, assigned
 * once through the subclass's constructor call.
 */
package jp.go.lorvevan.app.databinding;

import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.FragmentContainerView;

import com.google.android.material.bottomnavigation.BottomNavigationView;

/**
 * Binding of activity_main: the bottom navigation and the navigation host below it.
 */
public abstract class ActivityMainBinding extends ViewDataBinding {
    public final BottomNavigationView bottomNav;
    public final FragmentContainerView navHostContainer;

    /**
     * bottomNav comes before navHostContainer here, so the Impl passes its array slots 2 and then
     * 1 to match.
     */
    protected ActivityMainBinding(Object bindingComponent, View root, int localFieldCount, BottomNavigationView bottomNav, FragmentContainerView navHostContainer) {
        super(bindingComponent, root, localFieldCount);
        this.bottomNav = bottomNav;
        this.navHostContainer = navHostContainer;
    }
}
