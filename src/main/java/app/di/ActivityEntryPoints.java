package app.di;

import app.base.BaseEntryPoint;
import app.util.UtilEntryPoint;

/**
 * Activity-level set of entry points, gathered on one type.
 */
public abstract class ActivityEntryPoints implements BaseEntryPoint, dagger.hilt.android.internal.managers.a_2.a_3, dagger.hilt.android.internal.managers.c_2.c_3, UtilEntryPoint {
}
