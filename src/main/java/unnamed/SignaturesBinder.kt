package unnamed

import androidx.core.content.ContextCompat
import com.dalnezo.app.android.editor.esign.overlay.SignaturesFragment
import dagger.hilt.android.internal.lifecycle.DefaultViewModelFactories
import io.reactivex.schedulers.Schedulers

class SignaturesBinder(
    val appComponent: AppComponent2,
    val parentComponent: ActivityInjector
) {

    fun component(): DefaultViewModelFactories.InternalFactoryFactory {
        return parentComponent.createDependencies()
    }

    /**
     * Each call builds a new SignatureListViewModel. The first two use cases draw on appComponent,
     * and the third draws on parentComponent.component. Each reads on the io scheduler and answers
     * on the main thread.
     */
    fun injectSignaturesFragment(fragment: SignaturesFragment) {
        val mainThread = Schedulers.from(ContextCompat.getMainExecutor(appComponent.application))
        val getSignatures = GetSignaturesUseCase(appComponent.repoProvider.get(), mainThread, Schedulers.io())

        val deleteSignature = DeleteSignatureUseCase(appComponent.repoProvider.get(), mainThread, Schedulers.io())

        val createImage = CreateImageFromSignature2(parentComponent.component.application, mainThread, Schedulers.io())

        fragment.presenter = SignatureListViewModel(
            getSignatures,
            deleteSignature,
            createImage
        )
        // The sheet's images are the stored SVG signatures, which Glide draws through this decoder.
        SignatureSvgDecoder.register(appComponent.application)
    }

    /**
     * The helper is the save options' own (SaveOptionsHelper has no dependencies).
     */
    fun injectToolbar(saveOptionsFragment: SaveOptionsFragment) {
        saveOptionsFragment.helper = SaveOptionsHelper()
    }
}
