/*
 * Sets up the context and component for a fragment when it attaches. initContext wraps the host
 * context once, and get lazily creates one FragmentComponentManager under componentLock. On the
 * first attach, the generated component is cast to
 * ScanCardSignatureCertificateNotExistFragmentEntryPoint and
 * injectScanCardSignatureCertificateNotExistFragment is called. The overridden getContext,
 * onGetLayoutInflater and getDefaultViewModelProviderFactory all return values built on that
 * wrapper or on Hilt's factory. Both onAttach overloads share the componentContext null check and
 * the injected flag, so repeated attaches set things up only once.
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
import jp.go.lorvevan.app.registration.ui.ScanCardSignatureCertificateNotExistFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ScanCardSignatureCertificateNotExistFragmentBase extends Fragment implements Supplier {
    /**
     * Stays false until initContext reads it from the host context. That default makes getContext
     * return null whenever no host context exists.
     */
    public boolean disableGetContextFix;
    public ContextWrapper componentContext;
    /**
     * Volatile so the first, unlocked null check in get never sees a half-built manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Flipped to true before the entry-point call, so a second attach never repeats it.
     */
    public boolean injected = false;

    public ScanCardSignatureCertificateNotExistFragmentBase() {
        super();
    }

    public ScanCardSignatureCertificateNotExistFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Passes on the first attach, when no wrapper exists yet. On a later attach it fails if
        // the wrapper's activity is not the activity now passed in.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        if (!this.injected) {
            this.injected = true;
            ScanCardSignatureCertificateNotExistFragmentEntryPoint scanCardSignatureCertificateNotExistFragmentEntryPoint = (ScanCardSignatureCertificateNotExistFragmentEntryPoint) get();
            // The cast throws ClassCastException unless this object is a
            // ScanCardSignatureCertificateNotExistFragment.
            ScanCardSignatureCertificateNotExistFragment scanCardSignatureCertificateNotExistFragment = (ScanCardSignatureCertificateNotExistFragment) this;
            scanCardSignatureCertificateNotExistFragmentEntryPoint.injectScanCardSignatureCertificateNotExistFragment();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // This overload has no activity check. It relies on initContext being a no-op once
        // componentContext is set, and on injected to skip the entry-point call.
        initContext();
        if (!this.injected) {
            this.injected = true;
            ScanCardSignatureCertificateNotExistFragmentEntryPoint scanCardSignatureCertificateNotExistFragmentEntryPoint = (ScanCardSignatureCertificateNotExistFragmentEntryPoint) get();
            ScanCardSignatureCertificateNotExistFragment scanCardSignatureCertificateNotExistFragment = (ScanCardSignatureCertificateNotExistFragment) this;
            scanCardSignatureCertificateNotExistFragmentEntryPoint.injectScanCardSignatureCertificateNotExistFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // The cloned inflater carries a wrapper around this fragment, so inflated views see that
        // wrapper as their context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object get() {
        // The null check is repeated inside the lock so that two threads racing here create only
        // one manager.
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
            // Both values come from super.getContext(), the unwrapped host context, because this
            // class's own getContext returns the wrapper.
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
        // If initContext has not run yet, the flag is false, so a missing host context gives null.
        // If it has run with the flag true, the cached wrapper is returned even after detach.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initContext();
        return this.componentContext;
    }
}
