package unnamed

import androidx.compose.runtime.Composer

/**
 * Animated content whose forward and backward specs are built from the given values and duration.
 */
fun AnimatedContent(
    targetState: Any?,
    modifier: androidx.compose.ui.d?,
    duration: Long,
    runForward: Function2<*, *, *>,
    forwardValue: Int,
    backwardValue: Int,
    contentAlignment: ContentAlignment?,
    inverted: Boolean,
    animated: Boolean,
    contentKey: Function1<*, *>?,
    content: ComposableBlock,
    composer: Composer,
    changed: Int,
    changed1: Int,
    defaults: Int,
) {
    val group = composer.startRestartGroup(243843846)
    var dirty =
        if ((changed and 6) == 0) {
            (if (if ((changed and 8) == 0) group.changed(targetState) else group.changedInstance(targetState)) 4 else 2) or changed
        } else {
            changed
        }
    val modifierDefault = defaults and 2
    var currentModifier = modifier
    if (modifierDefault != 0) {
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        dirty = dirty or (if (group.changed(modifier)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if ((defaults and 4) == 0 && group.changedLong(duration)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or 0x400
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (group.changedInstance(runForward)) 16384 else 8192)
    }
    if ((changed and 0x30000) == 0) {
        dirty = dirty or (if (group.changedInt(forwardValue)) 131072 else 65536)
    }
    if ((changed and 0x180000) == 0) {
        dirty = dirty or (if (group.changedInt(backwardValue)) 1048576 else 524288)
    }
    val alignmentDefault = 0x80 and defaults
    var currentAlignment = contentAlignment
    if (alignmentDefault != 0) {
        dirty = dirty or 0xc00000
    } else if ((changed and 0xc00000) == 0) {
        dirty = dirty or (if (group.changed(contentAlignment)) 8388608 else 4194304)
    }
    val invertedDefault = 0x100 and defaults
    if (invertedDefault != 0) {
        dirty = dirty or 0x6000000
    } else if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (group.changedBoolean(inverted)) 67108864 else 33554432)
    }
    val animatedDefault = defaults and 0x200
    if (animatedDefault != 0) {
        dirty = dirty or 0x30000000
    } else if ((changed and 0x30000000) == 0) {
        dirty = dirty or (if (group.changedBoolean(animated)) 536870912 else 268435456)
    }
    val contentKeyDefault = defaults and 0x400
    val dirty1 =
        if (contentKeyDefault != 0) {
            54
        } else if ((changed1 and 6) == 0) {
            changed1 or (if (group.changedInstance(contentKey)) 4 else 2)
        } else {
            changed1
        }
    var currentDuration = duration
    var currentInverted = inverted
    var currentAnimated = animated
    var currentContentKey: Function1<*, *>?
    if ((dirty and 0x12492493) == 306783378 && (dirty1 and 0x13) == 18 && group.isSkipping()) {
        group.skipToGroupEnd()
        currentContentKey = contentKey
    } else {
        group.startDefaults()
        val empty = Composer.Companion.Empty
        val dirtyAfterDefaults: Int
        if ((changed and 1) != 0 && !group.defaultsInvalid()) {
            group.skipToGroupEnd()
            // On a defaults-skip pass, the duration bits are cleared when duration came from
            // defaults, so a stale changed flag is not used to invalidate the specs.
            dirtyAfterDefaults = (if ((defaults and 4) != 0) dirty and 0x380.inv() else dirty) and 0x1c00.inv()
            currentContentKey = contentKey
        } else {
            if (modifierDefault != 0) {
                currentModifier = androidx.compose.ui.d.a.a
            }
            if ((defaults and 4) != 0) {
                // The default duration is 300 ms, and its changed bits are cleared because the
                // value is now computed here rather than passed in.
                currentDuration = kotlin.time.b.f(300, TimeUnitType.MILLISECONDS)
                dirty = dirty and 0x380.inv()
            }
            dirtyAfterDefaults = dirty and 0x1c00.inv()
            if (alignmentDefault != 0) {
                currentAlignment = Alignments.Companion.Default
            }
            currentInverted = if (invertedDefault != 0) false else currentInverted
            if (animatedDefault != 0) {
                currentAnimated = true
            }
            if (contentKeyDefault != 0) {
                group.startReplaceGroup(1849434622)
                var cachedKey = group.rememberedValue()
                if (cachedKey === empty) {
                    // When no contentKey is supplied, a single remembered default key is reused
                    // across recompositions so content identity stays stable.
                    cachedKey = DefaultContentKey(0)
                    group.updateRememberedValue(cachedKey)
                }
                currentContentKey = cachedKey as Function1<*, *>
                group.endGroup(false)
            } else {
                currentContentKey = contentKey
            }
        }
        group.endDefaults()
        // Both the duration and the zero delay are converted to whole milliseconds and narrowed to
        // Int for the spec keys.
        val durationMillis = kotlin.time.a.g(currentDuration).toInt()
        val delayMillis = kotlin.time.a.g(0L).toInt()
        group.startReplaceGroup(-1224400529)
        val forwardChanged =
            ((((dirtyAfterDefaults and 0x70000) xor 0x30000) > 131072 && group.changedInt(forwardValue)) ||
                (dirtyAfterDefaults and 0x30000) == 131072) or group.changedInt(durationMillis) or
                group.changedInt(delayMillis)
        val invertedBits = 0xe000000 and dirtyAfterDefaults
        val animatedBits = dirtyAfterDefaults and 0x70000000
        // The forward spec is rebuilt when forwardValue, duration, inverted or animated changes,
        // because all of them are captured in the spec.
        val forwardInvalid = forwardChanged or (invertedBits == 67108864) or (animatedBits == 536870912)
        var cachedForward = group.rememberedValue()
        if (forwardInvalid || cachedForward === empty) {
            cachedForward = ForwardSpec(forwardValue, durationMillis, delayMillis, currentAnimated, currentInverted)
            group.updateRememberedValue(cachedForward)
        }
        val forwardSpec = cachedForward as Function1<*, *>
        group.endGroup(false)
        group.startReplaceGroup(-1224400529)
        val backwardInvalid =
            ((((dirtyAfterDefaults and 0x380000) xor 0x180000) > 1048576 && group.changedInt(backwardValue)) ||
                (dirtyAfterDefaults and 0x180000) == 1048576) or group.changedInt(durationMillis) or
                // The backward spec uses the same invalidation as the forward spec, keyed on
                // backwardValue instead.
                group.changedInt(delayMillis) or (invertedBits == 67108864) or (animatedBits == 536870912)
        var cachedBackward = group.rememberedValue()
        if (backwardInvalid || cachedBackward === empty) {
            cachedBackward = BackwardSpec(backwardValue, durationMillis, delayMillis, currentAnimated, currentInverted)
            group.updateRememberedValue(cachedBackward)
        }
        val backwardSpec = cachedBackward as Function1<*, *>
        group.endGroup(false)
        DirectionalAnimatedContent(
            targetState,
            runForward,
            forwardSpec,
            backwardSpec,
            currentModifier,
            "Enter animated content",
            currentAlignment,
            currentContentKey,
            content,
            group,
            (dirtyAfterDefaults and 8) or 0x30000 or (dirtyAfterDefaults and 0xe) or
                ((dirtyAfterDefaults shr 9) and 0x70) or ((dirtyAfterDefaults shl 9) and 0xe000) or
                ((dirtyAfterDefaults shr 3) and 0x380000) or ((dirty1 shl 21) and 0x1c00000) or 0x6000000,
        )
    }
    val scope = group.endRestartGroup()
    if (scope != null) {
        // The restart block captures the resolved values, including defaults, so recomposition
        // replays with the same inputs.
        scope.block = AnimatedContentRestart(
            targetState,
            currentModifier,
            currentDuration,
            runForward,
            forwardValue,
            backwardValue,
            currentAlignment,
            currentInverted,
            currentAnimated,
            currentContentKey,
            content,
            changed,
            changed1,
            defaults,
        )
    }
}

/**
 * Animated content that uses [forwardSpec] or [backwardsSpec] depending on [runForward].
 */
fun DirectionalAnimatedContent(
    targetState: Any?,
    runForward: Function2<*, *, *>,
    forwardSpec: Function1<*, *>,
    backwardsSpec: Function1<*, *>,
    modifier: androidx.compose.ui.d?,
    label: String?,
    contentAlignment: ContentAlignment?,
    contentKey: Function1<*, *>?,
    content: ComposableBlock,
    composer: Composer,
    changed: Int,
) {
    val group = composer.startRestartGroup(-1124297943)
    var dirty =
        if ((changed and 6) == 0) {
            (if (if ((changed and 8) == 0) group.changed(targetState) else group.changedInstance(targetState)) 4 else 2) or changed
        } else {
            changed
        }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (group.changedInstance(runForward)) 32 else 16)
    }
    if ((changed and 0x180) == 0) {
        dirty = dirty or (if (group.changedInstance(forwardSpec)) 256 else 128)
    }
    if ((changed and 0xc00) == 0) {
        dirty = dirty or (if (group.changedInstance(backwardsSpec)) 2048 else 1024)
    }
    if ((changed and 0x6000) == 0) {
        dirty = dirty or (if (group.changed(modifier)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty = dirty or (if (group.changed(label)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty = dirty or (if (group.changed(contentAlignment)) 1048576 else 524288)
    }
    if ((0xc00000 and changed) == 0) {
        dirty = dirty or (if (group.changedInstance(contentKey)) 8388608 else 4194304)
    }
    if ((changed and 0x6000000) == 0) {
        dirty = dirty or (if (group.changedInstance(content)) 67108864 else 33554432)
    }
    if ((dirty and 0x2492493) == 38347922 && group.isSkipping()) {
        group.skipToGroupEnd()
    } else {
        val empty = Composer.Companion.Empty
        // Target state and label flags in the layout expected by the transition.
        val transitionFlags = (dirty and 0xe) or ((dirty shr 12) and 0x70)
        group.startReplaceGroup(2142684962)
        group.startReplaceGroup(1849434622)
        var cachedList = group.rememberedValue()
        if (cachedList === empty) {
            cachedList = FileListFlow<Any?>()
            group.updateRememberedValue(cachedList)
        }
        val stateList = cachedList as FileListFlow<*>
        group.endGroup(false)
        group.startReplaceGroup(-1633490746)
        val targetBits = (transitionFlags and 0xe) xor 6
        // The provider is rebuilt when targetState changed, whether that was detected now or
        // flagged by the caller.
        val targetChanged = targetBits > 4 && group.changedInstance(targetState) || (transitionFlags and 6) == 4
        var cachedProvider = group.rememberedValue()
        if (targetChanged || cachedProvider === empty) {
            cachedProvider = TargetStateProvider(stateList, targetState)
            group.updateRememberedValue(cachedProvider)
        }
        val stateProvider = cachedProvider as Function0<*>
        group.endGroup(false)
        val transition = Transitions.update(
            ComposeUtils.newUnkeyedCachedValue(stateProvider).value,
            label,
            group,
            transitionFlags and 0x78,
            0,
        )
        group.startReplaceGroup(-1746271574)
        val transitionChanged = group.changed(transition)
        val effectInvalid =
            (targetBits > 4 && group.changedInstance(targetState) || (transitionFlags and 6) == 4) or transitionChanged
        var cachedEffect = group.rememberedValue()
        if (effectInvalid || cachedEffect === empty) {
            // The effect is keyed on the transition as well as the target, so a new transition
            // instance restarts it.
            cachedEffect = TransitionStateEffect(transition, targetState, stateList, 0)
            group.updateRememberedValue(cachedEffect)
        }
        val transitionEffect = cachedEffect as Function1<*, *>
        group.endGroup(false)
        ComposeHelpers.effect(targetState, transitionEffect, group)
        val currentTarget = transition.state.target.value
        group.startReplaceGroup(5004770)
        var cachedListEffect = group.rememberedValue()
        if (cachedListEffect === empty) {
            // Created once and kept for the composition's lifetime; it runs again whenever the
            // transition's target value changes.
            cachedListEffect = LambdaDispatcher(stateList, 1)
            group.updateRememberedValue(cachedListEffect)
        }
        val listEffect = cachedListEffect as Function1<*, *>
        group.endGroup(false)
        ComposeHelpers.effect(currentTarget, listEffect, group)
        group.endGroup(false)
        group.startReplaceGroup(-1746271574)
        // The spec lambda is rebuilt only when runForward, forwardSpec or backwardsSpec changed
        // instance.
        val specsChanged =
            ((dirty and 0x70) == 32) or ((dirty and 0x380) == 256) or ((dirty and 0x1c00) == 2048)
        var cachedSpec = group.rememberedValue()
        if (specsChanged || cachedSpec === empty) {
            cachedSpec = ContentLambda2(runForward, forwardSpec, backwardsSpec, 1)
            group.updateRememberedValue(cachedSpec)
        }
        val transitionSpec = cachedSpec as Function1<*, *>
        group.endGroup(false)
        androidx.compose.animation.b.a(
            transition,
            modifier,
            transitionSpec,
            contentAlignment,
            contentKey,
            content,
            group,
            (dirty shr 9) and 0x7fc70,
            0,
        )
    }
    val scope = group.endRestartGroup()
    if (scope != null) {
        scope.block = DirectionalAnimatedContentRestart(
            targetState,
            runForward,
            forwardSpec,
            backwardsSpec,
            modifier,
            label,
            contentAlignment,
            contentKey,
            content,
            changed,
        )
    }
}
