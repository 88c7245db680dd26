/*
 * Base fragment that gets a Hilt component for itself and injects HomeFragment members once it is
 * attached. Both onAttach overloads build the wrapped context, then inject only on the first call,
 * guarded by injected. generatedComponent creates the FragmentComponentManager lazily under a
 * lock, and getContext and onGetLayoutInflater hand out Hilt context wrappers. Any subclass must
 * be a HomeFragment, because injection casts this to that type.
 */
package home;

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
import dagger.hilt.internal.GeneratedComponentManager;
import dagger.hilt.internal.Preconditions;

import jp.go.lorvevan.app.ui.home.HomeFragment;

/** Fragment を Hilt ライブラリにより自動的に DI するための Fragment 基底クラス */
public abstract class HiltFragment extends Fragment implements GeneratedComponentManager<Object> {

    /**
     * Built on first need and then reused; null means it is not yet built.
     */
    public ContextWrapper contextWrapper;
    /**
     * Stays true after the first injection, so a later attach does not inject again.
     */
    public boolean injected = false;

    @Override
    public void onAttach(Context context) {
        super.onAttach(context);
        injectIfNeeded();
        if (injected) {
            return;
        }
        injected = true;
        // The component is cast to HomeFragmentInjector and this to HomeFragment. Either cast
        // throws ClassCastException if the types do not match.
        final HomeFragmentInjector hiltInjector = ((HomeFragmentInjector) generatedComponent());
        hiltInjector.inject(((HomeFragment) this));
    }

    /** injectIfNeeded メソッドは onAttach(Context) メソッド以外でも呼ばれる場合がある */
    public final void injectIfNeeded() {
        // Only the first call sets the wrapper and the flag. Later calls keep them even if the
        // host context changes.
        if (contextWrapper == null) {
            final Context context = super.getContext();
            contextWrapper = FragmentComponentManager.createContextWrapper(context, this);
            // getContext reads this flag to decide whether to return null when there is no host
            // context.
            allowsNullContext = FragmentGetContextFix.isFragmentGetContextFixDisabled(super.getContext());
        }
    }

    /**
     * FragmentComponentManager によって自身の Hilt コンポーネントを取得する
     */
    @Override
    public final Object generatedComponent() {
        // Double-checked locking: the volatile field lets the unlocked read see a fully built
        // manager, and the lock stops two threads from creating two managers.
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
     * False until injectIfNeeded assigns it.
     */
    public boolean allowsNullContext;

    public final Object componentLock;
    public volatile FragmentComponentManager componentManager;

    /** 基底クラスと同様の publicなデフォルトコンストラクタ */
    public HiltFragment() {
        super();
        // Both constructors must create the lock, because it is final and generatedComponent
        // synchronises on it.
        componentLock = new Object();
    }

    /** 基底クラスと同様の main layout リソース ID を指定するコンストラクタ */
    public HiltFragment(int contentLayoutId) {
        super(contentLayoutId);
        componentLock = new Object();
    }

    /** null を返すことがある getContext メソッドのオーバーライド */
    @Override
    public final Context getContext() {
        // With no host context and a false flag, null is returned and no wrapper is built.
        // Otherwise the wrapper is returned in place of the host context, and is built first if
        // needed.
        if (super.getContext() == null && !allowsNullContext) {
            return null;
        }
        injectIfNeeded();
        return contextWrapper;
    }

    /**
     * Hilt ライブラリの ViewModel factory を取得するオーバーライドメソッド
     */
    @Override
    public final ViewModelProvider.Factory getDefaultViewModelProviderFactory() {
        // Fragment's default factory is handed to Hilt, and the factory Hilt returns is the one
        // used.
        return DefaultViewModelFactories.getFragmentFactory(this, super.getDefaultViewModelProviderFactory());
    }

    @Override
    public final void onAttach(Activity activity) {
        super.onAttach(activity);
        final ContextWrapper fragmentContextWrapper = contextWrapper;
        // Attaching to a different Activity than the one the existing wrapper belongs to fails
        // this check, since the wrapper from the first attach is never rebuilt.
        Preconditions.checkState(fragmentContextWrapper == null || FragmentComponentManager.findActivity(fragmentContextWrapper) == activity, "onAttach called multiple times with different Context! Hilt Fragments should not be retained.");
        injectIfNeeded();
        if (injected) {
            return;
        }
        injected = true;
        final HomeFragmentInjector hiltInjector = ((HomeFragmentInjector) generatedComponent());
        hiltInjector.inject(((HomeFragment) this));
    }

    @Override
    public final LayoutInflater onGetLayoutInflater(Bundle bundle) {
        final LayoutInflater layoutInflater = super.onGetLayoutInflater(bundle);
        // The inflater is cloned around a Hilt context wrapper, so views inflated through it get
        // that wrapper as their context.
        return layoutInflater.cloneInContext(FragmentComponentManager.createContextWrapper(layoutInflater, this));
    }
}
