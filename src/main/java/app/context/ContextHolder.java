/*
 * Keeps the application instance as a plain Context, reachable through one final field.
 */
package app.context;

import android.content.Context;

import app.di.BaseApplication;

/**
 * Contextを保持するコンテナ
 */
public final class ContextHolder {

    public final Context context;

    public ContextHolder(BaseApplication application) {
        this.context = application;
    }
}
