package unnamed

import kotlin.Unit

/**
 * Drops whatever the slot held; the input argument is ignored.
 */
val CLEAR_ACTION: (ClearableSlot, SlotInput) -> Unit = { slot, _ -> slot.content = null }

/**
 * True when the item's center lies in the dragged item's span, start inclusive and end exclusive.
 */
val IN_RANGE: (ItemBounds, ItemBounds) -> Boolean = { draggingItem, item ->
    val position = item.center().coordinate
    position >= draggingItem.start && position < draggingItem.end
}

// Takes each field from the first value when it is present, otherwise from the second.
val MERGE: (NamedValue<String, ValuePayload>?, NamedValue<String, ValuePayload>) -> NamedValue<String, ValuePayload> = { p0, p1 ->
    NamedValue(p0?.name ?: p1.name, p0?.value ?: p1.value)
}
