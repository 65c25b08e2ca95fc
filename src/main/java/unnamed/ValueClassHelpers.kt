package unnamed

import android.os.Bundle
import android.view.KeyEvent
import android.view.View
import io.gallero.barcodescanner.model.BarcodeScannerConfig
import io.gallero.barcodescanner.model.BarcodeType
import java.lang.reflect.Method
import kotlin.coroutines.CoroutineContext
import kotlin.coroutines.intrinsics.startCoroutineUninterceptedOrReturn
import kotlin.coroutines.intrinsics.suspendCoroutineUninterceptedOrReturn
import kotlin.math.max
import kotlin.math.pow
import kotlin.reflect.jvm.internal.impl.builtins.KotlinBuiltIns
import kotlin.reflect.jvm.internal.impl.descriptors.CallableMemberDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ClassDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.ConstructorDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.DeclarationDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.FunctionDescriptor
import kotlin.reflect.jvm.internal.impl.descriptors.PropertyDescriptor
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.classId
import kotlin.reflect.jvm.internal.impl.resolve.descriptorUtil.getMultiFieldValueClassRepresentation
import kotlin.reflect.jvm.internal.impl.resolve.isGetterOfUnderlyingPropertyOfValueClass
import kotlin.reflect.jvm.internal.impl.resolve.isInlineClass
import kotlin.reflect.jvm.internal.impl.resolve.isInlineClassType
import kotlin.reflect.jvm.internal.impl.resolve.isUnderlyingPropertyOfInlineClass
import kotlin.reflect.jvm.internal.impl.resolve.isValueClassType
import kotlin.reflect.jvm.internal.impl.resolve.needsMfvcFlattening
import kotlin.reflect.jvm.internal.impl.resolve.unsubstitutedUnderlyingType
import kotlin.reflect.jvm.internal.impl.types.KotlinType
import kotlin.reflect.jvm.internal.impl.types.SimpleType
import kotlin.reflect.jvm.internal.impl.types.TypeUtils
import kotlin.reflect.jvm.internal.impl.types.asSimpleType

class ValueClassHelpers(@JvmField val myResetCount: Int) : Producer, Resettable, WindowInsetsCallback {

    override fun produce(): Any? = when (myResetCount) {
        // Case 21 expects the holder's value to be a FlagSource and throws ClassCastException
        // otherwise.
        21 -> (JapaneseImei.instance.holder.value as FlagSource).read()
        22 -> {
            // Touches the flag registry before the flag is read.
            val registeredFlags = FlagRegistry.all
            Preferences.flags.get().secondaryValue()
        }
        else -> {
            val registeredFlags = FlagRegistry.all
            Preferences.flags.get().primaryValue()
        }
    }

    override fun onApplyWindowInsets(view: View, insets: WindowInsetsData): WindowInsetsData {
        return insets
    }

    companion object {

        @JvmField
        var sharedHolder : SharedHolder? = null

        @JvmField
        val completingAlready = StateMarker("COMPLETING_ALREADY")

        @JvmField
        val completingWaitingChildren = StateMarker("COMPLETING_WAITING_CHILDREN")

        @JvmField
        val completingRetry = StateMarker("COMPLETING_RETRY")

        @JvmField
        val tooLateToCancel = StateMarker("TOO_LATE_TO_CANCEL")

        @JvmField
        val sealed = StateMarker("SEALED")

        @JvmField
        val falseBox = BooleanBox(false)

        @JvmField
        val trueBox = BooleanBox(true)

        @JvmField
        val EMPTY_ARRAY = arrayOf<ArrayItem>()

        @JvmField
        val EmptyFieldSet = FieldSet(0, longArrayOf(), arrayOf<Any?>())

        @JvmStatic
        fun wrapString(string: String) = StringSetHolder(createSingletonImmutableSet(string))

        @JvmStatic
        fun newFloatVector(
            v0: Float,
            v1: Float,
            v2: Float,
            v3: Float,
            v4: Float,
            v5: Float,
            v6: Float,
            v7: Float
        ) = FloatVector(floatArrayOf(v0, v1, v2, v3, v4, v5, v6, v7))

        @JvmStatic
        inline fun matchesKeyEventType(type: Int, event: KeyEvent) =
            (event.keyEventId shr 32).toInt() == type

        @JvmStatic
        inline fun checkElementIndex(index: Int, size: Int) {
            if (index < 0 || index >= size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        inline fun checkPositionIndex(index: Int, size: Int) {
            if (index < 0 || index > size) {
                throw IndexOutOfBoundsException("index: $index, size: $size")
            }
        }

        @JvmStatic
        fun checkSubRangeIndices(startIndex: Int, endIndex: Int, size: Int) {
            // Bounds are checked before ordering, so a range that is both out of bounds and
            // reversed reports IndexOutOfBoundsException.
            if (startIndex < 0 || endIndex > size) {
                throw IndexOutOfBoundsException("fromIndex: $startIndex, toIndex: $endIndex, size: $size")
            }
            if (startIndex > endIndex) {
                throw IllegalArgumentException("fromIndex: $startIndex > toIndex: $endIndex")
            }
        }

        /**
         * Unbox some value if the owner's receiver type is a value class. Otherwise, just return it.
         *
         * The unboxing is performed via the unbox-impl() method on the instance of the boxed type.
         */
        @JvmStatic
        fun unboxInlineValue(value: Any?, owner: CallableMemberDescriptor): Any? {
            // The underlying property's getter already yields the raw value, so unboxing it again
            // would call unbox-impl on the wrong object.
            if (owner is PropertyDescriptor && owner.isUnderlyingPropertyOfInlineClass()) return value
            val receiverType = owner.getReceiverType() ?: return value

            val inlineClass = receiverType.inlineClassForType() ?: return value
            // The unbox method is looked up on every call; a missing unbox-impl surfaces as
            // MessageError rather than NoSuchMethodException.
            return inlineClass.getUnboxMethod(owner).invoke(value)
        }

        /**
         * Wraps this in a [WrappedParameter] when the given function involves value class types.
         */
        @JvmStatic
        fun ReceiverParams.wrapIfInlineParameter(function: FunctionDescriptor, convertPrimitiveToObject: Boolean): ReceiverParams {
            // Any value class in the getter, context receivers, parameters, return type or
            // receiver needs the wrapper; the checks only decide whether to wrap, so their order
            // does not change the result.
            if (function.isGetterOfUnderlyingPropertyOfValueClass()) {
                return WrappedParameter(this, function, convertPrimitiveToObject)
            }
            if (function.contextReceiverParameters.any { it.type.isValueClassType() }) {
                return WrappedParameter(this, function, convertPrimitiveToObject)
            }
            if (function.valueParameters.any { it.type.isValueClassType() }) {
                return WrappedParameter(this, function, convertPrimitiveToObject)
            }
            val returnType = function.returnType
            // The return type is tested with isInlineClassType, narrower than the isValueClassType
            // test used for parameters and receiver.
            if (returnType != null && returnType.isInlineClassType()) {
                return WrappedParameter(this, function, convertPrimitiveToObject)
            }
            val receiverType = function.getReceiverType()
            if (receiverType != null && receiverType.isValueClassType()) {
                return WrappedParameter(this, function, convertPrimitiveToObject)
            }
            return this
        }

        @JvmStatic
        fun AutofillHint.toStringArray() = (this as StringSetHolder).excludedNames.toTypedArray()

        @JvmStatic
        fun CallableMemberDescriptor.getReceiverType(): KotlinType? {
            val extensionReceiverType = extensionReceiverParameter
            val dispatchReceiver = dispatchReceiverParameter
            return when {
                extensionReceiverType != null -> {
                    extensionReceiverType.type
                }
                // For a constructor the dispatch receiver is the outer instance, so its own type
                // is used instead of the containing class.
                dispatchReceiver != null && this is ConstructorDescriptor -> {
                    dispatchReceiver.type
                }
                dispatchReceiver != null -> {
                    (containingDeclaration as? ClassDescriptor)?.defaultType
                }
                else -> null
            }
        }

        @JvmStatic
        fun Class<*>.getUnboxMethod(descriptor: CallableMemberDescriptor): Method {
            return try {
                getDeclaredMethod("unbox-impl")
            } catch (e: NoSuchMethodException) {
                throw MessageError("No unbox method found in inline class: $this (calling $descriptor)")
            }
        }

        @JvmStatic
        fun unboxMethods(type: SimpleType): List<Method>? {
            // Returns null when the type needs no flattening, so callers can tell that case from
            // an empty list.
            val types = getFlattenedPropertyNames(type.asSimpleType()) ?: return null
            val modifiedTypes = types.toList().map { "unbox-impl-$it" }
            // The descriptor is assumed to be a class with a Java class; otherwise this throws.
            val inlineKClass = (type.constructor.declarationDescriptor as ClassDescriptor).toJavaClass()!!
            return modifiedTypes.map { inlineKClass.getDeclaredMethod(it) }
        }

        @JvmStatic
        fun getFlattenedPropertyNames(kType: SimpleType): List<String>? {
            if (!kType.needsMfvcFlattening()) return null
            val kclass = kType.constructor.declarationDescriptor as ClassDescriptor
            val representation = kclass.getMultiFieldValueClassRepresentation()!!

            val result = mutableListOf<String>()
            // Nested multi-field value classes are flattened depth first; a property p holding a
            // nested class with fields x and y yields "p-x" and "p-y", matching the
            // "unbox-impl-p-x" method names built from them.
            for ((propertyName, rawType) in representation.underlyingPropertyNamesToTypes) {
                val type = rawType as SimpleType
                val nested = getFlattenedPropertyNames(type)
                if (nested != null) {
                    result += nested.map { "${propertyName.identifier}-$it" }
                } else {
                    result += listOf(propertyName.identifier)
                }
            }
            return result
        }

        @JvmStatic
        inline fun getRequiredBundle(key: String, bundle: Bundle): Bundle {
            return bundle.getBundle(key)
                ?: throw IllegalArgumentException(
                    "No valid saved state was found for the key " +
                        "'$key'. It may be missing, null, or not of the expected type. This can occur if the value was saved " +
                        "with a different type or if the saved state was modified unexpectedly."
                )
        }

        @JvmStatic
        fun throwInvalidApplier(): Nothing = error("Invalid applier")

        @JvmStatic
        fun interleave(elements: String, insertion: String): String {
            val diff = elements.length - insertion.length
            // Elements must be equal in length to insertion or exactly one longer; "ace" with "bd"
            // gives "abcde".
            if (diff < 0 || diff > 1) throw IllegalArgumentException("Invalid input received")
            val builder = StringBuilder(elements.length + insertion.length)
            for (i in elements.indices) {
                builder.append(elements[i])
                if (insertion.length > i) {
                    builder.append(insertion[i])
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun ScannerConfig.toBarcodeScannerConfig() = BarcodeScannerConfig(
            this.formats.map {
                when (it) {
                    BarcodeFormat.AZTEC -> BarcodeType.AZTEC
                    BarcodeFormat.CODABAR -> BarcodeType.CODABAR
                    BarcodeFormat.CODE_25 -> BarcodeType.CODE_25
                    BarcodeFormat.CODE_39 -> BarcodeType.CODE_39
                    BarcodeFormat.CODE_93 -> BarcodeType.CODE_93
                    BarcodeFormat.CODE_128 -> BarcodeType.CODE_128
                    BarcodeFormat.DATA_MATRIX -> BarcodeType.DATA_MATRIX
                    BarcodeFormat.EAN_8 -> BarcodeType.EAN_8
                    BarcodeFormat.EAN_13 -> BarcodeType.EAN_13
                    BarcodeFormat.ITF -> BarcodeType.ITF
                    BarcodeFormat.PDF_417 -> BarcodeType.PDF_417
                    BarcodeFormat.QR_CODE -> BarcodeType.QR_CODE
                    BarcodeFormat.MICRO_QR_CODE -> BarcodeType.MICRO_QR_CODE
                    BarcodeFormat.RSS_14 -> BarcodeType.RSS_14
                    BarcodeFormat.RSS_EXPANDED -> BarcodeType.RSS_EXPANDED
                    BarcodeFormat.UPC_A -> BarcodeType.UPC_A
                    BarcodeFormat.UPC_E -> BarcodeType.UPC_E
                    BarcodeFormat.MSI_PLESSEY -> BarcodeType.MSI_PLESSEY
                    BarcodeFormat.IATA_2_OF_5 -> BarcodeType.IATA_2_OF_5
                    BarcodeFormat.INDUSTRIAL_2_OF_5 -> BarcodeType.INDUSTRIAL_2_OF_5
                }
            },
            engineMode.sdkValue,
            options.minimumTextLength,
            options.maximumTextLength,
            options.maximumBarcodesCount,
            options.scanOption,
            options.barcodeFilters.map { it.maskValue }.fold(0) { acc, i -> acc or i },
            options.allowUnrecognizedContentEncoding,
            options.returnBarcodeImage,
            options.barcodeResultAlgorithm.delegate,
        )

        @JvmStatic
        fun DeclarationDescriptor?.inlineClassJava(): Class<*>? {
            if (this is ClassDescriptor && isInlineClass()) {
                return this.toJavaClass()
                    ?: throw MessageError(
                        "Class object for the class ${this.name} cannot be found " +
                            "(classId=${classId})"
                    )
            }
            return null
        }

        @JvmStatic
        fun KotlinType.inlineClassForType(): Class<*>? {
            val inlineClass = this.constructor.declarationDescriptor.inlineClassJava() ?: return null
            // A nullable value class whose underlying type is absent, nullable or primitive is
            // passed boxed, so there is no unboxing to do and null is returned.
            return if (TypeUtils.isNullableType(this) && this.unsubstitutedUnderlyingType().let { it == null || TypeUtils.isNullableType(it) || KotlinBuiltIns.isPrimitiveType(it) }) {
                null
            } else inlineClass
        }

        @JvmStatic
        fun Float.asString(): String {
            if (isNaN()) return "NaN"

            if (isInfinite()) {
                return if (this < 0) "-Infinity" else "Infinity"
            }

            // Precision is fixed at 1, so one decimal is kept: 2.345f scales to 23.45, rounds to
            // 23 and prints as "2.3".
            val precision = max(1, 0)
            val magnitude = 10.0.pow(precision).toFloat()
            val rounded = (this * magnitude).let { floatValue ->
                (floatValue.toInt() + if (floatValue - floatValue.toInt() >= 0.5f) 1 else 0) / magnitude
            }

            return if (precision > 0) {
                rounded.toString()
            } else {
                rounded.toInt().toString()
            }
        }

        @JvmStatic
        fun unwrapValue(value: Any?): Any? {
            val wrapper = value as? ValueWrapper
            val wrapperValue = wrapper?.wrapped

            // A wrapper whose wrapped value is null is returned as the wrapper itself, not as
            // null.
            if (wrapperValue == null) {
                return value
            }
            return wrapperValue
        }

        @JvmStatic
        suspend fun <T, V> runWithThreadContext(
            context: CoroutineContext,
            value: V,
            countOrElement: Any,
            function: suspend (V) -> T
        ): T = suspendCoroutineUninterceptedOrReturn { continuation ->
            val threadContextOldState = ThreadContextHelper.update(context, countOrElement)
            try {
                function.startCoroutineUninterceptedOrReturn(value, ContextContinuation(continuation, context))
            } finally {
                ThreadContextHelper.restore(context, threadContextOldState)
            }
        }

        @JvmStatic
        @Suppress("UNCHECKED_CAST")
        fun <T : Any> Bundle.getTypedValue(key: String, type: Class<T>, defaultValue: T?): T? {
            // A missing key or a stored null both give the default value, which is never
            // type-checked.
            val rawValue = this.get(key) ?: return defaultValue

            // A value of the wrong type is an error rather than a fallback to the default.
            if (!type.isAssignableFrom(rawValue::class.java)) {
                val incomingType = (rawValue::class.java).canonicalName

                throw IllegalStateException("Invalid conditional user property field type. '" + key + "' expected [" + type.canonicalName + "] but was [" + incomingType + "]")
            }

            return rawValue as T
        }

        @JvmStatic
        fun ByteSequence.escapeBytes(): String {
            val builder = StringBuilder(size())
            for (i in 0 until size()) {
                val b = byteAt(i)
                when (b) {
                    '\n'.code.toByte() -> builder.append("\\n")
                    '\r'.code.toByte() -> builder.append("\\r")
                    '\t'.code.toByte() -> builder.append("\\t")
                    '\u0007'.code.toByte() -> builder.append("\\a")
                    '\b'.code.toByte() -> builder.append("\\b")
                    '\u000B'.code.toByte() -> builder.append("\\v")
                    '\u000C'.code.toByte() -> builder.append("\\f")
                    '\''.code.toByte() -> builder.append("\\\'")
                    '\"'.code.toByte() -> builder.append("\\\"")
                    '\\'.code.toByte() -> builder.append("\\\\")
                    else -> if (b >= 0x20 && b <= 0x7e) {
                        builder.append(b.toChar())
                    } else {
                        // Other bytes are written as a three-digit octal escape.
                        builder.append('\\')
                        // Only the low 8 bits matter; the top digit is masked to 0..3, so byte -1
                        // prints as \377.
                        builder.append('0' + (b.toInt() ushr 6 and 3))
                        builder.append('0' + (b.toInt() ushr 3 and 7))
                        builder.append('0' + (b.toInt() and 7))
                    }
                }
            }
            return builder.toString()
        }

        @JvmStatic
        fun Bundle.putValue(value: Any) {
            // Doubles and longs keep their type; everything else, including Int and Float, is
            // stored as its string form under "value".
            when (value) {
                is Double -> putDouble("value", value)
                is Long -> putLong("value", value)
                else -> putString("value", value.toString())
            }
        }
    }
}
