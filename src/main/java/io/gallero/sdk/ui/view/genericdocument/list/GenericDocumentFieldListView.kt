package io.gallero.sdk.ui.view.genericdocument.list

import android.content.Context
import android.content.res.ColorStateList
import android.transition.Fade
import android.transition.TransitionManager
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.coordinatorlayout.widget.CoordinatorLayout
import androidx.recyclerview.widget.LinearLayoutManager
import com.google.android.material.bottomsheet.BottomSheetBehavior
import com.dalnezo.app.android.R
import io.gallero.genericdocument.entity.Field
import io.gallero.genericdocument.entity.FieldProperties
import io.gallero.genericdocument.entity.GenericDocument
import io.gallero.genericdocument.entity.ValidationStatus
import unnamed.DocumentHeaderItem
import unnamed.FieldConfigProvider
import unnamed.FieldItem
import unnamed.FieldListAdapter
import unnamed.GenericDocumentListViewBinding
import unnamed.GenericDocumentViewConfiguration
import unnamed.ScanningResultPresenter

class GenericDocumentFieldListView
constructor(context: Context, attrs: AttributeSet) : FrameLayout(context, attrs) {
    internal val binding: GenericDocumentListViewBinding
    var viewModel: ScanningResultPresenter? = null
    internal var configuration: GenericDocumentViewConfiguration
    val adapter: FieldListAdapter
    val bottomSheetBehavior: BottomSheetBehavior<View>

    init {
        // Inflated with attachToRoot false and then added by hand, so the binding is made from the
        // inflated child view rather than from this FrameLayout.
        binding = LayoutInflater.from(context)
                .inflate(R.layout.gallero_sdk_generic_document_list_view, this, false)
                .also { addView(it) }
                .run(GenericDocumentListViewBinding::bind)
                .also { binding ->
                    binding.bottomSheetClearButton.setOnClickListener {
                        viewModel?.onClearAllClickAction()
                    }
                    binding.bottomSheetSubmitButton.setOnClickListener {
                        viewModel?.onSubmitClickAction()
                    }
                    binding.fieldsCount.setOnClickListener {
                        viewModel?.onFieldsCountClickAction()
                    }
                    binding.peekArrow.setOnClickListener {
                        viewModel?.onPeekClickAction()
                    }
                }

        configuration = GenericDocumentViewConfiguration.fromJson(context)

        binding.verticalRecyclerView.layoutManager = LinearLayoutManager(context)
        adapter = FieldListAdapter(context, FieldConfigProvider(this@GenericDocumentFieldListView))
        binding.verticalRecyclerView.adapter = adapter

        // Throws ClassCastException unless bottomSheet sits in a CoordinatorLayout with a
        // BottomSheetBehavior attached.
        bottomSheetBehavior = (binding.bottomSheet.layoutParams as CoordinatorLayout.LayoutParams)
                .behavior as BottomSheetBehavior<View>

        bottomSheetBehavior.addBottomSheetCallback(object : BottomSheetBehavior.BottomSheetCallback() {
            fun beginTransition() {
                TransitionManager.beginDelayedTransition(
                        binding.verticalRecyclerView.parent as ViewGroup,
                        Fade().also { it.duration = 100 }
                )
            }

            override fun onStateChanged(bottomSheet: View, newState: Int) {
                when (newState) {
                    BottomSheetBehavior.STATE_EXPANDED -> {
                        beginTransition()
                        binding.verticalRecyclerView.visibility = View.VISIBLE
                        viewModel?.let {
                            it.scanningHost.bottomSheetExpanded.value = true
                            it.bottomSheetExpanded.value = true
                        }
                    }
                    else -> {
                        // Dragging and settling hide the list too, but the expanded flags only
                        // turn false once the sheet is collapsed or hidden.
                        beginTransition()
                        binding.verticalRecyclerView.visibility = View.INVISIBLE
                        if (newState == BottomSheetBehavior.STATE_COLLAPSED || newState == BottomSheetBehavior.STATE_HIDDEN) {
                            viewModel?.let {
                                it.scanningHost.bottomSheetExpanded.value = false
                                it.bottomSheetExpanded.value = false
                            }
                        }
                    }
                }
            }

            override fun onSlide(bottomSheet: View, slideOffset: Float) = Unit
        })
    }

    // Flattens the documents depth-first into headers and FieldItems. root is the direct parent
    // here, because each recursive call passes the current document. A document with no visible
    // fields gets no header, and only its children's items are kept. For a parent with two visible
    // fields and one child with one visible field, the list is [header "Parent", field, field,
    // header "Parent — Child", field].
    fun collectItems(documents: List<GenericDocument>, root: GenericDocument?): ArrayList<Any> {
        val items = documents.flatMap { document ->
            val fieldItems = document.fields.filter { isFieldVisible(it) }.map { field ->
                FieldItem(field)
            }

            val childDocumentItems = collectItems(document.children, document)

            if (fieldItems.isEmpty()) {
                childDocumentItems
            } else {
                mutableListOf<Any>().apply {
                    if (root == null) {
                        add(DocumentHeaderItem(documentDisplayName(document)))
                    } else {
                        add(DocumentHeaderItem("${documentDisplayName(root)} — ${documentDisplayName(document)}"))
                    }
                    addAll(fieldItems)
                    addAll(childDocumentItems)
                }
            }
        }

        return ArrayList(items)
    }

    // Falls back to the raw type name when no display text is configured.
    fun documentDisplayName(document: GenericDocument) = configuration
            .documentDisplayMap[document.type.normalizedName]?.defaultDisplayText
            ?: document.type.name

    // The checks run in order: no configured state, an excluded name or an Invalid status each
    // hide the field before its display state is read.
    fun isFieldVisible(field: Field): Boolean {
        val fieldProperties = configuration.fieldsDisplayMap[field.type.normalizedName]
        val fieldDisplayState = fieldProperties?.defaultDisplayState.also {
            if (it != null) {
                return@also
            }

            // Fields without a configured display state are not shown.
            return false
        }

        if (field.type.normalizedName in configuration.excludedFields) {
            return false
        }

        if (field.validationStatus == ValidationStatus.Invalid) {
            return false
        }

        when (fieldDisplayState) {
            FieldProperties.DisplayState.AlwaysVisible -> return true
            FieldProperties.DisplayState.VisibleIfNotEmpty -> {
                // A null value or null text counts as empty, and so does blank text such as "  ".
                return field.value?.text?.isNotBlank() ?: return false
            }
            else -> return false
        }
    }

    fun setBottomSheetBackgroundColor(color: Int) {
        binding.bottomSheet.backgroundTintList = ColorStateList.valueOf(color)
    }

    fun setBottomSheetPrimaryColor(color: Int) {
        binding.peekArrow.imageTintList = ColorStateList.valueOf(color)
        binding.fieldsCount.setTextColor(color)
        configuration.primaryColor = color
        // Rebinds every row so that rows already on screen pick up the new primaryColor.
        adapter.notifyDataSetChanged()
    }
}
