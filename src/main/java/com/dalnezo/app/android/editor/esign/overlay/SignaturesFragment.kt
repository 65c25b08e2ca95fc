package com.dalnezo.app.android.editor.esign.overlay

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.lifecycle.lifecycleScope
import com.bumptech.glide.Glide
import com.dalnezo.app.android.R
import com.dalnezo.app.android.core.domain.models.SignatureFile
import com.dalnezo.app.android.editor.esign.create.CreateSignatureActivity
import unnamed.ActivityClassContract
import unnamed.MvpPresenter
import unnamed.BaseViewBindingFragment
import unnamed.ColorOptions
import unnamed.FragmentSignaturesOverlayBinding
import com.bumptech.glide.request.RequestOptions as ImageRequestOptions
import unnamed.SignatureListViewModel
import unnamed.SignatureListener
import unnamed.SignatureSelection
import unnamed.disable
import unnamed.enable
import unnamed.hide
import unnamed.lazyUnsynchronized
import unnamed.networkStatusFlow
import unnamed.registerForResult
import unnamed.setDrawableResource as setImage
import unnamed.show

/**
 * Acts as the presenter's SignatureListener, so the presenter drives every visibility change below
 * through these callbacks.
 */
class SignaturesFragment : BaseViewBindingFragment<FragmentSignaturesOverlayBinding, SignatureListener>(
    FragmentSignaturesOverlayBinding::inflate
), SignatureListener {

    interface Listener {

        fun onSignatureAction(action: SignatureSelection.Data)

        fun onCreateRequested()

    }

    override fun providePresenter(): MvpPresenter<*> = presenter

    lateinit var presenter: SignatureListViewModel

    /**
     * Registered as a property initializer so the contract is registered before the fragment
     * starts, as the Activity Result API requires. The result callback is empty, so nothing here
     * reacts to the created signature.
     */
    val createSignatureLauncher = registerForResult(
        ActivityClassContract(CreateSignatureActivity::class, CreateSignatureActivity.CreateSignatureResult::class)
    ) {
    }

    /**
     * Resolved lazily on first use, because the host activity (the editor, whose signature sheet
     * holds this fragment) only exists once attached. It must implement Listener, or the cast
     * throws on first access.
     */
    val listener by lazyUnsynchronized<Listener> { requireActivity() as Listener }

    /**
     * Both slots are filled: show each image with its delete button and hide both "create"
     * prompts.
     */
    override fun onSignatureChanged(signature: SignatureFile, initials: SignatureFile) {
        with(binding) {
            imageViewDeleteSignature.show()
            imageViewDeleteInitials.show()
            imageViewInitials.show()
            imageViewSignature.show()
            textViewCreateInitials.hide()
            textViewCreateSignature.hide()

            loadSignature(signature, imageViewSignature)
            loadSignature(initials, imageViewInitials)
        }
    }

    /**
     * Neither slot is filled: only the two "create" prompts stay visible.
     */
    override fun onClear() {
        with(binding) {
            imageViewDeleteSignature.hide()
            imageViewDeleteInitials.hide()
            imageViewInitials.hide()
            imageViewSignature.hide()
            textViewCreateInitials.show()
            textViewCreateSignature.show()
        }
    }

    /**
     * Only initials exist: the initials slot shows its image, and the signature slot falls back to
     * its "create" prompt.
     */
    override fun onSignatureAdded(initials: SignatureFile) {
        with(binding) {
            textViewCreateInitials.hide()
            imageViewInitials.show()
            imageViewDeleteInitials.show()
            textViewCreateSignature.show()
            imageViewSignature.hide()
            imageViewDeleteSignature.hide()

            loadSignature(initials, imageViewInitials)
        }
    }

    /**
     * Only the signature exists: mirror of onSignatureAdded with the two slots swapped.
     */
    override fun onSignatureRemoved(signature: SignatureFile) {
        with(binding) {
            textViewCreateSignature.hide()
            imageViewSignature.show()
            imageViewDeleteSignature.show()
            textViewCreateInitials.show()
            imageViewInitials.hide()
            imageViewDeleteInitials.hide()

            loadSignature(signature, imageViewSignature)
        }
    }

    /**
     * Forwards the presenter's selection to the parent fragment unchanged.
     */
    override fun onSignatureAction(signatureData: SignatureSelection.Data) {
        listener.onSignatureAction(signatureData)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        with(binding) {
            layoutSignature.setOnClickListener { presenter.createSignature() }
            layoutInitials.setOnClickListener { presenter.createInitials() }
            imageViewSignature.setOnClickListener {
                // Selection only reaches the presenter while the image is shown.
                if (imageViewSignature.visibility == View.VISIBLE) {
                    presenter.onSignatureSelected()
                }
            }
            imageViewInitials.setOnClickListener {
                if (imageViewInitials.visibility == View.VISIBLE) {
                    presenter.onInitialsSelected()
                }
            }
            // Removal only reaches the presenter while the delete button is shown.
            imageViewDeleteSignature.setOnClickListener {
                if (imageViewDeleteSignature.visibility == View.VISIBLE) {
                    presenter.onRemoveSignature()
                }
            }
            imageViewDeleteInitials.setOnClickListener {
                if (imageViewDeleteInitials.visibility == View.VISIBLE) {
                    presenter.onRemoveInitials()
                }
            }
        }

        // Collection is suspended while the fragment is below STARTED, so views are not updated
        // while it is in the background.
        lifecycleScope.launchWhenStarted {
            // Create and delete controls follow the network availability
            requireContext().networkStatusFlow().collect { isConnected ->
                with(binding) {
                    if (isConnected) {
                        layoutNetworkError.hide()
                        textViewCreateInitials.enable()
                        textViewCreateSignature.enable()
                        imageViewDeleteSignature.setImage(R.drawable.ic_signature_delete)
                        imageViewDeleteSignature.enable()
                        imageViewDeleteInitials.setImage(R.drawable.ic_signature_delete)
                        imageViewDeleteInitials.enable()
                        viewSignatureIndicator.enable()
                        viewInitialsIndicator.enable()
                    } else {
                        layoutNetworkError.show()
                        textViewCreateInitials.disable()
                        textViewCreateSignature.disable()
                        imageViewDeleteSignature.setImage(R.drawable.ic_signature_delete_disabled)
                        imageViewDeleteSignature.disable()
                        imageViewDeleteInitials.setImage(R.drawable.ic_signature_delete_disabled)
                        imageViewDeleteInitials.disable()
                        // An indicator is only changed when its slot has no image, i.e. the image
                        // view is GONE.
                        if (imageViewSignature.visibility == View.GONE) {
                            viewSignatureIndicator.disable()
                        }
                        if (imageViewInitials.visibility == View.GONE) {
                            viewInitialsIndicator.disable()
                        }
                    }
                }
            }
        }
    }

    /**
     * Glide's into() replaces any earlier request on the same ImageView, so reloading a slot does
     * not leave a stale image. The file's color is passed as a request option.
     */
    fun loadSignature(item: SignatureFile, imageView: ImageView) {
        Glide.with(requireContext())
            .load(item.localPath)
            .listener(SignatureLoadListener(item))
            .apply(ImageRequestOptions().set(ColorOptions.COLOR, item.color))
            .into(imageView)
    }

}
