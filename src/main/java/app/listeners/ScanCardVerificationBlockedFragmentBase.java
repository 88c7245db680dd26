/*
 * Sets up the context and component for a fragment when it attaches. initContext builds and caches
 * a wrapper around the host context, and get creates a single FragmentComponentManager under a
 * lock. On the first attach, the generated component is cast to
 * ScanCardVerificationBlockedFragmentEntryPoint and injectScanCardVerificationBlockedFragment is
 * called. getContext, onGetLayoutInflater and getDefaultViewModelProviderFactory return that
 * wrapper, an inflater bound to it, or Hilt's factory. Both onAttach overloads share the cached
 * wrapper and the injected flag, so the setup runs only once per instance.
 */
package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.FragmentComponentManager;

import app.util.Supplier;
import dagger.hilt.internal.Preconditions;
import dagger.hilt.android.flags.FragmentGetContextFix;
import jp.go.lorvevan.app.registration.ui.ScanCardVerificationBlockedFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ScanCardVerificationBlockedFragmentBase extends Fragment implements Supplier {
    /**
     * Set only in initContext. Until then it is false, and getContext returns null without a host
     * context.
     */
    public boolean disableGetContextFix;
    public ContextWrapper componentContext;
    /**
     * Volatile so the null check outside the lock in get is reliable across threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Turned on before the entry-point call, so a re-attach cannot repeat it.
     */
    public boolean injected = false;

    public ScanCardVerificationBlockedFragmentBase() {
        super();
    }

    public ScanCardVerificationBlockedFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // No wrapper yet means a first attach, and the check passes. Otherwise the wrapper's
        // activity must be the activity passed in, or the check fails.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        if (!this.injected) {
            this.injected = true;
            ScanCardVerificationBlockedFragmentEntryPoint scanCardVerificationBlockedFragmentEntryPoint = (ScanCardVerificationBlockedFragmentEntryPoint) get();
            // The cast throws ClassCastException unless this object is a
            // ScanCardVerificationBlockedFragment.
            ScanCardVerificationBlockedFragment scanCardVerificationBlockedFragment = (ScanCardVerificationBlockedFragment) this;
            scanCardVerificationBlockedFragmentEntryPoint.injectScanCardVerificationBlockedFragment();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Either overload may run first on attach. The null check in initContext and the injected
        // flag stop the other from redoing the work.
        initContext();
        if (!this.injected) {
            this.injected = true;
            ScanCardVerificationBlockedFragmentEntryPoint scanCardVerificationBlockedFragmentEntryPoint = (ScanCardVerificationBlockedFragmentEntryPoint) get();
            ScanCardVerificationBlockedFragment scanCardVerificationBlockedFragment = (ScanCardVerificationBlockedFragment) this;
            scanCardVerificationBlockedFragmentEntryPoint.injectScanCardVerificationBlockedFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Cloning with a wrapper around this fragment gives inflated views that wrapper as their
        // context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object get() {
        // Checked again inside the lock, so two threads that both saw null still create one
        // manager.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void initContext() {
        if (this.componentContext == null) {
            // Uses super.getContext() since the overridden getContext returns this wrapper, not
            // the host context.
            this.componentContext = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Example: before any attach the flag is false and the host context is null, so the result
        // is null. After an attach with the flag true, the stored wrapper is returned even after
        // detach.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initContext();
        return this.componentContext;
    }
}
