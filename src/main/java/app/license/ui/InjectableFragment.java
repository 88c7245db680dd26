package app.license.ui;

import android.app.Activity;
import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;

import androidx.fragment.app.p_2;
import androidx.lifecycle.j0_2;

import dagger.hilt.android.internal.managers.ViewComponentManager$FragmentContextWrapper;

/**
 * Base class for injectable fragment; wraps its context and injects itself once.
 */
public abstract class InjectableFragment extends p_2 implements w8.b_2 {

    public ViewComponentManager$FragmentContextWrapper contextWrapper;
    public boolean injectedContextValid;

    public volatile dagger.hilt.android.internal.managers.f_2 componentManager;
    public final Object componentLock = new Object();
    public boolean injected = false;

    @SuppressWarnings("unused")
    public InjectableFragment() {
        super();
    }

    @SuppressWarnings("unused")
    public InjectableFragment(int contentLayoutId) {
        super(contentLayoutId);
    }

    @Override
    public final void O(Activity activity) {
        // Set before the context check below.
        R = true;
        // Fails when the fragment is attached to a different activity, because the wrapper still
        // holds the first one.
        k6.b_2.v(contextWrapper == null
                        || dagger.hilt.android.internal.managers.f_2.c(contextWrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        ensureContextWrapper();

        // Both attach overloads can run. The flag keeps injection to a single call.
        if (!injected) {
            injected = true;
            ((LicenseFragmentComponent) b()).injectLicenseFragment();
        }
    }

    @Override
    public final void P(Context context) {
        super.P(context);
        ensureContextWrapper();

        if (!injected) {
            // The same guard as in the other attach overload.
            injected = true;
            ((LicenseFragmentComponent) b()).injectLicenseFragment();
        }
    }

    @Override
    public final LayoutInflater V(Bundle savedInstanceState) {
        // Views inflated by this fragment get the wrapped fragment context.
        LayoutInflater inflater = super.V(savedInstanceState);
        return inflater.cloneInContext(new ViewComponentManager$FragmentContextWrapper(inflater, this));
    }

    @Override
    public final Object b() {
        if (componentManager == null) {
            synchronized (componentLock) {
                if (componentManager == null) {
                    componentManager = new dagger.hilt.android.internal.managers.f_2(this);
                }
            }
        }
        return componentManager.b();
    }

    /**
     * Builds the wrapper at most once, around the base context of that moment. Later calls keep
     * the existing wrapper.
     */
    public final void ensureContextWrapper() {
        if (contextWrapper == null) {
            Context context = super.z();
            contextWrapper = new ViewComponentManager$FragmentContextWrapper(context, this);
            // Its result is stored so that z() can still decide later, after the base context is
            // gone.
            injectedContextValid = r8.a_2.a(super.z());
        }
    }

    @Override
    public final j0_2.b_2 l() {
        return t8.a_2.b(this, super.l());
    }

    @Override
    public final Context z() {
        // Without a base context, only return the wrapper when the flag allows it.
        if (super.z() == null && !injectedContextValid) {
            return null;
        }
        ensureContextWrapper();
        return contextWrapper;
    }
}
