package unnamed

class FormatWrapper constructor(
    override val actualFormat: TypedFormatHolder<FormatOutput>
): FormatBase<Any?, ParseTarget>() {

    class StructureBuilder(
        override val actualBuilder: ActualBuilder<FormatOutput>
    ): StructureBuilderApi, FormatBuilders.StructureScope {

        /**
         * Each read creates a new, empty builder, so callers never share state.
         */
        override val newBuilder: StructureBuilderApi
          get() = StructureBuilder(ActualBuilder())

        override fun addSpacedPadding() {
            addStructure(BasicFormatStructure(PaddingLayoutSimple()))
          }

      override fun addText(name: String) {
        // The qualified super call picks the StructureBuilderApi implementation of this inherited
        // member.
        super<StructureBuilderApi>.addText(name)
      }

      override fun addNamedBlock(
        name: String,
        factory: StructureBuilderScope.() -> Unit
      ) {
        super<StructureBuilderApi>.addNamedBlock(name, factory)
      }

      override fun addBlocks(
        vararg factories: StructureBuilderScope.() -> Unit,
        predicate: (FormatBase<Any?, Any?>) -> Boolean
      ) {
        super<StructureBuilderApi>.addBlocks(*factories, predicate = predicate)
      }

      override fun addFramedPadding() {
          // Only framed padding is wrapped in a WrappedStructure; the other paddings add the basic
          // structure directly.
          addStructure(WrappedStructure(BasicFormatStructure(PaddingModifier2())))
        }

        override fun addPlainPadding() { addStructure(BasicFormatStructure(PaddingLayout())) }

        fun addStructure(structure: StructureElement<FormatOutput>) {
            actualBuilder.add(structure)
          }
      }

  override val intermediateType: ParseTarget
    get() = PresetRegistry.emptyConfig

  override fun fromIntermediate(intermediate: ParseTarget): Any? {
    // Throws ClassCastException unless the intermediate is a FormatIntermediate.
    val m = intermediate as FormatIntermediate
    return m.toValue()
  }
}
