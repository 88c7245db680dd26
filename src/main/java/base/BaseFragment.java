/*
 * Base fragment that adds Hilt injection and data-binding inflation to each subclass. On attach it
 * first creates a Hilt context wrapper around the host context. It then injects through the
 * component from a lazily built FragmentComponentManager, cast to the injector for the concrete
 * fragment type. getContext and onGetLayoutInflater hand out wrapped contexts, so lookups and
 * inflated views go through the fragment's component. onCreateView inflates the constructor's
 * layout id through DataBindingUtil.
 */
package base;

import android.app.Activity;
import android.content.Context;
import android.content.ContextWrapper;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.databinding.DataBindingUtil;
import androidx.databinding.ViewDataBinding;
import androidx.fragment.app.Fragment;
import androidx.lifecycle.ViewModelProvider;

import dagger.hilt.android.flags.FragmentGetContextFix;
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories;
import dagger.hilt.android.internal.managers.FragmentComponentManager;
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import app.account.AccountFragmentInjector;
import app.account.AccountTypeFragmentInjector;
import app.auth.AuthErrorFragmentInjector;
import app.auth.AuthFragmentInjector;
import app.auth.AuthResultFragmentInjector;
import app.registration.RegistrationFragmentInjector;
import app.tutorial.TutorialFragmentInjector;
import app.unregister.UnregisterFragmentInjector;
import jp.go.lorvevan.app.ui.login.InvalidAccountTypeFragment;
import jp.go.lorvevan.app.ui.login.LoginCompleteFragment;
import jp.go.lorvevan.app.ui.login.LoginFragment;
import jp.go.lorvevan.app.ui.migration.MigrationCompleteFragment;
import jp.go.lorvevan.app.ui.migration.MigrationStartFragment;
import jp.go.lorvevan.app.ui.request_notify_permission.RequestNotifyPermissionFragment;
import jp.go.lorvevan.app.ui.terms_of_service.TermsOfServiceFragment;
import jp.go.lorvevan.app.ui.tutorial.TutorialFragment;

/**
 * Hilt base of the login, migration, notification-permission, terms and tutorial fragments: wraps the
 * fragment's context, injects it on its first attach, supplies the Hilt view-model factory and
 * inflates its layout through DataBindingUtil, so the fragment finds its binding on the view.
 */
public abstract class BaseFragment extends Fragment implements GeneratedComponentManager<Object> {
    /**
     * Null until the first attach or getContext reaches injectIfNeeded. Once set it is never
     * replaced, which ties the fragment to its first host.
     */
    public ContextWrapper contextWrapper;

    /**
     * Decides whether getContext still returns the wrapper after the fragment's own context is
     * gone.
     */
    public boolean allowsNullContext;

    /**
     * Volatile for the double-checked creation in generatedComponent. It stays null until the
     * first injection.
     */
    public volatile FragmentComponentManager componentManager;

    public final Object componentLock = new Object();

    public boolean injected = false;

    /**
     * Zero means no layout was given, and onCreateView then falls back to Fragment's default
     * behaviour.
     */
    public final int contentLayoutId;

    public BaseFragment() {
        super();
        this.contentLayoutId = 0;
    }

    public BaseFragment(int contentLayoutId) {
        super(contentLayoutId);
        this.contentLayoutId = contentLayoutId;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        if (contentLayoutId == 0) {
            return super.onCreateView(inflater, container, savedInstanceState);
        }
        // attachToParent is false because the fragment manager adds the returned root to the
        // container itself.
        ViewDataBinding binding = DataBindingUtil.inflate(inflater, contentLayoutId, container, false);
        return binding.getRoot();
    }

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        // Both overloads can run for one attach, since Fragment's context overload calls the
        // activity one. The null check and the injected flag keep the second pass from repeating
        // work.
        injectIfNeeded();
        inject();
    }

    @Override
    public void onAttach(Activity activity) {
        super.onAttach(activity);
        ContextWrapper wrapper = contextWrapper;
        // A wrapper left from an earlier attach must belong to this same activity. A retained
        // fragment reattached to a new activity fails this check instead of keeping the old
        // component.
        Preconditions.checkState(wrapper == null || FragmentComponentManager.findActivity(wrapper) == activity,
                "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        inject();
    }

    /**
     * Injects this fragment through the injector of its own class, once.
     */
    protected void inject() {
        if (injected) {
            return;
        }
        // Set before the component is fetched, so a failing lookup or cast is not retried on the
        // next attach.
        injected = true;
        Object component = generatedComponent();
        // The first matching type wins. Fragment types not listed are left uninjected.
        if (this instanceof InvalidAccountTypeFragment) {
            ((AuthFragmentInjector) component).injectInvalidAccountTypeFragment();
        } else if (this instanceof LoginCompleteFragment) {
            ((AuthErrorFragmentInjector) component).injectLoginCompleteFragment();
        } else if (this instanceof LoginFragment) {
            ((AuthResultFragmentInjector) component).injectLoginFragment();
        } else if (this instanceof MigrationCompleteFragment) {
            ((AccountFragmentInjector) component).injectMigrationCompleteFragment();
        } else if (this instanceof MigrationStartFragment) {
            ((AccountTypeFragmentInjector) component).injectMigrationStartFragment();
        } else if (this instanceof RequestNotifyPermissionFragment) {
            ((RegistrationFragmentInjector) component).injectRequestNotifyPermissionFragment();
        } else if (this instanceof TermsOfServiceFragment) {
            ((UnregisterFragmentInjector) component).injectTermsOfServiceFragment();
        } else if (this instanceof TutorialFragment) {
            ((TutorialFragmentInjector) component).injectTutorialFragment((TutorialFragment) this);
        }
    }

    /**
     * Creates the context wrapper if it does not exist yet.
     */
    public final void injectIfNeeded() {
        if (contextWrapper == null) {
            // Both calls use super.getContext, because this class's getContext calls back into
            // this method.
            contextWrapper = FragmentComponentManager.createContextWrapper(super.getContext(), this);
            // Read only when the wrapper is first built, so later context changes do not alter it.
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
        // Returns the component held by the single manager, so repeat calls and inject share it.
        return componentManager.generatedComponent();
    }

    @Override
    public Context getContext() {
        // With no base context, null is returned unless allowsNullContext is set. In that case the
        // wrapper made earlier is handed back.
        if (super.getContext() == null && !allowsNullContext) {
            return null;
        }
        injectIfNeeded();
        return contextWrapper;
    }

    @Override
    public LayoutInflater onGetLayoutInflater(Bundle savedInstanceState) {
        LayoutInflater inflater = super.onGetLayoutInflater(savedInstanceState);
        // Clones the inflater onto a wrapper around itself, so views inflated for this fragment
        // see the fragment's component rather than the activity's.
        return inflater.cloneInContext(FragmentComponentManager.createContextWrapper(inflater, this));
    }

    @Override
    public ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Like the activity version, wraps the default factory and passes it to Hilt as the
        // delegate.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }
}
