package unnamed

import io.gallero.genericdocument.entity.GenericDocument
import java.util.UUID

class GenericDocumentSaver(val storage: Repository<GenericDocument>) :
    ResultRepository<GenericDocument> {
    override fun getDocumentType(): Class<GenericDocument> = GenericDocument::class.java
    override fun saveDocument(result: GenericDocument): StoredItem<GenericDocument> {
        // A fresh random UUID per call means saving the same document twice stores two separate
        // entries.
        val resultId = UUID.randomUUID().toString()
        storage.save(result, resultId)
        // The returned item carries only the type and id needed to load the stored document again.
        return StoredItem(GenericDocument::class.java, resultId)
    }
}
