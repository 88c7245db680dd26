/*
 * Base fragment that wires Hilt injection and gives the fragment a component-aware context. On
 * attach it builds a context wrapper around the host context once, checks that the fragment was
 * not moved to another activity, then injects members once through the component from get. get
 * creates one FragmentComponentManager per instance on first use. getContext and the layout
 * inflater both hand out wrapped contexts, and the default ViewModel factory is wrapped by Hilt's
 * fragment factory.
 */
package app.webview;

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
import app.util.Supplier;
import dagger.hilt.internal.Preconditions;
import jp.go.lorvevan.app.ui.webview.WebViewFragment;

public abstract class WebViewBaseFragment extends Fragment implements Supplier {
    public final Object componentLock;
    public volatile FragmentComponentManager componentManager;
    /**
     * Built once by ensureContextWrapper and then reused; getContext returns this object rather
     * than the host context.
     */
    public ContextWrapper fragmentContextWrapper;
    /**
     * Holds FragmentGetContextFix.isFragmentGetContextFixDisabled as read when the wrapper was
     * built; when true, getContext keeps returning the wrapper after the host context is gone.
     */
    public boolean parentContextInjected;
    public boolean injected;

    public WebViewBaseFragment() {
        this.componentLock = new Object();
        this.injected = false;
    }

    public WebViewBaseFragment(int i) {
        super(i);
        this.componentLock = new Object();
        this.injected = false;
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        boolean z = true;
        // z stays true when no wrapper exists yet or when the wrapper's activity is this same
        // activity; attaching to a different activity makes checkState below fail with the given
        // message.
        if (this.fragmentContextWrapper != null && FragmentComponentManager.findActivity(this.fragmentContextWrapper) != activity) {
            z = false;
        }
        Preconditions.checkState(z, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();
        // injected is set before inject runs, so the other onAttach overload or a repeat attach on
        // the same instance does not inject a second time.
        if (!this.injected) {
            this.injected = true;
            FragmentEntryPoint entryPoint = (FragmentEntryPoint) get();
            // Injection only targets the concrete WebViewFragment.
            WebViewFragment webViewFragment = (WebViewFragment) this;
            entryPoint.inject();
        }
    }

    @Override
    public final void onAttach(Context context) {
        super.onAttach(context);
        ensureContextWrapper();
        if (!this.injected) {
            this.injected = true;
            FragmentEntryPoint entryPoint = (FragmentEntryPoint) get();
            WebViewFragment webViewFragment = (WebViewFragment) this;
            entryPoint.inject();
        }
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        LayoutInflater inflater = super.onGetLayoutInflater(bundle);
        // Clones the inflater onto a FragmentComponentManager wrapper of the inflater's own
        // context, so views inflated for this fragment get a context tied to it.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public final Object get() {
        // Same double-checked locking as the activity: the volatile read skips the lock once set,
        // and the locked recheck keeps the manager single.
        if (this.componentManager == null) {
            synchronized (this.componentLock) {
                if (this.componentManager == null) {
                    this.componentManager = new FragmentComponentManager(this);
                }
            }
        }
        return this.componentManager.generatedComponent();
    }

    public final void ensureContextWrapper() {
        if (this.fragmentContextWrapper == null) {
            // Uses super.getContext because this class's getContext calls back into this method.
            this.fragmentContextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            this.parentContextInjected = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final Context getContext() {
        // Returns null only when the host context is gone and the stored flag is false; otherwise
        // the wrapper is built if needed and returned.
        if (super.getContext() == null && !this.parentContextInjected) {
            return null;
        }
        ensureContextWrapper();
        return this.fragmentContextWrapper;
    }
}
