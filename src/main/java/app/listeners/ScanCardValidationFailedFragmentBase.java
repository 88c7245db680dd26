/*
 * Sets up the context and component for a fragment when it attaches. The first initContext stores
 * a wrapper around the host context, and get builds one FragmentComponentManager under a lock.
 * Inside the guarded block the component is cast to ScanCardValidationFailedFragmentEntryPoint and
 * injectScanCardValidationFailedFragment is called. getContext, the layout inflater and the
 * ViewModel factory then hand out the wrapper or Hilt's factory. The componentContext null check
 * and the injected flag keep the setup to one run per instance, whichever onAttach overload
 * arrives.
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
import jp.go.lorvevan.app.registration.ui.ScanCardValidationFailedFragment;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;

public abstract class ScanCardValidationFailedFragmentBase extends Fragment implements Supplier {
    /**
     * False until initContext runs. While false, getContext answers null when there is no host
     * context.
     */
    public boolean disableGetContextFix;
    public ContextWrapper componentContext;
    /**
     * Volatile to make the double-checked creation in get see a fully constructed manager.
     */
    public volatile FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    /**
     * Guards the entry-point call so it runs once per fragment instance.
     */
    public boolean injected = false;

    public ScanCardValidationFailedFragmentBase() {
        super();
    }

    public ScanCardValidationFailedFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper contextWrapper = this.componentContext;
        // Skipped on the first attach, when componentContext is null. Afterwards, a different
        // activity from the one behind the wrapper makes the check fail.
        Preconditions.checkState(contextWrapper == null || FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        if (!this.injected) {
            this.injected = true;
            ScanCardValidationFailedFragmentEntryPoint scanCardValidationFailedFragmentEntryPoint = (ScanCardValidationFailedFragmentEntryPoint) get();
            // The cast throws ClassCastException unless this object is a
            // ScanCardValidationFailedFragment, which ties the base to that one subclass.
            ScanCardValidationFailedFragment scanCardValidationFailedFragment = (ScanCardValidationFailedFragment) this;
            scanCardValidationFailedFragmentEntryPoint.injectScanCardValidationFailedFragment();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        // Repeated here because either overload may run first. The null check inside initContext
        // makes the second call do nothing.
        initContext();
        if (!this.injected) {
            this.injected = true;
            ScanCardValidationFailedFragmentEntryPoint scanCardValidationFailedFragmentEntryPoint = (ScanCardValidationFailedFragmentEntryPoint) get();
            ScanCardValidationFailedFragment scanCardValidationFailedFragment = (ScanCardValidationFailedFragment) this;
            scanCardValidationFailedFragmentEntryPoint.injectScanCardValidationFailedFragment();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Views inflated through this inflater get a context wrapping the fragment, not the plain
        // host context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object get() {
        // Lazy creation under componentLock: at most one manager exists per fragment, and each
        // call asks it for the generated component.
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
            // Reads super.getContext() because the overridden getContext would hand back this
            // wrapper rather than the host context.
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
        // With the flag false, a missing host context gives null. With it true, the wrapper stored
        // on an earlier attach is still returned.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initContext();
        return this.componentContext;
    }
}
