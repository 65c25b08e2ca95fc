package unnamed

import androidx.sqlite.SQLiteConnection
import com.dalnezo.app.android.core.domain.documents.storage.database.LocalDocumentStorage
import com.dalnezo.app.android.document.entities.local.DocumentId
import com.dalnezo.app.android.document.entities.local.OperationArgumentEntity

import java.util.ArrayList
import java.util.UUID

/**
 * One function covering three cases chosen by _context: 0 handles the tooltip or Done, 1 inserts
 * documents, and any other value loads operation arguments.
 */
class TransactionBlock2(
    val _context: Int,
    val `this$0`: Any,
    val `$documents`: Any,
) : Function1<Any, Any> {

    override operator fun invoke(p1: Any): Any {
        when(this._context) {
            0 -> {
                p1 as StateAction.EventScope
                val _this = `this$0` as ItemSelectionState
                // An open tooltip is dismissed and hidden in the new state; only when no tooltip
                // is shown is Done emitted.
                if(_this.tooltipShown) {
                    (`$documents` as DocPreviewWorkflow).dismissOnboardTooltip()
                    p1.state = ItemSelectionState.copyOf(_this, 0, false, 7)
                } else {
                    p1.emitOutput(DocPreviewOutput.Done)
                }
                return Unit
            }
            1 -> {
                p1 as SQLiteConnection
                val _this = `this$0` as LocalDocumentStorage
                _this.insertAdapter.insertRows(p1, `$documents` as ArrayList<*>)
                return Unit
            }
        }
        // Reached for any _context other than 0 or 1; `$documents` must then be a UUID.
        val _this = `this$0` as GenericColorSyntaxDeclarationStore
        val operationId = `$documents` as UUID
        p1 as SQLiteConnection
        val _sql: String = "SELECT * FROM operation_argument WHERE operationId = ? ORDER BY `order`"
        val _statement: SqlPreparedStatement = p1.prepare(_sql)
        try {
            val _argIndex: Int = 1
            // A null conversion binds NULL, and in SQL "operationId = NULL" never matches, so the
            // list is empty.
            val _tmp: String? = _this.converters.convertToString(operationId)
            if (_tmp == null) {
                _statement.bindNull(_argIndex)
            } else {
                _statement.bindString(_argIndex, _tmp)
            }
            val _columnIndexOfOperationId: Int = getColumnIndexOrThrow(_statement, "operationId")
            val _columnIndexOfDocumentId: Int = getColumnIndexOrThrow(_statement, "documentId")
            val _columnIndexOfOrder: Int = getColumnIndexOrThrow(_statement, "order")
            val _result: MutableList<OperationArgumentEntity> = ArrayList<OperationArgumentEntity>()
            // Rows arrive sorted by `order` ascending because of ORDER BY.
            while (_statement.step()) {
                val _key: UUID
                // A NULL column or failed conversion aborts the whole read with
                // IllegalStateException via error().
                val _tmpOperationId: String? = if (_statement.isNull(_columnIndexOfOperationId)) null else _statement.getText(_columnIndexOfOperationId)
                val _tmp_1: UUID? = _this.converters.convertToUuid(_tmpOperationId)
                if (_tmp_1 == null) {
                    error("Expected NON-NULL 'java.util.UUID', but it was NULL.")
                } else {
                    _key = _tmp_1
                }
                val _tmpDocumentId: DocumentId
                val _tmp_2: String? = _statement.getText(_columnIndexOfDocumentId)
                val _tmp_3: DocumentId? = _this.converters.convertToDocumentId(_tmp_2)
                if (_tmp_3 == null) {
                    error("Expected NON-NULL 'com.dalnezo.app.android.document.entities.local.DocumentId', but it was NULL.")
                } else {
                    _tmpDocumentId = _tmp_3
                }
                val _tmpOrder: Int
                // order is read as a Long and truncated to Int, so values outside the Int range
                // wrap.
                _tmpOrder = _statement.getLong(_columnIndexOfOrder).toInt()
                val _item: OperationArgumentEntity = OperationArgumentEntity(_key, _tmpDocumentId, _tmpOrder)
                _result.add(_item)
            }
            return _result
        } finally {
            _statement.close()
        }
    }

}
