package unnamed;

import com.dalnezo.app.android.core.domain.models.SignatureFile;

import org.jetbrains.annotations.NotNull;

public interface SignatureListener extends BaseView {
    /**
     * Receives both signatures when one changes.
     */
    void onSignatureChanged(@NotNull SignatureFile signatureFile, @NotNull SignatureFile signatureFile2);

    /**
     * Called when all signatures are cleared.
     */
    void onClear();

    void onSignatureAdded(@NotNull SignatureFile signatureFile);

    void onSignatureAction(@NotNull SignatureSelection.Data action);

    void onSignatureRemoved(@NotNull SignatureFile signatureFile);
}
