/*
 * Keeps one untyped value plus an integer tag set by whichever constructor built it, and
 * implements many interfaces whose methods each cast that value to the type they need. The groups
 * are: byte readers over an InputStream, analytics session handling over a p2_2 service,
 * popup-menu hover callbacks over k.d, ContentInfo accessors, content provider query and release,
 * file copying with a pooled buffer, and nullability and mutability enhancement of callable
 * signatures. Each method works only when the value came from the matching constructor, or from
 * d() for the logger; otherwise the cast throws ClassCastException. The tag itself is read only by
 * j0 and toString, and only remove, snapshot and handleUncaughtException take locks.
 */
package app.glue

import android.app.ActivityManager
import android.content.ClipData
import android.content.ContentProviderClient
import android.content.ContentResolver
import android.content.Context
import android.content.Intent
import android.content.res.AssetManager
import android.database.Cursor
import android.location.Location
import android.net.Uri
import android.os.Build
import android.os.Bundle
import android.os.IBinder
import android.os.Parcel
import android.os.Parcelable
import android.os.RemoteException
import android.os.SystemClock
import android.text.TextUtils
import android.util.Log
import android.view.ContentInfo
import android.view.View
import android.view.WindowInsetsController

import androidx.appcompat.widget.h2_2
import androidx.lifecycle.y0_2
import androidx.profileinstaller.ProfileInstallReceiver

import com.bumptech.glide.load.resource.bitmap.DefaultImageHeaderParser.Reader.EndOfFileException
import com.google.android.gms.common.internal.TelemetryData
import com.google.android.gms.internal.ads.ba_2
import com.google.android.gms.internal.ads.l90
import com.google.android.gms.internal.ads.o8_2
import com.google.android.gms.internal.ads.zk0
import com.google.android.gms.internal.measurement.a9_2
import com.google.android.gms.internal.measurement.b7_2
import com.google.android.gms.internal.measurement.c7_2
import com.google.android.gms.location.LocationResult

import e2.w_2

import ie.w0

import java.io.File
import java.io.FileOutputStream
import java.io.IOException
import java.io.InputStream
import java.io.OutputStream
import java.io.Serializable
import java.util.Collections
import java.util.Objects
import java.util.concurrent.atomic.AtomicMarkableReference

import kotlin.reflect.jvm.internal.impl.protobuf.UninitializedMessageException

import md.q0_2

import n3.c0_2
import n3.d0_2
import n3.z_2

import na.c1_2

import org.json.JSONException
import org.json.JSONObject

import app.measurement.a1_2
import app.measurement.p0_2
import app.measurement.p2_2
import app.measurement.s0_2
import app.measurement.u1_2
import app.measurement.y_2
import app.measurement.z2_2

import sc.i0_2

import tb.x_2

import vc.t0_2
import vc.u0_2

class TaggedHolder : n7.i_2, e4.a_2, ja.b_2, ka.a_2, h2_2, rb.a_2, m0.a_2, n3.q_2, n3.a_2, h3.b_2, c0_2,
    o1.c_2, p0.e_2, q3.k_2, n7.l_2, z2_2 {
    /**
     * Mutable so that d() can later swap in a logger, which q then reads; every other method only
     * reads it.
     */
    @JvmField
    var value: Any? = null
    /**
     * Fixed at construction. Tags 12 and 13 choose the loader in j0 and tag 22 chooses the
     * toString format; other values only record which constructor ran.
     */
    @JvmField
    val type: Int

    /**
     * Takes the value and tag as given, with no check that they agree; later casts depend on the
     * caller pairing them correctly.
     */
    constructor(value: Any?, type: Int) {
        this.type = type
        this.value = value
    }

    /**
     * Tag 21. When bit 0 of w is set, entries at index y and later are rebuilt and earlier ones
     * are kept. For example, y = 2 over four entries keeps 0 and 1 and rebuilds 2 and 3. When the
     * bit is clear, the list x is stored as it is, and get(i) reads from it.
     */
    constructor(typeTable: md.w0) {
        type = 21
        if ((typeTable.w and 1) == 1) {
            val firstNullable = typeTable.y
            val types = typeTable.x
            value = types.mapIndexed { index, item ->
                if (index >= firstNullable) {
                    // Each rebuilt entry gets bit 2 ORed into y and A set to true before f()
                    // builds it. A result that is not initialized aborts the whole constructor.
                    val builder = q0_2.r(item as q0_2)
                    builder.y = builder.y or 2
                    builder.A = true
                    val built = builder.f()
                    if (!built.isInitialized()) {
                        throw UninitializedMessageException()
                    }
                    built
                } else {
                    item as q0_2
                }
            }
        } else {
            value = typeTable.x
        }
    }

    constructor(provider: s0_2) {
        type = 26
        p7.t_2.h(provider)
        value = provider
    }

    constructor(context: Context) {
        type = 7
        value = n2.c_2(context, 15)
    }

    /**
     * Tag 6 gets an empty set for remove(), 13 gets the z_2 that j0 passes on, and 14 gets
     * n3.m_2(1, 500L). Any other tag leaves value null, so methods that cast it non-nullably will
     * fail.
     */
    constructor(type: Int) {
        this.type = type
        when (type) {
            6 -> value = LinkedHashSet<Any?>()
            13 -> value = z_2(7)
            14 -> value = n3.m_2(1, 500L)
            else -> {}
        }
    }

    constructor(view: View) {
        type = 23
        // WindowInsetsController exists only from API 30 (R), so newer devices get a p0.t_2
        // pointing at the view and older ones use l3.g_2 instead; both share tag 23.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val controller = p0.t_2(view, 15)
            controller.x = view
            value = controller
        } else {
            value = l3.g_2(view, 15)
        }
    }

    /**
     * Also tag 23, but the controller is given directly in y and x stays null, since no view is
     * available.
     */
    constructor(insetsController: WindowInsetsController) {
        type = 23
        val controller = p0.t_2(null, 15)
        controller.y = insetsController
        value = controller
    }

    constructor(limitLarge: Boolean) {
        type = 11
        // The key map is sized 8192 when limitLarge is true and 1024 otherwise. It is wrapped with
        // the mark false, and snapshot() reads its reference.
        val keys = ma.b_2(if (limitLarge) 8192 else 1024)
        value = AtomicMarkableReference(keys, false)
    }

    constructor(context: Context, uri: Uri) {
        type = 10
        // The client is null when no provider serves the uri; j() and close() both accept that
        // null.
        value = context.contentResolver.acquireUnstableContentProviderClient(uri)
    }

    constructor(info: ContentInfo) {
        type = 22
        value = info
    }

    /**
     * Valid only for the tag 21 list; an index outside the list throws.
     */
    operator fun get(i: Int): q0_2 {
        return (value as List<*>)[i] as q0_2
    }

    companion object {
        @JvmStatic
        fun bundleToJson(message: String?, parameters: Bundle): String {
            val outer = JSONObject()
            val params = JSONObject()
            val keys = parameters.keySet()
            for (key in keys) {
                params.put(key, parameters[key])
            }
            outer.put("name", message)
            outer.put("parameters", params)
            return outer.toString()
        }
    }

    // Reads up to length bytes; fails only if nothing could be read at all.
    fun read(length: Int, buffer: ByteArray): Int {
        var total = 0
        var read = 0
        // Loops because one read may return fewer bytes than requested. For example, with length
        // 10 a stream that gives 6 bytes and then -1 returns 6.
        while (total < length) {
            read = (value as InputStream).read(buffer, total, length - total)
            if (read == -1) {
                break
            }
            total += read
        }
        // Throws only when end of stream came before any byte. With length 0 the loop never runs,
        // read stays 0, and the method returns 0.
        if (total == 0 && read == -1) {
            throw EndOfFileException()
        }
        return total
    }

    /**
     * Nothing happens unless prefs.g1 accepts the current time. It then sets flag G and starts a
     * foreground session, but only if this process currently reports IMPORTANCE_FOREGROUND.
     */
    fun checkSessionInForeground() {
        val service = value as p2_2
        service.Y0()
        val scion = service.w as a1_2
        val prefs = scion.C
        a1_2.d(prefs)
        if (prefs.g1(System.currentTimeMillis())) {
            val prefs1 = scion.C
            a1_2.d(prefs1)
            prefs1.G.a(true)
            val info = ActivityManager.RunningAppProcessInfo()
            // getMyMemoryState fills info for the calling process, so importance describes this
            // app.
            ActivityManager.getMyMemoryState(info)
            if (info.importance == ActivityManager.RunningAppProcessInfo.IMPORTANCE_FOREGROUND) {
                val logger = scion.D
                a1_2.f(logger)
                logger.J.b("Detected application was in foreground")
                startSession(false, System.currentTimeMillis())
            }
        }
    }

    /**
     * Y0 and b1 run first. Flag G is set when g1 accepts timeMillis, and is cleared again by
     * startSession. J is updated on every call, and a session starts only while G reads true, so a
     * G left set by checkSessionInForeground also triggers it here.
     */
    fun maybeStartSession(inBackground: Boolean, timeMillis: Long) {
        val service = value as p2_2
        service.Y0()
        service.b1()
        val scion = service.w as a1_2
        val prefs = scion.C
        a1_2.d(prefs)
        if (prefs.g1(timeMillis)) {
            val prefs1 = scion.C
            a1_2.d(prefs1)
            prefs1.G.a(true)
            a9_2.b()
            // e1 on scion.j() runs only when both g1 passed and the k0 setting is enabled.
            if (scion.B.g1(null, y_2.k0)) {
                scion.j().e1()
            }
        }
        val prefs2 = scion.C
        a1_2.d(prefs2)
        prefs2.J.b(timeMillis)
        val prefs3 = scion.C
        a1_2.d(prefs3)
        if (prefs3.G.b()) {
            startSession(inBackground, timeMillis)
        }
    }

    /**
     * Returns early when scion.b() is false. Otherwise it records the time, logs elapsedRealtime,
     * and derives the session id in whole seconds: 5_432_789 ms gives 5432. That id becomes user
     * property "_sid" and is stored in K. G is then cleared and event "_s" is logged, with "_aib"
     * = 1 added only when setting b0 is on and inBackground is true.
     */
    fun startSession(inBackground: Boolean, timeMillis: Long) {
        val service = value as p2_2
        service.Y0()
        val scion = service.w as a1_2
        if (!scion.b()) {
            return
        }
        val prefs: p0_2 = scion.C
        a1_2.d(prefs)
        prefs.J.b(timeMillis)
        val elapsedRealtime = SystemClock.elapsedRealtime()
        val logger = scion.D
        a1_2.f(logger)
        logger.J.c(elapsedRealtime, "Session started, time")
        val sessionId = timeMillis / 1000L
        val userProperties = scion.K
        a1_2.e(userProperties)
        userProperties.n1(timeMillis, sessionId, "auto", "_sid")
        val prefs1 = scion.C
        a1_2.d(prefs1)
        prefs1.K.b(sessionId)
        val prefs2 = scion.C
        a1_2.d(prefs2)
        // Clearing G here is what stops maybeStartSession from starting a second session for the
        // same trigger.
        prefs2.G.a(false)
        val bundle = Bundle()
        bundle.putLong("_sid", sessionId)
        if (scion.B.g1(null, y_2.b0) && inBackground) {
            bundle.putLong("_aib", 1L)
        }
        val events: u1_2 = scion.K
        a1_2.e(events)
        events.f1(timeMillis, bundle, "auto", "_s")
        b7_2.w.v.a() as c7_2
        // When setting e0 is on and P holds a non-empty string, an extra "_ssr" event carries it
        // as "_ffr". TextUtils.isEmpty treats null and "" alike.
        if (scion.B.g1(null, y_2.e0)) {
            val prefs3 = scion.C
            a1_2.d(prefs3)
            val referrer = prefs3.P.e()
            if (!TextUtils.isEmpty(referrer)) {
                val referrerBundle = Bundle()
                referrerBundle.putString("_ffr", referrer)
                val events1 = scion.K
                a1_2.e(events1)
                events1.f1(timeMillis, referrerBundle, "auto", "_ssr")
            }
        }
    }

    /**
     * Copies the stream into file through a 64 KiB buffer taken from the pool, and returns true
     * only when every chunk was written and the stream closed. On IOException it returns false and
     * the file may be partly written.
     */
    override fun V(o: Any, file: File, options: h3.g_2): Boolean {
        val input = o as InputStream
        val pool = value as l90
        val buffer = pool.d(65536, ByteArray::class.java) as ByteArray
        var success = false
        var output: OutputStream? = null
        try {
            output = FileOutputStream(file)
            while (true) {
                val read = input.read(buffer)
                if (read == -1) {
                    break
                }
                output.write(buffer, 0, read)
            }
            // The stream is closed here so that close errors count as failure. Closing again in
            // finally is harmless, because closing a FileOutputStream that is already closed does
            // nothing.
            output.close()
            success = true
        } catch (e: IOException) {
            Log.isLoggable("StreamEncoder", Log.DEBUG)
        } finally {
            if (output != null) {
                try {
                    output.close()
                } catch (e: IOException) {
                }
            }
            // The buffer goes back to the pool whether or not the copy succeeded.
            pool.h(buffer)
        }
        return success
    }

    /**
     * Hover callback. It first clears every pending callback on B, then finds which entry of D
     * owns menu and posts a runnable for the following entry 200 ms from now. For example, with
     * three entries and menu at index 1, the runnable targets entry 2; at index 2 it gets null. If
     * menu is not found, nothing is posted, but the callbacks are still cleared.
     */
    override fun a(menu: k.j_2, item: k.l_2) {
        val popup = value as k.d
        val handler = popup.B
        handler.removeCallbacksAndMessages(null)
        val menus = popup.D
        val size = menus.size
        var index = 0
        while (true) {
            if (index >= size) {
                index = -1
                break
            }
            if (menu === (menus[index] as k.c_2).b) {
                break
            }
            index++
        }
        if (index == -1) {
            return
        }
        index++
        val next = if (index < menus.size) menus[index] as k.c_2 else null
        val runnable = ba_2(this, next, item, menu, 8, false)
        val time = SystemClock.uptimeMillis() + 200L
        // menu is used as the token, so k() can later cancel exactly this runnable.
        popup.B.postAtTime(runnable, menu, time)
    }

    /**
     * For codes 6, 7 and 8, data must be a Throwable or null, otherwise the cast throws before the
     * result code is set.
     */
    override fun b(code: Int, data: Serializable?) {
        if (code == 6 || code == 7 || code == 8) {
            data as Throwable?
        }
        (value as ProfileInstallReceiver).setResultCode(code)
    }

    override fun c(uri: Uri): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.a_2(value as ContentResolver, uri, 1)
    }

    /**
     * Releases the client from the Context/Uri constructor; a null client is skipped.
     */
    override fun close() {
        val client = value as ContentProviderClient?
        client?.release()
    }

    /**
     * Replaces the value with the logger, turning this holder into the sink that q() writes to.
     */
    override fun d(logger: la.l_2) {
        value = logger
        Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
    }

    // Falls back to single-byte reads when skip() makes no progress.
    override fun e(total: Long): Long {
        // A negative count skips nothing. The result is the number of bytes actually passed. For
        // example, with total 10, if skip gives 4, then 0, then a single read succeeds, and skip
        // then gives 5, the result is 10; if end of stream comes after 7 bytes, the result is 7.
        if (total < 0L) {
            return 0L
        }
        var remaining = total
        while (remaining > 0L) {
            val stream = value as InputStream
            val skipped = stream.skip(remaining)
            if (skipped > 0L) {
                remaining -= skipped
                continue
            }
            if (stream.read() == -1) {
                break
            }
            remaining -= 1L
        }
        return total - remaining
    }

    override fun f(): Short {
        // read() returns 0 to 255, or -1 at end of stream, so the Short is never negative.
        val read = (value as InputStream).read()
        if (read == -1) {
            throw EndOfFileException()
        }
        return read.toShort()
    }

    override fun g(): Int {
        // Big-endian: the first byte is the high one, because Kotlin evaluates the left f() first.
        // For example, bytes 0x12 and 0x34 give 0x1234 = 4660.
        return (f().toInt() shl 8) or f().toInt()
    }

    override fun get(): Any {
        // A null package name throws NullPointerException with the given message instead of
        // returning null.
        val packageName = ((value as rb.a_2).get() as Context).packageName
        if (packageName == null) {
            throw NullPointerException("Cannot return null from a non-@Nullable @Provides method")
        }
        return packageName
    }

    /**
     * This accessor and the ContentInfo accessors below need the tag 22 value. ContentInfo exists
     * only from API 31.
     */
    override fun h(): Int {
        return (value as ContentInfo).source
    }

    override fun i(): ClipData {
        return (value as ContentInfo).clip
    }

    override fun j(uri: Uri, projection: Array<String>?, selectionArgs: Array<String>?): Cursor? {
        // Returns null both when no provider client was acquired and when the provider call fails
        // remotely.
        val client = value as ContentProviderClient? ?: return null
        return try {
            // The selection is fixed at "query = ?", so selectionArgs should supply exactly one
            // value. Sort order and cancellation signal are not used.
            client.query(uri, projection, "query = ?", selectionArgs, null, null)
        } catch (e: RemoteException) {
            null
        }
    }

    override fun j0(factory: n3.v_2): n3.p_2 {
        // Tag 12 expects an AssetManager value and tag 13 the z_2 built by the Int constructor;
        // any other tag falls back to d0_2 over this holder.
        return when (type) {
            12 -> n3.b_2(value as AssetManager, 0, this)
            13 -> n3.c_2(value as z_2, 1)
            else -> d0_2(this)
        }
    }

    /**
     * Unlike a(), this cancels only the runnable posted with menu as its token and leaves other
     * callbacks in place.
     */
    override fun k(menu: k.j_2, item: k.l_2) {
        (value as k.d).B.removeCallbacksAndMessages(menu)
    }

    override fun l(): Int {
        return (value as ContentInfo).flags
    }

    override fun m(manager: AssetManager, path: String): com.bumptech.glide.load.data.e_2 {
        return com.bumptech.glide.load.data.k_2(manager, path, 0)
    }

    override fun n(): ContentInfo {
        return value as ContentInfo
    }

    /**
     * Only a null or empty origin is accepted; any other origin throws. The params are logged as
     * an "_err" event from "auto" at the current time.
     */
    override fun o(origin: String?, params: Bundle) {
        val empty = TextUtils.isEmpty(origin)
        val events = value as u1_2
        if (!empty) {
            throw IllegalStateException("Unexpected call on client side")
        }
        events.d1("auto", "_err", params, true, true, System.currentTimeMillis())
    }

    /**
     * The parcel holds the interface token, then 1 followed by the telemetry data, or just 0 when
     * there is none. It is sent as one-way transaction 1, so there is no reply parcel.
     */
    override fun p(client: Any, taskSource: Any) {
        val telemetryClient: p7.e_2 = client as r7.c_2
        val completion = taskSource as u8.h_2
        val service: o8_2 = telemetryClient.t() as r7.a_2
        val parcel = Parcel.obtain()
        parcel.writeInterfaceToken(service.x)
        val telemetry: Parcelable? = value as TelemetryData?
        if (telemetry == null) {
            parcel.writeInt(0)
        } else {
            parcel.writeInt(1)
            telemetry.writeToParcel(parcel, 0)
        }
        try {
            service.w.transact(1, parcel, null, IBinder.FLAG_ONEWAY)
        } finally {
            // The parcel is recycled even if transact throws. In that case the exception
            // propagates and completion is never signalled.
            parcel.recycle()
        }
        completion.a(null)
    }

    /**
     * Does nothing until d() has stored a logger. The message is "$A$:" followed by the JSON, for
     * example $A$:{"name":"e","parameters":{}}. It is queued as an la.i_2 task with elapsed =
     * current time minus core.d, and a JSON failure drops the event silently.
     */
    override fun q(name: String, params: Bundle) {
        val logger = value as la.l_2?
        if (logger != null) {
            try {
                val message = "\$A\$:" + bundleToJson(name, params)
                val core = logger.a
                val elapsed = System.currentTimeMillis() - core.d
                val controller = core.g
                val task = la.i_2(controller, elapsed, message)
                controller.d.u(task)
            } catch (e: JSONException) {
            }
        }
    }

    /**
     * Locks this holder, and needs the set created for tag 6.
     */
    @Synchronized
    fun remove(route: hf.g0_2) {
        (value as LinkedHashSet<Any?>).remove(route)
    }

    override fun s(): Any {
        val holder = value as eb.b_2
        return j3.i_2(holder.c as l7.f, holder.d_2 as androidx.appcompat.app.p0_2)
    }

    /**
     * Computes qualifiers for each indexed position of baseType from its own annotations, defaults
     * and type-parameter bounds. These are merged with the same position in each overridden type
     * and applied through jd.c_2.b, whose w may be null. For each position, own qualifiers are
     * built first, then super qualifiers, then a merge that prefers non-warning nullabilities.
     */
    fun enhanceSignature(
        typeQualifiers: zk0, baseType: ie.v_2,
        overriddenTypes: List<*>, containerContext: jd.p_2?,
        forAnnotationParameter: Boolean
    ): ie.v_2? {
        val baseIndexed = typeQualifiers.e(baseType)
        val overriddenIndexed = ArrayList<List<*>>(tb.m_2.b0(overriddenTypes))
        for (overridden in overriddenTypes) {
            overriddenIndexed.add(typeQualifiers.e(overridden as le.c_2))
        }
        val context = typeQualifiers.y as v6.n
        val covariant = typeQualifiers.v
        // Only the head type is enhanced when a covariant override differs from the base type.
        val count = if (covariant && overriddenTypes.any {
                !((context.w as ed.a_2).u as je.l_2).a(baseType, it as ie.v_2)
            }) 1 else baseIndexed.size
        // Positions at or beyond count stay null in the array, so with a count of 1 only the head
        // receives qualifiers.
        val qualifiers = arrayOfNulls<jd.d>(count)
        for (index in 0 until count) {
            val indexed = baseIndexed[index] as jd.a_2
            val argumentType = indexed.a
            val typeSystem = je.e_2.w
            val annotated = typeQualifiers.x as tc.a_2?
            val typeParameter = indexed.c
            var mergedNullability: jd.g_2? = jd.g_2.FORCE_FLEXIBILITY
            // When there is no argument type and c1_2.i of the parameter's g0() is 1, the fixed
            // jd.d.e is used and annotations are not scanned.
            val ownQualifiers: jd.d = if (argumentType == null &&
                (if (typeParameter != null) c1_2.i(typeParameter.g0()) else 0) == 1
            ) {
                jd.d.e
            } else {
                val isHead = typeParameter == null
                val emptyAnnotations: Iterable<*> = tb.s_2.v
                var annotations: Iterable<*> =
                    if (argumentType != null) (argumentType as ie.v_2).f() else emptyAnnotations
                val typeParameterForArgument = if (argumentType != null) {
                    typeSystem.d0(argumentType)?.let { com.bumptech.glide.d.w(it) }
                } else {
                    null
                }
                val position = typeQualifiers.z as bd.a_2?
                val isTypeParameterBounds = position == bd.a_2.TYPE_PARAMETER_BOUNDS
                // Only the head position also takes in the annotations of the annotated element
                // itself, combined with the type's own.
                if (isHead) {
                    annotations = tb.k_2.v0(annotated?.f() ?: emptyAnnotations, annotations)
                }
                var mutability: jd.e_2? = null
                // Mutability is READ_ONLY or MUTABLE by the annotation's name. Repeats of the same
                // kind keep it, but one read-only and one mutable annotation together reset it to
                // null and stop the scan.
                for (annotation in annotations) {
                    val fqName = bd.c_2.d(annotation)
                    val current = when {
                        bd.z_2.o.contains(fqName) -> jd.e_2.READ_ONLY
                        bd.z_2.p.contains(fqName) -> jd.e_2.MUTABLE
                        else -> continue
                    }
                    if (mutability == null || mutability == current) {
                        mutability = current
                        continue
                    }
                    mutability = null
                    break
                }
                val resolver = (context.w as ed.a_2).q
                val predicate = fd.p_2(typeQualifiers, 6, indexed)
                var nullability: jd.h_2? = null
                for (annotation in annotations) {
                    // Each annotation is resolved directly. Failing that, it is resolved through
                    // its meta-annotation, unless the state (its own, or the default from
                    // resolver.a.a.a) is IGNORE; a WARN state marks the result as a warning.
                    var current = resolver.g(annotation, predicate.l(annotation) as Boolean)
                    if (current == null) {
                        val meta = resolver.i(annotation)
                        current = if (meta != null) {
                            val state = resolver.h(annotation) ?: resolver.a.a.a
                            if (state != bd.c0_2.IGNORE) {
                                val metaNullability = resolver.g(meta, predicate.l(meta) as Boolean)
                                if (metaNullability != null) {
                                    jd.h_2.a(metaNullability, null, state == bd.c0_2.WARN, 1)
                                } else {
                                    null
                                }
                            } else {
                                null
                            }
                        } else {
                            null
                        }
                    }
                    // Merge rule: a strict earlier value beats a later warning, and a strict later
                    // value replaces an earlier warning. Two conflicting strict values, or two
                    // conflicting warnings, give no nullability at all.
                    if (nullability != null) {
                        if (current == null || current == nullability) {
                            continue
                        }
                        val previousWarning = nullability.b
                        val currentWarning = current.b
                        if (currentWarning && !previousWarning) {
                            continue
                        }
                        if (currentWarning || !previousWarning) {
                            nullability = null
                            break
                        }
                    }
                    nullability = current
                }
                if (nullability != null) {
                    val value = nullability.a
                    // Definitely-not-null is set only for NOT_NULL on an argument whose type
                    // resolves to a type parameter.
                    jd.d(value, mutability, value == jd.g_2.NOT_NULL && typeParameterForArgument != null, nullability.b)
                } else {
                    // With no nullability annotation, defaults apply. Inner positions that are not
                    // type-parameter bounds look up TYPE_USE instead of the element's own
                    // position.
                    val usePosition = if (!isHead && !isTypeParameterBounds) bd.a_2.TYPE_USE else position
                    val defaults = indexed.b
                    val defaultQualifiers = if (defaults != null) defaults.a.get(usePosition) as bd.n? else null
                    val boundNullability =
                        if (typeParameterForArgument != null) zk0.b(typeParameterForArgument) else null
                    var result = if (boundNullability != null) {
                        jd.h_2.a(boundNullability, jd.g_2.NOT_NULL, false, 2)
                    } else {
                        defaultQualifiers?.a
                    }
                    val definitelyNotNull = boundNullability?.a == jd.g_2.NOT_NULL ||
                        typeParameterForArgument != null && defaultQualifiers != null && defaultQualifiers.c
                    var parameterNullability = if (typeParameter != null) zk0.b(typeParameter) else null
                    // A NULLABLE type parameter is reshaped through jd.h_2.a with
                    // FORCE_FLEXIBILITY before being compared.
                    if (parameterNullability != null && parameterNullability.a == jd.g_2.NULLABLE) {
                        parameterNullability = jd.h_2.a(parameterNullability, jd.g_2.FORCE_FLEXIBILITY, false, 2)
                    }
                    // The type parameter's nullability replaces the default when there is no
                    // default, or when it is strict and the default is a warning. When both have
                    // the same strictness, it replaces the default only if it compares greater in
                    // enum order. A parameter warning never replaces a strict default.
                    if (parameterNullability != null) {
                        if (result != null) {
                            val resultWarning = result.b
                            val parameterWarning = parameterNullability.b
                            if (!parameterWarning || resultWarning) {
                                if (parameterWarning || !resultWarning) {
                                    val parameterValue = parameterNullability.a
                                    val resultValue = result.a
                                    if (parameterValue.compareTo(resultValue) >= 0 &&
                                        parameterValue.compareTo(resultValue) > 0
                                    ) {
                                        result = parameterNullability
                                    }
                                } else {
                                    result = parameterNullability
                                }
                            }
                        } else {
                            result = parameterNullability
                        }
                    }
                    jd.d(result?.a, mutability, definitelyNotNull, result != null && result.b)
                }
            }
            val superQualifiers = ArrayList<jd.d>()
            for (superIndexed in overriddenIndexed) {
                // Each overridden type contributes the entry at the same index; absent entries add
                // no super qualifier.
                val superType = (tb.k_2.o0(index, superIndexed) as jd.a_2?)?.a
                val superQualifier = if (superType != null) {
                    val ownNullability = zk0.d(superType)
                    // When the super type states no nullability, its lower bound is used, and that
                    // case is marked as a warning, since the two values then differ.
                    val boundNullability = if (ownNullability == null) {
                        val lowerBound = ie.c_2.f(superType as ie.v_2)
                        if (lowerBound != null) zk0.d(lowerBound) else null
                    } else {
                        ownNullability
                    }
                    // READ_ONLY when the class name of c0 is in rc.d.k, MUTABLE when the class
                    // name of p is in rc.d.j, and null otherwise.
                    val superMutability = if (rc.d.k.containsKey(zk0.c(typeSystem.c0(superType)))) {
                        jd.e_2.READ_ONLY
                    } else {
                        if (rc.d.j.containsKey(zk0.c(typeSystem.p(superType)))) jd.e_2.MUTABLE else null
                    }
                    val definitelyNotNull = typeSystem.A(superType) || (superType as ie.v_2).x0() is jd.f
                    jd.d(boundNullability, superMutability, definitelyNotNull, boundNullability != ownNullability)
                } else {
                    null
                }
                if (superQualifier != null) {
                    superQualifiers.add(superQualifier)
                }
            }
            val isCovariantHead = index == 0 && covariant
            val isVarargHead = index == 0 && (annotated is t0_2 && annotated.F != null)
            // The first merge uses only non-warning super nullabilities and the element's own
            // strict value. An own strict FORCE_FLEXIBILITY wins outright without calling x_2.S.
            val strictSuperNullabilities = ArrayList<jd.g_2>()
            for (superQualifier in superQualifiers) {
                val nullability = if (superQualifier.d) null else superQualifier.a
                if (nullability != null) {
                    strictSuperNullabilities.add(nullability)
                }
            }
            val strictSet = tb.k_2.K0(strictSuperNullabilities)
            val ownWarning = ownQualifiers.d
            val ownNullability = ownQualifiers.a
            val ownStrictNullability = if (ownWarning) null else ownNullability
            val strictNullability = if (ownStrictNullability == jd.g_2.FORCE_FLEXIBILITY) {
                jd.g_2.FORCE_FLEXIBILITY
            } else {
                x_2.S(strictSet, jd.g_2.NOT_NULL, jd.g_2.NULLABLE, ownStrictNullability, isCovariantHead) as jd.g_2?
            }
            // If the strict merge yields nothing, it is retried with warning values included. When
            // the element's own value is FORCE_FLEXIBILITY, that retry is skipped and
            // mergedNullability keeps its initial FORCE_FLEXIBILITY.
            if (strictNullability == null) {
                val allSuperNullabilities = ArrayList<jd.g_2>()
                for (superQualifier in superQualifiers) {
                    val nullability = superQualifier.a
                    if (nullability != null) {
                        allSuperNullabilities.add(nullability)
                    }
                }
                val allSet = tb.k_2.K0(allSuperNullabilities)
                if (ownNullability != jd.g_2.FORCE_FLEXIBILITY) {
                    mergedNullability = x_2.S(
                        allSet, jd.g_2.NOT_NULL, jd.g_2.NULLABLE, ownNullability, isCovariantHead
                    ) as jd.g_2?
                }
            } else {
                mergedNullability = strictNullability
            }
            val superMutabilities = ArrayList<jd.e_2>()
            for (superQualifier in superQualifiers) {
                val mutability = superQualifier.b
                if (mutability != null) {
                    superMutabilities.add(mutability)
                }
            }
            val mergedMutability = x_2.S(
                tb.k_2.K0(superMutabilities), jd.e_2.MUTABLE, jd.e_2.READ_ONLY, ownQualifiers.b, isCovariantHead
            ) as jd.e_2?
            var resultNullability: jd.g_2? = null
            // Nullability is dropped entirely for annotation parameters, and for the head of a
            // vararg parameter when the merge says NULLABLE.
            if (mergedNullability != null && !forAnnotationParameter &&
                (!isVarargHead || mergedNullability != jd.g_2.NULLABLE)
            ) {
                resultNullability = mergedNullability
            }
            val definitelyNotNull = resultNullability == jd.g_2.NOT_NULL &&
                (ownQualifiers.c || superQualifiers.any { it.c })
            // Marks a warning whenever the result came from the fallback merge. For example,
            // strict null with merged NOT_NULL gives a warning.
            val isWarning = resultNullability != null && strictNullability != mergedNullability
            qualifiers[index] = jd.d(resultNullability, mergedMutability, definitelyNotNull, isWarning)
        }
        val qualifierSource = fd.p_2(containerContext, 5, qualifiers)
        return jd.c_2.b(baseType.x0(), qualifierSource, 0, typeQualifiers.w).w as ie.v_2?
    }

    override fun toString(): String {
        return when (type) {
            // Only tag 22 has its own format; every other tag uses the default identity string.
            22 -> "ContentInfoCompat{" + (value as ContentInfo) + "}"
            else -> super.toString()
        }
    }

    /**
     * Builds the qualifier context with its final flag false, and selects the base type from
     * member and one type from each descriptor in member.v(), all through typeSelector, before
     * delegating to enhanceSignature.
     */
    fun enhanceMember(
        member: dd.a_2, annotated: tc.a_2?, covariant: Boolean, context: v6.n, position: bd.a_2,
        containerContext: jd.p_2?, forAnnotationParameter: Boolean, typeSelector: ec.b_2
    ): ie.v_2? {
        val typeQualifiers = zk0(annotated, covariant, context, position, false)
        val baseType = typeSelector.l(member) as ie.v_2
        val overriddenDescriptors = member.v()
        val overriddenTypes = ArrayList<ie.v_2>(tb.m_2.b0(overriddenDescriptors))
        for (overridden in overriddenDescriptors) {
            overriddenTypes.add(typeSelector.l(overridden as sc.c_2) as ie.v_2)
        }
        return enhanceSignature(typeQualifiers, baseType, overriddenTypes, containerContext, forAnnotationParameter)
    }

    /**
     * Returns one entry per member, in the same order. Each is either the member unchanged or the
     * copy made by h0 with enhanced receiver, parameter and return types. Members that are not
     * dd.a_2, or that have R() == 2 with exactly one entry in a().v(), are passed through.
     */
    fun enhanceSignatures(context: v6.n, members: Collection<*>): ArrayList<Any?> {
        val result = ArrayList<Any?>(tb.m_2.b0(members))
        for (item in members) {
            var member: sc.b_2 = item as sc.c_2
            run enhance@{
                val descriptor: sc.b_2 = member
                val callable = descriptor as? dd.a_2 ?: return@enhance
                if (callable.R() == 2 && callable.a().v().size == 1) {
                    return@enhance
                }
                val container = w_2.n(descriptor)
                // Annotations come from the descriptor, plus any extra annotations listed in the
                // container's G, each resolved through fd.f. An empty combination becomes
                // tc.g_2.a.
                val annotations: tc.h_2 = if (container == null) {
                    (descriptor as ce.a_2).f()
                } else {
                    val containerClass = container as? fd.j_2
                    val extra = if (containerClass != null) containerClass.G.value as List<*>? else null
                    if (extra != null && !extra.isEmpty()) {
                        val extraAnnotations = ArrayList<Any?>(tb.m_2.b0(extra))
                        for (annotation in extra) {
                            extraAnnotations.add(fd.f(context, annotation as yc.d, true))
                        }
                        val combined = tb.k_2.v0((descriptor as ce.a_2).f(), extraAnnotations)
                        if (combined.isEmpty()) tc.g_2.a else tc.i_2(0, combined)
                    } else {
                        (descriptor as ce.a_2).f()
                    }
                }
                val memberContext = kc.d0_2.g(context, annotations)
                val property = if (descriptor is dd.g_2) descriptor.T else null
                // A property's annotations are used instead of the accessor's unless the
                // property's A is set.
                val annotationOwner: sc.b_2 = if (property != null && !property.A) property else descriptor
                val receiverParameter = callable.O()
                var receiverType = if (receiverParameter != null) {
                    val function = annotationOwner as? sc.r_2
                    val parameter = if (function != null) function.L0(dd.f.c0) as t0_2? else null
                    enhanceMember(
                        callable, parameter, false,
                        if (parameter != null) kc.d0_2.g(memberContext, (parameter as ce.a_2).f()) else memberContext,
                        bd.a_2.VALUE_PARAMETER, null, false, jd.m_2.y
                    )
                } else {
                    null
                }
                val function = descriptor as? dd.f
                val predefined = if (function != null) {
                    val owner = function.s_4()
                    val signature = z9.b_2.u(owner as sc.e_2, a8.b_2.e(function, 3))
                    // A predefined signature is looked up in jd.k_2.d by the key z9.b_2.u builds.
                    // Its a entry supplies the return context and its b entries supply
                    // per-parameter contexts.
                    if (signature != null) jd.k_2.d.get(signature) as jd.l_2? else null
                } else {
                    null
                }
                if (predefined != null) {
                    predefined.b.size
                    callable.I0().size
                }
                val nullabilityState = bd.t_2.E.l(bd.r_2.a)
                // Only under a STRICT state, with L0(dd.f.d0) true, is this flag passed as
                // forAnnotationParameter to each parameter, which then drops their nullability.
                val isStrict = if (nullabilityState == bd.c0_2.STRICT) {
                    descriptor is sc.r_2 && descriptor.L0(dd.f.d0) == true
                } else {
                    false
                }
                val valueParameters = annotationOwner.I0()
                val parameterTypes = ArrayList<ie.v_2?>(tb.m_2.b0(valueParameters))
                for (valueParameter in valueParameters) {
                    val parameter = valueParameter as t0_2?
                    val predefinedParameters = predefined?.b
                    val parameterContext = if (predefined != null && predefinedParameters != null) {
                        // The context is taken by the parameter's B index; a null parameter while
                        // a predefined signature exists throws here.
                        tb.k_2.o0(parameter!!.B, predefinedParameters) as jd.p_2?
                    } else {
                        null
                    }
                    val selector = y0_2(parameter, 17)
                    parameterTypes.add(
                        enhanceMember(
                            callable, parameter, false,
                            if (parameter != null) kc.d0_2.g(memberContext, (parameter as ce.a_2).f()) else memberContext,
                            bd.a_2.VALUE_PARAMETER, parameterContext, isStrict, selector
                        )
                    )
                }
                val field = descriptor as? i0_2
                // The FIELD position is used only for i0_2 descriptors that satisfy
                // com.bumptech.glide.d.K; all others use METHOD_RETURN_TYPE.
                val returnPosition = if (field != null && com.bumptech.glide.d.K(field)) {
                    bd.a_2.FIELD
                } else {
                    bd.a_2.METHOD_RETURN_TYPE
                }
                val returnContext = predefined?.a
                var returnType = enhanceMember(
                    callable, annotationOwner, true, memberContext, returnPosition, returnContext, false, jd.m_2.z
                )
                val originalReturnType = callable.i()!!
                val rawTypeCheck = jd.m_2.x
                // A raw-type attribute is attached if the original return type, receiver type or
                // any value parameter type matches jd.m_2.x under w0.d.
                val hasRawType = if (!w0.d(originalReturnType, rawTypeCheck, null)) {
                    val receiver = callable.O()
                    val receiverOriginalType = receiver?.e()
                    val receiverRaw = if (receiver != null && receiverOriginalType != null) {
                        w0.d(receiverOriginalType, rawTypeCheck, null)
                    } else {
                        false
                    }
                    if (!receiverRaw) {
                        callable.I0().any { w0.d((it as u0_2).e(), rawTypeCheck, null) }
                    } else {
                        true
                    }
                } else {
                    true
                }
                val rawTypeAttribute = if (hasRawType) sb.e_2(xd.a_2.a, bd.h_2()) else null
                // With nothing enhanced and no raw type, the member is kept unchanged rather than
                // copied.
                if (receiverType == null && returnType == null) {
                    val anyEnhanced = parameterTypes.any { it != null }
                    if (!anyEnhanced && rawTypeAttribute == null) {
                        return@enhance
                    }
                }
                if (receiverType == null) {
                    val receiver = callable.O()
                    receiverType = receiver?.e()
                }
                val finalParameterTypes = ArrayList<ie.v_2>(tb.m_2.b0(parameterTypes))
                // Parameters left unenhanced keep the original type at the same index.
                parameterTypes.forEachIndexed { i, enhanced ->
                    finalParameterTypes.add(enhanced ?: (callable.I0()[i] as u0_2).e())
                }
                if (returnType == null) {
                    returnType = callable.i()!!
                }
                member = callable.h0(receiverType, finalParameterTypes, returnType, rawTypeAttribute)
            }
            result.add(member)
        }
        return result
    }

    /**
     * Sends nothing when the result holds no locations. Otherwise it broadcasts an Intent with
     * action "location" and the last location as extra "location" through h1.b_2 on the service's
     * base context.
     */
    override fun w(o: Any) {
        val service = o as u4.a_2
        val result = value as LocationResult
        val locations = result.v
        val size = locations.size
        var location: Location? = null
        val last: Location? = if (size == 0) null else locations[size - 1] as Location
        if (last != null) {
            val currentSize = locations.size
            if (currentSize != 0) {
                location = locations[currentSize - 1] as Location
            }
            val context = service.a
            val intent = Intent()
            intent.action = "location"
            intent.putExtra("location", location!!)
            h1.b_2.a(context.baseContext).b(intent)
        }
    }

    /**
     * Copies the map under the map's own lock, so the returned unmodifiable view does not change
     * with later updates. Needs the tag 11 value.
     */
    fun snapshot(): Map<*, *> {
        val keys = (value as AtomicMarkableReference<*>).reference as ma.b_2
        synchronized(keys) {
            return Collections.unmodifiableMap(HashMap(keys.a))
        }
    }

    fun handleUncaughtException(settings: ee.k_2, thread: Thread, ex: Throwable) {
        val controller = value as la.k_2
        // Locking the controller makes concurrent calls run one at a time.
        synchronized(controller) {
            Objects.toString(ex)
            thread.name
            Log.isLoggable("FirebaseCrashlytics", Log.DEBUG)
            val currentTimeMillis = System.currentTimeMillis()
            // Queues an la.h_2 task with the current time, exception, thread and settings on
            // controller.d, then hands it to la.w_2.a. Any exception from that call is discarded.
            val task = controller.d.v(la.h_2(controller, currentTimeMillis, ex, thread, settings))
            try {
                la.w_2.a(task)
            } catch (e: Exception) {
            }
        }
    }
}
