package unnamed

import androidx.compose.ui.Modifier

/**
 * This draws one row per item, with a dot and an icon on the left and the title and description on
 * the right. The last item's dot uses a gradient.
 */
fun Timeline(
  timelineItems: ImmutableItemList,
  modifier: Modifier,
  composer: Composer,
  changed: Int,
) {
  val em = composer.startRestartGroup(267211543)
  // Recomposition is skipped when timelineItems compares equal to the previous value and the
  // composer allows skipping.
  if ((((if (em.changed(timelineItems)) 4 else 2) or changed) and 0x13) == 18 && em.skipping) {
    em.skipToGroupEnd()
  } else {
    val columnModifier = androidx.compose.foundation.layout.d.h(modifier, 16f, 0f, 2)
    // The negative spacing makes adjacent rows overlap by 4.
    val columnArrangement = ArrangementSpecs.spacedBy(-4f)
    val start = AlignmentHolder.Companion.Start
    val columnPolicy = ColumnLayout.columnMeasurePolicy(columnArrangement, start, em, 6)
    val columnHash = em.compoundKeyHash
    val columnLocals = em.currentCompositionLocalMap
    val columnMaterialized = androidx.compose.ui.c.c(em, columnModifier)
    val columnFactory = UiNode.Companion.nodeConstructor
    // On first composition a node is created; later compositions reuse the existing one. The
    // setters below run in a fixed order on that node.
    em.startReusableNode()
    if (em.inserting) {
      em.createNode(columnFactory)
    } else {
      em.useNode()
    }
    NodeUpdater.set(em, columnPolicy, UiNode.Companion.setMeasurePolicy)
    NodeUpdater.set(em, columnLocals, UiNode.Companion.setLocals)
    val columnSetKeyHash = UiNode.Companion.setCompositeKeyHash
    // The key hash is written only when inserting or when the remembered hash differs.
    if (em.inserting || em.rememberedValue() != columnHash) {
      ComposeHelpers.updateCompositeKeyHash(columnHash, em, columnHash, columnSetKeyHash)
    }
    NodeUpdater.set(em, columnMaterialized, UiNode.Companion.setModifier)
    // This group wraps the whole loop. It must be closed by the end(false) after the loop.
    em.startReplaceGroup(-538513502)
    timelineItems.forEachIndexed { index, element ->
      val item = element as TimelineItem
      IntrinsicSizeKind.Min
      val rowModifier = androidx.compose.foundation.layout.b.a(Modifier)
      val title = item.title
      val description = item.description
      val painter = PainterResources.painterResource(item.iconRes, em, 0)
      // With a single item, that item is the last one and gets the gradient dot.
      val isLast = index == timelineItems.size - 1
      // This is the per-item group. It is closed by the final end(false) inside the loop.
      em.startReplaceGroup(2088530781)
      ArrangementSpecs.arrangement
      val iconSize = 24f
      val rowArrangement = ArrangementSpecs.spacedByHorizontal(iconSize, start)
      val top = AlignmentHolder.Companion.Top
      val rowPolicy = RowLayout.rowMeasurePolicy(rowArrangement, top, em, 54)
      val rowHash = em.compoundKeyHash
      val rowLocals = em.currentCompositionLocalMap
      val rowMaterialized = androidx.compose.ui.c.c(em, rowModifier)
      val nodeFactory = UiNode.Companion.nodeConstructor
      em.startReusableNode()
      if (em.inserting) {
        em.createNode(nodeFactory)
      } else {
        em.useNode()
      }
      val setMeasurePolicy = UiNode.Companion.setMeasurePolicy
      NodeUpdater.set(em, rowPolicy, setMeasurePolicy)
      val setLocals = UiNode.Companion.setLocals
      NodeUpdater.set(em, rowLocals, setLocals)
      val setKeyHash = UiNode.Companion.setCompositeKeyHash
      if (em.inserting || em.rememberedValue() != rowHash) {
        ComposeHelpers.updateCompositeKeyHash(rowHash, em, rowHash, setKeyHash)
      }
      val setModifier = UiNode.Companion.setModifier
      NodeUpdater.set(em, rowMaterialized, setModifier)

      val fillMaxSize = androidx.compose.foundation.layout.e.b
      // This box stacks the dot and the icon, aligned to the top center.
      val boxPolicy = BoxLayout.boxMeasurePolicy(AlignmentHolder.Companion.TopCenter, false)
      val boxHash = em.compoundKeyHash
      val boxLocals = em.currentCompositionLocalMap
      val boxMaterialized = androidx.compose.ui.c.c(em, fillMaxSize)
      em.startReusableNode()
      if (em.inserting) {
        em.createNode(nodeFactory)
      } else {
        em.useNode()
      }
      NodeUpdater.set(em, boxPolicy, setMeasurePolicy)
      NodeUpdater.set(em, boxLocals, setLocals)
      if (em.inserting || em.rememberedValue() != boxHash) {
        ComposeHelpers.updateCompositeKeyHash(boxHash, em, boxHash, setKeyHash)
      }
      NodeUpdater.set(em, boxMaterialized, setModifier)
      // The dot is 8 in size and is layered over the fillMaxSize modifier.
      val dotModifier = androidx.compose.foundation.layout.e.n(8f).then(fillMaxSize)
      // The last step's dot is filled with a gradient, the others with a plain color.
      val dotBackground = if (isLast) {
        val colors = listOf(
            ColorValue(ColorTokens.gradientStart),
            ColorValue(ColorTokens.gradientEnd),
        )
        androidx.compose.foundation.a.a(
            dotModifier,
            GradientBrush(colors, 0L, 9187343241974906880L),
            ShapeFactory.roundedCorner(100),
            4,
        )
      } else {
        androidx.compose.foundation.a.b(dotModifier, ColorTokens.primary, ShapeFactory.roundedCorner(100))
      }
      BoxLayout.Box(dotBackground, em, 0)
      // Both shadow colors use the same value.
      val spotShadowColor = ColorConversions.colorOf(857348634)
      val ambientShadowColor = ColorConversions.colorOf(857348634)
      val smallGap = 4f
      ImageComposables.Image(
          painter,
          null,
          androidx.compose.foundation.a.b(
              androidx.compose.foundation.layout.e.j(
                  ClipModifiers.clip(
                      ShadowModifiers.shadow(Modifier, smallGap, null, ambientShadowColor, spotShadowColor, 6),
                      ShapeFactory.circle,
                  ),
                  iconSize,
              ),
              ColorTokens.iconBackground,
              BasicShapes.rectangle,
          ),
          null,
          ImageScales.Companion.iconScale,
          0f,
          em,
          24624,
          104,
      )
      // This closes the box node holding the dot and the icon.
      em.end(true)

      // The 20 bottom padding separates consecutive descriptions.
      val textColumnModifier = androidx.compose.foundation.layout.d.j(Modifier, 0f, 0f, 0f, 20f, 7)
      val textPolicy = ColumnLayout.columnMeasurePolicy(ArrangementSpecs.spacedByVertical(smallGap, top), start, em, 54)
      val textHash = em.compoundKeyHash
      val textLocals = em.currentCompositionLocalMap
      val textMaterialized = androidx.compose.ui.c.c(em, textColumnModifier)
      em.startReusableNode()
      if (em.inserting) {
        em.createNode(nodeFactory)
      } else {
        em.useNode()
      }
      NodeUpdater.set(em, textPolicy, setMeasurePolicy)
      NodeUpdater.set(em, textLocals, setLocals)
      if (em.inserting || em.rememberedValue() != textHash) {
        ComposeHelpers.updateCompositeKeyHash(textHash, em, textHash, setKeyHash)
      }
      NodeUpdater.set(em, textMaterialized, setModifier)
      val titleFontSize = TextUnits.sp(14)
      val titleLineHeight = TextUnits.sp(16)
      val bold = FontWeightValue(700)
      val textColor = ColorTokens.primary
      TextComposables.Text(
          title, null, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 0,
          TextStyleSpec(textColor, titleFontSize, bold, null, 0L, 0, 0, titleLineHeight, 16646136),
          em, 0, 0, 131070,
      )
      val descriptionModifier = androidx.compose.foundation.layout.e.f(32f)
      val descriptionFontSize = TextUnits.sp(14)
      val descriptionLineHeight = TextUnits.sp(16)
      val regular = FontWeightValue(400)
      TextComposables.Text(
          description, descriptionModifier, 0L, 0L, null, 0L, null, 0L, 0, false, 0, 2,
          TextStyleSpec(textColor, descriptionFontSize, regular, null, 0L, 0, 0, descriptionLineHeight, 16646136),
          em, 48, 196608, 98300,
      )
      // The closing calls run in the reverse order of their starts: the text column, then the row,
      // then the item group.
      em.end(true)
      em.end(true)
      em.end(false)
    }
    // This closes the loop group and then the outer column node. Changing this order unbalances
    // the composer.
    em.end(false)
    em.end(true)
  }
  // The result is null when nothing in this group needs restarting. Otherwise the lambda reruns
  // Timeline with the same arguments.
  val scope = em.endRestartGroup()
  if (scope != null) {
    scope.updateBlock = RestartLambda(changed, 3, timelineItems, modifier)
  }
}
