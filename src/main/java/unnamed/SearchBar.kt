package unnamed

import androidx.compose.foundation.layout.fillMaxWidth
import androidx.compose.ui.Modifier
import androidx.compose.ui.focus.FocusRequester
import androidx.compose.ui.focus.focusRequester
import kotlin.time.Duration
import kotlin.time.DurationUnit
import kotlin.time.toDuration

/**
 * Reads its inputs through the passed composer and changed bitmask so that recomposition can skip
 * it when nothing relevant changed.
 */
fun SearchBar(
    query: String,
    modifier: Modifier,
    expanded: Boolean,
    debounce: Duration,
    onExpandedChanged: (Boolean) -> Unit,
    onSearchQueryChanged: (String) -> Unit,
    parentComposer: ComposerHolder,
    changed: Int
) {
    var isExpanded = expanded
    var debounceTime = debounce
    val placeholder = SearchBarSingletons.placeholder
    val composer = parentComposer.startRestartGroup(641989521)
    // Each parameter has a slot in changed. A slot that is still zero means the caller gave no
    // stability information, so the value is compared here. 4 means different and 2 means same.
    var dirty = if ((changed and 6) == 0) {
        (if (composer.changed(query)) 4 else 2) or changed
    } else {
        changed
    }
    if ((changed and 0x30) == 0) {
        dirty = dirty or (if (composer.changed(modifier)) 32 else 16)
    }
    // The expanded and debounce slots are not compared. They count as unchanged here, and the
    // default branch below may replace both values.
    var dirty2 = dirty or 0x180
    if ((changed and 0xc00) == 0) {
        dirty2 = dirty or 0x580
    }
    if ((changed and 0x6000) == 0) {
        dirty2 = dirty2 or (if (composer.changedInstance(placeholder)) 16384 else 8192)
    }
    if ((0x30000 and changed) == 0) {
        dirty2 = dirty2 or (if (composer.changedInstance(onExpandedChanged)) 131072 else 65536)
    }
    if ((0x180000 and changed) == 0) {
        dirty2 = dirty2 or (if (composer.changedInstance(onSearchQueryChanged)) 1048576 else 524288)
    }
    // All checked slots read as unchanged, so the whole body is skipped. The restart block at the
    // end still captures the current values.
    if ((0x92493 and dirty2) == 599186 && composer.isSkipping()) {
        composer.skipToGroupEnd()
    } else {
        composer.startDefaults()
        val dirty3: Int
        // Bit 1 marks a recomposition where defaults were already applied, so the previous values
        // are kept and not reset.
        if ((changed and 1) != 0 && !composer.isDefaultsInvalid()) {
            composer.skipToGroupEnd()
            // Clears the debounce slot, because the value no longer tracks what the caller passed.
            dirty3 = dirty2 and 0x1c00.inv()
        } else {
            // Keeps the expanded state and debounce duration that the caller passed
            debounceTime = debounce
            dirty3 = dirty2 and 0x1c00.inv()
            isExpanded = expanded
        }
        composer.endDefaults()
        // Keying rememberSaveable on isExpanded discards the saved field state whenever the bar is
        // expanded or collapsed.
        val keys = arrayOf<Any?>(isExpanded)
        val saver = SearchFieldState.Saver
        composer.startReplaceGroup(5004770)
        // The initial-value factory is rebuilt only when query actually changed. Otherwise the
        // remembered factory is reused.
        val queryChanged = (dirty3 and 0xe) == 4
        var initial = composer.rememberedValue()
        val empty = ComposerHolder.Empty
        if (queryChanged || initial === empty) {
            initial = InitialValueFactory(query, 1)
            composer.updateRememberedValue(initial)
        }
        val init = initial as Function0<*>
        composer.endGroup(false)
        val state = SaveableStates.rememberSaveable(keys, saver, init, composer, 0, 4) as SearchFieldState
        composer.startReplaceGroup(1849434622)
        // The focus requester is created once per composition slot and shared by the modifier and
        // the focus effect.
        var requester = composer.rememberedValue()
        if (requester === empty) {
            requester = FocusRequester()
            composer.updateRememberedValue(requester)
        }
        val focusRequester = requester as FocusRequester
        composer.endGroup(false)
        val fieldModifier = modifier.fillMaxWidth().focusRequester(focusRequester)
        val lineLimits = FieldLineLimits.SingleLine
        val keyboardOptions = KeyboardSettings(0, 7, 119)
        composer.startReplaceGroup(5004770)
        val expandedCallbackBits = 0x70000 and dirty3
        val expandedCallbackChanged = expandedCallbackBits == 131072
        var action = composer.rememberedValue()
        // The keyboard action is recreated only when the onExpandedChanged instance changes.
        if (expandedCallbackChanged || action === empty) {
            action = SearchKeyboardAction(onExpandedChanged)
            composer.updateRememberedValue(action)
        }
        val keyboardAction = action as KeyboardActionCallback
        composer.endGroup(false)
        val noPadding = 0f
        val horizontalPadding = SearchBarDimens.horizontalPadding
        val contentPadding = PaddingSpec(horizontalPadding, noPadding, horizontalPadding, noPadding)
        val baseColor = AppColors.base
        val colors = FieldColors.copyWithDefaults(
            SearchInput.colors(baseColor, baseColor, baseColor, AppColors.accent, composer, 2139094143),
            baseColor,
            baseColor,
            baseColor,
            null,
            -113
        )
        val shape = RoundedShapes.of(12)
        val leadingIcon = ComposableLambdas.rememberLambda(-882082660, CallbackContent(onExpandedChanged, 2), composer)
        val trailingIcon = ComposableLambdas.rememberLambda(1716861277, SearchTrailingContent(state), composer)
        val expandedBits = dirty3 and 0x380
        SearchInput.textField(
            state, fieldModifier, isExpanded, null, null, null, placeholder, leadingIcon, trailingIcon, null, false,
            keyboardOptions, keyboardAction, lineLimits, null, shape, colors, contentPadding, composer,
            expandedBits or 0x36000000 or ((dirty3 shl 9) and 0x1c00000), 102236160, 18414712
        )
        val expandedKey: Boolean = isExpanded
        composer.startReplaceGroup(-1633490746)
        // The value 256 means the expanded slot was marked as changed, so the focus effect is
        // rebuilt with the new value.
        val expandedChanged = expandedBits == 256
        var focusEffect = composer.rememberedValue()
        if (expandedChanged || focusEffect === empty) {
            focusEffect = FocusOnExpandEffect(isExpanded, focusRequester, null)
            composer.updateRememberedValue(focusEffect)
        }
        val focusBlock = focusEffect as Function2<*, *, *>
        composer.endGroup(false)
        // Shifts the expanded slot down into the first-parameter position that
        // BackPressHandler.register expects.
        val backHandlerBits = (dirty3 shr 6) and 0xe
        EffectLauncher.launch(composer, expandedKey, focusBlock)
        composer.startReplaceGroup(-1523284562)
        // The back handler is registered only while expanded. Collapsing removes it, so the back
        // press then goes to the surrounding screen.
        if (isExpanded) {
            composer.startReplaceGroup(5004770)
            val callbackChanged = expandedCallbackBits == 131072
            var back = composer.rememberedValue()
            if (callbackChanged || back === empty) {
                back = CallbackInvoker(2, onExpandedChanged)
                composer.updateRememberedValue(back)
            }
            val onBack = back as Function0<*>
            composer.endGroup(false)
            BackPressHandler.register(isExpanded, onBack, composer, backHandlerBits)
        }
        composer.endGroup(false)
        val text = state.value().text
        composer.startReplaceGroup(-1224400529)
        // The debounced query effect restarts when the callback, the expanded state, the debounce
        // duration or the field state changes.
        val queryEffectChanged = ((dirty3 and 0x380000) == 1048576) or
            ((expandedBits == 256) or composer.changedDuration(debounceTime)) or
            composer.changed(state)
        var queryEffect = composer.rememberedValue()
        if (queryEffectChanged || queryEffect === empty) {
            val effect = QueryDebounceEffect(isExpanded, debounceTime, onSearchQueryChanged, state, null)
            composer.updateRememberedValue(effect)
            queryEffect = effect
        }
        val queryBlock = queryEffect as Function2<*, *, *>
        composer.endGroup(false)
        // Keyed on the current text, so every edit relaunches the effect. This restarts the
        // debounce window.
        EffectLauncher.launch(composer, text, queryBlock)
    }
    val scope = composer.endRestartGroup()
    if (scope != null) {
        // Recomposition re-invokes the function with the resolved values, including the applied
        // defaults.
        scope.updateBlock = SearchBarRestarter(
            query, modifier, isExpanded, debounceTime, onExpandedChanged, onSearchQueryChanged, changed
        )
    }
}
