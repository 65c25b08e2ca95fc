package unnamed

import kotlin.Pair

/**
 * One class serves several lambdas; kind picks which body runs and how captured is cast.
 */
class ActionFunction(val captured: Any?, val kind: Int) : FunctionLambda(1), Function1<Any?, Any?> {
    override fun invoke(arg: Any?): Any? {
        // Any kind other than 0-3 is treated as a fetch taking a pair of strings.
        return when (kind) {
            0 -> {
                arg as ConfigBuilder
                val request = captured as ScanConfig
                // Each optional setting is only applied when non-null, so unset request fields
                // keep the config's current values.
                val barcodeFormats = request.barcodeFormats
                if (barcodeFormats != null) {
                    arg.config = ScanSettings.copyWith(arg.config, barcodeFormats, null, null, null, 30)
                }
                val acceptedDocumentFormats = request.acceptedDocumentFormats
                if (acceptedDocumentFormats != null) {
                    arg.config = ScanSettings.copyWith(arg.config, null, acceptedDocumentFormats, null, null, 29)
                }
                val engineMode = request.engineMode
                if (engineMode != null) {
                    arg.config = ScanSettings.copyWith(arg.config, null, null, engineMode, null, 27)
                }
                val additionalConfig = AdditionalConfig(
                    request.firstExtraSetting, request.secondExtraSetting, request.thirdExtraSetting,
                    request.fourthExtraSetting, request.fifthExtraSetting, request.sixthExtraSetting,
                    request.seventhExtraSetting, request.eighthExtraSetting
                )
                // Extra settings are always applied, even when every one of them is null.
                arg.config = ScanSettings.copyWith(arg.config, null, null, null, additionalConfig, 15)
                // Depends on enum declaration order; reordering the mode constants changes which
                // branch runs.
                when (request.mode.ordinal) {
                    1 -> arg.config = ScanSettings.copyWith(arg.config, null, null, null, null, 23)
                    2 -> Coroutines.launch(CoroutineScopes.scopeOf(request), null, null, ScanRestartBlock(request, null), 3)
                }
                Unit
            }
            1 -> {
                arg as DrawScopeBuilder
                val sink = captured as GraphicsLayerSink
                val path = sink.clipPath
                // Falls back to unclipped drawing unless clipping was asked for, the path is
                // ready, and a path exists.
                if (!sink.clipRequested || !sink.clipPathReady || path == null) {
                    sink.drawContent(arg)
                } else {
                    val drawContext = arg.drawContext()
                    val previousSize = drawContext.size()
                    // The canvas is saved before clipping, and the finally restores it so a
                    // throwing draw cannot leave the clip applied.
                    drawContext.canvas().save()
                    try {
                        drawContext.transform.clipPath(path)
                        sink.drawContent(arg)
                    } finally {
                        CanvasState.restore(drawContext, previousSize)
                    }
                }
                Unit
            }
            2 -> {
                arg as LayoutCoordinates
                // 0L is the packed zero offset, so this is the node's top-left in root
                // coordinates.
                val position = arg.localToRoot(0L)
                val offset = OffsetMath(position)
                (captured as MutableState<OffsetMath>).value = offset
                Unit
            }
            3 -> {
                val offset = (arg as OffsetMath).packedValue
                val mapper = captured as OffsetMapper
                // Maps the packed offset from the source anchor to the target anchor.
                val mapped = OffsetMapper.mapOffset(mapper, mapper.sourceAnchor, offset, mapper.targetAnchor)
                OffsetMath(mapped)
            }
            else -> {
                arg as Pair<String, String>
                OkFetcher.response(arg.first, captured as String)
            }
        }
    }
}
