package unnamed

/**
 * Sets the document schema, then applies the builders, then the standard structure.
 */
public fun SchemaBuilder.setupWithDocument() {
    withSchema(SchemaSpecs.document)
    applyAll(
        arrayOf(DocumentFieldsBuilder),
        DocumentOptionsBuilder
    )
    withStructure(StructureDescriptor.standard)
}
