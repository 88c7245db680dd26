/*
 * Gives a fragment a lazily built fragment component, injects it once on the first attach, and
 * wraps its context so getContext and inflated views see the wrapper. Both onAttach overloads run
 * ensureContextWrapper before injecting, so the wrapper exists by the time injection runs.
 * getContext returns that same wrapper, and the flag stored with it decides whether the wrapper is
 * still returned after the base context is gone.
 */
package app.license.ui;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

/**
 * Base class for injectable fragment; wraps its context and injects itself once.
 */
public abstract class InjectableFragment extends Fragment implements GeneratedComponentManager<Object> {

    public ContextWrapper contextWrapper;
    /**
     * Set once, together with the wrapper; when true, getContext keeps returning the wrapper even
     * after super.getContext() has become null.
     */
    public boolean injectedContextValid;

    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @SuppressWarnings("unused")
    public InjectableFragment() {
        super();
    }

    @SuppressWarnings("unused")
    public InjectableFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        // The wrapper is built only once, so a fragment reattached to a different activity would
        // keep a wrapper for the old one; this check throws instead of letting that pass.
        Preconditions.checkState(contextWrapper == null
                        || FragmentComponentManager.findActivity(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();

        // The flag is set before the inject call, so if the other onAttach overload also runs it
        // does not inject a second time.
        if (!injected) {
            injected = true;
            ((LicenseFragmentComponent) generatedComponent()).injectLicenseFragment();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();

        if (!injected) {
            injected = true;
            ((LicenseFragmentComponent) generatedComponent()).injectLicenseFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        // Views inflated by this fragment get the wrapped fragment context.
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            // Same double-checked locking as in the activity: the recheck under the lock keeps two
            // threads from each building a manager.
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void ensureContextWrapper() {
        // Only the first call builds the wrapper; later calls keep it even if the base context has
        // since changed.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            // Its result is stored so that getContext() can still decide later, after the base
            // context is gone.
            injectedContextValid = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Without a base context, only return the wrapper when the flag allows it.
        if (super.getContext() == null && !injectedContextValid) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }
}
