package unnamed

import android.os.Bundle
import android.view.View
import com.dalnezo.app.android.editor.editor.organize_pages.OrganizePagesActivity

class AddPagesDialog : BindingBottomSheet<FragmentAddPagesBinding>(FragmentAddPagesBinding::inflate) {

    /**
     * Picked results go to organizePagesCallbacks; if it is null when a result arrives, nothing
     * handles it.
     */
    private val pickFilesProperty = registerNavCallback(NavigationContracts::GetFiles) {
        organizePagesCallbacks?.onFilesPicked(application, it)
    }

    private val pickImagesProperty = registerNavCallback(NavigationContracts::GetImages) {
        organizePagesCallbacks?.onImagesPicked(application, it)
    }

    /**
     * Must be set by the host; while null, every option just dismisses.
     */
    var organizePagesCallbacks: OrganizePagesActivity.Callbacks? = null

    /** Told which kind of pages was chosen. */
    interface AddPagesListener {
        fun onFiles()
        fun onImageOrCamera()
    }

    var listener: AddPagesListener? = null

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        binding.buttonCancel.setOnClickListener { dismiss() }
        binding.optionBlankPage.setOnClickListener {
            organizePagesCallbacks?.onAddBlankPagePicked(application)
            dismiss()
        }
        binding.optionFile.setOnClickListener {
            // Only pdf files are offered; the pick result comes back through pickFilesProperty.
            pickFilesProperty.launch(GetFilesArgs(
                extString = "pdf",
            ))
            dismiss()
        }
        binding.optionImage.setOnClickListener {
            pickImagesProperty.launch(GetImagesArgs())
            dismiss()
        }
    }
}
