package settings.ui.base;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.j0_2;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.internal.managers.ViewComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;

import jp.go.lorvevan.app.ui.settings.SettingsFragment;

/**
 * Base for SettingsFragment. It creates its Hilt component lazily and injects once, on whichever
 * attach callback runs first.
 */
public abstract class HiltPreferenceFragment extends androidx.preference.b_2 implements GeneratedComponentManager {
    public ViewComponentManager.FragmentContextWrapper contextWrapper;
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public boolean hasBaseContext;

    @Override
    public final void O(Activity activityValue) {
        R = true;
        // The condition holds on first attach or on re-attach to the same activity. A retained
        // fragment moved to another activity fails it.
        k6.b_2.v(
                contextWrapper == null || FragmentComponentManager.findActivity(
                        contextWrapper
                ) == activityValue,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initializeContext();
        // O and P both inject; this flag limits it to one inject per instance.
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject(
                    (SettingsFragment) this
            );
        }
    }

    @Override
    public final void P(Context contextValue) {
        super.P(contextValue);
        initializeContext();
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject(
                    (SettingsFragment) this
            );
        }
    }

    @Override
    public final LayoutInflater V(Bundle bundleValue) {
        LayoutInflater layoutInflaterValue = super.V(bundleValue);
        // Inflated views get a context wrapper tied to this fragment so that they can reach its
        // component.
        return layoutInflaterValue.cloneInContext(
                new ViewComponentManager.FragmentContextWrapper(layoutInflaterValue, this)
        );
    }

    @Override
    public final Object generatedComponent() {
        // Double-checked locking. componentManager is volatile so that a second thread sees a
        // fully built manager.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(
                            this
                    );
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void initializeContext() {
        if (contextWrapper == null) {
            contextWrapper = new ViewComponentManager.FragmentContextWrapper(
                    super.z(),
                    this
            );
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(
                    super.z()
            );
        }
    }

    @Override
    public final j0_2.b_2 l() {
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.l()
        );
    }

    @Override
    public final Context z() {
        // Returns null only when there is no host context and hasBaseContext is false. Otherwise
        // the wrapper is created on demand.
        if (super.z() == null && !hasBaseContext) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }
}
