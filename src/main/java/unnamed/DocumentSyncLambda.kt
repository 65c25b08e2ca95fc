package unnamed

import com.dalnezo.app.android.R
import com.dalnezo.app.android.core.domain.documents.storage.database.LocalDocument
import com.dalnezo.app.android.core.domain.documents.storage.workers.DocumentStorageContentSyncWorker
import com.dalnezo.app.android.features.account.AccountActionButtons
import com.dalnezo.app.android.features.account.AccountHeaderContent
import com.dalnezo.app.android.features.account.AccountListItem
import com.dalnezo.app.android.features.account.AccountScreen
import com.dalnezo.app.android.features.account.AccountStickyHeaderContent
import com.dalnezo.app.android.features.account.SubscribeHeaderContent

/**
 * `$id` 0 fills the account list, and any other id configures an upload notification; the three
 * value fields hold different types depending on the branch.
 */
class DocumentSyncLambda(
  val `$documentId`: Any?,
  val `$document`: Any?,
  val `$installMode`: Any?,
  val `$id`: Int,
) : (Any?) -> Any {
  override fun invoke(p1: Any?): Any = when (`$id`) {
    0 -> {
      p1 as LazyColumnScope
      val state = `$documentId` as AccountScreen.ViewState
      // Each state adds exactly one header item, and Loading's item has no key or content type.
      when (state) {
        is AccountScreen.ViewState.Loading -> {
          p1.item(null, null, AccountScreenSingletons.loadingItem)
        }
        is AccountScreen.ViewState.ContentState.SubscriptionContent.WithAccount -> {
          val content = AccountHeaderContent(state, `$document` as ScreenScope, `$installMode` as SubscriptionAction)
          // Each variant gets its own key, while all share the content type "header", so switching
          // state replaces the item instead of reusing it.
          p1.item("SubscribedWithAccount", "header", ComposableContent(1855290222, true, content))
        }
        is AccountScreen.ViewState.ContentState.SubscriptionContent.WithoutAccount -> {
          val content = SubscribeHeaderContent(state)
          p1.item("SubscribedWithoutAccount", "header", ComposableContent(2140426125, true, content))
        }
        is AccountScreen.ViewState.ContentState.FreeTrialContent.WithAccount -> {
          val content = AccountStickyHeaderContent(state)
          p1.item("NotSubscribedWithAccount", "header", ComposableContent(-1869405268, true, content))
        }
        is AccountScreen.ViewState.ContentState.FreeTrialContent.WithoutAccount -> {
          val content = AccountActionButtons(state)
          p1.item("NotSubscribedWithoutAccount", "header", ComposableContent(-1584269365, true, content))
        }
      }
      // The list item is added after the header for every state, including Loading.
      val listItem = AccountListItem(state)
      p1.item(content = ComposableContent(-1880540543, true, listItem))
      Unit
    }
    else -> {
      p1 as NotificationBuilder
      // `$documentId` may be null here, and it is passed to textOf as is.
      val name = NotificationBuilder.textOf(`$documentId` as String?)
      p1.title = name
      val file = `$document` as LocalDocument?
      val uploadWorker = `$installMode` as DocumentStorageContentSyncWorker
      // Content text is set only when a document is present; otherwise it is left untouched.
      if (file != null) {
        val name_1 = uploadWorker.getApplicationContext().getString(R.string.document_storage_upload_worker_message, file.name)
        p1.contentText = NotificationBuilder.textOf(name_1)
      }
      p1.setPriority(2)
      val progress = uploadWorker.progress
      // Progress of 0 or 100 shows an indeterminate bar, so 40 shows 40/100 while 0 and 100 show a
      // spinner.
      if (progress != 0 && progress != 100) {
        p1.progressMax = 100
        p1.progress = progress
        p1.indeterminate = false
      } else {
        p1.progressMax = 0
        p1.progress = 0
        p1.indeterminate = true
      }
      Unit
    }
  }
}
