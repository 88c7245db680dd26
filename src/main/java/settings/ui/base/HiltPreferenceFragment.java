/*
 * Hilt base for a preference fragment that lazily builds one component manager and one wrapped
 * context, and injects the fragment into that component at most once when attached. getContext
 * returns the wrapped context, and the layout inflater is rebuilt around it. View models come from
 * a factory that wraps the default one. Subclasses must be SettingsFragment, since injection casts
 * this to it.
 */
package settings.ui.base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.lifecycle.ViewModelProvider;
import androidx.preference.PreferenceFragmentCompat;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import jp.go.lorvevan.app.ui.settings.SettingsFragment;

public abstract class HiltPreferenceFragment extends PreferenceFragmentCompat implements GeneratedComponentManager<Object> {
    public ContextWrapper contextWrapper;
    /**
     * volatile pairs with the double-checked lock in generatedComponent, so a manager built on one
     * thread is seen fully built on another.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;
    public boolean hasBaseContext;

    @Override
    public final void onAttach(Activity activityValue) {
        super.onAttach(activityValue);
        // Once contextWrapper exists it stays bound to its first context, so reattaching to a
        // different activity fails here rather than injecting against stale state.
        Preconditions.checkState(
                contextWrapper == null || FragmentComponentManager.findActivity(
                        contextWrapper
                ) == activityValue,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained."
        );
        initializeContext();
        // Both onAttach overloads inject; this flag limits it to one inject per instance.
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject(
                    (SettingsFragment) this
            );
        }
    }

    @Override
    public final void onAttach(Context contextValue) {
        super.onAttach(contextValue);
        initializeContext();
        if (!injected) {
            injected = true;
            ((FragmentInjector) generatedComponent()).inject(
                    (SettingsFragment) this
            );
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundleValue) {
        LayoutInflater layoutInflaterValue = super.onGetLayoutInflater(bundleValue);
        return layoutInflaterValue.cloneInContext(
                FragmentComponentManager.createContextWrapper(layoutInflaterValue, this)
        );
    }

    @Override
    public final Object generatedComponent() {
        // The unsynchronized check skips the lock after first creation; the inner one stops two
        // threads from building separate managers.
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
        // Runs once; later calls keep the first wrapper and the first hasBaseContext value.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(
                    super.getContext(),
                    this
            );
            hasBaseContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(
                    super.getContext()
            );
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(
                this,
                super.getDefaultViewModelProviderFactory()
        );
    }

    @Override
    public final Context getContext() {
        // With no attached context, null is returned unless hasBaseContext is set, in which case
        // initializeContext runs and contextWrapper is returned anyway.
        if (super.getContext() == null && !hasBaseContext) {
            return null;
        }
        initializeContext();
        return contextWrapper;
    }
}
