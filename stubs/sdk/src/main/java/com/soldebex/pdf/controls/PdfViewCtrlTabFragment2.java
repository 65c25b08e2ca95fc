// Stand-in for the PDF SDK's viewer UI (can't be had here), compiled with the app because it works on the app's PDFViewCtrl.
// One viewer tab: a PDFViewCtrl showing the document the arguments name, with its tool manager.
package com.soldebex.pdf.controls;

import android.net.Uri;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.MotionEvent;
import androidx.fragment.app.Fragment;
import com.soldebex.pdf.Annot;
import java.util.Map;
import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.config.BaseViewerBuilderImpl;
import com.soldebex.pdf.tools.ToolManager;

public class PdfViewCtrlTabFragment2 extends Fragment implements ToolManager.PreToolManagerListener {
    private PDFViewCtrl pdfViewCtrl;
    private ToolManager toolManager;
    private boolean reflowMode;
    private boolean savingEnabled = true;
    private boolean docModified;
    private final ReflowControl reflowControl = new ReflowControl();
    private final java.util.List<ToolManager.QuickMenuListener> quickMenuListeners = new java.util.ArrayList<>();

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        pdfViewCtrl = new PDFViewCtrl(requireContext(), null);
        toolManager = new ToolManager(pdfViewCtrl);
        toolManager.addAnnotationModificationListener(new ToolManager.AnnotationModificationListener() {
            @Override
            public void onAnnotationsAdded(Map<Annot, Integer> annots) {
                docModified = true;
            }

            @Override
            public void onAnnotationsModified(Map<Annot, Integer> annots, Bundle extra) {
                docModified = true;
            }

            @Override
            public void onAnnotationsRemoved(Map<Annot, Integer> annots) {
                docModified = true;
            }
        });
        return pdfViewCtrl;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
        Bundle args = requireArguments();
        PdfViewCtrlTabHostFragment2 host = (PdfViewCtrlTabHostFragment2) getParentFragment();
        try {
            pdfViewCtrl.openPDFUri((Uri) args.getParcelable(BaseViewerBuilderImpl.ARG_URI), args.getString(BaseViewerBuilderImpl.ARG_PASSWORD));
        } catch (Exception e) {
            if (host != null) host.onOpenDocError();
            return;
        }
        if (host != null) host.onTabDocumentLoaded(getTag());
    }

    public PDFViewCtrl getPdfViewCtrl() {
        return pdfViewCtrl;
    }

    public ToolManager getToolManager() {
        return toolManager;
    }

    /** The viewer's own handling of taps: none before the tools. */
    @Override
    public boolean onSingleTapConfirmed(MotionEvent e) {
        return false;
    }

    /** Whether an annotation was added, changed or removed, or a page changed, since the document was opened. */
    public boolean isDocModifiedAfterOpening() {
        return docModified || (pdfViewCtrl != null && pdfViewCtrl.getDoc() != null && pdfViewCtrl.getDoc().isModified());
    }

    /** Hears the quick menus of the annotations selected in this tab. */
    public void addQuickMenuListener(ToolManager.QuickMenuListener listener) {
        quickMenuListeners.add(listener);
    }

    public ReflowControl getReflowControl() {
        return reflowControl;
    }

    public boolean isReflowMode() {
        return reflowMode;
    }

    /** Turns reading in reflowed text on or off; the stand-in keeps showing the pages. */
    public void toggleReflow() {
        reflowMode = !reflowMode;
    }

    public boolean isSavingEnabled() {
        return savingEnabled;
    }

    public void setSavingEnabled(boolean enabled) {
        savingEnabled = enabled;
    }
}
