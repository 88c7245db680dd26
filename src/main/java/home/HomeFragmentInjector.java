package home;

import jp.go.lorvevan.app.ui.home.HomeFragment;

/**
 * HomeFragment へ Hilt によるメンバ注入を行うためのインターフェース
 */
public interface HomeFragmentInjector {

    /**
     * HiltFragment casts its component to this type and calls inject once per instance.
     */
    void inject(HomeFragment fragment);

}
