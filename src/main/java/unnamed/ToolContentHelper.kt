package unnamed

import androidx.compose.ui.Modifier
import androidx.compose.ui.composed
import androidx.compose.ui.materializeModifier
import com.dalnezo.app.android.R

fun ToolContentHelper(
    state: AuthScreen.State,
    modifier: Modifier?,
    composer: ComposerHolder,
    changed: Int,
    defaults: Int,
) {
    // Dirty flags hold 3 bits per parameter: state in bits 0-2, modifier in bits 3-5. A value of 4
    // marks state as changed, 2 as unchanged; bits the caller already set in changed are kept.
    val restartComposer = composer.startRestartGroup(-694638647)
    var dirty = if ((changed and 6) == 0) (if (restartComposer.changed(state)) 4 else 2) or changed else changed
    // Bit 1 of defaults means the caller left modifier out, so Modifier is used in its place.
    val modifierDefault = defaults and 2
    var currentModifier = modifier
    if (modifierDefault != 0) {
        // A defaulted modifier needs no comparison, so its slot is marked as settled.
        dirty = dirty or 0x30
    } else if ((changed and 0x30) == 0) {
        // 32 marks modifier as changed, 16 as unchanged.
        dirty = dirty or (if (restartComposer.changed(modifier)) 32 else 16)
    }
    // Masking with 0x13 and expecting 18 means both parameters are unchanged and bit 0 is clear.
    // Only then, and only if the composer allows it, is the body skipped.
    if ((dirty and 0x13) == 18 && restartComposer.isSkipping()) {
        restartComposer.skipToGroupEnd()
    } else {
        if (modifierDefault != 0) {
            currentModifier = Modifier
        }
        // The pager opens on the page whose index equals the auth screen's ordinal, so page order
        // must follow the enum order.
        val initialPage = state.authScreen.ordinal
        restartComposer.startReplaceGroup(1849434622)
        var pageCount = restartComposer.rememberedValue()
        val empty = ComposerHolder.Empty
        // The page count provider is created once and reused on every recomposition.
        if (pageCount === empty) {
            pageCount = AuthPageCount(0)
            restartComposer.updateRememberedValue(pageCount)
        }
        @Suppress("UNCHECKED_CAST")
        val pageCountProvider = pageCount as () -> Int
        restartComposer.endGroup(false)
        // The pager state is created with the initial page from the first composition.
        val pagerState = PagerStateFactory.remember(initialPage, pageCountProvider, restartComposer, 384)
        restartComposer.startReplaceGroup(1849434622)
        var snackbarState = restartComposer.rememberedValue()
        // The snackbar state is kept across recompositions so queued messages survive them.
        if (snackbarState === empty) {
            snackbarState = SnackbarState()
            restartComposer.updateRememberedValue(snackbarState)
        }
        val snackbar = snackbarState as SnackbarState
        restartComposer.endGroup(false)
        SystemBarStyle.update(true, restartComposer, 6)
        val containerColor = ColorTokens.background
        val insets = InsetsHolder.current(restartComposer)
        val topBar = ComposableLambdas.remember(-759860851, { innerComposer: ComposerHolder, innerChanged: Int ->
            if ((innerChanged and 3) == 2 && innerComposer.isSkipping()) {
                innerComposer.skipToGroupEnd()
            } else {
                // The title reads the pager state, so it follows the current page.
                val title = ComposableLambdas.remember(-294733006, AuthPagerTitle(pagerState), innerComposer)
                val navigationIcon = ComposableLambdas.remember(372648884, AuthNavigationIcon(state), innerComposer)
                CenterTopBar.render(
                    title,
                    null,
                    navigationIcon,
                    null,
                    0f,
                    null,
                    TopBarColors.colors(ColorTokens.background, ColorTokens.content, 0L, innerComposer, 58),
                    innerComposer,
                    390,
                )
            }
        }, restartComposer)
        val snackbarHost = ComposableLambdas.remember(1501712399, { innerComposer: ComposerHolder, innerChanged: Int ->
            if ((innerChanged and 3) == 2 && innerComposer.isSkipping()) {
                innerComposer.skipToGroupEnd()
            } else {
                val hostInsets = InsetsHolder.current(innerComposer)
                // The snackbar host is padded by the system bar insets so it stays clear of them.
                val hostModifier = Modifier
                    .composed(InspectorInfos.none, InsetsPaddingFactory(hostInsets.systemBars))
                    .composed(InspectorInfos.none, InsetsModifierFactory(3))
                SnackbarHostView.render(snackbar, hostModifier, null, innerComposer, 6)
            }
        }, restartComposer)
        val content = ComposableLambdas.remember(-387699176, object : ComposableBlock3 {
            override fun invoke(first: Any?, second: Any?, third: Any?): Any? {
                val paddingValues = first as InnerPadding
                val innerComposer = second as ComposerHolder
                val innerChanged = (third as Number).toInt()
                val innerDirty = if ((innerChanged and 6) == 0) {
                    innerChanged or (if (innerComposer.changed(paddingValues)) 4 else 2)
                } else {
                    innerChanged
                }
                // The body is skipped only when the padding is unchanged, using the same rule as
                // the outer skip check.
                if ((innerDirty and 0x13) == 18 && innerComposer.isSkipping()) {
                    innerComposer.skipToGroupEnd()
                } else {
                    // Pages get access to the snackbar through a composition local.
                    LocalProviders.provide(
                        SnackbarLocals.controller.provides(SnackbarController(snackbar)),
                        ComposableLambdas.remember(1138733400, AuthPagerContent(paddingValues, pagerState, state), innerComposer),
                        innerComposer,
                        56,
                    )
                }
                return Unit
            }
        }, restartComposer)
        // Shifting dirty right by 3 and masking with 14 moves the modifier's bits into the first
        // slot. For example, dirty 0x20 becomes 4, which marks it as changed.
        ScaffoldCall.render(
            currentModifier,
            topBar,
            null,
            snackbarHost,
            null,
            0,
            containerColor,
            0L,
            insets.systemBars,
            content,
            restartComposer,
            ((dirty shr 3) and 14) or 0x30000c30,
            180,
        )
        // Scrolls the pager to the selected auth screen whenever it changes.
        restartComposer.startReplaceGroup(-1633490746)
        // The scroll block is rebuilt when the pager state changes or when state was reported
        // changed (bits equal 4). This keeps it from holding a stale pager or screen.
        val invalid = restartComposer.changed(pagerState) or ((dirty and 14) == 4)
        var scrollEffect = restartComposer.rememberedValue()
        if (invalid || scrollEffect === empty) {
            val scrollToScreen: suspend (LaunchScope) -> Unit = {
                PagerScrolling.scrollToPage(pagerState, state.authScreen.ordinal)
            }
            scrollEffect = scrollToScreen
            restartComposer.updateRememberedValue(scrollEffect)
        }
        val effectBlock = scrollEffect as Function2<*, *, *>
        restartComposer.endGroup(false)
        // The effect is keyed on the auth screen, so it relaunches and scrolls each time the
        // selected screen changes.
        EffectLauncher.launch(restartComposer, state.authScreen, effectBlock)
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        // Recomposition re-enters with the resolved modifier and the original flags.
        scope.block = ToolContentHelperRestart(state, currentModifier, changed, defaults)
    }
}

fun AuthTopBar(modifier: Modifier, composer: ComposerHolder, changed: Int) {
    val restartComposer = composer.startRestartGroup(-1199118160)
    if ((changed and 3) == 2 && restartComposer.isSkipping()) {
        restartComposer.skipToGroupEnd()
    } else {
        val measurePolicy = BoxPolicies.measurePolicy(Alignments.center, false)
        val keyHash = restartComposer.compoundKeyHash
        val localMap = restartComposer.currentCompositionLocalMap()
        val nodeModifier = restartComposer.materializeModifier(modifier)
        val nodeFactory = UiNode.factory
        // A new layout node is created on first insertion; otherwise the existing node is reused.
        restartComposer.startReusableNode()
        if (restartComposer.inserting) {
            restartComposer.createNode(nodeFactory)
        } else {
            restartComposer.useNode()
        }
        NodeUpdater.set(restartComposer, measurePolicy, UiNode.setMeasurePolicy)
        NodeUpdater.set(restartComposer, localMap, UiNode.setCompositionLocalMap)
        val setKeyHash = UiNode.setCompositeKeyHash
        // The key hash is written only on insertion or when it differs from the remembered one.
        if (restartComposer.inserting || restartComposer.rememberedValue() != keyHash) {
            SelectionHandleResolver.updateCompositeKeyHash(keyHash, restartComposer, keyHash, setKeyHash)
        }
        NodeUpdater.set(restartComposer, nodeModifier, UiNode.setModifier)
        TextLabels.plain(
            ComposeStrings.text(R.string.auth_label_or, restartComposer),
            null,
            0L,
            0L,
            null,
            0L,
            TextAlignment(3),
            0L,
            0,
            false,
            0,
            0,
            null,
            restartComposer,
            0,
            0,
            261118,
        )
        restartComposer.endGroup(true)
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        scope.block = AuthTopBarRestart(modifier, changed)
    }
}

fun TermsNotice(modifier: Modifier, composer: ComposerHolder, changed: Int) {
    val restartComposer = composer.startRestartGroup(-233523998)
    if ((changed and 3) == 2 && restartComposer.isSkipping()) {
        restartComposer.skipToGroupEnd()
    } else {
        restartComposer.startReplaceGroup(-1078258208)
        val builder = AnnotatedText.Builder()
        // The trailing space separates the notice from the first link.
        builder.append(ComposeStrings.text(R.string.auth_label_terms_notice, restartComposer) + " ")
        restartComposer.startReplaceGroup(-1078255383)
        val linkColor = ColorTokens.link
        val privacyLink = builder.pushLink(
            TextLink.Url(
                AuthLinks.privacyPolicy,
                StyleSpanHolder(SpanStyleSpec(linkColor, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65534), 14),
                null,
            )
        )
        // The link is always popped, even if append throws, so the builder's span stack stays
        // balanced.
        try {
            builder.append(ComposeStrings.text(R.string.auth_label_privacy_policy, restartComposer))
        } finally {
            builder.pop(privacyLink)
        }
        restartComposer.endGroup(false)
        builder.append(" & ")
        restartComposer.startReplaceGroup(-1078243954)
        val termsLink = builder.pushLink(
            TextLink.Url(
                AuthLinks.termsOfService,
                StyleSpanHolder(SpanStyleSpec(linkColor, 0L, null, null, null, null, null, 0L, null, null, null, 0L, null, null, 65534), 14),
                null,
            )
        )
        try {
            builder.append(ComposeStrings.text(R.string.auth_label_terms_of_service, restartComposer))
        } finally {
            builder.pop(termsLink)
        }
        restartComposer.endGroup(false)
        // The text reads "<notice> <privacy policy> & <terms of service>", and both links share
        // the link colour.
        val text = builder.toAnnotatedText()
        restartComposer.endGroup(false)
        val fontSize = PackedUnits.toPackedFloat(14)
        val lineHeight = PackedUnits.toPackedFloat(18)
        val textColor = ColorTokens.mutedText
        TextLabels.annotated(
            text,
            modifier,
            0L,
            0L,
            0L,
            0L,
            0,
            false,
            0,
            0,
            null,
            null,
            TextStyleSpec(textColor, fontSize, null, null, 0L, 3, 0, lineHeight, 16613372),
            restartComposer,
            48,
            0,
            262140,
        )
    }
    val scope = restartComposer.endRestartGroup()
    if (scope != null) {
        scope.block = TermsNoticeRestart(changed, 0, modifier)
    }
}
