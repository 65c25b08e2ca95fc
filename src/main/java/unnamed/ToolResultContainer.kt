package unnamed

import android.content.Context
import android.text.format.Formatter
import androidx.compose.foundation.layout.FillElement
import androidx.compose.foundation.layout.LayoutWeightElement
import androidx.compose.ui.Modifier
import androidx.compose.ui.platform.LocalContext
import androidx.compose.ui.text.font.FontWeight
import com.dalnezo.app.android.R

class ToolResultContainer(
    val documents: SelectedFiles<DocumentInfo>,
    val onToolSelected: (ToolCatalog.Tool, SelectedFiles<DocumentInfo.DocumentId>) -> Unit
) : Function3<ResultContainerScope, ComposerHolder, Int, Unit> {

    @Suppress("UNCHECKED_CAST")
    override fun invoke(scope: ResultContainerScope, composer: ComposerHolder, changed: Int) {
        // When the low flag bits read exactly 16 (0x10 set, 0x01 clear) and the composer reports
        // it may skip, the body is not rerun and the existing group is kept as is.
        if ((changed and 0x11) == 16 && composer.skipping()) {
            composer.skipToGroupEnd()
        } else {
            val documents = this.documents
            val count = documents.size
            val top = LayoutAlignment.Companion.top
            val centerVertically = LayoutAlignment.Companion.centerVertically
            val centerHorizontally = LayoutAlignment.Companion.centerHorizontally
            val empty = ComposerHolder.Companion.empty
            val checkmarkScale = ImageFit.Companion.fit
            val modifier = Modifier
            // Exactly one document gets the detailed card; every other count, zero included, takes
            // the list branch, so first() is only ever called on a non-empty selection.
            if (count == 1) {
                composer.startReplaceableGroup(1324834836)
                val document = documents.first()
                // Outer column: it holds the weighted content column and then the tool list. It is
                // closed by the final endNode of this branch.
                val outerPolicy = ColumnLayout.measurePolicy(ArrangementSpecs.top, centerHorizontally, composer, 48)
                val outerKeyHash = composer.compoundKeyHash()
                val outerLocalMap = composer.currentLocalMap()
                val outerModifier = androidx.compose.ui.c.c(composer, modifier)
                val nodeFactory = LayoutNodeOps.Setters.nodeFactory
                // Nodes can only be created or reused through an applier; without one this throws
                // instead of emitting into nothing.
                if (composer.applier() == null) {
                    ComposeErrors.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                // On first composition a fresh layout node is created; on recomposition the node
                // already in this slot is reused and only its properties are updated below.
                if (composer.inserting()) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = LayoutNodeOps.Setters.setMeasurePolicy
                NodeUpdater.update(composer, outerPolicy, setMeasurePolicy)
                val setLocalMap = LayoutNodeOps.Setters.setLocalMap
                NodeUpdater.update(composer, outerLocalMap, setLocalMap)
                val setKeyHash = LayoutNodeOps.Setters.setCompositeKeyHash
                // The key hash is written only when the node is new or the stored hash differs,
                // which avoids a redundant set on each recomposition.
                if (composer.inserting() || composer.rememberedValue() != outerKeyHash) {
                    KeyHashUpdater.update(outerKeyHash, composer, outerKeyHash, setKeyHash)
                }
                val setModifier = LayoutNodeOps.Setters.setModifier
                NodeUpdater.update(composer, outerModifier, setModifier)
                val paddedModifier: Modifier = androidx.compose.foundation.layout.d.f(
                    androidx.compose.foundation.layout.e.a_6, 36f
                )
                // The weight must stay above zero; with the literal 1.0 this check never fires,
                // but it guards any edit to the value.
                if (!(1.0f > 0.0)) {
                    LayoutErrors.illegalArgument("invalid weight; must be greater than zero")
                }
                // Weight 1 with fill set makes this column take all height left over after the
                // tool list below it.
                val weightedModifier = paddedModifier.then(LayoutWeightElement(1.0f, true))
                val iconSize = 16f
                // Content column: header, clickable title row, size text and button, spaced 16
                // apart and centered vertically.
                val contentPolicy = ColumnLayout.measurePolicy(
                    ArrangementSpecs.spacedVertically(iconSize, centerVertically), centerHorizontally, composer, 54
                )
                val contentKeyHash = composer.compoundKeyHash()
                val contentLocalMap = composer.currentLocalMap()
                val contentModifier = androidx.compose.ui.c.c(composer, weightedModifier)
                if (composer.applier() == null) {
                    ComposeErrors.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting()) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.update(composer, contentPolicy, setMeasurePolicy)
                NodeUpdater.update(composer, contentLocalMap, setLocalMap)
                if (composer.inserting() || composer.rememberedValue() != contentKeyHash) {
                    KeyHashUpdater.update(contentKeyHash, composer, contentKeyHash, setKeyHash)
                }
                NodeUpdater.update(composer, contentModifier, setModifier)
                // Header column: checkmark image and success title, spaced 12 apart from the top.
                val headerPolicy = ColumnLayout.measurePolicy(
                    ArrangementSpecs.spacedVertically(12f, top), centerHorizontally, composer, 54
                )
                val headerKeyHash = composer.compoundKeyHash()
                val headerLocalMap = composer.currentLocalMap()
                val headerModifier = androidx.compose.ui.c.c(composer, modifier)
                if (composer.applier() == null) {
                    ComposeErrors.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting()) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.update(composer, headerPolicy, setMeasurePolicy)
                NodeUpdater.update(composer, headerLocalMap, setLocalMap)
                if (composer.inserting() || composer.rememberedValue() != headerKeyHash) {
                    KeyHashUpdater.update(headerKeyHash, composer, headerKeyHash, setKeyHash)
                }
                NodeUpdater.update(composer, headerModifier, setModifier)
                Images.image(
                    PainterResources.load(R.drawable.tool_flow_sucess_checkmark, composer, 0), null, null, null,
                    checkmarkScale, 0.0f, composer, 24624, 108
                )
                val title = StringResources.get(R.string.tool_result_success_title, composer)
                val titleSize = TextUnits.sp(20)
                val titleLineHeight = TextUnits.sp(24)
                val bold = FontWeight(700)
                val textColor = AppColors.textColor
                Texts.text(
                    title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    TextStyleSpec(textColor, titleSize, bold, null, 0L, 3, 0, titleLineHeight, 16613368),
                    composer, 0, 0, 131070
                )
                // Closes the header column; every startReusableNode must be paired with exactly
                // one endNode in the same order.
                composer.endNode()
                composer.startReplaceableGroup(-1633490746)
                val onToolSelected = this.onToolSelected
                // The click lambda captures both the callback and the document, so it is rebuilt
                // when either changes; otherwise the remembered instance is reused.
                val titleClickChanged = composer.changed(onToolSelected) or composer.changed(document)
                var titleClick = composer.rememberedValue()
                // empty is the composer's marker for a slot that has never been written, so the
                // lambda is built on first composition even with no change.
                if (titleClickChanged || titleClick === empty) {
                    titleClick = DocumentToolAction(4, onToolSelected, document)
                    composer.updateRememberedValue(titleClick)
                }
                val onTitleClick = titleClick as () -> Unit
                composer.endReplaceableGroup()
                val clickableModifier = androidx.compose.foundation.b.c(modifier, null, onTitleClick, 7)
                val spacing = 4f
                // Row of document title plus edit icon, 4 apart, with the whole row clickable.
                val rowPolicy = RowLayout.measurePolicy(
                    ArrangementSpecs.spacedHorizontally(spacing, centerHorizontally), centerVertically, composer, 54
                )
                val rowKeyHash = composer.compoundKeyHash()
                val rowLocalMap = composer.currentLocalMap()
                val rowModifier = androidx.compose.ui.c.c(composer, clickableModifier)
                if (composer.applier() == null) {
                    ComposeErrors.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting()) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.update(composer, rowPolicy, setMeasurePolicy)
                NodeUpdater.update(composer, rowLocalMap, setLocalMap)
                if (composer.inserting() || composer.rememberedValue() != rowKeyHash) {
                    KeyHashUpdater.update(rowKeyHash, composer, rowKeyHash, setKeyHash)
                }
                NodeUpdater.update(composer, rowModifier, setModifier)
                val documentTitle = document.title
                val bodySize = TextUnits.sp(16)
                val bodyLineHeight = TextUnits.sp(20)
                val regular = FontWeight(400)
                val bodyStyle = TextStyleSpec(textColor, bodySize, regular, null, 0L, 3, 0, bodyLineHeight, 16613368)
                composer.startReplaceableGroup(1849434622)
                // The draw block takes no keys, so it is created once per slot and never rebuilt.
                var drawBlock = composer.rememberedValue()
                if (drawBlock === empty) {
                    drawBlock = TitleDrawBlock()
                    composer.updateRememberedValue(drawBlock)
                }
                val titleDraw = drawBlock as (Any?) -> Unit
                composer.endReplaceableGroup()
                Texts.text(
                    documentTitle,
                    androidx.compose.foundation.layout.d.j(
                        androidx.compose.ui.draw.a.a(modifier, titleDraw), 0.0f, 0.0f, 0.0f, spacing, 7
                    ),
                    0L, 0L, null, 0L, null, 0L, 2, false, 2, 0, bodyStyle, composer, 0, 24960, 110588
                )
                // The edit icon vector is built on first use and kept in a static field; every
                // later composition reuses the same instance.
                var createIcon = CreateIcon.cached
                if (createIcon == null) {
                    val builder = VectorImage.Builder("Filled.Create", 24.0f, 24.0f, 24.0f, 24.0f, 0L, 0, false, 96)
                    val defaultPath = VectorDefaults.emptyPath
                    val fill = SolidBrush(ColorValues.iconFill)
                    val path = PathBuilder()
                    path.moveTo(3.0f, 17.25f)
                    val nodes = path.nodes
                    // The absolute vertical line to y = 21 is appended straight to the node list;
                    // addPath later receives this same list, so segment order here is the drawing
                    // order.
                    nodes.add(PathSegment.VerticalTo(21.0f))
                    path.horizontalLineToRelative(3.75f)
                    path.lineTo(17.81f, 9.94f)
                    path.lineToRelative(-3.75f, -3.75f)
                    path.lineTo(3.0f, 17.25f)
                    path.close()
                    path.moveTo(20.71f, 7.04f)
                    path.curveToRelative(0.39f, -0.39f, 0.39f, -1.02f, 0.0f, -1.41f)
                    path.lineToRelative(-2.34f, -2.34f)
                    path.curveToRelative(-0.39f, -0.39f, -1.02f, -0.39f, -1.41f, 0.0f)
                    path.lineToRelative(-1.83f, 1.83f)
                    path.lineToRelative(3.75f, 3.75f)
                    path.lineToRelative(1.83f, -1.83f)
                    path.close()
                    VectorImage.Builder.addPath(builder, nodes, fill)
                    createIcon = builder.build()
                    CreateIcon.cached = createIcon
                }
                // The icon is sized to iconSize (16), the same value used as the content column
                // spacing.
                VectorIcons.icon(
                    createIcon, null, androidx.compose.foundation.layout.e.j(modifier, iconSize), 0L, composer, 432, 8
                )
                // Closes the title row.
                composer.endNode()
                // document.size is taken as a byte count and turned into a short localized size
                // string using the Context from LocalContext.
                val fileSize = Formatter.formatFileSize(composer.consume(LocalContext) as Context, document.size)
                val sizeTextSize = TextUnits.sp(16)
                val sizeLineHeight = TextUnits.sp(20)
                val sizeWeight = FontWeight(400)
                Texts.text(
                    fileSize, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    TextStyleSpec(textColor, sizeTextSize, sizeWeight, null, 0L, 3, 0, sizeLineHeight, 16613368),
                    composer, 0, 0, 131070
                )
                // The button click is remembered under the same rule as the title click: rebuilt
                // only when the callback or document changes.
                val buttonModifier = androidx.compose.foundation.layout.e.e(modifier, 32f)
                val buttonShape = ButtonStyles.shape
                val buttonColors = ButtonStyles.colors(composer)
                composer.startReplaceableGroup(-1633490746)
                val buttonClickChanged = composer.changed(onToolSelected) or composer.changed(document)
                var buttonClick = composer.rememberedValue()
                if (buttonClickChanged || buttonClick === empty) {
                    buttonClick = DocumentToolCallback(1, onToolSelected, document)
                    composer.updateRememberedValue(buttonClick)
                }
                val onButtonClick = buttonClick as () -> Unit
                composer.endReplaceableGroup()
                Buttons.button(
                    onButtonClick, buttonModifier, true, buttonShape, buttonColors, null, null,
                    ResultComposables.buttonContent, composer, 805306800
                )
                // Closes the content column, then the tool list is emitted into the outer column
                // and the outer column is closed.
                composer.endNode()
                ResultTools.toolList(this.documents, modifier, onToolSelected, composer, 48, 0)
                composer.endNode()
                composer.endReplaceableGroup()
            } else {
                // List branch: the content column scrolls and carries the weight, so a long
                // document list scrolls while the tool list stays below it.
                composer.startReplaceableGroup(1330563016)
                val outerPolicy = ColumnLayout.measurePolicy(ArrangementSpecs.top, centerHorizontally, composer, 48)
                val outerKeyHash = composer.compoundKeyHash()
                val outerLocalMap = composer.currentLocalMap()
                val outerModifier = androidx.compose.ui.c.c(composer, modifier)
                val nodeFactory = LayoutNodeOps.Setters.nodeFactory
                if (composer.applier() == null) {
                    ComposeErrors.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting()) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                val setMeasurePolicy = LayoutNodeOps.Setters.setMeasurePolicy
                NodeUpdater.update(composer, outerPolicy, setMeasurePolicy)
                val setLocalMap = LayoutNodeOps.Setters.setLocalMap
                NodeUpdater.update(composer, outerLocalMap, setLocalMap)
                val setKeyHash = LayoutNodeOps.Setters.setCompositeKeyHash
                if (composer.inserting() || composer.rememberedValue() != outerKeyHash) {
                    KeyHashUpdater.update(outerKeyHash, composer, outerKeyHash, setKeyHash)
                }
                val setModifier = LayoutNodeOps.Setters.setModifier
                NodeUpdater.update(composer, outerModifier, setModifier)
                val scrollModifier: Modifier = Scrolling.scroll(modifier, Scrolling.rememberState(composer), true)
                // Same positive-weight guard as in the single-document branch.
                if (!(1.0f > 0.0)) {
                    LayoutErrors.illegalArgument("invalid weight; must be greater than zero")
                }
                // The scroll modifier is applied before the weight, so the weighted area is what
                // scrolls.
                val weightedModifier = scrollModifier.then(LayoutWeightElement(1.0f, true))
                val verticalPadding = 8f
                val contentModifier = androidx.compose.animation.e.a(
                    androidx.compose.foundation.layout.d.j(weightedModifier, 0.0f, 56f, 0.0f, verticalPadding, 5)
                )
                val contentPolicy = ColumnLayout.measurePolicy(
                    ArrangementSpecs.spacedVertically(24f, centerVertically), centerHorizontally, composer, 54
                )
                val contentKeyHash = composer.compoundKeyHash()
                val contentLocalMap = composer.currentLocalMap()
                val materializedContent = androidx.compose.ui.c.c(composer, contentModifier)
                if (composer.applier() == null) {
                    ComposeErrors.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting()) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.update(composer, contentPolicy, setMeasurePolicy)
                NodeUpdater.update(composer, contentLocalMap, setLocalMap)
                if (composer.inserting() || composer.rememberedValue() != contentKeyHash) {
                    KeyHashUpdater.update(contentKeyHash, composer, contentKeyHash, setKeyHash)
                }
                NodeUpdater.update(composer, materializedContent, setModifier)
                val fillMaxSize: FillElement = androidx.compose.foundation.layout.e.a_6
                // Message column: header plus the count message, 4 apart, filling the available
                // size.
                val messagePolicy = ColumnLayout.measurePolicy(
                    ArrangementSpecs.spacedVertically(4f, centerVertically), centerHorizontally, composer, 54
                )
                val messageKeyHash = composer.compoundKeyHash()
                val messageLocalMap = composer.currentLocalMap()
                val messageModifier = androidx.compose.ui.c.c(composer, fillMaxSize)
                if (composer.applier() == null) {
                    ComposeErrors.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting()) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.update(composer, messagePolicy, setMeasurePolicy)
                NodeUpdater.update(composer, messageLocalMap, setLocalMap)
                if (composer.inserting() || composer.rememberedValue() != messageKeyHash) {
                    KeyHashUpdater.update(messageKeyHash, composer, messageKeyHash, setKeyHash)
                }
                NodeUpdater.update(composer, messageModifier, setModifier)
                val itemSpacing = 12f
                // Header column with the same checkmark and title as the single-document card.
                val headerPolicy = ColumnLayout.measurePolicy(
                    ArrangementSpecs.spacedVertically(itemSpacing, top), centerHorizontally, composer, 54
                )
                val headerKeyHash = composer.compoundKeyHash()
                val headerLocalMap = composer.currentLocalMap()
                val headerModifier = androidx.compose.ui.c.c(composer, modifier)
                if (composer.applier() == null) {
                    ComposeErrors.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting()) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.update(composer, headerPolicy, setMeasurePolicy)
                NodeUpdater.update(composer, headerLocalMap, setLocalMap)
                if (composer.inserting() || composer.rememberedValue() != headerKeyHash) {
                    KeyHashUpdater.update(headerKeyHash, composer, headerKeyHash, setKeyHash)
                }
                NodeUpdater.update(composer, headerModifier, setModifier)
                Images.image(
                    PainterResources.load(R.drawable.tool_flow_sucess_checkmark, composer, 0), null, null, null,
                    checkmarkScale, 0.0f, composer, 24624, 108
                )
                val title = StringResources.get(R.string.tool_result_success_title, composer)
                val titleSize = TextUnits.sp(20)
                val titleLineHeight = TextUnits.sp(24)
                val bold = FontWeight(700)
                val textColor = AppColors.textColor
                Texts.text(
                    title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    TextStyleSpec(textColor, titleSize, bold, null, 0L, 3, 0, titleLineHeight, 16613368),
                    composer, 0, 0, 131070
                )
                // Closes the header column; the count message that follows belongs to the message
                // column.
                composer.endNode()
                // The message is formatted with the document count; with zero documents it is
                // still shown with 0.
                val message = StringResources.format(
                    R.string.tool_result_success_message_multiple_documents, arrayOf<Any>(documents.size), composer
                )
                val messageSize = TextUnits.sp(16)
                val messageLineHeight = TextUnits.sp(20)
                val regular = FontWeight(400)
                Texts.text(
                    message, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
                    TextStyleSpec(textColor, messageSize, regular, null, 0L, 3, 0, messageLineHeight, 16613368),
                    composer, 0, 0, 131070
                )
                // Closes the message column.
                composer.endNode()
                // The list is inset 16 and verticalPadding (8), then clipped to corners of radius
                // itemSpacing (12) before the border and background are drawn.
                val clippedModifier = ComposeUtils.clip(
                    androidx.compose.foundation.layout.d.g(modifier, 16f, verticalPadding), RoundedShapes.rounded(itemSpacing)
                )
                val borderColor = ColorUtils.fromArgb(637540684)
                val listModifier = androidx.compose.animation.e.a(
                    androidx.compose.foundation.a.b(
                        Borders.border(clippedModifier, 2f, null, ColorUtils.fromArgb(637540684), borderColor, 6),
                        AppColors.surfaceColor, ShapeDefaults.rectangle
                    )
                )
                // List column with no spacing between items, aligned to the start.
                val listPolicy = ColumnLayout.measurePolicy(
                    ArrangementSpecs.spacedVertically(0f, top), LayoutAlignment.Companion.start, composer, 54
                )
                val listKeyHash = composer.compoundKeyHash()
                val listLocalMap = composer.currentLocalMap()
                val materializedList = androidx.compose.ui.c.c(composer, listModifier)
                if (composer.applier() == null) {
                    ComposeErrors.invalidApplier()
                    throw NullPointerException()
                }
                composer.startReusableNode()
                if (composer.inserting()) {
                    composer.createNode(nodeFactory)
                } else {
                    composer.useNode()
                }
                NodeUpdater.update(composer, listPolicy, setMeasurePolicy)
                NodeUpdater.update(composer, listLocalMap, setLocalMap)
                if (composer.inserting() || composer.rememberedValue() != listKeyHash) {
                    KeyHashUpdater.update(listKeyHash, composer, listKeyHash, setKeyHash)
                }
                NodeUpdater.update(composer, materializedList, setModifier)
                composer.startReplaceableGroup(1849434622)
                // Selection starts as null and is remembered once with no keys, so it keeps the
                // chosen document id across recompositions for as long as this slot lives.
                var rememberedSelection = composer.rememberedValue()
                if (rememberedSelection === empty) {
                    rememberedSelection = ComposeUtils.mutableStateOf(null)
                    composer.updateRememberedValue(rememberedSelection)
                }
                val selection = rememberedSelection as MutableValue<DocumentInfo.DocumentId?>
                composer.endReplaceableGroup()
                composer.startReplaceableGroup(81151466)
                // Each document gets its own box and a 1-wide divider after it, including after
                // the last one.
                for (document in documents) {
                    val itemModifier = androidx.compose.foundation.layout.d.g(modifier, itemSpacing, 6f)
                    val boxPolicy = BoxLayout.measurePolicy(LayoutAlignment.Companion.topStart, false)
                    val boxKeyHash = composer.compoundKeyHash()
                    val boxLocalMap = composer.currentLocalMap()
                    val boxModifier = androidx.compose.ui.c.c(composer, itemModifier)
                    val itemNodeFactory = LayoutNodeOps.Setters.nodeFactory
                    if (composer.applier() == null) {
                        ComposeErrors.invalidApplier()
                        throw NullPointerException()
                    }
                    composer.startReusableNode()
                    if (composer.inserting()) {
                        composer.createNode(itemNodeFactory)
                    } else {
                        composer.useNode()
                    }
                    NodeUpdater.update(composer, boxPolicy, LayoutNodeOps.Setters.setMeasurePolicy)
                    NodeUpdater.update(composer, boxLocalMap, LayoutNodeOps.Setters.setLocalMap)
                    val setBoxKeyHash = LayoutNodeOps.Setters.setCompositeKeyHash
                    if (composer.inserting() || composer.rememberedValue() != boxKeyHash) {
                        KeyHashUpdater.update(boxKeyHash, composer, boxKeyHash, setBoxKeyHash)
                    }
                    NodeUpdater.update(composer, boxModifier, LayoutNodeOps.Setters.setModifier)
                    // Each item's content receives the same selection state, so any item can set
                    // the shared selection.
                    DocumentItems.item(
                        document, androidx.compose.foundation.layout.e.a_6, null, null,
                        ComposableLambdas.remember(2017385096, DocumentItemContent(document, selection), composer),
                        composer, 24624, 12
                    )
                    composer.endNode()
                    Dividers.divider(null, 1f, AppColors.dividerColor, composer, 48, 1)
                }
                composer.endReplaceableGroup()
                // The effect key is the selected id rewrapped, or null when nothing is selected; a
                // change of selection restarts the effect below.
                val selected = selection.value
                val selectedId = if (selected != null) selected.id else null
                val effectKeys = arrayOf<Any?>(if (selectedId != null) DocumentInfo.DocumentId(selectedId) else null)
                composer.startReplaceableGroup(-1633490746)
                val onToolSelected = this.onToolSelected
                val callbackChanged = composer.changed(onToolSelected)
                var effect = composer.rememberedValue()
                // The effect reads selection through the remembered state object, so only the
                // callback needs to be a key for rebuilding it.
                if (callbackChanged || effect === empty) {
                    effect = SelectionEffect(selection, null, onToolSelected)
                    composer.updateRememberedValue(effect)
                }
                val selectionEffect = effect as (Any?, Any?) -> Any?
                composer.endReplaceableGroup()
                // Launched with the selection key: it reruns each time the selected id changes,
                // and again when selection returns to null.
                Effects.launched(effectKeys, selectionEffect, composer, 0)
                // Closes the list column, then the content column; the tool list below sits in the
                // outer column, which is closed last.
                composer.endNode()
                composer.endNode()
                ResultTools.toolList(documents, null, onToolSelected, composer, 0, 2)
                composer.endNode()
                composer.endReplaceableGroup()
            }
        }
    }
}
