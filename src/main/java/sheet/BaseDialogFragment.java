/*
 * Makes a bottom sheet take part in Hilt. Its context is replaced by a component-aware wrapper, it
 * is injected through the fragment component on first attach, and its view models are created
 * through Hilt's factory. Both onAttach overloads call super, then build the wrapper, then inject,
 * always in that order. getContext and the layout inflater both hand out wrappers tied to this
 * fragment.
 */
package sheet;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.lifecycle.ViewModelProvider;

import com.google.android.material.bottomsheet.BottomSheetDialogFragment;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.start.StartFragmentInjector;
import jp.go.lorvevan.app.R;

/**
 * Hilt base of AuthorizationBottomSheet: wraps the sheet's context, injects it on its first
 * attach, supplies the Hilt view-model factory and inflates bottomsheet_authorization through
 * DataBindingUtil, so the sheet finds its binding on the view.
 */
public abstract class BaseDialogFragment extends BottomSheetDialogFragment implements GeneratedComponentManager<Object> {
    /**
     * Built once by injectIfNeeded from the host context. From then on getContext returns it, and
     * onAttach(Activity) checks it against each new activity.
     */
    public ContextWrapper contextWrapper;

    /**
     * Read from the flag at the same moment the wrapper is built. When true, getContext keeps
     * returning the old wrapper after detach instead of null.
     */
    public boolean allowsNullContext;

    /**
     * Volatile for the double-checked creation in generatedComponent, so the manager is seen fully
     * built without taking the lock.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    /**
     * Both onAttach overloads call inject, so this flag keeps the injector from running more than
     * once per instance.
     */
    public boolean injected = false;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // false leaves the root out of container; the fragment adds it later.
        return DataBindingUtil.inflate(inflater, R.layout.bottomsheet_authorization, container, false).getRoot();
    }

    @Override
    public void onAttach(Context context) {
        // The wrapper is built from super.getContext(), which is null until the fragment has a
        // host, so super must run first.
        super.onAttach(context);
        injectIfNeeded();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A retained fragment reattached to another activity would keep a wrapper around the old
        // one. The check throws IllegalStateException instead.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        inject();
    }

    /** Injects the sheet once (it has no members to inject). */
    protected void inject() {
        if (injected) {
            return;
        }
        injected = true;
        ((StartFragmentInjector) generatedComponent()).injectAuthorizationBottomSheet();
    }

    /** Creates the context wrapper if it does not exist yet. */
    public final void injectIfNeeded() {
        // Only the first call builds the wrapper. Later calls, including the one in every
        // getContext, reuse it.
        if (contextWrapper == null) {
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            allowsNullContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final Object generatedComponent() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return componentManager.generatedComponent();
    }

    @Override
    public Context getContext() {
        // Once the fragment is detached, super.getContext() is null, so this returns null, unless
        // allowsNullContext was set; in that case the earlier wrapper comes back.
        if (super.getContext() == null && !allowsNullContext) {
            return null;
        }
        injectIfNeeded();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Views inflated for this sheet get a context wrapped for this fragment rather than the
        // bare activity context.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Hilt's factory wraps the default one, which stays the fallback for view models that Hilt
        // does not create.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
