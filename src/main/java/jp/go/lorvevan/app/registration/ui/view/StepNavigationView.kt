/*
 * Builds a horizontal row of numbered step indicators joined by connecting bars, inflating one
 * child layout per entry. Each rebuild first collects Step entries into a list, then clears the
 * existing children and inflates the entries in order. rebuildSteps styles steps before, at and
 * after the given index differently, while setComplete shows every step as complete.
 */
package jp.go.lorvevan.app.registration.ui.view

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.view.LayoutInflater
import android.widget.TextView

import androidx.annotation.LayoutRes
import androidx.appcompat.widget.LinearLayoutCompat

import jp.go.lorvevan.app.R

class StepNavigationView @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet?,
    defStyle: Int = 0
) : LinearLayoutCompat(context, attrs, defStyle) {

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
    }

    /**
     * Each Step carries the layout it inflates; the two indexed kinds also carry the number
     * written into their TextView.
     */
    private sealed class Step(@LayoutRes val layoutResId: Int)

    private object DoneBarStep : Step(R.layout.view_step_flow__step__done_bar)

    private object DoneStep : Step(R.layout.view_step_flow__step__done)

    private object CurrentBarStep : Step(R.layout.view_step_flow__step__current_bar)

    private data class CurrentStep(val index: Int) : Step(R.layout.view_step_flow__step__current)

    private object NoneBarStep : Step(R.layout.view_step_flow__step__none_bar)

    private data class NoneStep(val index: Int) : Step(R.layout.view_step_flow__step__none)

    private object CompleteBarStep : Step(R.layout.view_step_flow__step__complete_bar)

    private object CompleteStep : Step(R.layout.view_step_flow__step__complete)

    /**
     * 現在のステップを指定してステップ表示を作り直す
     */
    fun rebuildSteps(doneIndex: Int) {
        val buffer = ArrayList<Step>()

        val indexRange = 1..4
        indexRange.forEach { index ->
            // 最初のステップの左のバーは不要
            val isFirstItem = index == 1

            // For example, a doneIndex of 3 gives steps 1 and 2 done, 3 current and 4 none; a
            // doneIndex of 0 or less marks all four none, and one above 4 marks all done.
            val (barStep, stepIndicatorStep) = if (index < doneIndex) {
                // 完了したステップ
                Pair(DoneBarStep, DoneStep)
            } else if (index == doneIndex) {
                // 現在実行中のステップ
                Pair(CurrentBarStep, CurrentStep(index))
            } else {
                // 何もしていないステップ
                Pair(NoneBarStep, NoneStep(index))
            }

            // A bar goes before every indicator except the first, so four steps give seven
            // children: indicator, bar, indicator, bar, indicator, bar, indicator.
            if (!isFirstItem) {
                buffer.add(barStep)
            }
            buffer.add(stepIndicatorStep)
        }

        /**
         * Children are cleared before inflating, so repeated calls replace the row instead of
         * appending to it.
         */
        removeAllViews()
        val inflater = LayoutInflater.from(context)
        buffer.forEach { step ->
            val view = inflater.inflate(step.layoutResId, this, false)
            when (step) {
                is CurrentStep -> (view as TextView).text = step.index.toString()
                is NoneStep -> (view as TextView).text = step.index.toString()
                else -> {
                }
            }
            addView(view)
        }
    }

    /**
     * 全手順が完了した状態を表示するための処理
     */
    fun setComplete(stepCount: Int) {
        val buffer = ArrayList<Step>()

        // A stepCount of 0 or less gives an empty range, which leaves the view with no children.
        val indexRange = 1..stepCount
        indexRange.forEach { index ->
            // 最初のステップの左のバーは不要
            val isFirstItem = index == 1

            val (barStep, stepIndicatorStep) =
                Pair(CompleteBarStep, CompleteStep)

            if (!isFirstItem) {
                buffer.add(barStep)
            }
            buffer.add(stepIndicatorStep)
        }

        removeAllViews()
        val inflater = LayoutInflater.from(context)
        // With attachToRoot true each layout is added to this view directly; complete steps show
        // no number.
        buffer.forEach { step ->
            inflater.inflate(step.layoutResId, this, true)
        }
    }
}
