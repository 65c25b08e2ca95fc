// Stand-in for the PDF SDK's tools layer (can't be had here), compiled with the app because it works on the app's PDFViewCtrl.
// Filling the form: with no tool chosen, a tap on a form field's widget fills it. A text field takes what
// is typed in a plain dialog, a choice field the option picked, a check box turns over, a radio button
// is chosen. The widget counts as changed for the listeners.
package com.soldebex.pdf.tools;

import android.view.MotionEvent;
import com.soldebex.pdf.Annot;
import com.soldebex.pdf.Field;
import com.soldebex.pdf.PDFViewCtrl;
import java.util.Collections;

public class FormFill extends Tool {
    public FormFill(PDFViewCtrl ctrl) {
        super(ctrl);
    }

    @Override
    public ToolManager.ToolModeBase getToolMode() {
        return ToolManager.ToolMode.FORM_FILL;
    }

    @Override
    public boolean onSingleTapUp(MotionEvent e) {
        double[] pt = pagePoint(e);
        if (pt == null) return false;
        int page = (int) pt[0];
        Annot widget = Annot.at(mPdfViewCtrl.getDoc(), page, pt[1], pt[2]);
        Field field = widget == null || widget.getType() != Annot.e_Widget ? null : widget.getField(mPdfViewCtrl.getDoc());
        if (field == null) return false;
        switch (field.getType()) {
            case TEXT:
                askText(field.getValueAsString(), text -> {
                    field.setValue(text);
                    changed(widget, field, page);
                });
                return true;
            case CHOICE:
                new android.app.AlertDialog.Builder(mPdfViewCtrl.getContext())
                    .setItems(field.getOptions().toArray(new String[0]), (dialog, which) -> {
                        field.setValue(field.getOptions().get(which));
                        changed(widget, field, page);
                    })
                    .show();
                return true;
            case CHECK:
                field.setValue(!field.isOn());
                changed(widget, field, page);
                return true;
            case RADIO:
                field.setValue(true);
                changed(widget, field, page);
                return true;
            default:
                return false;
        }
    }

    private void changed(Annot widget, Field field, int page) {
        mPdfViewCtrl.update(field);
        mPdfViewCtrl.update(widget, page);
        ToolManager manager = toolManager();
        if (manager != null) manager.raiseAnnotationsModifiedEvent(Collections.singletonMap(widget, page), null);
    }
}
