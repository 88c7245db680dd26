/*
 * A horizontal, vertically centred row that shows a step progress bar made of inflated layouts.
 * Calling setComplete clears the row and inflates a divider for each step, with an indicator
 * placed between each pair of dividers.
 */
package jp.go.lorvevan.app.ui.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;

import androidx.appcompat.widget.LinearLayoutCompat;

import range.IntRange;

import java.util.ArrayList;
import java.util.List;

public final class StepNavigationView extends LinearLayoutCompat {

    public StepNavigationView(final Context context, final AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public StepNavigationView(final Context context, final AttributeSet attrs, final int defStyleAttr) {
        // the style attribute is not passed on
        super(context, attrs, 0);
        // Orientation 0 is LinearLayout HORIZONTAL, and gravity 16 is Gravity.CENTER_VERTICAL.
        setOrientation(0);
        setGravity(16);
    }

    public final void setComplete(final int completeStep) {
        final List<StepNavigationView.StepItem> stepIndicatorList = new ArrayList<>();
        // The range includes both ends; with 3 steps the list becomes divider, indicator, divider,
        // indicator, divider. Any value below 1 gives an empty range, which leaves the row empty.
        for (int i : new IntRange(1, completeStep)) {
            final boolean isFirst = i == 1;
            if (!isFirst) {
                stepIndicatorList.add(StepIndicator.INSTANCE);
            }
            stepIndicatorList.add(StepDivider.INSTANCE);
        }

        // Clearing first stops repeated calls from stacking the old step views.
        removeAllViews();
        final LayoutInflater inflater = LayoutInflater.from(getContext());
        for (StepNavigationView.StepItem item : stepIndicatorList) {
            // attachToRoot is true, so each layout is added to this row in list order.
            inflater.inflate(item.layoutRes, this, true);
        }
    }

    public abstract static class StepItem {

        public final int layoutRes;

        public StepItem(final int layoutRes) {
            this.layoutRes = layoutRes;
        }
    }
}
