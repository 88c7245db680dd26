/*
 * Sets up the context and component for a fragment when it attaches. The host context is wrapped
 * once by initContext, and the FragmentComponentManager is built lazily under a lock in get. On
 * the first attach, the component is cast to ScanCardFragmentEntryPoint and injectScanCardFragment
 * is called. getContext, the layout inflater and the default ViewModel factory hand out the
 * wrapped context or Hilt's factory instead of the plain ones. The null check on componentContext
 * and the injected flag make repeated attaches do this work only once.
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
import jp.go.lorvevan.app.registration.ui.ScanCardFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ScanCardFragmentBase extends Fragment implements Supplier {
    /**
     * Read from the host context only on the first initContext. While it is false, getContext
     * returns null whenever the fragment has no host context.
     */
    public boolean disableGetContextFix;
    public ContextWrapper componentContext;
    /**
     * Volatile so that the unlocked null check in get sees a manager that another thread has fully
     * published.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Set before the entry-point call, so a later attach of the same instance skips it.
     */
    public boolean injected = false;

    public ScanCardFragmentBase() {
        super();
    }

    public ScanCardFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // On the first attach componentContext is null and the check passes. Later, it fails when
        // the activity behind the cached wrapper differs from the new one.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        if (!this.injected) {
            this.injected = true;
            ScanCardFragmentEntryPoint scanCardFragmentEntryPoint = (ScanCardFragmentEntryPoint) get();
            // The cast throws ClassCastException unless this object is a ScanCardFragment, so only
            // that subclass may extend this base.
            ScanCardFragment scanCardFragment = (ScanCardFragment) this;
            scanCardFragmentEntryPoint.injectScanCardFragment();
        }
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!this.injected) {
            this.injected = true;
            ScanCardFragmentEntryPoint scanCardFragmentEntryPoint = (ScanCardFragmentEntryPoint) get();
            ScanCardFragment scanCardFragment = (ScanCardFragment) this;
            scanCardFragmentEntryPoint.injectScanCardFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through the cloned inflater get a context that wraps this fragment, not
        // the bare host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object get() {
        // Double-checked locking creates the manager at most once, even with concurrent callers.
        // generatedComponent is still called on every get.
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
        // Before initContext has run, the flag is false, so with no host context this returns
        // null. After initContext has run with the flag true, the cached wrapper is returned even
        // once the host context is gone.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initContext();
        return this.componentContext;
    }
}
