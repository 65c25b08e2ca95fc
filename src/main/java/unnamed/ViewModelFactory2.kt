package unnamed

import androidx.lifecycle.ViewModel
import androidx.lifecycle.ViewModelProvider
import androidx.lifecycle.viewmodel.CreationExtras
import kotlin.reflect.KClass

object ViewModelFactory2 : ViewModelProvider.Factory {

    /**
     * Extras are ignored, so the model class is built from its class alone.
     */
    override fun <T : ViewModel> create(
        modelClass: KClass<T>,
        extras: CreationExtras,
    ): T = modelClass.toJavaClass().createInstance() as T

}
