package app.listeners;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

import app.util.Supplier;
import checks.Preconditions;
import torvoza.FragmentContextFix;
import jp.go.lorvevan.app.registration.ui.SubmitFragment;
import lifecycle.DefaultViewModelFactories;

/**
 * Hilt base for SubmitFragment. It wraps the context and inflater and calls the component once on
 * attach.
 */
public abstract class SubmitFragmentBase extends Fragment implements Supplier {
    public boolean disableGetContextFix;
    public ViewComponentManager$FragmentContextWrapper componentContext;
    public volatile dagger.hilt.android.internal.managers.FragmentComponentManager componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    public SubmitFragmentBase() {
        super();
    }

    public SubmitFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void onAttach(Activity activity) {
        this.R = true;
        ViewComponentManager$FragmentContextWrapper contextWrapper = this.componentContext;
        // The condition holds only on the first attach, or when the wrapper already resolves to
        // this activity.
        Preconditions.v(contextWrapper == null || dagger.hilt.android.internal.managers.FragmentComponentManager.findActivity(contextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        initContext();
        // Both onAttach overloads share this flag, so onRetry() runs at most once. It is set
        // first, so a throwing call is not repeated.
        if (!this.injected) {
            this.injected = true;
            // The component returned by get() must implement CardScanCallbacks, otherwise this
            // cast throws.
            CardScanCallbacks cardScanCallbacks = (CardScanCallbacks) get();
            SubmitFragment submitFragment = (SubmitFragment) this;
            cardScanCallbacks.onRetry();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        initContext();
        if (!this.injected) {
            this.injected = true;
            CardScanCallbacks cardScanCallbacks = (CardScanCallbacks) get();
            SubmitFragment submitFragment = (SubmitFragment) this;
            cardScanCallbacks.onRetry();
        }
    }

    public final LayoutInflater V(Bundle bundle) {
        LayoutInflater inflater = super.V(bundle);
        // Inflated views get the fragment wrapper as their context.
        return inflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    public final Object get() {
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                // Re-checked under the lock. With the volatile field, at most one manager exists
                // per fragment.
                if (this.componentManager == null) {
                    this.componentManager = new dagger.hilt.android.internal.managers.FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void initContext() {
        // Only the first call creates the wrapper and reads the flag.
        if (this.componentContext == null) {
            this.componentContext = new ViewComponentManager$FragmentContextWrapper(super.getContext(), this);
            this.disableGetContextFix = FragmentContextFix.isFragmentGetContextFixEnabled(super.getContext());
        }
    }

    @Override
    public final androidx.lifecycle.ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // The flag is true only after initContext has run, so the wrapper is returned even though
        // super.getContext() is null.
        if (super.getContext() == null && !this.disableGetContextFix) {
            return null;
        }
        initContext();
        return this.componentContext;
    }
}
