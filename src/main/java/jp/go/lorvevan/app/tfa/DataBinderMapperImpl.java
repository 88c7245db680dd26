/*
 * Tells the data binding library which binding class to build for five layouts. It lists the base
 * adapters mapper and the common module's mapper as dependencies. A layout id first becomes a
 * local key 1 to 5 through layoutIds, and the view's tag must then name that same layout before a
 * binding is built. getLayoutId runs the other way, from tag string to layout id, through
 * InnerLayoutIdLookup. Adding a layout needs a layoutIds entry, a switch case and an sKeys entry,
 * all kept in step.
 */
package jp.go.lorvevan.app.tfa;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.ViewDataBinding;
import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;

import app.databinding2.AppBarBindingImpl;
import app.databinding2.AuthorizeDialogBindingImpl;
import app.databinding2.TitleBarBindingImpl;
import app.databinding2.TitleBarMenuBindingImpl;
import app.databinding2.WebViewBindingImpl;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.go.lorvevan.app.R;

public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps layout resource ids to the local keys 1 to 5 used by the switch in getDataBinder. An absent id
     * reads as 0, meaning the layout is not handled here.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(5);

    static {
        layoutIds.put(R.layout.bottomsheet_authorization, 1);  // layout/bottomsheet_authorization_0
        layoutIds.put(R.layout.fragment_invalid_account_type, 2);  // layout/fragment_invalid_account_type_0
        layoutIds.put(R.layout.fragment_login, 3);  // layout/fragment_login_0
        layoutIds.put(R.layout.fragment_login_complete, 4);  // layout/fragment_login_complete_0
        layoutIds.put(R.layout.top_bar_login, 5);  // layout/top_bar_login_0
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        // A new list is built on each call. These two are the mappers the library also consults.
        ArrayList<DataBinderMapper> mappers = new ArrayList<>(2);
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new jp.go.lorvevan.app.common.DataBinderMapperImpl());
        return mappers;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        int localizedLayoutId = layoutIds.get(layoutId);
        if(localizedLayoutId > 0) {
            final Object tag = view.getTag();
            // A known layout whose root view has no tag fails here, before any tag comparison.
            if(tag == null) {
                throw new RuntimeException("view must have a tag");
            }

            // Each case accepts only the exact tag of its own layout. A view tagged for any other
            // layout, even one in this table, gets an IllegalArgumentException that names the
            // expected layout and the tag it received.
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/bottomsheet_authorization_0".equals(tag)) {
                        return new AuthorizeDialogBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for bottomsheet_authorization is invalid. Received: " + tag);
                }
                case 2: {
                    if ("layout/fragment_invalid_account_type_0".equals(tag)) {
                        return new TitleBarBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_invalid_account_type is invalid. Received: " + tag);
                }
                case 3: {
                    // Example: R.layout.fragment_login maps to key 3. A view tagged
                    // "layout/fragment_login_0" then yields a WebViewBindingImpl, and any other
                    // tag throws.
                    if ("layout/fragment_login_0".equals(tag)) {
                        return new WebViewBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login is invalid. Received: " + tag);
                }
                case 4: {
                    if ("layout/fragment_login_complete_0".equals(tag)) {
                        return new TitleBarMenuBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for fragment_login_complete is invalid. Received: " + tag);
                }
                case 5: {
                    if ("layout/top_bar_login_0".equals(tag)) {
                        return new AppBarBindingImpl(view, component);
                    }
                    throw new IllegalArgumentException("The tag for top_bar_login is invalid. Received: " + tag);
                }
            }
        }

        // Reached only for layouts absent from layoutIds. Every stored key is 1 to 5 and has a
        // case, so a known layout never gets here.
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // Multi-view roots never get a binding here. The method only checks that the first view of
        // a known layout has a tag, and it returns null otherwise, including for an empty array.
        if(views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        } else {
            return null;
        }
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // No layout here declares binding variables, so no BR id has a name.
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        // A null tag and a tag not in sKeys both give 0, the same "not handled" value that
        // layoutIds uses.
        if(tag == null) {
            return 0;
        } else {
            Integer layoutId = DataBinderMapperImpl.InnerLayoutIdLookup.sKeys.get(tag);
            return layoutId != null ? layoutId.intValue() : 0;
        }
    }

    /**
     * Because sKeys sits in a nested class, the JVM fills it when getLayoutId first reads it, not
     * when the outer class loads.
     */
    public static final class InnerLayoutIdLookup {
        public static final HashMap<String, Integer> sKeys = new HashMap<>(5);

        static {
            sKeys.put("layout/bottomsheet_authorization_0", Integer.valueOf(R.layout.bottomsheet_authorization));
            sKeys.put("layout/fragment_invalid_account_type_0", Integer.valueOf(R.layout.fragment_invalid_account_type));
            sKeys.put("layout/fragment_login_0", Integer.valueOf(R.layout.fragment_login));
            sKeys.put("layout/fragment_login_complete_0", Integer.valueOf(R.layout.fragment_login_complete));
            sKeys.put("layout/top_bar_login_0", Integer.valueOf(R.layout.top_bar_login));
        }
    }
}
