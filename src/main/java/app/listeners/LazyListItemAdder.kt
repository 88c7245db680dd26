/*
 * A Glide listener for GIF loads. On a ready resource it sets one loop and attaches a new
 * StartMovieTarget built from the constructor values, and a failed load passes through untouched.
 * Both callbacks return false, so Glide carries on with its normal handling and shows the resource
 * or the error itself.
 */
package app.listeners

import java.util.concurrent.atomic.AtomicBoolean

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.load.resource.gif.GifDrawable
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target

import jp.go.lorvevan.app.registration.ui.ScanCardBottomSheet
import jp.go.lorvevan.app.registration.ui.StartMovieTarget

/**
 * Registers one StartMovieTarget, built from the stored constructor values, on each GIF it is told
 * is ready.
 */
class LazyListItemAdder(
    val resourceId: Int,
    val errorImageResourceId: Int,
    val crossFadeDuration: Int,
    val cancelLoopToken: AtomicBoolean?,
    val fragment: ScanCardBottomSheet,
    val onFinishAnimation: (suspend () -> Unit)?,
) : RequestListener<GifDrawable> {

    /**
     * A failed load registers nothing, so no StartMovieTarget is made.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<GifDrawable>, isFirstResource: Boolean): Boolean =
        false

    override fun onResourceReady(resource: GifDrawable, model: Any, target: Target<GifDrawable>?, dataSource: DataSource, isFirstResource: Boolean): Boolean {
        // Overwrites any loop count set earlier: the GIF plays once per load.
        resource.setLoopCount(1)

        // A new target for each ready resource. All of them share the same cancelLoopToken object.
        val startMovieTarget = StartMovieTarget(resourceId, errorImageResourceId, crossFadeDuration, cancelLoopToken, fragment, onFinishAnimation)
        // Existing callbacks are kept, and each ready resource gets one more.
        resource.registerAnimationCallback(startMovieTarget)
        return false
    }
}
