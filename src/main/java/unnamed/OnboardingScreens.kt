package unnamed

import com.dalnezo.app.android.R

object OnboardingScreens {

    @JvmStatic
    fun OnboardingActions(
        modifier: androidx.compose.ui.d,
        onSave: () -> Unit,
        onSkip: () -> Unit,
        parentComposer: Composer,
        changed: Int,
    ) {
        // Each argument gets two bits in dirty: modifier in bits 1-2 (4 changed, 2 same), onSave
        // in bits 4-5 (32/16), onSkip in bits 7-8 (256/128).
        val composer = parentComposer.startRestartGroup(-1710461547)
        val dirty = (if (composer.changed(modifier)) 4 else 2) or changed or
            (if (composer.changedInstance(onSave)) 32 else 16) or
            (if (composer.changedInstance(onSkip)) 256 else 128)
        // 0x93 keeps the low "same" bit of each argument plus bit 0; 146 = 2 + 16 + 128 means all
        // three are unchanged, so the group can be skipped.
        if ((dirty and 0x93) == 146 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val empty = Composer.Companion.Empty
            val columnModifier = androidx.compose.foundation.layout.e.q(modifier, 3)
            val columnPolicy = ColumnLayout.columnMeasurePolicy(
                Arrangement.spacedBy(8f), Alignment.Companion.CenterHorizontally, composer, 54
            )
            val keyHash = composer.compoundKeyHash
            val locals = composer.currentCompositionLocalMap()
            val materialized = androidx.compose.ui.c.c(composer, columnModifier)
            val nodeFactory = ComposeUiNode.Companion.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, columnPolicy, ComposeUiNode.Companion.SetMeasurePolicy)
            Updater.set(composer, locals, ComposeUiNode.Companion.SetResolvedCompositionLocals)
            val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            // The key hash is written only on first insertion or when it differs from the stored
            // one.
            if (composer.inserting || composer.rememberedValue() != keyHash) {
                NodeApplier.applyCompositeKeyHash(keyHash, composer, keyHash, setKeyHash)
            }
            Updater.set(composer, materialized, ComposeUiNode.Companion.SetModifier)
            val companion = androidx.compose.ui.d.a.a
            val saveLabel = StringResources.stringResource(R.string.onboarding_button_save, composer)
            composer.startReplaceGroup(5004770)
            // 32 means onSave changed, so the remembered action is rebuilt; otherwise the cached
            // one is reused.
            val saveChanged = (dirty and 0x70) == 32
            var saveAction = composer.rememberedValue()
            // An Empty slot means nothing was remembered yet, as on first composition.
            if (saveChanged || saveAction === empty) {
                saveAction = CallbackAction(onSave, 7)
                composer.updateRememberedValue(saveAction)
            }
            val save = saveAction as () -> Unit
            composer.end(false)
            PrimaryButtons.primaryButton(saveLabel, companion, null, false, null, null, save, composer, 48, 60)
            val skipLabel = StringResources.stringResource(R.string.onboarding_button_skip, composer)
            composer.startReplaceGroup(5004770)
            // 256 means onSkip changed, forcing a new remembered action.
            val skipChanged = (dirty and 0x380) == 256
            var skipAction = composer.rememberedValue()
            if (skipChanged || skipAction === empty) {
                skipAction = DeferredAction(onSkip, 5)
                composer.updateRememberedValue(skipAction)
            }
            val skip = skipAction as () -> Unit
            composer.end(false)
            TextButtons.textButton(skipLabel, null, false, null, skip, composer, 48)
            // Closes the column node opened by startReusableNode.
            composer.end(true)
        }
        // A non-null scope means this call can be recomposed alone; it is given a block that calls
        // again with the same arguments.
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = OnboardingActionsRestart(modifier, onSave, onSkip, changed)
        }
    }

    @JvmStatic
    fun Secondary(modifier: androidx.compose.ui.d, parentComposer: Composer, changed: Int) {
        val composer = parentComposer.startRestartGroup(2005997192)
        // Bits 0-1 equal to 2 means no argument changed, so the body may be skipped when the
        // composer allows it.
        if ((changed and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val centerHorizontally = Alignment.Companion.CenterHorizontally
            val largeSize = 24f
            val centerVertically = Alignment.Companion.CenterVertically
            val columnPolicy = ColumnLayout.columnMeasurePolicy(
                Arrangement.spacedByAligned(largeSize, centerVertically), centerHorizontally, composer, 54
            )
            val columnKeyHash = composer.compoundKeyHash
            val columnLocals = composer.currentCompositionLocalMap()
            val columnModifier = androidx.compose.ui.c.c(composer, modifier)
            val nodeFactory = ComposeUiNode.Companion.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            Updater.set(composer, columnPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            Updater.set(composer, columnLocals, setLocals)
            val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != columnKeyHash) {
                NodeApplier.applyCompositeKeyHash(columnKeyHash, composer, columnKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.Companion.SetModifier
            Updater.set(composer, columnModifier, setModifier)
            val title = StringResources.stringResource(R.string.onboarding_title, composer)
            val titleSize = TextUnits.sp(24)
            val titleLineHeight = TextUnits.sp(32)
            val titleWeight = FontWeight(700)
            // The long packs an ARGB color.
            val titleColor = ColorFactory.color(4279900698L)
            val titleStyle = TextStyle(titleColor, titleSize, titleWeight, null, 0L, 3, 0, titleLineHeight, 16613368)
            val companion = androidx.compose.ui.d.a.a
            TextViews.text(title, companion, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0, titleStyle, composer, 48, 0, 131068)
            val intrinsicSize = IntrinsicSize.Min
            val benefitsModifier = androidx.compose.foundation.layout.b.b(companion)
            // The three benefit rows stack with 8 spacing inside this column.
            val benefitsPolicy = ColumnLayout.columnMeasurePolicy(
                Arrangement.spacedByAligned(8f, centerVertically), centerHorizontally, composer, 54
            )
            val benefitsKeyHash = composer.compoundKeyHash
            val benefitsLocals = composer.currentCompositionLocalMap()
            val benefitsMaterialized = androidx.compose.ui.c.c(composer, benefitsModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, benefitsPolicy, setMeasurePolicy)
            Updater.set(composer, benefitsLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != benefitsKeyHash) {
                NodeApplier.applyCompositeKeyHash(benefitsKeyHash, composer, benefitsKeyHash, setKeyHash)
            }
            Updater.set(composer, benefitsMaterialized, setModifier)
            val fillWidth = androidx.compose.foundation.layout.e.a_6
            val rowSpacing = 16f

            // Storage benefit row
            val storagePolicy = RowLayout.rowMeasurePolicy(Arrangement.spacedBy(rowSpacing), centerVertically, composer, 54)
            val storageKeyHash = composer.compoundKeyHash
            val storageLocals = composer.currentCompositionLocalMap()
            val storageModifier = androidx.compose.ui.c.c(composer, fillWidth)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, storagePolicy, setMeasurePolicy)
            Updater.set(composer, storageLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != storageKeyHash) {
                NodeApplier.applyCompositeKeyHash(storageKeyHash, composer, storageKeyHash, setKeyHash)
            }
            Updater.set(composer, storageModifier, setModifier)
            // The same checkmark drawable is reused for every benefit row.
            val checkmark = PainterResources.painterResource(R.drawable.benefit_checkmar, composer, 0)
            val iconTint = Colors.iconTint
            IconViews.icon(checkmark, null, androidx.compose.foundation.layout.e.j(companion, largeSize), iconTint, composer, 3504, 0)
            val storageLabel = StringResources.stringResource(R.string.onboarding_label_benefit_storage, composer)
            val labelColor = AppColors.bodyText
            val labelWeight = FontWeight.label
            // The icon is sized 24, the same as the title spacing.
            TextViews.text(storageLabel, companion, labelColor, TextUnits.sp(16), labelWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597488, 0, 262056)
            composer.end(true)

            // Scanner benefit row
            val scannerPolicy = RowLayout.rowMeasurePolicy(Arrangement.spacedBy(rowSpacing), centerVertically, composer, 54)
            val scannerKeyHash = composer.compoundKeyHash
            val scannerLocals = composer.currentCompositionLocalMap()
            val scannerModifier = androidx.compose.ui.c.c(composer, fillWidth)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, scannerPolicy, setMeasurePolicy)
            Updater.set(composer, scannerLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != scannerKeyHash) {
                NodeApplier.applyCompositeKeyHash(scannerKeyHash, composer, scannerKeyHash, setKeyHash)
            }
            Updater.set(composer, scannerModifier, setModifier)
            IconViews.icon(
                PainterResources.painterResource(R.drawable.benefit_checkmar, composer, 0), null,
                androidx.compose.foundation.layout.e.j(companion, largeSize), iconTint, composer, 3504, 0
            )
            TextViews.text(
                StringResources.stringResource(R.string.onboarding_label_benefit_scanner, composer), companion, labelColor,
                TextUnits.sp(16), labelWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597488, 0, 262056
            )
            composer.end(true)

            // Editor benefit row
            val editorPolicy = RowLayout.rowMeasurePolicy(Arrangement.spacedBy(rowSpacing), centerVertically, composer, 54)
            val editorKeyHash = composer.compoundKeyHash
            val editorLocals = composer.currentCompositionLocalMap()
            val editorModifier = androidx.compose.ui.c.c(composer, fillWidth)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, editorPolicy, setMeasurePolicy)
            Updater.set(composer, editorLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != editorKeyHash) {
                NodeApplier.applyCompositeKeyHash(editorKeyHash, composer, editorKeyHash, setKeyHash)
            }
            Updater.set(composer, editorModifier, setModifier)
            IconViews.icon(
                PainterResources.painterResource(R.drawable.benefit_checkmar, composer, 0), null,
                androidx.compose.foundation.layout.e.j(companion, largeSize), iconTint, composer, 3504, 0
            )
            TextViews.text(
                StringResources.stringResource(R.string.onboarding_label_benefit_editor, composer), companion, labelColor,
                TextUnits.sp(16), labelWeight, 0L, null, 0L, 0, false, 0, 0, null, composer, 1597488, 0, 262056
            )
            // The three ends close the benefits column, the outer column node, and nothing more;
            // each must match a startReusableNode above.
            composer.end(true)
            composer.end(true)
            composer.end(true)
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = SecondaryRestart(modifier, changed)
        }
    }

    @JvmStatic
    fun OnboardingIllustration(modifier: androidx.compose.ui.d, parentComposer: Composer, changed: Int) {
        val composer = parentComposer.startRestartGroup(-65289511)
        if ((changed and 3) == 2 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            ImageViews.image(
                PainterResources.painterResource(R.drawable.sync_to_cloud, composer, 0), null, modifier, null, null,
                0.0f, composer, 432, 120
            )
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            // Restart block stores the original changed flags so recomposition reuses them.
            scope.block = ModifierContentRestart(changed, 1, modifier)
        }
    }

    @JvmStatic
    fun OnboardingContent(
        state: OnboardingUiState.Content,
        modifier: androidx.compose.ui.d,
        parentComposer: Composer,
        changed: Int,
    ) {
        val composer = parentComposer.startRestartGroup(-967300640)
        // If the caller already set state bits (bits 1-2), they are trusted; otherwise the
        // composer checks whether state changed.
        var dirty = if ((changed and 6) == 0) {
            (if (composer.changed(state)) 4 else 2) or changed
        } else {
            changed
        }
        // Same for modifier in bits 4-5, with 32 meaning changed.
        if ((changed and 0x30) == 0) {
            dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
        }
        // 0x13 keeps bit 0 and the "same" bits of both arguments; 18 = 2 + 16 means neither
        // changed.
        if ((dirty and 0x13) == 18 && composer.isSkipping()) {
            composer.skipToGroupEnd()
        } else {
            val screenModifier = WindowInsetsModifiers.insetsPadding(
                androidx.compose.foundation.a.b(modifier, AppColors.background, Shapes.Rectangle)
            ).X(androidx.compose.foundation.layout.e.c)
            // The same 24 padding is used around the screen and as the gap above the buttons.
            val padding = 24f
            val paddedModifier = androidx.compose.foundation.layout.d.f(screenModifier, padding)
            // Children gather at the bottom with 48 between them.
            val screenArrangement = Arrangement.spacedByAligned(48f, Alignment.Companion.Bottom)
            val centerHorizontally = Alignment.Companion.CenterHorizontally
            val screenPolicy = ColumnLayout.columnMeasurePolicy(screenArrangement, centerHorizontally, composer, 54)
            val screenKeyHash = composer.compoundKeyHash
            val screenLocals = composer.currentCompositionLocalMap()
            val screenMaterialized = androidx.compose.ui.c.c(composer, paddedModifier)
            val nodeFactory = ComposeUiNode.Companion.Constructor
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            val setMeasurePolicy = ComposeUiNode.Companion.SetMeasurePolicy
            Updater.set(composer, screenPolicy, setMeasurePolicy)
            val setLocals = ComposeUiNode.Companion.SetResolvedCompositionLocals
            Updater.set(composer, screenLocals, setLocals)
            val setKeyHash = ComposeUiNode.Companion.SetCompositeKeyHash
            if (composer.inserting || composer.rememberedValue() != screenKeyHash) {
                NodeApplier.applyCompositeKeyHash(screenKeyHash, composer, screenKeyHash, setKeyHash)
            }
            val setModifier = ComposeUiNode.Companion.SetModifier
            Updater.set(composer, screenMaterialized, setModifier)
            val companion = androidx.compose.ui.d.a.a
            // Illustration and text are limited to a width of 400.
            val contentWidth = 400f
            OnboardingIllustration(
                androidx.compose.foundation.layout.e.o(companion, contentWidth).X(androidx.compose.foundation.layout.e.a_6),
                composer,
                6
            )
            val textModifier = androidx.compose.foundation.layout.e.o(companion, contentWidth)
            val textPolicy = ColumnLayout.columnMeasurePolicy(Arrangement.columnArrangement, centerHorizontally, composer, 54)
            val textKeyHash = composer.compoundKeyHash
            val textLocals = composer.currentCompositionLocalMap()
            val textMaterialized = androidx.compose.ui.c.c(composer, textModifier)
            composer.startReusableNode()
            if (composer.inserting) {
                composer.createNode(nodeFactory)
            } else {
                composer.useNode()
            }
            Updater.set(composer, textPolicy, setMeasurePolicy)
            Updater.set(composer, textLocals, setLocals)
            if (composer.inserting || composer.rememberedValue() != textKeyHash) {
                NodeApplier.applyCompositeKeyHash(textKeyHash, composer, textKeyHash, setKeyHash)
            }
            Updater.set(composer, textMaterialized, setModifier)
            Secondary(companion, composer, 6)
            Spacers.spacer(composer, androidx.compose.foundation.layout.e.b(companion, padding))
            val buttonsModifier = WindowInsetsModifiers.insetsPadding(companion)
            composer.startReplaceGroup(5004770)
            // Both remembered actions depend only on state, so both are rebuilt when state changed
            // (bits equal to 4).
            val stateBits = dirty and 0xe
            val saveChanged = stateBits == 4
            var saveAction = composer.rememberedValue()
            val empty = Composer.Companion.Empty
            if (saveChanged || saveAction === empty) {
                saveAction = StateAction(state, 1)
                composer.updateRememberedValue(saveAction)
            }
            val onSave = saveAction as () -> Unit
            composer.end(false)
            composer.startReplaceGroup(5004770)
            val skipChanged = stateBits == 4
            var skipAction = composer.rememberedValue()
            if (skipChanged || skipAction === empty) {
                skipAction = StateCallback(state, 2)
                composer.updateRememberedValue(skipAction)
            }
            val onSkip = skipAction as () -> Unit
            composer.end(false)
            // Passes 0 as changed so OnboardingActions checks all its arguments itself.
            OnboardingActions(buttonsModifier, onSave, onSkip, composer, 0)
            // Closes the text column and then the screen column, in that order.
            composer.end(true)
            composer.end(true)
        }
        val scope = composer.endRestartGroup()
        if (scope != null) {
            scope.block = StateContentRestart(state, modifier, changed, 0)
        }
    }
}
