package unnamed

import android.os.Looper
import android.os.Parcel
import android.os.Parcelable
import androidx.compose.runtime.Composer
import androidx.sqlite.SQLiteConnection
import kotlin.coroutines.Continuation
import kotlin.coroutines.EmptyCoroutineContext

/**
 * One class serves several interfaces; kind only affects provide, while apply and create ignore
 * it.
 */
class SharedUtils(val kind: Int)
    : Resettable, ProvidedValue.ExecutorProvider, ComponentFactory {
    override fun provide(): Any? {
        // Kinds 18, 21 and 22 each read their own flag source; every other kind, including 4 from
        // defaultInstance, returns the measurement default value.
        when(kind){
            18 -> {
                // reading the registry makes sure it is initialised before the flag is read
                FlagRegistry.all
                return (ConfigFlagsHolder.instance.source.value as ConfigFlags).read()
            }
            21 -> {
                FlagRegistry.all
                return MeasurementFlags.supplier.get().featureValue()
            }
            22 -> {
                FlagRegistry.all
                return ServiceFlags.supplier.get().value()
            }
            else -> {
                FlagRegistry.all
                return MeasurementFlags.supplier.get().defaultValue()
            }
        }
    }
    
    override fun apply(o: Any?): Any? {
        // Throws ClassCastException unless o is a ProvidedValue.
        return (o as ProvidedValue<*>).value()
    }
    
    override fun create(j: ServiceContext): Any? {
        val set = j.collectAll(ServiceKey.of(RegisteredEntries.Entry::class.java))
        return RegisteredEntries(set)
    }
    
    companion object {
        @JvmField
        val lock = Any()
        @JvmField
        var instance: SharedUtils? = null
        @JvmField
        val defaultInstance: SharedUtils = SharedUtils(4)
        
        @JvmStatic
        fun readParcelableInto(creator: Parcelable.Creator<*>, parcel: Parcel, list: ArrayList<Any?>, i: Int): Int {
            list.add(creator.createFromParcel(parcel))
            return i.inc()
        }
        
        @JvmStatic
        fun computeClampedIndex(i: Int, i1: Int, i2: Int, z: Boolean): Int {
            return if (i1 >= i2) {
                if (z) {
                    0
                } else {
                    i2 - i1
                }
            } else {
                if (if (!z)
                        i1 <= i
                    else
                        i2 - i1 > i
                ) {
                    if (!z)
                        i - i1
                    else
                        i
                } else {
                    if (if (z)
                            i1 > i
                        else
                            i2 - i1 <= i
                    ) {
                        if (z)
                            i2 - i1
                        else
                            0
                    } else {
                        if (z)
                            i - i1
                        else
                            i
                    }
                }
            }
        }
        
        @JvmStatic
        fun checkMainThread() {
            CoroutineScopeFactory.assertState("Not in application's main thread", Looper.getMainLooper().thread == Thread.currentThread())
        }
        
        @JvmStatic
        fun checkState(z: Boolean, s: String, vararg objArr: Any?) {
            if (!z)
                throw IllegalStateException(String.format(s, *objArr))
        }
        
        @JvmStatic
        fun escapeBytes(bytes: ByteSequence): String {
            val builder = StringBuilder(bytes.size())
            for (i in 0 until bytes.size()) {
                val b = bytes.byteAt(i).toInt()
                when (b) {
                    34 -> builder.append("\\\"")
                    39 -> builder.append("\\'")
                    92 -> builder.append("\\\\")
                    7 -> builder.append("\\a")
                    8 -> builder.append("\\b")
                    9 -> builder.append("\\t")
                    10 -> builder.append("\\n")
                    11 -> builder.append("\\v")
                    12 -> builder.append("\\f")
                    13 -> builder.append("\\r")
                    else -> if (b in 32..126) {
                        builder.append(b.toChar())
                    } else {
                        // other bytes become a three-digit octal escape
                        builder.append('\\')
                        // The masks work on the sign-extended Int, so byte 200 arrives as -56 and
                        // still yields digits 3, 1 and 0, giving \310.
                        builder.append((((b ushr 6) and 3) + 48).toChar())
                        builder.append((((b ushr 3) and 7) + 48).toChar())
                        builder.append(((b and 7) + 48).toChar())
                    }
                }
            }
            return builder.toString()
        }
        
        @JvmStatic
        fun throwSerializerNotFound(baseClass: scalarValue, s: String?) {
            val s1 = "in the polymorphic scope of '" + baseClass.baseClass + "'"
            if (s == null) {
                throw SerializerLookupException(
                        StringConcat.concatWithSuffix('.', "Class discriminator was missing and no default serializers were registered ", s1))
            }
            throw SerializerLookupException(
                    MiscHelpers.concat5("Serializer for subclass '", s, "' is not found ", s1, ".\nCheck if class with serial name '")
                            .append(s).append("' exists and serializer is registered in a corresponding SerializersModule.\nTo be registered automatically, class '")
                            .append(s).append("' has to be '@Serializable', and the base class '").append(baseClass.baseClass)
                            .append("' has to be sealed and '@Serializable'.").toString())
        }
        
        @JvmStatic
        fun toBounds(workSpec: WorkSpec): Bounds {
            return Bounds(workSpec.id, workSpec.runtime)
        }
        
        @JvmStatic
        fun mixHash(i: Int): Int {
            // This is the MurmurHash3 32-bit key mix: multiply, rotate left 15, multiply. The Long
            // products truncated to Int keep the same low 32 bits as Int multiplication.
            return (Integer.rotateLeft((i * -862048943L).toInt(), 15) * 461845907L).toInt()
        }
        
        @JvmStatic
        fun multiplyPacked(l: Long, l1: Long): Long {
            val f = java.lang.Float.intBitsToFloat((l shr 32).toInt()) * java.lang.Float.intBitsToFloat((l1 shr 32).toInt())
            // The low product is masked to 32 bits so its sign extension cannot overwrite the high
            // float.
            return (java.lang.Float.intBitsToFloat((l and 0xFFFFFFFFL).toInt()) * java.lang.Float.intBitsToFloat((l1 and 0xFFFFFFFFL).toInt())).toRawBits().toLong() and 0xFFFFFFFFL or (f.toRawBits().toLong() shl 32)
        }
        
        @JvmStatic
        fun createPrimaryStyle(j: Spacing): ColorSet {
            val colorSet: ColorSet? = j.cachedPrimaryStyle
            if (colorSet == null) {
                val token = PrimaryStyleTokens.container
                // The components are the container, its content color, the disabled container at
                // disabledOpacity composited over the container, and the content color at 38%
                // alpha.
                val created = ColorSet(ColorResolver.resolve(j, token), ColorResolver.contentFor(j, ColorResolver.resolve(j, token)), ColorUtils.compositeOver(ColorFilter.withAlpha(ColorResolver.resolve(j, PrimaryStyleTokens.disabledContainer), PrimaryStyleTokens.disabledOpacity), ColorResolver.resolve(j, token)), ColorFilter.withAlpha(ColorResolver.contentFor(j, ColorResolver.resolve(j, token)), 0.38f))
                j.cachedPrimaryStyle = created
                return created
            }
            return colorSet
        }
        
        @JvmStatic
        fun createSecondaryStyle(j: Spacing): ColorSet {
            val colorSet: ColorSet? = j.cachedSecondaryStyle
            if (colorSet == null) {
                val token = SecondaryStyleTokens.container
                val disabledToken = SecondaryStyleTokens.disabledContainer
                val created = ColorSet(ColorResolver.resolve(j, token), ColorResolver.contentFor(j, ColorResolver.resolve(j, token)), ColorUtils.compositeOver(ColorFilter.withAlpha(ColorResolver.resolve(j, disabledToken), SecondaryStyleTokens.disabledOpacity), ColorResolver.resolve(j, token)), ColorFilter.withAlpha(ColorResolver.contentFor(j, ColorResolver.resolve(j, token)), 0.38f))
                j.cachedSecondaryStyle = created
                return created
            }
            return colorSet
        }
        
        // Claims the reusable continuation of a dispatched continuation, or creates a new one
        @JvmStatic
        fun acquireCancellable(continuation: Continuation<*>): CancellableContinuation2<*> {
            if (continuation !is DispatchedContinuation2) {
                return CancellableContinuation2(1, continuation)
            }
            var ca: CancellableContinuation2<*>? = null
            // A null state is marked claimed and leads to a fresh instance. A reusable instance is
            // claimed by CAS. The claimed marker or a Throwable keeps the loop spinning until the
            // state changes.
            loop@ while (true) {
                val obj = DispatchedContinuation2.reusableUpdater.get(continuation)
                val c = RuntimeHelpers.reusableClaimed
                if (obj == null) {
                    DispatchedContinuation2.reusableUpdater.set(continuation, c)
                    ca = null
                    break
                }
                if (obj is CancellableContinuation2<*>) {
                    do {
                        if (DispatchedContinuation2.reusableUpdater.compareAndSet(continuation, obj, c)) {
                            ca = obj
                            break@loop
                        }
                    } while (DispatchedContinuation2.reusableUpdater.get(continuation) === obj)
                    continue
                }
                if (obj !== c && obj !is Throwable) {
                    throw IllegalStateException(("Inconsistent state " + obj).toString())
                }
            }
            
            // A reused instance that already completed with a resume token is cancelled and
            // replaced. Otherwise its decision and state are reset so it can be reused.
            if (ca != null) {
                val state = CancellableContinuation2.stateUpdater.get(ca)
                if (state is CompletedContinuation && state.resumeToken != null) {
                    ca.tryCancel()
                } else {
                    CancellableContinuation2.decisionUpdater.set(ca, 536870911)
                    CancellableContinuation2.stateUpdater.set(ca, ActiveState.instance)
                    return ca
                }
            }
            return CancellableContinuation2(2, continuation)
        }
        
        @JvmStatic
        fun countChanges(connection: SQLiteConnection): Int {
            var countChangesRes = connection.prepare("SELECT changes()")
            try {
                countChangesRes.step()
                val changes = countChangesRes.getLong(0).toInt()
                countChangesRes.close()
                return changes
            } catch (e: Throwable) {
                try {
                    throw e
                } catch (e2: Throwable) {
                    // On failure the statement is still closed, with e passed along, and the error
                    // is rethrown.
                    RuntimeHelpers.closeFinally(countChangesRes, e)
                    throw e2
                }
                
            }
        }
        
        @JvmStatic
        inline fun fetchInChunks(map: HashMap<Any?, Any?>, fetchBlock: (HashMap<Any?, Any?>) -> Unit) {
            val tmpMap = HashMap<Any?, Any?>(999)
            var it = map.keys.iterator()
            var count = 0
            while (it.hasNext()) {
                val key = it.next()
                tmpMap[key] = map[key]
                if (++count == 999) {
                    fetchBlock(tmpMap)
                    tmpMap.clear()
                    count = 0
                }
            }
            if (count > 0) {
                fetchBlock(tmpMap)
            }
        }
        
        @JvmStatic
        fun rememberScope(m: Composer): AccountState {
            m.startReplaceableGroup(-315242123)
            var value = m.rememberedValue()
            val companion = Composer.empty
            if (value === companion) {
                value = ComposeHelpers.rememberCoroutineEffectContext(EmptyCoroutineContext, m)
                m.updateRememberedValue(value)
            }
            val fs = value as CoroutineScope
            m.startReplaceableGroup(-1033765897)
            var accountState: Any? = m.rememberedValue()
            if (accountState === companion) {
                accountState = AccountState(fs)
                m.updateRememberedValue(accountState)
            }
            val state = accountState as AccountState
            m.endReplaceableGroup()
            m.endReplaceableGroup()
            return state
        }
    }
}
