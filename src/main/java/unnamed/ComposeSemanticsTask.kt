package unnamed

import io.gallero.sdk.ui.camera.GalleroCameraXView

class ComposeSemanticsTask(
    private val target: Any,
    private val kind: Int,
) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                val target = target as SemanticsContentCapture
                if (target.isContentCaptureEnabled()) {
                    val composeView = target.view
                    composeView.t(true)
                    val previousNodes = target.previousSemanticsNodes
                    // Report every node of the previous snapshot that is gone now.
                    // Metadata is read in groups of 8 slots; a byte below 0x80 marks an occupied slot.
                    val previousKeys = previousNodes.keys
                    val previousMetadata = previousNodes.metadata
                    // The metadata holds one more long than there are groups to scan, so a size
                    // below 2 means there is nothing to visit and the walk is skipped.
                    val previousLastGroup = previousMetadata.size - 2
                    if (previousLastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = previousMetadata[group]
                            // This mask test is true only when at least one of the 8 metadata
                            // bytes in the group has its high bit clear, so groups that have no
                            // occupied slot are skipped.
                            if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                                // On the last group this evaluates to 7 and on every other group
                                // to 8. For example, group 0 with a last group of 2 gives 8 -
                                // (~(-2) ushr 31) = 8 - 0 = 8.
                                val slotCount = 8 - ((group - previousLastGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    // The low byte describes the current slot, and a value below
                                    // 0x80 means that slot holds a key.
                                    if ((slots and 0xffL) < 128L) {
                                        // A slot's key index is the group times 8 plus the slot,
                                        // so group 2 slot 3 gives index 19.
                                        val id = previousKeys[(group shl 3) + slot]
                                        if (!target.currentSemanticsNodes().containsKey(id)) {
                                            target.pendingEvents.add(
                                                CaptureEvent(id, target.snapshotTimestamp, CaptureEventType.VIEW_DISAPPEAR, null)
                                            )
                                            // The event is queued before the signal is sent, so
                                            // the receiver finds it waiting; trySend does not
                                            // suspend.
                                            target.eventChannel.trySend(Unit)
                                        }
                                    }
                                    slots = slots shr 8
                                }
                                // A group with fewer than 8 slots is the last one, so the walk
                                // ends there.
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == previousLastGroup) {
                                break
                            }
                            group++
                        }
                    }
                    // Structural changes are sent against the previous root snapshot before that
                    // snapshot is replaced further down.
                    target.sendSemanticsChanges(composeView.semanticsOwner.a(), target.previousRootSnapshot)
                    // Report text changes of new and changed nodes
                    val currentNodes = target.currentSemanticsNodes()
                    val currentKeys = currentNodes.keys
                    val currentMetadata = currentNodes.metadata
                    val currentLastGroup = currentMetadata.size - 2
                    if (currentLastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = currentMetadata[group]
                            if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                                val slotCount = 8 - ((group - currentLastGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    if ((slots and 0xffL) < 128L) {
                                        val id = currentKeys[(group shl 3) + slot]
                                        val previous = previousNodes.get(id) as SemanticsNodeSnapshot?
                                        val current = currentNodes.get(id) as SemanticsNodeEntry?
                                        val node = current?.node
                                            ?: throw LifecycleBinder.createException("no value for specified key")
                                        val config = node.config
                                        val nodeId = node.id
                                        val properties = config.props

                                        // A node absent from the previous snapshot is new, so its
                                        // text is reported unconditionally.
                                        if (previous == null) {
                                            val propertyKeys = properties.keys
                                            val propertyMetadata = properties.metadata
                                            val propertyLastGroup = propertyMetadata.size - 2
                                            if (propertyLastGroup >= 0) {
                                                var propertyGroup = 0
                                                while (true) {
                                                    var propertySlots = propertyMetadata[propertyGroup]
                                                    if (((propertySlots.inv() shl 7) and propertySlots and -9187201950435737472L)
                                                        != -9187201950435737472L
                                                    ) {
                                                        val propertySlotCount = 8 - ((propertyGroup - propertyLastGroup).inv() ushr 31)
                                                        for (propertySlot in 0 until propertySlotCount) {
                                                            if ((propertySlots and 0xffL) < 128L) {
                                                                val key = propertyKeys[(propertyGroup shl 3) + propertySlot]
                                                                if (key == SemanticsKeys.text) {
                                                                    val texts = SemanticsConfigs.getOrNull(config, SemanticsKeys.text)
                                                                    // When there is no text the value sent is the string
                                                                    // "null", because toString is called on a null.
                                                                    target.sendTextChange(nodeId, texts?.firstOrNull().toString())
                                                                }
                                                            }
                                                            propertySlots = propertySlots shr 8
                                                        }
                                                        if (propertySlotCount != 8) {
                                                            break
                                                        }
                                                    }
                                                    if (propertyGroup == propertyLastGroup) {
                                                        break
                                                    }
                                                    propertyGroup++
                                                }
                                            }
                                        } else {
                                            val propertyKeys = properties.keys
                                            val propertyMetadata = properties.metadata
                                            val propertyLastGroup = propertyMetadata.size - 2
                                            if (propertyLastGroup >= 0) {
                                                var propertyGroup = 0
                                                while (true) {
                                                    var propertySlots = propertyMetadata[propertyGroup]
                                                    if (((propertySlots.inv() shl 7) and propertySlots and -9187201950435737472L)
                                                        != -9187201950435737472L
                                                    ) {
                                                        val propertySlotCount = 8 - ((propertyGroup - propertyLastGroup).inv() ushr 31)
                                                        for (propertySlot in 0 until propertySlotCount) {
                                                            if ((propertySlots and 0xffL) < 128L) {
                                                                val key = propertyKeys[(propertyGroup shl 3) + propertySlot]
                                                                if (key == SemanticsKeys.text) {
                                                                    val previousTexts = SemanticsConfigs.getOrNull(previous.config, SemanticsKeys.text)
                                                                    val previousText = previousTexts?.firstOrNull()
                                                                    val currentTexts = SemanticsConfigs.getOrNull(config, SemanticsKeys.text)
                                                                    val currentText = currentTexts?.firstOrNull()
                                                                    // Text is resent only when the first entry differs
                                                                    // from the one in the previous snapshot.
                                                                    if (previousText != currentText) {
                                                                        target.sendTextChange(nodeId, currentText.toString())
                                                                    }
                                                                }
                                                            }
                                                            propertySlots = propertySlots shr 8
                                                        }
                                                        if (propertySlotCount != 8) {
                                                            break
                                                        }
                                                    }
                                                    if (propertyGroup == propertyLastGroup) {
                                                        break
                                                    }
                                                    propertyGroup++
                                                }
                                            }
                                        }
                                    }
                                    slots = slots shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == currentLastGroup) {
                                break
                            }
                            group++
                        }
                    }
                    // Replace the previous snapshot with the current nodes
                    previousNodes.clear()
                    val latestNodes = target.currentSemanticsNodes()
                    val latestKeys = latestNodes.keys
                    val latestValues = latestNodes.values
                    val latestMetadata = latestNodes.metadata
                    val latestLastGroup = latestMetadata.size - 2
                    if (latestLastGroup >= 0) {
                        var group = 0
                        while (true) {
                            var slots = latestMetadata[group]
                            if (((slots.inv() shl 7) and slots and -9187201950435737472L) != -9187201950435737472L) {
                                val slotCount = 8 - ((group - latestLastGroup).inv() ushr 31)
                                for (slot in 0 until slotCount) {
                                    if ((slots and 0xffL) < 128L) {
                                        val index = (group shl 3) + slot
                                        val id = latestKeys[index]
                                        val entry = latestValues[index] as SemanticsNodeEntry
                                        // Each snapshot captures the current node map at the
                                        // moment it is stored.
                                        previousNodes.set(id, SemanticsNodeSnapshot(entry.node, target.currentSemanticsNodes()))
                                    }
                                    slots = slots shr 8
                                }
                                if (slotCount != 8) {
                                    break
                                }
                            }
                            if (group == latestLastGroup) {
                                break
                            }
                            group++
                        }
                    }
                    target.previousRootSnapshot =
                        SemanticsNodeSnapshot(composeView.semanticsOwner.a(), target.currentSemanticsNodes())
                    // The pending flag is cleared only on the enabled path, after the snapshots
                    // have been refreshed.
                    target.semanticsChangePending = false
                }
            }
            else -> {
                val cameraXView = target as GalleroCameraXView
                val view = cameraXView.V
                // The inner view action is posted so that it runs later on that view's queue, not
                // inline.
                view.post(ViewActionRunnable(view, 1))
                cameraXView.g?.onViewUpdated()
            }
        }
    }
}
