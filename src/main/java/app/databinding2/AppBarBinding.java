/*
 * Abstract binding for an app bar layout. It holds the AppBarLayout root and its Toolbar in public
 * final fields that the constructor fixes.
 */
package app.databinding2;

import android.view.View;

import androidx.appcompat.widget.Toolbar;
import androidx.databinding.ViewDataBinding;

import com.google.android.material.appbar.AppBarLayout;

public abstract class AppBarBinding extends ViewDataBinding {
	public final AppBarLayout appBar;
	public final Toolbar toolbar;

	public AppBarBinding(Object obj, View view, AppBarLayout appBarLayout, Toolbar toolbar) {
		super(obj, view, 0);
		this.appBar = appBarLayout;
		this.toolbar = toolbar;
	}
}
