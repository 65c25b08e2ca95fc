// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// A form field of the document (an AcroForm field read and set through PDFBox), as the widget that was
// tapped shows it.
package com.soldebex.pdf;

import com.soldebex.common.Handles;
import com.soldebex.common.PDFNetException;
import java.io.IOException;
import java.util.ArrayList;
import java.util.Collections;
import java.util.List;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationWidget;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceEntry;
import org.apache.pdfbox.pdmodel.interactive.form.PDButton;
import org.apache.pdfbox.pdmodel.interactive.form.PDCheckBox;
import org.apache.pdfbox.pdmodel.interactive.form.PDChoice;
import org.apache.pdfbox.pdmodel.interactive.form.PDRadioButton;
import org.apache.pdfbox.pdmodel.interactive.form.PDTerminalField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTextField;

public class Field {
    public enum Type { TEXT, CHECK, RADIO, CHOICE, OTHER }

    public final long nativePtr = Handles.of(this);
    public final long handle = nativePtr;
    private final PDTerminalField field;
    private final PDAnnotationWidget widget;

    Field(PDTerminalField field, PDAnnotationWidget widget) {
        this.field = field;
        this.widget = widget;
    }

    public String getName() {
        return field.getFullyQualifiedName();
    }

    public Type getType() {
        if (field.isReadOnly()) return Type.OTHER;
        if (field instanceof PDTextField) return Type.TEXT;
        if (field instanceof PDCheckBox) return Type.CHECK;
        if (field instanceof PDRadioButton) return Type.RADIO;
        if (field instanceof PDChoice) return Type.CHOICE;
        return Type.OTHER;
    }

    public String getValueAsString() {
        return field.getValueAsString();
    }

    /** A choice field's options, as shown. */
    public List<String> getOptions() {
        return field instanceof PDChoice ? ((PDChoice) field).getOptionsDisplayValues() : Collections.emptyList();
    }

    /** A text or choice field's value; the field's appearance is made again. */
    public void setValue(String value) {
        try {
            field.setValue(value);
        } catch (IOException e) {
            throw new PDFNetException("cannot set " + getName(), e);
        }
    }

    /** A check box or radio button: on is the tapped widget's own state, off clears it. */
    public void setValue(boolean on) {
        try {
            ((PDButton) field).setValue(on ? onState() : COSName.Off.getName());
        } catch (IOException e) {
            throw new PDFNetException("cannot set " + getName(), e);
        }
    }

    /** Whether the tapped widget of a check box or radio button is on. */
    public boolean isOn() {
        return onState().equals(field.getValueAsString());
    }

    private String onState() {
        List<String> states = new ArrayList<>();
        PDAppearanceEntry normal = widget.getAppearance() == null ? null : widget.getAppearance().getNormalAppearance();
        if (normal != null && normal.isSubDictionary()) {
            for (COSName name : normal.getSubDictionary().keySet()) if (!COSName.Off.equals(name)) states.add(name.getName());
        }
        if (states.isEmpty()) states.addAll(((PDButton) field).getOnValues());
        return states.isEmpty() ? "Yes" : states.get(0);
    }
}
