package app.databinding2;

import android.view.View;

import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

/**
 * Binding for the app bar layout, whose root view is the AppBarLayout.
 */
public abstract class AppBarBinding extends ViewDataBinding {
	public final AppBarLayout appBar;

	public AppBarBinding(Object obj, View view, AppBarLayout appBarLayout) {
		super(obj, view, 0);
		this.appBar = appBarLayout;
	}
}
