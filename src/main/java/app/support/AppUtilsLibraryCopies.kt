/*
 * Gathers unrelated helpers in one class. Instances implement four interfaces, one of them a host
 * lookup through InetAddress. They can also rewrite a view's visibility bits by reflection and
 * cache the reflected field in companion state. The companion holds the rest, each taking all of
 * its input as arguments: little-endian integer reads and writes, zlib deflate and inflate,
 * coroutine resumption, range and progression arithmetic, collection-to-array copying, permission,
 * cursor and fragment-result helpers, and many constant arrays. readUInt16 and readUInt build on
 * readBytes, writeUInt16 builds on writeUInt, and both collectionToArray forms share one growth
 * rule.
 */
package app.support

import a.a_2
import android.app.AppOpsManager
import android.content.Context
import android.database.Cursor
import android.net.Uri
import android.os.Binder
import android.os.Build
import android.os.Bundle
import android.os.Looper
import android.util.Log
import android.view.View
import android.view.ViewParent
import android.view.inputmethod.EditorInfo
import android.view.inputmethod.InputConnection
import androidx.appcompat.widget.v1_2
import androidx.fragment.app.g0_2
import com.google.android.gms.internal.measurement.a4_2
import com.google.android.gms.internal.measurement.i9_2
import com.google.firebase.iid.Registrar
import fb.b1_2
import fb.j1_2
import fb.l0_2
import fb.l1
import fb.n1_2
import fb.o
import fb.p_2
import fb.s_2
import fb.u_2
import fb.w0_2
import fb.x_2
import java.io.ByteArrayInputStream
import java.io.ByteArrayOutputStream
import java.io.FileInputStream
import java.io.IOException
import java.io.InputStream
import java.io.InvalidObjectException
import java.io.StreamCorruptedException
import java.lang.reflect.Field
import java.math.BigInteger
import java.net.InetAddress
import java.net.UnknownHostException
import java.util.Arrays
import java.util.LinkedHashMap
import java.util.zip.DataFormatException
import java.util.zip.Deflater
import java.util.zip.DeflaterOutputStream
import java.util.zip.Inflater
import kb.n_2
import m1.m_2
import o0.b_2
import oa.d
import r6.v_2
import tlv.TlvHandler
import ub.q_2
import v4.s2_2
import xb.l_2

/**
 * No instance fields, so every instance behaves the same and the shared companion instances and
 * new ones can stand in for each other.
 */
class AppUtils() : r6.e_2, v4.e_2, s2_2, l_2 {

    /**
     * variant is neither stored nor read, so the object is the same as one made with no argument.
     */
    constructor(variant: Int) : this()

    /** Replaces the visibility bits of the view's private flags through reflection. */
    fun setViewFlags(view: View, visibility: Int) {
        // The field lookup runs only once. A failed lookup also sets the flag, so it is never
        // retried, and later calls do nothing.
        if (!viewFlagsFetched) {
            // Only NoSuchFieldException is caught. Any other exception from the lookup propagates
            // before viewFlagsFetched is set, so the next call tries again.
            try {
                val found = View::class.java.getDeclaredField("mViewFlags")
                viewFlagsField = found
                found.isAccessible = true
            } catch (e: NoSuchFieldException) {
                // The failure is only logged at info level. viewFlagsField stays null, so every
                // later call skips the write.
                Log.i("ViewUtilsBase", "fetchViewFlagsField: ")
            }
            viewFlagsFetched = true
        }
        // Copied into a local because Kotlin cannot smart-cast the mutable companion property
        // after its null check.
        val field = viewFlagsField
        if (field != null) {
            try {
                // The whole flags word is read so that only the visibility bits change. With flags
                // 0x18 and visibility 0, 0x18 ANDed with the inverted 0xc gives 0x10: bit 0x8 is
                // cleared and 0x10 is kept.
                val flags = field.getInt(view)
                // Only the bits under 0xc are cleared first. visibility is expected to be 0, 4
                // (INVISIBLE) or 8 (GONE), and any other bits in it are ORed into the flags
                // unchanged.
                field.setInt(view, visibility or (flags and 0xc.inv()))
            } catch (e: IllegalAccessException) {
                // The flags stay unchanged when the field cannot be written.
            }
        }
    }

    override fun a(): Any? {
        return i9_2.p.a().J()
    }

    /**
     * Both arguments are ignored, and the result is null on every call.
     */
    override fun b(first: String?, second: String?): String? {
        return null
    }

    override fun c(hostname: String): List<InetAddress> {
        try {
            // An unknown host makes getAllByName throw UnknownHostException, which passes through
            // uncaught. Together with the catch below, callers see only that exception type.
            val allByName = InetAddress.getAllByName(hostname)
            return la.j_2.t0(allByName)
        } catch (e: NullPointerException) {
            // A NullPointerException from the lookup is rethrown as UnknownHostException with the
            // original as cause, so callers handle one exception type.
            val error = UnknownHostException(wa.i_2.k(hostname, "Broken system behaviour for dns lookup of "))
            error.initCause(e)
            throw error
        }
    }

    override fun d(container: v_2): Any? {
        return Registrar.`_lambda$getComponents$1$Registrar`(container)
    }

    companion object {
        /**
         * Null until a setViewFlags call finds View.mViewFlags, and null for good once a lookup
         * has failed.
         */
        @JvmField
        var viewFlagsField: Field? = null
        /**
         * Becomes true after the first setViewFlags call that gets past the lookup, whether the
         * field was found or not. Nothing in this class sets it back.
         */
        @JvmField
        var viewFlagsFetched: Boolean = false

        /**
         * Inflates exactly compressedSize bytes from fis into a buffer of uncompressedSize bytes.
         * Any shortfall, corrupt data or unfinished stream throws IllegalStateException.
         */
        @JvmStatic
        @Throws(IOException::class)
        fun inflateBytes(fis: FileInputStream, compressedSize: Int, uncompressedSize: Int): ByteArray {
            // A new Inflater per call, so no inflater state carries over from one call to the
            // next. The finally block ends it.
            val inflater = Inflater()
            try {
                // The output size is fixed up front from uncompressedSize. A negative value throws
                // NegativeArraySizeException before anything is read.
                val array = ByteArray(uncompressedSize)
                val buffer = ByteArray(2048)
                // totalBytesRead counts the input bytes handed to the inflater. totalBytesInflated
                // is both the output count and the next write offset into array.
                var totalBytesRead = 0
                var totalBytesInflated = 0
                // The loop stops once the inflater finishes, needs a dictionary, or compressedSize
                // bytes have been consumed. Input is fed in chunks of up to 2048 bytes.
                while (!inflater.finished() && !inflater.needsDictionary() && totalBytesRead < compressedSize) {
                    val read = fis.read(buffer)
                    // read returns -1 only at end of file, so here the file ended before
                    // compressedSize bytes were handed over.
                    if (read < 0) {
                        throw IllegalStateException("Invalid zip data. Stream ended after \$totalBytesRead bytes. Expected " + compressedSize + " bytes")
                    }
                    // Each round gives the inflater only the bytes just read.
                    inflater.setInput(buffer, 0, read)
                    try {
                        // Each inflate writes at the current offset and is capped by the space
                        // left, so output never goes past uncompressedSize.
                        totalBytesInflated += inflater.inflate(array, totalBytesInflated, uncompressedSize - totalBytesInflated)
                        // The count advances only after inflate returns without error. It counts
                        // bytes handed over, not bytes the inflater consumed.
                        totalBytesRead += read
                    } catch (e: DataFormatException) {
                        // DataFormatException is checked. Rethrowing it as IllegalStateException
                        // makes corrupt data end in the same exception type as short or unfinished
                        // data.
                        throw IllegalStateException(e.message)
                    }
                }
                // Success needs totalBytesRead to equal compressedSize exactly and the inflater to
                // have finished. Any other outcome throws below.
                if (totalBytesRead == compressedSize) {
                    if (inflater.finished()) {
                        // array keeps its full uncompressedSize length even if fewer bytes were
                        // inflated, and any unfilled tail stays zero.
                        return array
                    }
                    // All compressedSize bytes went in, but the deflate stream did not end. The
                    // loop may also have stopped because a dictionary is needed.
                    throw IllegalStateException("Inflater did not finish")
                }
                // Reached when the counted bytes differ from compressedSize, for instance when the
                // inflater finished or asked for a dictionary before all input went in.
                throw IllegalStateException("Didn't read enough bytes during decompression. expected=" + compressedSize + " actual=" + totalBytesRead)
            } finally {
                // end() frees the inflater's native memory on every path, including the throws
                // above.
                inflater.end()
            }
        }


        @JvmStatic
        @Throws(IOException::class)
        fun readBytes(inputStream: InputStream, length: Int): ByteArray {
            // A length of 0 returns an empty array without reading. A negative length throws
            // NegativeArraySizeException.
            val bytes = ByteArray(length)
            var offset = 0
            while (offset < length) {
                // read can return fewer bytes than asked, so the loop continues at the new offset.
                // With length 4 and reads of 3 then 1, offset goes to 3, then 4, and the loop
                // ends.
                val read = inputStream.read(bytes, offset, length - offset)
                if (read < 0) {
                    // A short stream throws IllegalStateException, not an IOException.
                    throw IllegalStateException("Not enough bytes to read: $length")
                }
                offset += read
            }
            return bytes
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readUInt(inputStream: InputStream, numberOfBytes: Int): Long {
            // Meaningful only for numberOfBytes up to 8. Long shl uses only the low six bits of
            // its count, so a ninth byte would be added at shift 0.
            val bytes = readBytes(inputStream, numberOfBytes)
            // Bytes are added rather than ORed, but each lands on its own eight bits, so the sum
            // equals the OR.
            var value = 0L
            for (k in 0 until numberOfBytes) {
                // Bytes are little-endian, so 0x34 0x12 gives 0x1234 (4660). Eight bytes with the
                // top bit set would yield a negative Long.
                value += (bytes[k].toInt() and 0xff).toLong() shl (k * 8)
            }
            return value
        }

        @JvmStatic
        @Throws(IOException::class)
        fun readUInt16(inputStream: InputStream): Int {
            // Two bytes always fit in an Int, so toInt loses nothing and the result lies between 0
            // and 65535. For example, 0xff 0xff gives 65535.
            return readUInt(inputStream, 2).toInt()
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeUInt(outputStream: ByteArrayOutputStream, value: Long, numberOfBytes: Int) {
            // A count of 0 writes nothing, and a negative count throws NegativeArraySizeException.
            val bytes = ByteArray(numberOfBytes)
            for (k in 0 until numberOfBytes) {
                // Writes the low bytes little-endian, and higher bits are dropped. writeUInt16
                // with 0x12345 writes 0x45 0x23.
                bytes[k] = ((value shr (k * 8)) and 0xffL).toInt().toByte()
            }
            // The bytes go out in one write, after the whole array is filled.
            outputStream.write(bytes)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun writeUInt16(outputStream: ByteArrayOutputStream, value: Int) {
            // Negative values go out as two's complement: -1 becomes 0xff 0xff, which readUInt16
            // reads back as 65535, not -1.
            writeUInt(outputStream, value.toLong(), 2)
        }

        @JvmStatic
        @Throws(IOException::class)
        fun compress(data: ByteArray): ByteArray {
            // Level 1 favours speed over output size.
            val deflater = Deflater(1)
            val outputStream = ByteArrayOutputStream()
            // The deflater is created before the try, so finally ends it even if building the
            // stream or the write throws.
            try {
                // Closing the stream finishes the deflate output, so toByteArray below must run
                // after use returns.
                DeflaterOutputStream(outputStream, deflater).use { it.write(data) }
            } finally {
                // end() runs only after use has closed the stream. Closing is what writes the
                // final deflate data, so this call must not move ahead of the use block.
                deflater.end()
            }
            // Deflater(1) keeps the default zlib wrapper, the same format that the default
            // Inflater in inflateBytes expects, so inflateBytes can read this output back.
            return outputStream.toByteArray()
        }

        @JvmStatic
        fun fillNulls(fromIndex: Int, toIndex: Int, array: Array<Any?>) {
            // toIndex is exclusive. When fromIndex is at or past toIndex, nothing changes.
            var i = fromIndex
            // Bounds are not checked first. An index past the array throws
            // ArrayIndexOutOfBoundsException when the loop reaches it, after the earlier slots
            // were already nulled.
            while (i < toIndex) {
                array[i] = null
                i++
            }
        }

        /**
         * DEFAULT_INSTANCE, fallbackInstance and tertiaryInstance are vals built once when the
         * companion loads. They are distinct objects, so an identity comparison tells them apart.
         */
        @JvmField
        val DEFAULT_INSTANCE: AppUtils = AppUtils()
        /**
         * primaryInstance and secondaryInstance start as null and are var, so any code may assign
         * them and readers must check for null.
         */
        @JvmField
        var primaryInstance: AppUtils? = null
        @JvmField
        var secondaryInstance: AppUtils? = null
        @JvmField
        val fallbackInstance: AppUtils = AppUtils()
        @JvmField
        val tertiaryInstance: AppUtils = AppUtils()

        /** Resumes a dispatched continuation in place when its dispatcher allows it, otherwise dispatches it. */
        @JvmStatic
        fun resumeCoroutine(continuation: d, result: Any?, onCancellation: va.l_2<Throwable, ka.w_2>?) {
            // The runtime type decides the path: only kb.g_2 gets the dispatch, queueing and
            // cancellation handling below.
            if (continuation is kb.g_2) {
                val dispatched = continuation
                val exception: Throwable? = ka.j_2.a(result)
                // Set when the job check has already resumed the continuation with a failure, so
                // the delegate is not resumed a second time.
                var cancelled = false
                // The state is built once before choosing a branch. A failed result becomes
                // o(exception, false), and a success with an onCancellation handler is wrapped in
                // p_2 together with it.
                val state: Any? = if (exception == null) {
                    if (onCancellation != null) p_2(result, onCancellation) else result
                } else {
                    o(exception, false)
                }
                val delegate: d = dispatched.s
                dispatched.b()
                val dispatcher: u_2 = dispatched.r
                // When dispatcher.n0() is true, state and q are stored on the continuation before
                // the hand-off to m0, so they are in place whenever it runs.
                if (dispatcher.n0()) {
                    dispatched.t = state
                    dispatched.q = 1
                    dispatcher.m0(dispatched.b(), dispatched)
                } else {
                    // Otherwise the event loop from l1.a() takes over, and the continuation is
                    // either queued on it or run right here.
                    val eventLoop: l0_2 = l1.a()
                    // At or above 4294967296 on the event loop's q counter, the continuation is
                    // not run in place: its state and q are stored first and it is appended to the
                    // loop's queue, which is created on first use.
                    if (eventLoop.q >= 4294967296L) {
                        dispatched.t = state
                        dispatched.q = 1
                        var queue = eventLoop.s
                        if (queue == null) {
                            queue = la.g_2()
                            eventLoop.s = queue
                        }
                        // Appended at the end, behind any continuation already waiting.
                        queue.addLast(dispatched)
                    } else {
                        // Every path past this call must reach o0(), on normal completion and also
                        // when the failure handler itself throws. Moving either o0() call, or
                        // returning early, leaves the loop unbalanced.
                        eventLoop.p0(true)
                        try {
                            // A context that holds no element under w0_2.b_2.o gives null, and the
                            // cancellation check is skipped.
                            val job: w0_2? = dispatched.b().a(w0_2.b_2.o)
                            // A job that is no longer active turns the resume into a failure
                            // carrying its cancellation cause. The delegate then never sees
                            // result.
                            if (job != null && !job.c()) {
                                val cause = job.L()
                                dispatched.c(state, cause)
                                // a_2.q is applied to cause here, the same call that recoverResult
                                // applies to the a field of an o state.
                                dispatched.g(a_2.q(cause))
                                cancelled = true
                            }
                            if (!cancelled) {
                                val countOrElement = dispatched.u
                                val context: oa.f_2 = delegate.b()
                                val oldValue = kb.u_2.b(context, countOrElement)
                                // n1_2 is set up only when oldValue differs by identity from
                                // kb.u_2.a_5. Otherwise undispatched is null and the restore below
                                // always runs.
                                val undispatched: n1_2? = if (oldValue !== kb.u_2.a_5) {
                                    s_2.b(delegate, context, oldValue)
                                } else {
                                    null
                                }
                                try {
                                    // The delegate receives result itself, not state, so the o and
                                    // p_2 wrapping built above does not reach it here.
                                    delegate.g(result)
                                } finally {
                                    // The saved context value is restored only when no n1_2 was
                                    // set up or its c0() reports true. Otherwise it is left for
                                    // that object to restore.
                                    if (undispatched == null || undispatched.c0()) {
                                        kb.u_2.a(context, oldValue)
                                    }
                                }
                            }
                            // Run the queued unconfined tasks.
                            while (eventLoop.q0()) {
                            }
                        } catch (e: Throwable) {
                            // Any throwable from the resume or the queued tasks goes to
                            // dispatched.k and is not rethrown from here. Only an exception from k
                            // itself propagates, after o0().
                            try {
                                dispatched.k(e, null)
                            } catch (e2: Throwable) {
                                eventLoop.o0()
                                throw e2
                            }
                        }
                        // The normal path and the path where k handled a throwable both end here,
                        // so o0() runs once on each. When k throws, its catch calls o0() instead.
                        eventLoop.o0()
                    }
                }
            } else {
                // Continuations other than kb.g_2 are resumed directly, with no dispatch and no
                // cancellation check.
                continuation.g(result)
            }
        }

        /**
         * A state stored as o(exception, false) comes back through a_2.q on its a field. A p_2
         * state is returned as the p_2 itself, with its handler, not unwrapped.
         */
        @JvmStatic
        fun recoverResult(state: Any?): Any? {
            // Only an o state is unwrapped into a failure. Any other state passes through
            // unchanged.
            return if (state is o) a_2.q(state.a) else state
        }

        /**
         * If these arrays are read by index, as obtainStyledAttributes results are, an attribute's
         * position here is its index. Reordering or inserting entries then shifts every later
         * index.
         */
        @JvmField
        val VISIBILITY_ATTRS: IntArray = intArrayOf(android.R.attr.dither, android.R.attr.visible, android.R.attr.variablePadding,
            android.R.attr.constantSize, android.R.attr.enterFadeDuration, android.R.attr.exitFadeDuration)
        @JvmField
        val STATE_LIST_ITEM_ATTRS: IntArray = intArrayOf(android.R.attr.id, android.R.attr.drawable)
        @JvmField
        val TRANSITION_ATTRS: IntArray = intArrayOf(android.R.attr.drawable, android.R.attr.toId, android.R.attr.fromId,
            android.R.attr.reversible)
        /**
         * The framework attribute comes first and the app's attribute of the same name second.
         */
        @JvmField
        val SELECTABLE_BACKGROUND_ATTRS: IntArray = intArrayOf(android.R.attr.selectableItemBackground,
            jp.go.lorvevan.app.R.attr.selectableItemBackground)
        /**
         * Holds the first three framework entries of SWITCH_PREFERENCE_ATTRS, then the app's three
         * in a different order: disableDependentsState, summaryOff, summaryOn.
         */
        @JvmField
        val SWITCH_SUMMARY_ATTRS: IntArray = intArrayOf(android.R.attr.summaryOn, android.R.attr.summaryOff,
            android.R.attr.disableDependentsState, jp.go.lorvevan.app.R.attr.disableDependentsState,
            jp.go.lorvevan.app.R.attr.summaryOff, jp.go.lorvevan.app.R.attr.summaryOn)
        /**
         * The framework half and the app half list the same six names in different orders, the app
         * half alphabetically. Index k in the first half therefore does not name the same
         * attribute as index k + 6.
         */
        @JvmField
        val DIALOG_PREFERENCE_ATTRS: IntArray = intArrayOf(android.R.attr.dialogTitle, android.R.attr.dialogMessage,
            android.R.attr.dialogIcon, android.R.attr.positiveButtonText, android.R.attr.negativeButtonText,
            android.R.attr.dialogLayout, jp.go.lorvevan.app.R.attr.dialogIcon, jp.go.lorvevan.app.R.attr.dialogLayout,
            jp.go.lorvevan.app.R.attr.dialogMessage, jp.go.lorvevan.app.R.attr.dialogTitle,
            jp.go.lorvevan.app.R.attr.negativeButtonText, jp.go.lorvevan.app.R.attr.positiveButtonText)
        @JvmField
        val SIMPLE_SUMMARY_ATTRS: IntArray = intArrayOf(jp.go.lorvevan.app.R.attr.useSimpleSummaryProvider)
        /**
         * This is LIST_PREFERENCE_BASE_ATTRS with useSimpleSummaryProvider appended, so the first
         * four positions mean the same in both arrays.
         */
        @JvmField
        val LIST_PREFERENCE_ATTRS: IntArray = intArrayOf(android.R.attr.entries, android.R.attr.entryValues,
            jp.go.lorvevan.app.R.attr.entries, jp.go.lorvevan.app.R.attr.entryValues,
            jp.go.lorvevan.app.R.attr.useSimpleSummaryProvider)
        @JvmField
        val LIST_PREFERENCE_BASE_ATTRS: IntArray = intArrayOf(android.R.attr.entries, android.R.attr.entryValues,
            jp.go.lorvevan.app.R.attr.entries, jp.go.lorvevan.app.R.attr.entryValues)
        /**
         * Sixteen framework attributes followed by twenty app attributes. allowDividerAbove,
         * allowDividerBelow, enableCopying and isPreferenceVisible appear only on the app side.
         */
        @JvmField
        val PREFERENCE_ATTRS: IntArray = intArrayOf(android.R.attr.icon, android.R.attr.persistent, android.R.attr.enabled,
            android.R.attr.layout, android.R.attr.title, android.R.attr.selectable, android.R.attr.key,
            android.R.attr.summary, android.R.attr.order, android.R.attr.widgetLayout, android.R.attr.dependency,
            android.R.attr.defaultValue, android.R.attr.shouldDisableView, android.R.attr.fragment,
            android.R.attr.singleLineTitle, android.R.attr.iconSpaceReserved,
            jp.go.lorvevan.app.R.attr.allowDividerAbove, jp.go.lorvevan.app.R.attr.allowDividerBelow,
            jp.go.lorvevan.app.R.attr.defaultValue, jp.go.lorvevan.app.R.attr.dependency,
            jp.go.lorvevan.app.R.attr.enableCopying, jp.go.lorvevan.app.R.attr.enabled, jp.go.lorvevan.app.R.attr.fragment,
            jp.go.lorvevan.app.R.attr.icon, jp.go.lorvevan.app.R.attr.iconSpaceReserved,
            jp.go.lorvevan.app.R.attr.isPreferenceVisible, jp.go.lorvevan.app.R.attr.key, jp.go.lorvevan.app.R.attr.layout,
            jp.go.lorvevan.app.R.attr.order, jp.go.lorvevan.app.R.attr.persistent, jp.go.lorvevan.app.R.attr.selectable,
            jp.go.lorvevan.app.R.attr.shouldDisableView, jp.go.lorvevan.app.R.attr.singleLineTitle,
            jp.go.lorvevan.app.R.attr.summary, jp.go.lorvevan.app.R.attr.title, jp.go.lorvevan.app.R.attr.widgetLayout)
        /**
         * Three framework attributes, with one app attribute, allowDividerAfterLastItem, at the
         * end.
         */
        @JvmField
        val PREFERENCE_LIST_ATTRS: IntArray = intArrayOf(android.R.attr.layout, android.R.attr.divider,
            android.R.attr.dividerHeight, jp.go.lorvevan.app.R.attr.allowDividerAfterLastItem)
        /**
         * orderingFromXml appears twice: the framework attribute at index 0 and the app attribute
         * at index 2.
         */
        @JvmField
        val PREFERENCE_GROUP_ATTRS: IntArray = intArrayOf(android.R.attr.orderingFromXml,
            jp.go.lorvevan.app.R.attr.initialExpandedChildrenCount, jp.go.lorvevan.app.R.attr.orderingFromXml)
        /**
         * The framework pair is maxWidth then maxHeight, while the app pair is maxHeight then
         * maxWidth, so index 0 and index 2 name different attributes.
         */
        @JvmField
        val PREFERENCE_IMAGE_ATTRS: IntArray = intArrayOf(android.R.attr.maxWidth, android.R.attr.maxHeight,
            jp.go.lorvevan.app.R.attr.maxHeight, jp.go.lorvevan.app.R.attr.maxWidth)
        /**
         * layout and max are the only framework entries. min, adjustable and the other seek-bar
         * options come from the app.
         */
        @JvmField
        val SEEKBAR_PREFERENCE_ATTRS: IntArray = intArrayOf(android.R.attr.layout, android.R.attr.max,
            jp.go.lorvevan.app.R.attr.adjustable, jp.go.lorvevan.app.R.attr.min,
            jp.go.lorvevan.app.R.attr.seekBarIncrement, jp.go.lorvevan.app.R.attr.showSeekBarValue,
            jp.go.lorvevan.app.R.attr.updatesContinuously)
        /**
         * Same content and order as SWITCH_PREFERENCE_COMPAT_ATTRS but a separate array, so a
         * change to one leaves the other as it was.
         */
        @JvmField
        val SWITCH_PREFERENCE_ATTRS: IntArray = intArrayOf(android.R.attr.summaryOn, android.R.attr.summaryOff,
            android.R.attr.disableDependentsState, android.R.attr.switchTextOn, android.R.attr.switchTextOff,
            jp.go.lorvevan.app.R.attr.disableDependentsState, jp.go.lorvevan.app.R.attr.summaryOff,
            jp.go.lorvevan.app.R.attr.summaryOn, jp.go.lorvevan.app.R.attr.switchTextOff,
            jp.go.lorvevan.app.R.attr.switchTextOn)
        @JvmField
        val SWITCH_PREFERENCE_COMPAT_ATTRS: IntArray = intArrayOf(android.R.attr.summaryOn, android.R.attr.summaryOff,
            android.R.attr.disableDependentsState, android.R.attr.switchTextOn, android.R.attr.switchTextOff,
            jp.go.lorvevan.app.R.attr.disableDependentsState, jp.go.lorvevan.app.R.attr.summaryOff,
            jp.go.lorvevan.app.R.attr.summaryOn, jp.go.lorvevan.app.R.attr.switchTextOff,
            jp.go.lorvevan.app.R.attr.switchTextOn)
        @JvmField
        val ECOMMERCE_EVENTS: Array<String> = arrayOf("purchase", "refund", "add_payment_info", "add_shipping_info", "add_to_cart", "add_to_wishlist", "begin_checkout", "remove_from_cart", "select_item", "select_promotion", "view_cart", "view_item", "view_item_list", "view_promotion", "ecommerce_purchase", "purchase_refund", "set_checkout_option", "checkout_progress", "select_content", "view_search_results")
        /**
         * ATTRS_NAME_TAG is this array without id, so tag sits at index 2 here and at index 1
         * there.
         */
        @JvmField
        val ATTRS_NAME_ID_TAG: IntArray = intArrayOf(android.R.attr.name, android.R.attr.id, android.R.attr.tag)
        @JvmField
        val ATTRS_NAME_TAG: IntArray = intArrayOf(android.R.attr.name, android.R.attr.tag)
        /**
         * A separate array from HostPatterns.ALLOWED_HOST_PATTERNS, with its own pattern text, so
         * editing one does not change the other.
         */
        @JvmField
        val ALLOWED_HOST_PATTERNS: Array<String> = arrayOf(".*.kojinbango-card.go.jp")
        /**
         * The three share the first argument 6 and differ only by name. Each is created once, so
         * every reader gets the same object.
         */
        @JvmField
        val NO_DECISION_RESULT: y1.c_2 = y1.c_2(6, "NO_DECISION")
        @JvmField
        val UNDEFINED_RESULT: y1.c_2 = y1.c_2(6, "UNDEFINED")
        @JvmField
        val REUSABLE_CLAIMED_RESULT: y1.c_2 = y1.c_2(6, "REUSABLE_CLAIMED")
        @JvmField
        val FIREBASE_IMPRESSION_EVENTS: Array<String> = arrayOf("ad_impression")
        @JvmField
        val RESERVED_PARAM_NAMES: Array<String> = arrayOf("_aa", "_ac", "_xa", "_aq", "_ar", "_xu", "_ab", "_cd", "_ae", "_ui", "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew", "_ug", "_au", "_cmp", "_err", "_f", "_v", "_iap", "_nd", "_nf", "_no", "_nr", "_ou", "_s", "_ssr", "_e", "_ai", "_vs", "_ep", "_cmp")
        /**
         * Shares the four app_store_ names with RESERVED_PARAM_NAMES and ad_impression with
         * FIREBASE_IMPRESSION_EVENTS.
         */
        @JvmField
        val FIREBASE_RESERVED_EVENTS: Array<String> = arrayOf("ad_activeview", "ad_click", "ad_exposure", "ad_query", "ad_reward", "adunit_exposure", "app_background", "app_clear_data", "app_exception", "app_remove", "app_store_refund", "app_store_subscription_cancel", "app_store_subscription_convert", "app_store_subscription_renew", "app_upgrade", "app_update", "ga_campaign", "error", "first_open", "first_visit", "in_app_purchase", "notification_dismiss", "notification_foreground", "notification_open", "notification_receive", "os_update", "session_start", "session_start_with_rollout", "user_engagement", "ad_impression", "screen_view", "ga_extra_parameter", "firebase_campaign")
        /**
         * Only app attributes, in alphabetical order, as in the two zxing arrays that follow.
         */
        @JvmField
        val VIEWFINDER_ATTRS: IntArray = intArrayOf(jp.go.lorvevan.app.R.attr.zxing_framing_rect_height,
            jp.go.lorvevan.app.R.attr.zxing_framing_rect_width, jp.go.lorvevan.app.R.attr.zxing_preview_scaling_strategy,
            jp.go.lorvevan.app.R.attr.zxing_use_texture_view)
        @JvmField
        val VIEWFINDER_VIEW_ATTRS: IntArray = intArrayOf(jp.go.lorvevan.app.R.attr.zxing_possible_result_points,
            jp.go.lorvevan.app.R.attr.zxing_result_view, jp.go.lorvevan.app.R.attr.zxing_viewfinder_laser,
            jp.go.lorvevan.app.R.attr.zxing_viewfinder_laser_visibility, jp.go.lorvevan.app.R.attr.zxing_viewfinder_mask)
        @JvmField
        val SCANNER_LAYOUT_ATTRS: IntArray = intArrayOf(jp.go.lorvevan.app.R.attr.zxing_scanner_layout)
        /**
         * With zero length no slot can be written, so handing the same instance to every caller of
         * collectionToArray cannot leak data between them.
         */
        @JvmField
        val EMPTY_OBJECT_ARRAY: Array<Any?> = arrayOfNulls(0)

        @JvmStatic
        fun androidx.fragment.app.p_2.setFragmentResult(
            key: String,
            result: Bundle
        ) {
            // this.C() supplies the manager. Its l map is searched for a listener under key, and k
            // receives results that cannot be delivered yet.
            val fragmentManager = this.C()
            val fragmentResultListenerInfo = fragmentManager.l.get(key)
            // The result is handed over immediately only when the listener's lifecycle is at least
            // STARTED. Otherwise it is stored under key for later delivery.
            if (fragmentResultListenerInfo != null && fragmentResultListenerInfo.o.b().compareTo(androidx.lifecycle.i_2.b_2.STARTED) >= 0) {
                // A delivered result is not stored, so a listener registered later under the same
                // key does not receive it.
                fragmentResultListenerInfo.a(key, result)
            } else {
                fragmentManager.k.put(key, result)
            }
            // Logs on both paths, but only when g0_2.L(2) returns true.
            if (g0_2.L(2)) {
                Log.v("FragmentManager", "Setting fragment result with key $key and result $result")
            }
        }

        @JvmStatic
        fun ab.f_2.withStep(step: Int): ab.d {
            if (step > 0) {
                // The new step keeps the direction of the existing one. On a descending
                // progression, withStep(3) yields a step of -3.
                return ab.d(this.o, this.p, if (this.q <= 0) -step else step)
            } else {
                // Zero and negative steps throw even on a descending progression. The direction
                // comes from the existing step, never from the argument's sign.
                throw IllegalArgumentException("Step must be positive, was: $step.")
            }
        }

        @JvmStatic
        fun createIntRange(rangeStart: Int, end: Int): ab.f_2 {
            // end is exclusive, so createIntRange(2, 5) is 2..4. For Int.MIN_VALUE, end - 1 would
            // wrap to Int.MAX_VALUE, so ab.f_2.r is returned instead.
            if (end <= Int.MIN_VALUE) return ab.f_2.r
            // When end is not above rangeStart the range is empty: createIntRange(5, 5) gives
            // 5..4.
            return ab.f_2(rangeStart, end - 1)
        }

        @JvmStatic
        fun getProgressionLastElement(start: Int, end: Int, step: Int): Int {
            // For a positive step, the last element is end moved back to the nearest value reached
            // from start. For example, start 0, end 10 and step 3 give 9, and start 1 gives 10.
            var last = end
            if (step > 0) {
                // When start is at or past end, end comes back unchanged. Past end, the
                // progression is empty.
                if (start < end) {
                    // Negative bounds work too. Start -5, end 10 and step 3 give endMod 1 and
                    // startMod 1 (from -2 + 3), so difference is 0 and 10 is returned, reached via
                    // -5, -2, 1, 4, 7, 10.
                    val endRemainder = end % step
                    // Remainders are shifted to be non-negative, so negative bounds give the same
                    // spacing as positive ones.
                    val endMod = if (endRemainder < 0) endRemainder + step else endRemainder
                    val startRemainder = start % step
                    // Kotlin's % keeps the sign of the left operand, so this difference can be
                    // negative and is shifted once more below.
                    val difference = (endMod - (if (startRemainder < 0) startRemainder + step else startRemainder)) % step
                    // difference is how far end lies past the last reachable value. Start 0, end
                    // 10 and step 3 give endMod 1, startMod 0 and difference 1, so last is 9.
                    last -= if (difference < 0) difference + step else difference
                }
            } else {
                // Only a zero step reaches this check.
                if (step >= 0) {
                    throw IllegalArgumentException("Step is zero.")
                }
                // For a negative step, the last element is end moved up. For example, start 10,
                // end 0 and step -3 give 1, from 10, 7, 4, 1.
                if (start > end) {
                    val positiveStep = -step
                    val startRemainder = start % positiveStep
                    val startMod = if (startRemainder < 0) startRemainder + positiveStep else startRemainder
                    val endRemainder = end % positiveStep
                    val difference = (startMod - (if (endRemainder < 0) endRemainder + positiveStep else endRemainder)) % positiveStep
                    // For start 10, end 0 and step -3, startMod is 1, endMod 0 and difference 1,
                    // so last rises from 0 to 1.
                    last += if (difference < 0) difference + positiveStep else difference
                }
            }
            return last
        }

        /**
         * Only checks the type and returns nothing, unlike requireJsonDecoder, which hands back
         * the cast decoder.
         */
        @JvmStatic
        fun sb.d.requireJsonEncoder() {
            if (this as? q_2 == null) {
                throw IllegalStateException("This serializer can be used only with Json format." + "Expected Encoder to be JsonEncoder, got ${this::class}")
            }
        }

        @JvmStatic
        fun sb.c_2.requireJsonDecoder(): ub.g_2 {
            val jsonDecoder = this as? ub.g_2
            if (jsonDecoder != null) {
                return jsonDecoder
            }
            throw IllegalStateException("This serializer can be used only with Json format." + "Expected Decoder to be JsonDecoder, got ${this::class}")
        }

        @JvmStatic
        fun <T : Any> tb.b_2<T>.findPolymorphicSerializer(encoder: sb.d, value: T): pb.k_2<T> {
            val serializer = encoder.a().J0(this.g(), value)
            if (serializer == null) {
                val subClass = value::class
                val baseClass = this.g()
                // simpleName is null for an anonymous class, so the class's toString is passed
                // instead.
                val subClassName = subClass.simpleName
                // The NullPointerException is reached only if this call returns normally.
                k6.b_2.d0(subClassName ?: subClass.toString(), baseClass)
                throw NullPointerException()
            }
            return serializer
        }

        @JvmStatic
        fun checkSelfPermission(context: Context, permission: String): Int {
            // pid and uid are this process's own, so the check is for this app, not for a calling
            // process.
            val pid = android.os.Process.myPid()
            val uid = android.os.Process.myUid()
            var packageName: String? = context.packageName
            // A denied platform permission returns -1 before any app-op check.
            if (context.checkPermission(permission, pid, uid) == -1) {
                return -1
            }
            // When op is null, no app-op check runs and the result is 0.
            val op = b0.f_2.d(permission)
            if (op != null) {
                // With no package name, the first package sharing this uid is used. No package at
                // all counts as denied.
                if (packageName == null) {
                    val packagesForUid = context.packageManager.getPackagesForUid(uid)
                    if (packagesForUid == null || packagesForUid.size <= 0) {
                        return -1
                    }
                    packageName = packagesForUid[0]
                }
                val myUid = android.os.Process.myUid()
                val myPackageName = context.packageName
                val mode: Int
                // myUid and uid both come from Process.myUid in the same process, so they are
                // equal and the package name alone decides this branch.
                if (myUid == uid && b_2.a(myPackageName, packageName)) {
                    if (Build.VERSION.SDK_INT >= 29) {
                        val manager = b0.g_2.c(context)
                        // On API 29 and above, the check first runs against
                        // Binder.getCallingUid(). Only a result of 0 leads to a second check
                        // against this process's own uid.
                        var checked = b0.g_2.a(manager, op, Binder.getCallingUid(), packageName)
                        if (checked == 0) {
                            checked = b0.g_2.a(manager, op, uid, b0.g_2.b(context))
                        }
                        mode = checked
                    } else {
                        mode = b0.f_2.c(b0.f_2.a(context, AppOpsManager::class.java), op, packageName)
                    }
                } else {
                    // The same call as in the pre-29 branch, so a different package gets the
                    // single app-op check on every API level.
                    mode = b0.f_2.c(b0.f_2.a(context, AppOpsManager::class.java), op, packageName)
                }
                // Any app-op mode other than 0 returns -2, which is distinct from the -1 for a
                // denied permission.
                if (mode != 0) {
                    return -2
                }
            }
            // 0 means the permission is granted and the app-op check, when an op exists, returned
            // mode 0.
            return 0
        }

        @JvmStatic
        fun getColumnIndexOrThrow(
            c: Cursor,
            name: String
        ): Int {
            // An exact match wins. The backtick form and the suffix scan are tried only after it
            // fails, in that order.
            var index = c.getColumnIndex(name)
            if (index < 0) {
                // The name is also tried wrapped in backticks.
                index = c.getColumnIndex("`$name`")
                if (index < 0) {
                    // index is set to -1 before the suffix scan, so a scan that finds nothing
                    // still fails the check below.
                    index = -1
                    // Older SQLite versions may report column names prefixed with the table name.
                    if (Build.VERSION.SDK_INT <= 25 && name.length != 0) {
                        val columnNames = c.columnNames
                        val suffix = ".$name"
                        val quotedSuffix = ".$name`"
                        // The first matching column wins, so when two tables share the column name
                        // the earlier one is taken.
                        for (position in columnNames.indices) {
                            val column = columnNames[position]
                            // The length check requires at least one character before the dot. For
                            // the name "id", "user.id" matches, and "`user.id`" matches through
                            // the quoted suffix.
                            if (column.length >= name.length + 2 && (db.i_2.Y(column, suffix) || column[0] == '`' && db.i_2.Y(column, quotedSuffix))) {
                                index = position
                                break
                            }
                        }
                    }
                }
            }
            if (index >= 0) {
                return index
            }
            // Collecting names for the message must not mask the real error, so a failure there is
            // logged and "unknown" is shown instead.
            val allColumnNames = try {
                la.j_2.r0(c.columnNames)
            } catch (e: Exception) {
                Log.d("RoomCursorUtil", "Cannot collect column names for debug purposes", e)
                "unknown"
            }
            throw IllegalArgumentException("column '$name' does not exist. Available columns: $allColumnNames")
        }

        /**
         * Repeated calls on one ViewModel return the scope stored by the first call under the
         * JOB_KEY string.
         */
        @JvmStatic
        fun androidx.lifecycle.g0_2.getViewModelScope(): x_2 {
            val tags = this.a_5
            // A null tag map skips the lookup and goes straight to creating a new scope.
            val existing: Any? = if (tags == null) {
                null
            } else {
                // The tag map is read under its own lock.
                synchronized(tags) {
                    tags.get("androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY")
                }
            }
            // A checked cast: a value of another type stored under the key throws
            // ClassCastException here.
            val scope = existing as x_2?
            if (scope != null) {
                return scope
            }
            val job: b1_2 = j1_2(null)
            val context: oa.f_2 = job.p(n_2.a.o0())
            // The key stored here must match the one looked up above, or every call would create a
            // new scope.
            return this.d(androidx.lifecycle.d(context), "androidx.lifecycle.ViewModelCoroutineScope.JOB_KEY") as x_2
        }

        @JvmStatic
        fun collectionToArray(collection: Collection<*>): Array<Any?> {
            val size = collection.size
            // An empty collection returns the shared EMPTY_OBJECT_ARRAY, so callers must not write
            // into or rely on a fresh instance.
            if (size == 0) {
                return EMPTY_OBJECT_ARRAY
            }
            val iterator = collection.iterator()
            // A collection that reports a non-zero size but whose iterator is already empty also
            // gets the shared empty array.
            if (!iterator.hasNext()) {
                return EMPTY_OBJECT_ARRAY
            }
            // size is only the starting capacity. The loop copes with an iterator that yields more
            // or fewer elements than size reported.
            var result: Array<Any?> = arrayOfNulls(size)
            // count is both the number of elements copied and the next write index.
            var count = 0
            while (true) {
                result[count++] = iterator.next()
                if (count >= result.size) {
                    if (!iterator.hasNext()) {
                        return result
                    }
                    // This grows the array by about 1.5 times; a count of 10 gives 15. ushr treats
                    // an overflowed product as unsigned, so growth holds up to about 1.43 billion
                    // elements. Past that the result is no larger than count, and the size is
                    // capped at 2147483645.
                    var newSize = (count * 3 + 1) ushr 1
                    if (newSize <= count) {
                        // Already at the cap, so one more element cannot fit.
                        if (count >= 2147483645) {
                            throw OutOfMemoryError()
                        }
                        // For count 1500000000, count * 3 + 1 overflows to 205032705 and ushr 1
                        // gives 102516352, which is not above count, so the size jumps straight to
                        // the cap.
                        newSize = 2147483645
                    }
                    // copyOf keeps the copied elements and pads the rest with nulls, which the
                    // loop then overwrites.
                    result = Arrays.copyOf(result, newSize)
                } else if (!iterator.hasNext()) {
                    // If fewer elements arrive than size reported, the result is trimmed to the
                    // exact count.
                    return Arrays.copyOf(result, count)
                }
            }
        }

        @JvmStatic
        fun collectionToArray(collection: Collection<*>, array: Array<Any?>): Array<Any?> {
            val size = collection.size
            if (size != 0) {
                val iterator = collection.iterator()
                if (iterator.hasNext()) {
                    @Suppress("UNCHECKED_CAST")
                    var result: Array<Any?> = if (size <= array.size) {
                        array
                    } else {
                        // Array.newInstance keeps the component type of array, so a String[]
                        // passed in yields a String[] result.
                        java.lang.reflect.Array.newInstance(array.javaClass.componentType, size) as Array<Any?>
                    }
                    var count = 0
                    while (true) {
                        result[count++] = iterator.next()
                        if (count >= result.size) {
                            if (!iterator.hasNext()) {
                                return result
                            }
                            // The same 1.5-times growth and cap as in the one-argument form.
                            var newSize = (count * 3 + 1) ushr 1
                            if (newSize <= count) {
                                if (count >= 2147483645) {
                                    throw OutOfMemoryError()
                                }
                                newSize = 2147483645
                            }
                            result = Arrays.copyOf(result, newSize)
                        } else if (!iterator.hasNext()) {
                            // When the caller's array is used and has room left, a null is written
                            // just after the last element. With a length of 5 and 3 elements,
                            // array[3] becomes null and array[4] is left untouched.
                            if (result === array) {
                                array[count] = null
                                return array
                            }
                            // Trimmed to count only when the array was allocated here.
                            return Arrays.copyOf(result, count)
                        }
                    }
                }
            }
            // For an empty collection, only the first slot is nulled and the same array is
            // returned.
            if (array.size > 0) {
                array[0] = null
            }
            // With an empty collection and a zero-length array, the array comes back untouched.
            return array
        }

        @JvmStatic
        fun toOneBasedCode(index: Int): Int {
            // Maps 0 to 6 onto 1 to 7. Any other index gives 0.
            return when (index) {
                0 -> 1
                1 -> 2
                2 -> 3
                3 -> 4
                4 -> 5
                5 -> 6
                6 -> 7
                else -> 0
            }
        }

        @JvmStatic
        fun isMainThread(): Boolean {
            // A thread with no Looper gets null from myLooper, so it counts as not the main
            // thread.
            return Looper.myLooper() == Looper.getMainLooper()
        }

        @JvmStatic
        fun valueForIndex(index: Int): Int {
            // Maps 0 to 2 onto 1 to 3. Any other index falls back to 1.
            val values = intArrayOf(1, 2, 3)
            for (k in 0 until 3) {
                val value = values[k]
                // value - 1 == index picks the entry one above index, so index 2 matches value 3.
                if (value - 1 == index) {
                    return value
                }
            }
            return 1
        }

        @JvmStatic
        fun filterArray(
            source: com.google.android.gms.internal.measurement.f_2,
            scope: s.c_2,
            callback: com.google.android.gms.internal.measurement.o,
            stopValue: Boolean?,
            matchValue: Boolean?
        ): com.google.android.gms.internal.measurement.f_2 {
            val result = com.google.android.gms.internal.measurement.f_2()
            val iterator = source.s()
            while (iterator.hasNext()) {
                // Indices come from source.s() as Int, and any other element type throws
                // ClassCastException.
                val index = iterator.next() as Int
                // Indices where source.w(index) is false are skipped without calling callback.
                if (source.w(index)) {
                    // callback receives source.q(index), the index wrapped in i_2 as a Double, and
                    // source itself, in that order.
                    val value = callback.a(scope,
                        Arrays.asList<com.google.android.gms.internal.measurement.p_2?>(source.q(index),
                            com.google.android.gms.internal.measurement.i_2(index.toDouble()), source))
                    // The first callback value equal to stopValue ends the scan and returns what
                    // has been collected so far.
                    if (value.k().equals(stopValue)) {
                        return result
                    }
                    // With a null matchValue, every value is kept. Otherwise only values equal to
                    // it are kept.
                    if (matchValue != null && !value.k().equals(matchValue)) {
                        continue
                    }
                    // Values keep their source index, so the result can have gaps.
                    result.v(index, value)
                }
            }
            return result
        }

        @JvmStatic
        fun reduceArray(
            source: com.google.android.gms.internal.measurement.f_2,
            scope: s.c_2,
            args: ArrayList<*>,
            leftToRight: Boolean
        ): com.google.android.gms.internal.measurement.p_2? {
            a4_2.i("reduce", 1, args)
            a4_2.j("reduce", 2, args)
            val callback = scope.c(args[0] as com.google.android.gms.internal.measurement.p_2)
            // Anything that scope.c resolves to other than j_2 is refused before any element is
            // read.
            if (callback !is com.google.android.gms.internal.measurement.j_2) {
                throw IllegalArgumentException("Callback should be a method")
            }
            var accumulator: com.google.android.gms.internal.measurement.p_2?
            if (args.size == 2) {
                accumulator = scope.c(args[1] as com.google.android.gms.internal.measurement.p_2)
                // An initial value that resolves to h_2 is refused here, and an h_2 returned by
                // the callback fails the reduction below.
                if (accumulator is com.google.android.gms.internal.measurement.h_2) {
                    throw IllegalArgumentException("Failed to parse initial value")
                }
            } else {
                // With no initial value, an empty array throws. With one, an empty array simply
                // returns it.
                if (source.p() == 0) {
                    throw IllegalStateException("Empty array with no initial value error")
                }
                // null marks that the first visited element must seed the accumulator.
                accumulator = null
            }
            val length = source.p()
            // For length 3 left to right without an initial value, element 0 seeds the accumulator
            // and the loop visits 1 and 2. Right to left, element 2 seeds it and the loop visits 1
            // and 0.
            var index = if (leftToRight) 0 else length - 1
            val end = if (leftToRight) length - 1 else 0
            val step = if (leftToRight) 1 else -1
            if (accumulator == null) {
                // With one element and no initial value, that element is returned without calling
                // the callback.
                accumulator = source.q(index)
                index += step
            }
            // Multiplying by step lets one condition serve both directions.
            while ((end - index) * step >= 0) {
                // Indices where source.w is false are passed over, and the accumulator carries
                // across them unchanged.
                if (source.w(index)) {
                    accumulator = callback.a(scope,
                        Arrays.asList<com.google.android.gms.internal.measurement.p_2?>(accumulator, source.q(index),
                            com.google.android.gms.internal.measurement.i_2(index.toDouble()), source))
                    if (accumulator is com.google.android.gms.internal.measurement.h_2) {
                        throw IllegalStateException("Reduce operation failed")
                    }
                }
                index += step
            }
            // With an initial value and an empty array, the loop condition is negative from the
            // start in both directions, so the initial value is returned as is.
            return accumulator
        }

        @JvmStatic
        fun arrayOfUninitializedElements(capacity: Int): Array<Any?> {
            // Zero is allowed and gives an empty array.
            if (capacity < 0) {
                throw IllegalArgumentException("capacity must be non-negative.")
            }
            return arrayOfNulls(capacity)
        }

        @JvmStatic
        fun buildShortClassTag(owner: androidx.lifecycle.n_2?, builder: StringBuilder) {
            val text: String
            if (owner == null) {
                text = "null"
            } else {
                var simpleName = owner.javaClass.simpleName
                // An anonymous class has an empty simple name, so the part of the full name after
                // the last dot is used; "com.x.Foo$1" gives "Foo$1".
                if (simpleName.length <= 0) {
                    simpleName = owner.javaClass.name
                    val lastDot = simpleName.lastIndexOf('.')
                    // A class in the default package has no dot, so it keeps its full name.
                    if (lastDot > 0) {
                        simpleName = simpleName.substring(lastDot + 1)
                    }
                }
                builder.append(simpleName)
                builder.append('{')
                // The brace is opened here and not closed. A null owner appends just "null".
                text = Integer.toHexString(System.identityHashCode(owner))
            }
            builder.append(text)
        }

        @JvmStatic
        fun checkNonNegative(value: Int) {
            // Zero passes, and the exception for a negative value carries no message.
            if (value < 0) {
                throw IllegalArgumentException()
            }
        }

        @JvmStatic
        fun ensureNotNull(value: Any?, message: String?) {
            // message may be null, which gives an exception without a message.
            if (value == null) {
                throw NullPointerException(message)
            }
        }

        @JvmStatic
        fun clamp(value: Int, min: Int, max: Int): Int {
            // min is tested first, so when min is above max the result is min for values below min
            // and max for all others. For example, clamp(5, 10, 0) gives 10.
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        @JvmStatic
        fun coerceInRange(value: Long, min: Long, max: Long): Long {
            // An empty range throws, unlike clamp, which does not check its bounds.
            if (min > max) {
                throw IllegalArgumentException("Cannot coerce value to an empty range: maximum " + max
                        + " is less than minimum " + min + ".")
            }
            if (value < min) {
                return min
            }
            if (value > max) {
                return max
            }
            return value
        }

        @JvmStatic
        fun convertDurationUnit(value: Double, sourceUnit: eb.c_2, targetUnit: eb.c_2): Double {
            val targetTimeUnit = targetUnit.o
            val sourceTimeUnit = sourceUnit.o
            // convert truncates to 0 when the target unit is coarser, so the code divides instead.
            // Seconds to milliseconds multiplies by 1000, and milliseconds to seconds divides by
            // 1000.
            val convert = targetTimeUnit.convert(1L, sourceTimeUnit)
            if (convert > 0L) {
                // For minutes to seconds, convert gives 60, so 1.5 becomes 90.0.
                return value * convert
            }
            return value / sourceTimeUnit.convert(1L, targetTimeUnit)
        }

        @JvmStatic
        fun getErrorString(context: Context?, errorCode: Int): String {
            // A null context gives an empty string instead of throwing.
            if (context == null) {
                return ""
            }
            // Codes with no case, such as 0 or 8, log an error and fall back to default_error_msg.
            val messageId: Int = when (errorCode) {
                1 -> jp.go.lorvevan.app.R.string.fingerprint_error_hw_not_available
                // Codes 7 and 9 share the lockout message.
                7 -> jp.go.lorvevan.app.R.string.fingerprint_error_lockout
                9 -> jp.go.lorvevan.app.R.string.fingerprint_error_lockout
                10 -> jp.go.lorvevan.app.R.string.fingerprint_error_user_canceled
                11 -> jp.go.lorvevan.app.R.string.fingerprint_error_no_fingerprints
                12 -> jp.go.lorvevan.app.R.string.fingerprint_error_hw_not_present
                else -> {
                    Log.e("BiometricUtils", "Unknown error code: $errorCode")
                    jp.go.lorvevan.app.R.string.default_error_msg
                }
            }
            // getString resolves the text for the context's current configuration, so it follows
            // the device language.
            return context.getString(messageId)
        }

        /**
         * Plain string equality, so case matters and a scheme of "CONTENT" does not match.
         */
        @JvmStatic
        fun isMediaStoreUri(uri: Uri?): Boolean {
            // Both the scheme and the authority must match exactly. A null uri is false.
            return uri != null && "content" == uri.scheme && "media" == uri.authority
        }

        /** Alternates the characters of both strings, starting with the first one. */
        @JvmStatic
        fun interleaveStrings(first: String, second: String): String {
            val difference = first.length - second.length
            // first must be the same length as second or one longer. "ace" and "bd" give "abcde".
            if (difference < 0 || difference > 1) {
                throw IllegalArgumentException("Invalid input received")
            }
            val builder = StringBuilder(first.length + second.length)
            // The loop runs over first, so when first is one longer its last character is appended
            // with no partner. For example, "ab" and "cd" give "acbd".
            for (k in 0 until first.length) {
                builder.append(first[k])
                if (second.length > k) {
                    builder.append(second[k])
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun missingRequiredArguments(arguments: Map<*, *>, isMissing: va.l_2<String, Boolean>): ArrayList<Any?> {
            val required = LinkedHashMap<Any?, Any?>()
            for (entry in arguments.entries) {
                // Entries with a null value are skipped, and a value of any other type throws
                // ClassCastException.
                val value = entry.value as g1.i_2?
                if (value != null && !value.b && !value.c) {
                    // The whole entry is kept, but only its key is used below.
                    required.put(entry.key, entry.value)
                }
            }
            val result = ArrayList<Any?>()
            // Only keys whose values have both b and c false reach isMissing, which decides
            // whether each key is reported.
            for (key in required.keys) {
                // Keys must be Strings. Insertion order is kept through the LinkedHashMap.
                if (isMissing.k(key as String)) {
                    result.add(key)
                }
            }
            return result
        }

        @JvmStatic
        fun setHintFromParent(view: View, info: EditorInfo, connection: InputConnection?) {
            // An existing hint is never replaced.
            if (connection != null && info.hintText == null) {
                var parent: ViewParent? = view.parent
                // The walk stops at the first v1_2 ancestor, or when a parent is no longer a View.
                while (parent is View) {
                    if (parent is v1_2) {
                        // The a() of the nearest v1_2 ancestor becomes the hint. If it is null,
                        // hintText stays null as before.
                        info.hintText = parent.a()
                        return
                    }
                    parent = parent.parent
                }
            }
        }

        @JvmStatic
        fun query(db: m_2, query: m1.o): Cursor {
            // Passes null as the second argument of db.l, and nothing is added to the query.
            return db.l(query, null)
        }
    }

}
