/*
 * Lets the data binding runtime build bindings for this module's two layouts. getDataBinder turns
 * a layout id into a local key through layoutIds, checks that the root view carries the exact
 * expected tag, and constructs ActivityMainBindingImpl or HomeBindingImpl. getLayoutId goes the
 * other way, from tag to layout id, through InnerLayoutIdLookup. An unlisted layout or tag gives
 * null or 0, which leaves it to the mappers that collectDependencies returns.
 */
package jp.go.lorvevan.app;

import android.util.SparseIntArray;
import android.view.View;

import androidx.databinding.DataBinderMapper;
import androidx.databinding.DataBindingComponent;
import androidx.databinding.ViewDataBinding;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;

import jp.go.lorvevan.app.databinding.ActivityMainBindingImpl;

/**
 * Mapper of the app module's own layouts; the common, registration and tfa mappers come in as
 * dependencies.
 */
public class DataBinderMapperImpl extends DataBinderMapper {
    /**
     * Maps layout resource ids to the local keys used by the switch in getDataBinder. An absent id
     * reads as 0, meaning the layout is not handled here.
     */
    public static final SparseIntArray layoutIds = new SparseIntArray(2);

    static {
        // The keys 1 and 2 must stay in step with the case labels in getDataBinder.
        layoutIds.put(R.layout.activity_main, 1);  // layout/activity_main_0
        layoutIds.put(R.layout.fragment_home, 2);  // layout/fragment_home_0
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View view, int layoutId) {
        // An unlisted id reads as 0, so a layout from another module skips the checks and gets
        // null.
        int localizedLayoutId = layoutIds.get(layoutId);
        if (localizedLayoutId > 0) {
            final Object tag = view.getTag();
            if (tag == null) {
                // A listed layout needs its tag to choose a binding; without a tag this throws
                // instead of returning null.
                throw new RuntimeException("view must have a tag");
            }
            switch (localizedLayoutId) {
                case 1: {
                    if ("layout/activity_main_0".equals(tag)) {
                        return new ActivityMainBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for activity_main is invalid. Received: " + tag);
                }
                case 2: {
                    // Only this exact string is accepted; a root with any other tag reaches the
                    // exception below.
                    if ("layout/fragment_home_0".equals(tag)) {
                        return new databinding.HomeBindingImpl(component, view);
                    }
                    throw new IllegalArgumentException("The tag for fragment_home is invalid. Received: " + tag);
                }
            }
        }
        return null;
    }

    @Override
    public final ViewDataBinding getDataBinder(DataBindingComponent component, View[] views, int layoutId) {
        // No binding is built for an array of roots. Listed layouts only get the first view's tag
        // checked, and the result is always null.
        if (views.length != 0 && layoutIds.get(layoutId) > 0 && views[0].getTag() == null) {
            throw new RuntimeException("view must have a tag");
        }
        return null;
    }

    @Override
    public final int getLayoutId(String tag) {
        if (tag == null) {
            return 0;
        }
        Integer layoutId = InnerLayoutIdLookup.sKeys.get(tag);
        return layoutId != null ? layoutId.intValue() : 0;
    }

    @Override
    public final String convertBrIdToString(int localId) {
        // No layout here declares binding variables, so no BR id has a name.
        return null;
    }

    @Override
    public final List<DataBinderMapper> collectDependencies() {
        ArrayList<DataBinderMapper> mappers = new ArrayList<>(4);
        // Besides the module mappers, the library's base adapters mapper is included, and every
        // call builds new instances.
        mappers.add(new androidx.databinding.library.baseAdapters.DataBinderMapperImpl());
        mappers.add(new jp.go.lorvevan.app.common.DataBinderMapperImpl());
        mappers.add(new jp.go.lorvevan.app.registration.DataBinderMapperImpl());
        mappers.add(new jp.go.lorvevan.app.tfa.DataBinderMapperImpl());
        return mappers;
    }

    public static final class InnerLayoutIdLookup {
        /**
         * Keyed by the same tag strings that getDataBinder compares, giving the R.layout id for
         * each.
         */
        public static final HashMap<String, Integer> sKeys = new HashMap<>(2);

        static {
            sKeys.put("layout/activity_main_0", Integer.valueOf(R.layout.activity_main));
            sKeys.put("layout/fragment_home_0", Integer.valueOf(R.layout.fragment_home));
        }
    }
}
