package app.di;

import jp.go.lorvevan.app.MainApplication;

/**
 * The object returned by BaseApplication.generatedComponent must implement this. It is called once from onCreate.
 */
public interface AppInjector {
    void injectApplication(MainApplication mainApplication);
}
