package unnamed

import com.dalnezo.app.android.document.entities.local.SmallpdfDocumentEntity
import kotlin.collections.CollectionsKt

/**
 * One function object serving several unrelated lambdas; caseId picks the branch and arg is that
 * branch's captured value, so both must match the cast each branch makes.
 */
class LambdaDispatcher3 : Function1<Any?, Any?> {

    @JvmField
    val caseId: Int

    @JvmField
    val arg: Any?

    constructor(arg: Any?, caseId: Int) {
        this.caseId = caseId
        this.arg = arg
    }

    override fun invoke(task: Any?): Any? {
        val materializedIntent: Any?
        when (this.caseId) {
            0 -> {
                val availableFeatures: GridScope = task as GridScope
                val feature: List<*> =
                    CollectionsKt.m0(ToolCatalog.ToolCategory.EditCategory.EditTools.items() as Iterable<*>)
                val count: Int = feature.size
                val keyLambda = ListLambda(feature, 1)
                val content = ToolItemContent(feature, arg as Function1<*, *>)
                availableFeatures.items(count, keyLambda, ComposableBlock(-693260830, true, content))
                materializedIntent = Unit
            }

            1 -> {
                val planId1: LinkedHashMap<String, Any?> = task as LinkedHashMap<String, Any?>
                // Fills the caller's map in place; an existing "type", "step" or "reason" entry is
                // overwritten.
                planId1.put("type", "self_sort")
                val answer: UserAnswer = arg as UserAnswer
                planId1.put("step", answer.getType())
                planId1.put("reason", answer.getIdentifier())
                materializedIntent = Unit
            }

            2 -> {
                val context: ActionDsl.ActionContext = task as ActionDsl.ActionContext
                val event: PageListState = arg as PageListState
                // Advances only while a later page exists; on the last page, or with no pages, the
                // state is left unchanged.
                if (event.selectedIndex < event.pages.size - 1) {
                    context.state = event.copy(selectedIndex = event.selectedIndex + 1)
                }
                materializedIntent = Unit
            }

            3 -> {
                val context: ActionOutput = task as ActionOutput
                val fab = OutputLambda(context, 5)
                materializedIntent = ActionBuilders.action(arg as ActionFlow, fab)
            }

            4 -> {
                val source: DescriptorBuilder = task as DescriptorBuilder
                // The returned serializer is not used; only the call itself happens here.
                BuiltinSerializers.serializer(StringCompanion.INSTANCE)
                val annotations = EmptyItems.INSTANCE
                source.element("type", StringSerialization.descriptor, annotations)
                val event: SealedSerializer = arg as SealedSerializer
                // The "value" descriptor is named after the sealed base class, for example
                // "kotlinx.serialization.Sealed<Shape>" for base class Shape.
                source.element(
                    "value",
                    DescriptorFactory.buildDescriptor(
                        "kotlinx.serialization.Sealed<" + event.baseClass.simpleName() + ">",
                        SimpleNamedKey.PlaceholderType,
                        emptyArray<Descriptor>(),
                        DescriptorLambda(event, 4)
                    ),
                    annotations
                )
                // Copies the sealed serializer's annotations onto the outer descriptor after both
                // elements are added.
                source.annotations = event.annotations
                materializedIntent = Unit
            }

            5 -> {
                val value1: UserAnswer = task as UserAnswer
                (arg as SurveyContract.Step).onEvent.invoke(SurveyContract.Event.Answer(value1))
                materializedIntent = Unit
            }

            else -> {
                val planId: SmallpdfDocumentEntity = task as SmallpdfDocumentEntity
                // Returns a renamed copy; the entity passed in is left as it was.
                materializedIntent = planId.copy(name = arg as String)
            }
        }
        return materializedIntent
    }
}
