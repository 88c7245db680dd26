/*
 * Keeps a card animation looping once it ends. When the drawable's animation finishes, it runs
 * onFinished if one was given and stops there. Otherwise it stops if cancellation was requested,
 * waits ten seconds, and stops if an error image is set in the UI state. If none of these apply,
 * it loads the same animation again through ScanCardBottomSheet.loadCardAnimation.
 */
package jp.go.lorvevan.app.registration.ui

import android.graphics.drawable.Drawable
import androidx.lifecycle.lifecycleScope
import androidx.vectordrawable.graphics.drawable.Animatable2Compat
import java.util.concurrent.atomic.AtomicBoolean
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext

class StartMovieTarget(
    private val resourceId: Int,
    private val errorImageResourceId: Int,
    private val crossFadeDuration: Int,
    private val cancelled: AtomicBoolean?,
    private val fragment: ScanCardBottomSheet,
    private val onFinished: (suspend () -> Unit)?,
) : Animatable2Compat.AnimationCallback() {

    override fun onAnimationEnd(drawable: Drawable) {
        // The coroutine is tied to the fragment's view lifecycle, so the pending wait is cancelled
        // when the view is destroyed.
        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // 処理後にonFinishedが設定されていたら処理
            if (onFinished != null) {
                onFinished.invoke()
                return@launch
            }
            // キャンセルが要求されていたら停止
            if (cancelled?.get() == true) return@launch

            withContext(Dispatchers.Default) { delay(10000L) }
            val currentResourceId =
                fragment.scanCardModel.uiState.value.imageMainErrorImageResourceId
            // A nonzero resource id means an error image is set in the UI state, so no restart is
            // made.
            if (currentResourceId != 0) return@launch

            // 再開
            ScanCardBottomSheet.loadCardAnimation(resourceId, errorImageResourceId, crossFadeDuration, cancelled, fragment, null)
        }
    }
}
