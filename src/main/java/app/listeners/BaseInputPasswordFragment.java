/*
 * Hilt-style base for InputPasswordFragment. get builds a single FragmentComponentManager on
 * demand and returns its generated component. The first attach casts that component to
 * DataCallback and calls reset only once. getContext and onGetLayoutInflater hand out context
 * wrappers tied to the component.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import app.util.Supplier;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import jp.go.lorvevan.app.registration.ui.InputPasswordFragment;

public abstract class BaseInputPasswordFragment extends Fragment implements Supplier {

    /**
     * Volatile because get reads it outside the lock; that read is what lets later calls skip
     * synchronization.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Flipped before reset runs, so a second attach, or the second overload in one attach, skips
     * the call.
     */
    public boolean injected = false;

    public BaseInputPasswordFragment() {
        super();
    }

    public BaseInputPasswordFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    /**
     * Set once by ensureContextWrapper; later attaches keep this first wrapper.
     */
    public ContextWrapper componentContext;

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = componentContext;
        boolean flag;
        if (wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity)
            flag = true;
        else
            flag = false;
        // Passes on first attach, while no wrapper exists. Afterwards findActivity of the wrapper must be
        // this activity, or checkState fails.
        Preconditions.checkState(flag, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            DataCallback c = (DataCallback) get();
            // Requires this instance to be an InputPasswordFragment; any other subclass makes the
            // cast throw.
            InputPasswordFragment ipf = (InputPasswordFragment) this;
            c.reset();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!injected) {
            injected = true;
            DataCallback c = (DataCallback) get();
            InputPasswordFragment ipf = (InputPasswordFragment) this;
            c.reset();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inf = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater into a new component context wrapper on each call.
        return inf.cloneInContext(FragmentComponentManager.createContextWrapper(inf, this));
    }

    @Override // app.util.Supplier

    public final Object get() {
        // The first null test avoids locking once the manager exists. The second test inside the
        // lock stops concurrent creation.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    public final void ensureContextWrapper() {
        // Runs its body only while no wrapper exists, so the flag below is read once.
        if (componentContext == null) {
            componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            hiltContextReady = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * Filled from isFragmentGetContextFixDisabled at wrapper creation and consulted only by
     * getContext.
     */
    public boolean hiltContextReady;

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Passes the fragment's own default factory to Hilt's helper as the fallback.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null after detach unless hiltContextReady was true when the wrapper was made. In
        // that case the stored wrapper is still returned.
        if (super.getContext() == null && !hiltContextReady) {
            return null;
        }
        ensureContextWrapper();
        return componentContext;
    }
}
