package com.dalnezo.app.android.editor.esign.create

import android.content.res.Configuration
import android.graphics.Paint
import android.os.Bundle
import android.widget.Toast
import androidx.core.view.isVisible
import androidx.recyclerview.widget.GridLayoutManager
import com.dalnezo.app.android.R
import com.dalnezo.app.android.core.domain.models.SignatureFile
import javax.inject.Inject
import kotlinx.parcelize.Parcelize
import unnamed.ActivityContract
import unnamed.ActivityCreateSignatureBinding
import unnamed.MvpPresenter
import unnamed.BaseViewBindingActivity
import unnamed.ColorsAdapter
import unnamed.CreateSignaturePresenter
import unnamed.CreateSignatureView
import unnamed.DiscardDialog
import unnamed.GridSpacingDecoration
import unnamed.args
import unnamed.fadeIn
import unnamed.fadeOut
import unnamed.hideView
import unnamed.hideViewFully
import unnamed.setActivityNavResult
import unnamed.showView
import unnamed.showViewFully

class CreateSignatureActivity : BaseViewBindingActivity<ActivityCreateSignatureBinding, CreateSignatureView>(
        bindingInflater = ActivityCreateSignatureBinding::inflate
), CreateSignatureView {

    override val basePresenter: MvpPresenter<*>
        get() = presenter

    override fun finishWithResult(type: SignatureFile.SignatureType) {
        // The result carries the signature type back to the caller before the activity closes.
        setActivityNavResult(CreateSignatureResult(type))
        finish()
    }

    @Inject
    lateinit var presenter: CreateSignaturePresenter
    @Inject
    lateinit var colorsAdapter: ColorsAdapter

    /**
     * The activity args
     */
    private val args: CreateSignatureArgs by args(CreateSignatureArgs(SignatureFile.SignatureType.SIGNATURE))

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        val orientation = resources.configuration.orientation

        val preferences = presenter.preferences
        // A missing key counts as true, so the prompt is shown on the first launch in portrait.
        val showOrientationAlert = preferences.get(Boolean::class, "show_orientation_prompt") ?: true

        // Show an alert to turn the orientation to landscape
        if (orientation == Configuration.ORIENTATION_PORTRAIT && showOrientationAlert) {
            presenter.view?.showOrientationPrompt()
        }
        // The prompt is only shown once
        preferences.put("show_orientation_prompt", false, Boolean::class)

        // Setup the main toolbar
        binding.toolbar.apply {
            inflateMenu(R.menu.create_signature_menu)
            setTitle(R.string.create_signature_text_main_toolbar)
            setNavigationOnClickListener { onBackPressed() }
            setOnMenuItemClickListener {
                // Ignored while the canvas is empty or the loader is showing, so a second tap
                // during a request never starts another createSignature call.
                if (!binding.signatureCanvas.isEmpty && !binding.universalLoader.root.isVisible) {
                    presenter.createSignature(binding.signatureCanvas.getSignature())
                }
                // Always reports the click as handled, including when nothing was created.
                true
            }
        }

        // Setup the colors
        val colors = listOf(
                R.color.red,
                R.color.signature_blue,
                R.color.black
        ).map { color -> getColor(color) }

        binding.recyclerViewColors.apply {
            // One column per color puts all three swatches on a single row; adding a color adds a
            // column.
            val manager = GridLayoutManager(context, colors.size)

            layoutManager = manager
            adapter       = colorsAdapter
            // Without an item animator, changing the selection redraws the swatches without the
            // default change animation.
            itemAnimator  = null
            addItemDecoration(GridSpacingDecoration(context))
        }

        colorsAdapter.apply {
            this.colors        = colors
            // Black is selected by default
            this.selectedColor = colors[2]
            // Both colors and selectedColor are set before a single full refresh, so the adapter
            // never binds with an empty list.
            this@apply.notifyDataSetChanged()
            this.onColorSelected = { color -> binding.signatureCanvas.setPaintColor(color) }
        }

        // Handle the draw area
        binding.textViewClear.setOnClickListener { binding.signatureCanvas.reset() }
        binding.signatureCanvas.setOnDrawCallback {
            // If the first stroke has already happened hide the draw hint
            binding.textViewDrawHere.isVisible = false
            binding.textViewClear.showViewFully()
        }
    }

    /**
     * Enables or disables (with alpha reduction in the icons) the create icon
     */
    fun setCreateActionEnabled(enabled: Boolean) {
        binding.toolbar.menu?.findItem(R.id.action_create)?.isEnabled = enabled
    }

    override fun showSignatureError() {
        // Undoes showLoader: the create action comes back and the canvas and clear button are
        // shown again so the user can retry.
        setCreateActionEnabled(true)
        binding.universalLoader.root.fadeOut { }
        binding.signatureCanvas.showView()
        binding.textViewClear.showViewFully()

        Toast.makeText(this, R.string.create_signature_text_error_signature, Toast.LENGTH_SHORT).show()
    }

    override fun showLoader() {
        // The create action stays disabled until showSignatureError turns it back on.
        setCreateActionEnabled(false)
        binding.universalLoader.textViewInfo.text = getString(R.string.create_signature_text_info_loader)
        binding.universalLoader.root.fadeIn { }
        binding.signatureCanvas.hideView()
        binding.textViewClear.hideViewFully()
    }

    override fun showOrientationPrompt() {
        // The prompt view is nullable, so on a layout without it this does nothing.
        binding.orientationPrompt?.let { binding ->
            binding.textViewContinueVertical?.apply { paintFlags = paintFlags or Paint.UNDERLINE_TEXT_FLAG }
            binding.textViewContinueVertical?.setOnClickListener { binding.root?.hideViewFully() }
            // Consumes clicks so they don't pass to the views below
            binding.root?.setOnClickListener { }
            binding.root?.showViewFully()
        }
    }

    override fun onBackPressed() {
        // Back does nothing while the loader is visible, so the activity can't close in the middle
        // of a request.
        if (binding.universalLoader.root.isVisible) {
            // The back is disabled while the request is loading
        } else if (!binding.signatureCanvas.isEmpty) {
            // The signature is not empty
            DiscardDialog().apply { listener = object : DiscardDialog.DiscardListener {
                override fun onDiscard() { finish() }
            } }.showNow(supportFragmentManager, "discard")
        } else {
            super.onBackPressed()
        }
    }

    @Parcelize
    data class CreateSignatureArgs(val type: SignatureFile.SignatureType) : ActivityContract.ArgsContract {
        /**
         * Kept for callers that need a no-argument constructor; it gives the same default as the
         * args delegate.
         */
        @Suppress("unused")
        constructor() : this(SignatureFile.SignatureType.SIGNATURE)
    }

    @Parcelize
    data class CreateSignatureResult(val type: SignatureFile.SignatureType) : ActivityContract.ResultContract
}
