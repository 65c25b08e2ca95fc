package unnamed

import android.net.Uri
import androidx.compose.runtime.State
import androidx.compose.ui.graphics.Color
import androidx.compose.ui.graphics.drawscope.DrawScope
import com.dalnezo.app.android.document.entities.local.SmallpdfDocumentEntity
import com.dalnezo.app.android.features.account.AccountManagementActivity

/**
 * One function type serves several lambdas: caseIndex picks the body, and captured holds that
 * case's value, cast to the type the case expects.
 */
class IndexedFunction1(val captured: Any?, val caseIndex: Int) : Function1<Any?, Any?> {
  override fun invoke(value: Any?): Any? {
    when (caseIndex) {
        0 -> {
      val uri = value as Uri
      val requestCode = AccountManagementActivity.accountRequestCode
      (captured as AccountManagementActivity).openInWebView(uri)
      return Unit
    }

    1 -> {
      val node = value as ParentSemanticsNode
      node.forceSemantics = true
      throw NullPointerException()
    }

    2 -> {
      val drawScope = value as DrawScope
      val color = (captured as State<Color>).value
        // An unspecified colour draws nothing, so no rectangle is painted.
        if (color != Color.Unspecified) {
          drawScope.drawRect(color)
        }
        return Unit
      }

    3 -> {
      val scope = value as EventScope
      val list = captured as PageListState
      val selectedIndex = list.selectedIndex
      val pages = list.pages
      // The expanded state opens only for a selected index inside pages; -1 or an index past the
      // end leaves scope.state unchanged.
      if(selectedIndex >= 0 && selectedIndex < pages.size) {
        val applyToAll = list.applyToAll
        scope.state = ExpandedFilterState(
          pages,
          list.initialPages,
          list.update,
          applyToAll,
          list.selectedIndex
        )
      }
      return Unit
    }

    else -> {
      val entity = value as SmallpdfDocumentEntity
      val currentTimeMillis = System.currentTimeMillis()
      // Returns a copy with localId taken from captured and expiredAt set to now; the passed
      // entity is not modified.
      return entity.copy(localId = captured as String, expiredAt = currentTimeMillis)
    }
    }
  }
}
