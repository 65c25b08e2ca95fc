package unnamed;

import android.content.DialogInterface;
import android.widget.EditText;

public final class InputDialogClickListener implements DialogInterface.OnClickListener {
    public final EditText editText;
    public final MessageDialogState owner;
    public final DialogButtonGroup.DialogButton target;

    public InputDialogClickListener(final MessageDialogState owner, final DialogButtonGroup.DialogButton target, final EditText editText) {
        this.owner = owner;
        this.target = target;
        this.editText = editText;
    }

    @Override
    public final void onClick(final DialogInterface dialogInterface, final int n) {
        // Sends the clicked button together with the text as it is at click time; the index n is
        // ignored.
        this.owner.onEvent.invoke(new MessageDialogState.DialogEvent.ButtonClicked(this.target, this.editText.getText().toString()));
    }
}
