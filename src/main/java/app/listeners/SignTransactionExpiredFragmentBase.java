/*
 * Sets up the context and component for a fragment when it attaches. The host context is wrapped
 * once in initContext, and get builds one FragmentComponentManager under a lock. On the first
 * attach, the component is cast to Refreshable and refresh is called on it. The overridden
 * getContext, onGetLayoutInflater and getDefaultViewModelProviderFactory hand out the wrapper or
 * Hilt's factory. A null check on componentContext and the injected flag keep each step to a
 * single run.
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
import jp.go.lorvevan.app.registration.ui.SignTransactionExpiredFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class SignTransactionExpiredFragmentBase extends Fragment implements Supplier {
    /**
     * False until initContext runs, which makes getContext return null whenever no host context is
     * present.
     */
    public boolean disableGetContextFix;
    public ContextWrapper componentContext;
    /**
     * Volatile to make the double-checked creation in get correct across threads.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Flipped before refresh is called, so refresh runs once per instance.
     */
    public boolean injected = false;

    public SignTransactionExpiredFragmentBase() {
        super();
    }

    public SignTransactionExpiredFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // With no wrapper yet the check passes. Once one exists, attaching to an activity other
        // than the wrapper's fails.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        if (!this.injected) {
            this.injected = true;
            Refreshable refreshable = (Refreshable) get();
            // The cast throws ClassCastException unless this object is a
            // SignTransactionExpiredFragment.
            SignTransactionExpiredFragment signTransactionExpiredFragment = (SignTransactionExpiredFragment) this;
            refreshable.refresh();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Duplicates the guarded steps so that whichever overload runs first does the work and the
        // other finds it done.
        initContext();
        if (!this.injected) {
            this.injected = true;
            Refreshable refreshable = (Refreshable) get();
            SignTransactionExpiredFragment signTransactionExpiredFragment = (SignTransactionExpiredFragment) this;
            refreshable.refresh();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through the clone get a context wrapping this fragment.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object get() {
        // The null check is repeated under componentLock so racing threads still end up with one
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
            // Uses super.getContext() because this class's getContext returns the wrapper, not the
            // host context.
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
        // Before initContext runs, a missing host context gives null. After it runs with the flag
        // true, the stored wrapper is returned even without a host.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initContext();
        return this.componentContext;
    }
}
