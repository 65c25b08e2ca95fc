package com.dalnezo.app.android.editor.viewer

import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.Button
import android.widget.FrameLayout
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.ProgressBar
import android.widget.TextView
import androidx.appcompat.widget.Toolbar
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.recyclerview.widget.RecyclerView
import com.google.android.material.appbar.MaterialToolbar
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.soldebex.pdf.PDFViewCtrl
import com.soldebex.pdf.controls.ReflowControl
import com.dalnezo.app.android.R
import unnamed.ActivityViewerBinding
import unnamed.DrawBottomBarBinding
import unnamed.HighlightBottomBarBinding
import unnamed.SignBottomBarBinding
import unnamed.SignatureConflictBinding
import unnamed.SignatureOverlayBinding
import unnamed.StylerBinding
import unnamed.UniversalLoaderBinding
import unnamed.ViewBindingUtils

// Inflates the viewer layout and binds every required child view; a missing view ends in a NullPointerException naming its ID.
object BindingInflater : Function3<LayoutInflater, ViewGroup?, Boolean, ActivityViewerBinding> {
    /**
     * Inflates without attaching first, so the layout params come from the parent but the root is
     * added only on request; passing true with a null parent fails at the forced unwrap.
     */
    override fun invoke(inflater: LayoutInflater, parent: ViewGroup?, attachToParent: Boolean): ActivityViewerBinding {
        val root = inflater.inflate(R.layout.activity_viewer, parent, false)
        if (attachToParent) {
            // Only reached when the caller asked to attach; parent must then be non-null or this
            // throws before any lookup runs.
            parent!!.addView(root)
        }
        // Each required view is looked up in a fixed order and the first one missing decides the
        // error message; later lookups never run after a miss.
        val bottomBarContainer = ViewBindingUtils.findChildViewById(root, R.id.bottom_bar_container) as LinearLayout?
        val drawBottomBarBinding: DrawBottomBarBinding
        // Set in exactly one failure branch to the full resource name of the first absent ID, then
        // turned into the exception message.
        var missingId: String
        if (bottomBarContainer != null) {
            // Top-level views are searched from the root, while the children of an included bar
            // are searched inside that bar, so equal IDs in different bars do not collide.
            val conflictBottomBar = ViewBindingUtils.findChildViewById(root, R.id.conflict_bottom_bar) as BottomNavigationView?
            if (conflictBottomBar != null) {
                // The draw bar is an included layout; its own children are resolved below before
                // its binding is built.
                val drawBottomBar = ViewBindingUtils.findChildViewById(root, R.id.draw_bottom_bar) as View?
                if (drawBottomBar != null) {
                    val drawBarFreehandDraw = ViewBindingUtils.findChildViewById(drawBottomBar, R.id.draw_bar_freehand_draw) as ImageView?
                    if (drawBarFreehandDraw != null) {
                        val drawBarFreehandHighlight = ViewBindingUtils.findChildViewById(drawBottomBar, R.id.draw_bar_freehand_highlight) as ImageView?
                        if (drawBarFreehandHighlight != null) {
                            val drawBarSelectedColor = ViewBindingUtils.findChildViewById(drawBottomBar, R.id.draw_bar_selected_color) as View?
                            if (drawBarSelectedColor != null) {
                                val drawBarStyler = ViewBindingUtils.findChildViewById(drawBottomBar, R.id.draw_bar_styler) as FrameLayout?
                                if (drawBarStyler != null) {
                                    // view_border also exists in the highlight bar, so this lookup
                                    // is scoped to the draw bar to get its own border.
                                    val viewBorder = ViewBindingUtils.findChildViewById(drawBottomBar, R.id.view_border) as View?
                                    if (viewBorder != null) {
                                        // The cast assumes the included draw bar root is a
                                        // ConstraintLayout; any other root type throws
                                        // ClassCastException rather than the missing-view error.
                                        drawBottomBarBinding = DrawBottomBarBinding(drawBottomBar as ConstraintLayout, drawBarFreehandDraw, drawBarFreehandHighlight, drawBarSelectedColor, drawBarStyler, viewBorder)
                                        // The draw binding is complete here, so it is assigned
                                        // once and used in the final binding.
                                        val highlightBottomBar = ViewBindingUtils.findChildViewById(root, R.id.highlight_bottom_bar) as View?
                                        if (highlightBottomBar != null) {
                                            val highlightBarFreehandHighlight = ViewBindingUtils.findChildViewById(highlightBottomBar, R.id.highlight_bar_freehand_highlight) as ImageView?
                                            if (highlightBarFreehandHighlight != null) {
                                                val highlightBarSelectedColor = ViewBindingUtils.findChildViewById(highlightBottomBar, R.id.highlight_bar_selected_color) as View?
                                                if (highlightBarSelectedColor != null) {
                                                    val highlightBarStyler = ViewBindingUtils.findChildViewById(highlightBottomBar, R.id.highlight_bar_styler) as FrameLayout?
                                                    if (highlightBarStyler != null) {
                                                        val highlightBarTextHighlight = ViewBindingUtils.findChildViewById(highlightBottomBar, R.id.highlight_bar_text_highlight) as ImageView?
                                                        if (highlightBarTextHighlight != null) {
                                                            // Scoped to the highlight bar so it finds that bar's
                                                            // border, not the one in the draw bar.
                                                            val viewBorder1 = ViewBindingUtils.findChildViewById(highlightBottomBar, R.id.view_border) as View?
                                                            if (viewBorder1 != null) {
                                                                // Same ConstraintLayout assumption for the highlight
                                                                // bar root.
                                                                val highlightBottomBarBinding = HighlightBottomBarBinding(highlightBottomBar as ConstraintLayout, highlightBarFreehandHighlight, highlightBarSelectedColor, highlightBarStyler, highlightBarTextHighlight, viewBorder1)
                                                                val mainBottomBar = ViewBindingUtils.findChildViewById(root, R.id.main_bottom_bar) as BottomNavigationView?
                                                                if (mainBottomBar != null) {
                                                                    val mainToolbar = ViewBindingUtils.findChildViewById(root, R.id.main_toolbar) as Toolbar?
                                                                    if (mainToolbar != null) {
                                                                        val pdfReflow = ViewBindingUtils.findChildViewById(root, R.id.pdf_reflow) as ReflowControl?
                                                                        if (pdfReflow != null) {
                                                                            val pdfViewer = ViewBindingUtils.findChildViewById(root, R.id.pdf_viewer) as PDFViewCtrl?
                                                                            if (pdfViewer != null) {
                                                                                val progressBar = ViewBindingUtils.findChildViewById(root, R.id.progress_bar) as ProgressBar?
                                                                                if (progressBar != null) {
                                                                                    val signBottomBar = ViewBindingUtils.findChildViewById(root, R.id.sign_bottom_bar) as View?
                                                                                    if (signBottomBar != null) {
                                                                                        val signBarAddText = ViewBindingUtils.findChildViewById(signBottomBar, R.id.sign_bar_add_text) as TextView?
                                                                                        if (signBarAddText != null) {
                                                                                            val signBarSignatures = ViewBindingUtils.findChildViewById(signBottomBar, R.id.sign_bar_signatures) as TextView?
                                                                                            if (signBarSignatures != null) {
                                                                                                // Both sign bar children must exist even though only
                                                                                                // they and the root go into this binding.
                                                                                                val signatureBinding = SignBottomBarBinding(signBottomBar as ConstraintLayout, signBarAddText, signBarSignatures)
                                                                                                val signatureConflict = ViewBindingUtils.findChildViewById(root, R.id.signature_conflict) as View?
                                                                                                if (signatureConflict != null) {
                                                                                                    // Declared as Button here even though the name says
                                                                                                    // text view; a view of another type fails the cast
                                                                                                    // instead of reporting a missing ID.
                                                                                                    val textViewCloudSignature = ViewBindingUtils.findChildViewById(signatureConflict, R.id.text_view_cloud_signature) as Button?
                                                                                                    if (textViewCloudSignature != null) {
                                                                                                        val textViewMobileSignature = ViewBindingUtils.findChildViewById(signatureConflict, R.id.text_view_mobile_signature) as Button?
                                                                                                        if (textViewMobileSignature != null) {
                                                                                                            // Checked as required although not passed to the
                                                                                                            // conflict binding below; its absence still aborts
                                                                                                            // inflation.
                                                                                                            val textViewResolveInfo = ViewBindingUtils.findChildViewById(signatureConflict, R.id.text_view_resolve_info) as TextView?
                                                                                                            if (textViewResolveInfo != null) {
                                                                                                                // Also required but not kept in the binding.
                                                                                                                val textViewStoredOnCloud = ViewBindingUtils.findChildViewById(signatureConflict, R.id.text_view_stored_on_cloud) as TextView?
                                                                                                                if (textViewStoredOnCloud != null) {
                                                                                                                    // Only the root and the two buttons are stored; the
                                                                                                                    // two text views above serve as presence checks.
                                                                                                                    val conflictBinding = SignatureConflictBinding(signatureConflict as ConstraintLayout, textViewCloudSignature, textViewMobileSignature)
                                                                                                                    val signatureOverlay = ViewBindingUtils.findChildViewById(root, R.id.signature_overlay) as View?
                                                                                                                    if (signatureOverlay != null) {
                                                                                                                        // Looked up inside the overlay so it cannot match an
                                                                                                                        // unrelated container elsewhere in the layout.
                                                                                                                        val fragmentContainer = ViewBindingUtils.findChildViewById(signatureOverlay, R.id.fragment_container) as FrameLayout?
                                                                                                                        if (fragmentContainer != null) {
                                                                                                                            val textViewClose = ViewBindingUtils.findChildViewById(signatureOverlay, R.id.text_view_close) as TextView?
                                                                                                                            if (textViewClose != null) {
                                                                                                                                // text_view_title appears in both the overlay and
                                                                                                                                // the styler; each lookup is scoped to its own
                                                                                                                                // parent.
                                                                                                                                val textViewTitle = ViewBindingUtils.findChildViewById(signatureOverlay, R.id.text_view_title) as TextView?
                                                                                                                                if (textViewTitle != null) {
                                                                                                                                    // The title found above is required but not stored
                                                                                                                                    // in this binding.
                                                                                                                                    val overlayBinding = SignatureOverlayBinding(signatureOverlay as ConstraintLayout, fragmentContainer, textViewClose)
                                                                                                                                    val styler = ViewBindingUtils.findChildViewById(root, R.id.styler) as View?
                                                                                                                                    if (styler != null) {
                                                                                                                                        val containerColors = ViewBindingUtils.findChildViewById(styler, R.id.container_colors) as FrameLayout?
                                                                                                                                        if (containerColors != null) {
                                                                                                                                            val recyclerViewColors = ViewBindingUtils.findChildViewById(styler, R.id.recycler_view_colors) as RecyclerView?
                                                                                                                                            if (recyclerViewColors != null) {
                                                                                                                                                val recyclerViewSignatureColors = ViewBindingUtils.findChildViewById(styler, R.id.recycler_view_signature_colors) as RecyclerView?
                                                                                                                                                if (recyclerViewSignatureColors != null) {
                                                                                                                                                    val textViewDone = ViewBindingUtils.findChildViewById(styler, R.id.text_view_done) as TextView?
                                                                                                                                                    if (textViewDone != null) {
                                                                                                                                                        // The styler's own title, distinct from the overlay
                                                                                                                                                        // title thanks to the scoped lookup.
                                                                                                                                                        val textViewTitle1 = ViewBindingUtils.findChildViewById(styler, R.id.text_view_title) as TextView?
                                                                                                                                                        if (textViewTitle1 != null) {
                                                                                                                                                            // The trailing 0 is passed as given to the
                                                                                                                                                            // StylerBinding constructor.
                                                                                                                                                            val stylerBinding = StylerBinding(styler as ConstraintLayout, containerColors, recyclerViewColors, recyclerViewSignatureColors, textViewDone, textViewTitle1, 0)
                                                                                                                                                            val textViewTips = ViewBindingUtils.findChildViewById(root, R.id.text_view_tips) as TextView?
                                                                                                                                                            if (textViewTips != null) {
                                                                                                                                                                // Required to be present, yet not passed to the
                                                                                                                                                                // final binding.
                                                                                                                                                                val toolbarContainer = ViewBindingUtils.findChildViewById(root, R.id.toolbar_container) as LinearLayout?
                                                                                                                                                                if (toolbarContainer != null) {
                                                                                                                                                                    val toolsToolbar = ViewBindingUtils.findChildViewById(root, R.id.tools_toolbar) as MaterialToolbar?
                                                                                                                                                                    if (toolsToolbar != null) {
                                                                                                                                                                        val tvPageIndicator = ViewBindingUtils.findChildViewById(root, R.id.tv_page_indicator) as TextView?
                                                                                                                                                                        if (tvPageIndicator != null) {
                                                                                                                                                                            val universalLoader = ViewBindingUtils.findChildViewById(root, R.id.universal_loader) as View?
                                                                                                                                                                            if (universalLoader != null) {
                                                                                                                                                                                // The loader binding is built by its own bind call,
                                                                                                                                                                                // which does its own checks on the loader's
                                                                                                                                                                                // children.
                                                                                                                                                                                val binding = UniversalLoaderBinding.bind(universalLoader)
                                                                                                                                                                                // Reached only when every required view was found;
                                                                                                                                                                                // the root must be a ConstraintLayout.
                                                                                                                                                                                return ActivityViewerBinding(root as ConstraintLayout, bottomBarContainer, conflictBottomBar, drawBottomBarBinding, highlightBottomBarBinding, mainBottomBar, mainToolbar, pdfReflow, pdfViewer, progressBar, signatureBinding, conflictBinding, overlayBinding, stylerBinding, textViewTips, toolsToolbar, tvPageIndicator, binding)
                                                                                                                                                                            }
                                                                                                                                                                            missingId = root.getResources().getResourceName(R.id.universal_loader)
                                                                                                                                                                        } else {
                                                                                                                                                                            missingId = root.getResources().getResourceName(R.id.tv_page_indicator)
                                                                                                                                                                        }
                                                                                                                                                                    } else {
                                                                                                                                                                        missingId = root.getResources().getResourceName(R.id.tools_toolbar)
                                                                                                                                                                    }
                                                                                                                                                                } else {
                                                                                                                                                                    missingId = root.getResources().getResourceName(R.id.toolbar_container)
                                                                                                                                                                }
                                                                                                                                                            } else {
                                                                                                                                                                missingId = root.getResources().getResourceName(R.id.text_view_tips)
                                                                                                                                                            }
                                                                                                                                                        } else {
                                                                                                                                                            // Reports by resource name, e.g. a string of the
                                                                                                                                                            // form package:id/text_view_title, so the message
                                                                                                                                                            // names the ID but not which parent lacked it.
                                                                                                                                                            missingId = styler.getResources().getResourceName(R.id.text_view_title)
                                                                                                                                                        }
                                                                                                                                                    } else {
                                                                                                                                                        missingId = styler.getResources().getResourceName(R.id.text_view_done)
                                                                                                                                                    }
                                                                                                                                                } else {
                                                                                                                                                    missingId = styler.getResources().getResourceName(R.id.recycler_view_signature_colors)
                                                                                                                                                }
                                                                                                                                            } else {
                                                                                                                                                missingId = styler.getResources().getResourceName(R.id.recycler_view_colors)
                                                                                                                                            }
                                                                                                                                        } else {
                                                                                                                                            missingId = styler.getResources().getResourceName(R.id.container_colors)
                                                                                                                                        }
                                                                                                                                    } else {
                                                                                                                                        missingId = root.getResources().getResourceName(R.id.styler)
                                                                                                                                    }
                                                                                                                                } else {
                                                                                                                                    // Same ID name as the styler title; the message
                                                                                                                                    // alone does not tell the two apart.
                                                                                                                                    missingId = signatureOverlay.getResources().getResourceName(R.id.text_view_title)
                                                                                                                                }
                                                                                                                            } else {
                                                                                                                                missingId = signatureOverlay.getResources().getResourceName(R.id.text_view_close)
                                                                                                                            }
                                                                                                                        } else {
                                                                                                                            missingId = signatureOverlay.getResources().getResourceName(R.id.fragment_container)
                                                                                                                        }
                                                                                                                    } else {
                                                                                                                        missingId = root.getResources().getResourceName(R.id.signature_overlay)
                                                                                                                    }
                                                                                                                } else {
                                                                                                                    missingId = signatureConflict.getResources().getResourceName(R.id.text_view_stored_on_cloud)
                                                                                                                }
                                                                                                            } else {
                                                                                                                missingId = signatureConflict.getResources().getResourceName(R.id.text_view_resolve_info)
                                                                                                            }
                                                                                                        } else {
                                                                                                            missingId = signatureConflict.getResources().getResourceName(R.id.text_view_mobile_signature)
                                                                                                        }
                                                                                                    } else {
                                                                                                        missingId = signatureConflict.getResources().getResourceName(R.id.text_view_cloud_signature)
                                                                                                    }
                                                                                                } else {
                                                                                                    missingId = root.getResources().getResourceName(R.id.signature_conflict)
                                                                                                }
                                                                                            } else {
                                                                                                missingId = signBottomBar.getResources().getResourceName(R.id.sign_bar_signatures)
                                                                                            }
                                                                                        } else {
                                                                                            missingId = signBottomBar.getResources().getResourceName(R.id.sign_bar_add_text)
                                                                                        }
                                                                                    } else {
                                                                                        missingId = root.getResources().getResourceName(R.id.sign_bottom_bar)
                                                                                    }
                                                                                } else {
                                                                                    missingId = root.getResources().getResourceName(R.id.progress_bar)
                                                                                }
                                                                            } else {
                                                                                missingId = root.getResources().getResourceName(R.id.pdf_viewer)
                                                                            }
                                                                        } else {
                                                                            missingId = root.getResources().getResourceName(R.id.pdf_reflow)
                                                                        }
                                                                    } else {
                                                                        missingId = root.getResources().getResourceName(R.id.main_toolbar)
                                                                    }
                                                                } else {
                                                                    missingId = root.getResources().getResourceName(R.id.main_bottom_bar)
                                                                }
                                                            } else {
                                                                // Same name is reported for a missing border in
                                                                // either bar.
                                                                missingId = highlightBottomBar.getResources().getResourceName(R.id.view_border)
                                                            }
                                                        } else {
                                                            missingId = highlightBottomBar.getResources().getResourceName(R.id.highlight_bar_text_highlight)
                                                        }
                                                    } else {
                                                        missingId = highlightBottomBar.getResources().getResourceName(R.id.highlight_bar_styler)
                                                    }
                                                } else {
                                                    missingId = highlightBottomBar.getResources().getResourceName(R.id.highlight_bar_selected_color)
                                                }
                                            } else {
                                                missingId = highlightBottomBar.getResources().getResourceName(R.id.highlight_bar_freehand_highlight)
                                            }
                                        } else {
                                            missingId = root.getResources().getResourceName(R.id.highlight_bottom_bar)
                                        }
                                    } else {
                                        missingId = drawBottomBar.getResources().getResourceName(R.id.view_border)
                                    }
                                } else {
                                    missingId = drawBottomBar.getResources().getResourceName(R.id.draw_bar_styler)
                                }
                            } else {
                                missingId = drawBottomBar.getResources().getResourceName(R.id.draw_bar_selected_color)
                            }
                        } else {
                            missingId = drawBottomBar.getResources().getResourceName(R.id.draw_bar_freehand_highlight)
                        }
                    } else {
                        missingId = drawBottomBar.getResources().getResourceName(R.id.draw_bar_freehand_draw)
                    }
                } else {
                    missingId = root.getResources().getResourceName(R.id.draw_bottom_bar)
                }
            } else {
                missingId = root.getResources().getResourceName(R.id.conflict_bottom_bar)
            }
        } else {
            missingId = root.getResources().getResourceName(R.id.bottom_bar_container)
        }
        // Prefix makes the message read e.g. "Missing required view with ID: " followed by the
        // resource name.
        missingId = "Missing required view with ID: " + missingId
        // A NullPointerException is thrown instead of returning a partly bound result, so callers
        // never see null views.
        throw NullPointerException(missingId)
    }
}
