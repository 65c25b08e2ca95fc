package unnamed

class StructureBuilder(actualFormat: TypedFormatHolder<in FormatStructure>) : StructureBuilderBase() {
    class StructureBuilderImpl(override val actualBuilder: ActualBuilder<FormatStructure>) : StructureBuilderApi, BuilderScope {
        override fun addSpacer() {
            add(BasicFormatStructure(PaddingState()))
        }

        override fun addDivider() {
            add(BasicFormatStructure(DividerElement()))
        }

        override fun addImage() {
            add(BasicFormatStructure(ImageElement2()))
        }

        override fun add(structure: FormatElement<in FormatStructure>) {
            actualBuilder.add(structure)
        }

        /**
         * Uses a new ActualBuilder, so elements added through it stay out of this builder.
         */
        override fun newBuilder(): StructureBuilderApi {
            return StructureBuilderImpl(ActualBuilder<FormatStructure>())
        }
    }

    /**
     * The holder accepts FormatStructure or a supertype; the cast is unchecked, so it never fails
     * at runtime.
     */
    override val actualFormat: TypedFormatHolder<FormatStructure> = actualFormat as TypedFormatHolder<FormatStructure>

    override val descriptor: ParseTarget
        get() = StructureDescriptor

    override fun unwrap(intermediate: ParseTarget): Any? {
        // Throws ClassCastException unless intermediate is an IntermediateValue.
        return (intermediate as IntermediateValue<*>).value()
    }
}
