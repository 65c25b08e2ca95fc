/*
 * A fun interface, so PagesEditor's listener can be set from a lambda.
 */
package unnamed

import com.dalnezo.app.android.core.domain.models.DocumentPage

/** Told the document's pages after each change to them. */
fun interface PagesListener {
    fun onPagesChanged(pages: List<DocumentPage>)
}
