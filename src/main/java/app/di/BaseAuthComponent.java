package app.di;

/**
 * No members; subclasses take on the combined contract of the Hilt manager interfaces and
 * ActivityInjector.
 */
public abstract class BaseAuthComponent implements r8.a_2.a_3, dagger.hilt.android.internal.managers.c_2.a_2, dagger.hilt.android.internal.managers.g_2.a_2, w8.a_2, ActivityInjector {
}
