package unnamed;

import com.dalnezo.app.android.editor.editor.EditorActivity;

/**
 * Receives the EditorActivity instance passed to onEditorCreated.
 */
public interface EditorActivityListener {
   void onEditorCreated(EditorActivity activity);
}
