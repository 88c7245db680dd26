package app.inject;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import app.util.Supplier;
import dagger.hilt.internal.Preconditions;

import jp.go.lorvevan.app.ui.biometrics.BiometricsConfirmFragment;

/**
 * Hilt base of {@link BiometricsConfirmFragment}: wraps the fragment's context and
 * injects the fragment's members on its first attach.
 */
public abstract class HiltFragmentBase extends Fragment implements Supplier {
    // Context wrapper created once and reused for later attaches.
    public ContextWrapper contextWrapper;

    public boolean parentContextReady;

    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    @Override
    public final void onAttach(Activity activity)
    {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // The wrapper is reused, so a later attach must be to the activity it was built for. A
        // fragment retained and moved to a new activity fails here.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! "
                        + "Hilt Fragments should not be retained.");
        // Builds the wrapper from the attached context, so getContext() returns it from here on.
        injectIfNeeded();

        // The flag keeps injection to one run, even when both onAttach overloads run or the
        // fragment attaches again.
        if (! injected) {
            injected = true;
            // The component from generatedComponent() must implement Injectable, or this cast throws
            // ClassCastException.
            Injectable injector = (Injectable) get();
            // Fails if this base is used by another fragment type.
            BiometricsConfirmFragment fragment = (BiometricsConfirmFragment) this;
            injector.inject2();
        }
    }

    @Override
    public final void onAttach(Context context)
    {
        super.onAttach(context);
        injectIfNeeded();

        if (! injected) {
            injected = true;
            Injectable injector = (Injectable) get();
            // Fails if this base is used by another fragment type.
            BiometricsConfirmFragment fragment = (BiometricsConfirmFragment) this;
            injector.inject2();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        return inflater.cloneInContext(
                FragmentComponentManager.createContextWrapper(inflater, this));
    }

    /**
     * Returns the fragment's component, creating its manager on first use.
     */
    @Override
    public final Object get() {
        // Double-checked locking. The field is volatile, so a thread outside the lock sees a fully
        // built manager, and only one manager is ever created.
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    /**
     * Creates the context wrapper if it does not exist yet.
     */
    public final void injectIfNeeded() {
        // Uses super.getContext() because the overridden getContext() calls back into this method.
        if (contextWrapper == null) {
            Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            // Read once, together with the wrapper. Later calls keep this value.
            parentContextReady =
                    FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    public HiltFragmentBase() {
        super();
    }

    public HiltFragmentBase(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null before attach unless parentContextReady is set. Once that flag is true, the
        // wrapper is returned even while super.getContext() is null.
        if (super.getContext() != null || parentContextReady) {
            injectIfNeeded();
            return contextWrapper;
        }

        return null;
    }
}
