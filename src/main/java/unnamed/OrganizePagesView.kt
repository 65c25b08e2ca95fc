/*
 * The presenter calls updatePages with the whole page list and both flags each time, and calls
 * launchResultAction for both file and image choices.
 */
package unnamed

import com.dalnezo.app.android.core.domain.models.DocumentPage

/** The organize pages screen, as its presenter drives it. */
interface OrganizePagesView : BaseViewModel {
    fun updatePages(pages: List<DocumentPage>, canUndo: Boolean, canRedo: Boolean)

    fun scrollToBottom()

    fun showAddPagesDialog()

    fun showSaveOptions()

    fun returnResult()

    fun cancel()

    fun onError(message: String?)

    /** Picks a document (asking for its password when it has one) to add its pages. */
    fun launchResultAction()
}
