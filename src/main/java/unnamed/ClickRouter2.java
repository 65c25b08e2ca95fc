package unnamed;

import android.view.View;

import com.dalnezo.app.android.core.domain.models.SignatureFile;
import com.dalnezo.app.android.editor.editor.EditorActivity;
import com.dalnezo.app.android.editor.esign.overlay.SignaturesFragment;

/**
 * One listener class serves two screens; $fill selects the action and decides what type $val is
 * cast to.
 */
public final class ClickRouter2 implements View.OnClickListener {
    public final int $fill;
    public final Object $val;

    public ClickRouter2(Object obj, int i) {
        this.$fill = i;
        this.$val = obj;
    }

    @Override // android.view.View.OnClickListener
    public final void onClick(View view) {
        Object obj = this.$val;
        switch (this.$fill) {
            case 0:
                // With 0, $val must be an EditorActivity.
                int i = EditorActivity.defaultIndex;
                ((EditorActivity)obj).hideStylerSheet();
                return;
            default:
                // Any other value means $val must be a SignaturesFragment.
                SignaturesFragment signaturesFragment = (SignaturesFragment) obj;
                ((SignaturesFragment.Listener) signaturesFragment.listener.getValue()).onButtonClicked();
                SignatureListViewModel signatureListViewModel = (SignatureListViewModel) signaturesFragment.getViewModel();
                SignatureFile signatureFile = signatureListViewModel.getSignature();
                // With no current signature, nothing runs beyond the listener call.
                if (signatureFile != null) {
                    ErrorHandlerHolder.Params params = new ErrorHandlerHolder.Params(signatureFile);
                    DeleteUnlinkedCallable callable = new DeleteUnlinkedCallable(2, signatureListViewModel, signatureFile);
                    UseCaseRunner.execute(signatureListViewModel.createImageFromSignatureUseCase, params, callable);
                }
                return;
        }
    }
}
