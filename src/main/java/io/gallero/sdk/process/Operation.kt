/*
 * Each operation carries its type, fixed by the subclass's constructor.
 */
package io.gallero.sdk.process

import android.os.Parcelable

/** An operation of the SDK's image processor. */
abstract class Operation(val type: OperationType) : Parcelable

enum class OperationType { CROP, FILTER, ROTATE, TUNE }
