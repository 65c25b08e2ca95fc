// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// An annotation on a page, known to the view by its handle; the annotation itself is a PDFBox one.
package com.soldebex.pdf;

import com.soldebex.common.Handles;
import com.soldebex.common.PDFNetException;
import java.io.IOException;
import java.util.Arrays;
import java.util.List;
import org.apache.pdfbox.pdmodel.font.PDType1Font;
import org.apache.pdfbox.pdmodel.font.Standard14Fonts;
import org.apache.pdfbox.pdmodel.graphics.color.PDColor;
import org.apache.pdfbox.pdmodel.graphics.color.PDDeviceRGB;
import org.apache.pdfbox.pdmodel.interactive.annotation.*;
import org.apache.pdfbox.pdmodel.interactive.form.PDAcroForm;
import org.apache.pdfbox.pdmodel.interactive.form.PDField;
import org.apache.pdfbox.pdmodel.interactive.form.PDTerminalField;
import org.apache.pdfbox.text.PDFTextStripper;
import org.apache.pdfbox.text.TextPosition;
import org.apache.pdfbox.cos.COSName;
import org.apache.pdfbox.pdmodel.PDAppearanceContentStream;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotation;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAnnotationRubberStamp;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceDictionary;
import org.apache.pdfbox.pdmodel.interactive.annotation.PDAppearanceStream;

public class Annot {
    public static final int e_Text = 0;
    public static final int e_FreeText = 2;
    public static final int e_Line = 3;
    public static final int e_Square = 4;
    public static final int e_Circle = 5;
    public static final int e_Highlight = 8;
    public static final int e_Underline = 9;
    public static final int e_Squiggly = 10;
    public static final int e_StrikeOut = 11;
    public static final int e_Stamp = 12;
    public static final int e_Ink = 14;
    public static final int e_Widget = 19;
    /** The PDF annotation subtypes, each at its type's number. */
    private static final List<String> SUBTYPES = Arrays.asList("Text", "Link", "FreeText", "Line", "Square", "Circle",
        "Polygon", "PolyLine", "Highlight", "Underline", "Squiggly", "StrikeOut", "Stamp", "Caret", "Ink", "Popup",
        "FileAttachment", "Sound", "Movie", "Widget");

    public final long handle;
    public final long nativePtr;

    public Annot(long handle, Object owner) {
        this.handle = handle;
        this.nativePtr = handle;
    }

    private PDAnnotation annotation() {
        Object found = Handles.get(handle);
        if (!(found instanceof PDAnnotation)) throw new PDFNetException("not an annotation: " + handle);
        return (PDAnnotation) found;
    }

    public long __GetHandle() {
        return handle;
    }

    public int getType() {
        Object found = Handles.get(handle);
        return found instanceof PDAnnotation ? SUBTYPES.indexOf(((PDAnnotation) found).getSubtype()) : -1;
    }

    /** The form field of a widget of [doc]; null for another annotation or a widget of no field. */
    public Field getField(PDFDoc doc) {
        PDAnnotation widget = annotation();
        PDAcroForm form = doc.document.getDocumentCatalog().getAcroForm();
        if (!(widget instanceof PDAnnotationWidget) || form == null) return null;
        for (PDField field : form.getFieldTree()) {
            if (!(field instanceof PDTerminalField)) continue;
            for (PDAnnotationWidget w : ((PDTerminalField) field).getWidgets()) {
                if (w.getCOSObject() == widget.getCOSObject()) return new Field((PDTerminalField) field, (PDAnnotationWidget) widget);
            }
        }
        return null;
    }

    public Rect getRect() {
        PDRectangle r = annotation().getRectangle();
        return new Rect(r.getLowerLeftX(), r.getLowerLeftY(), r.getUpperRightX(), r.getUpperRightY());
    }

    /** Moves and sizes the annotation to [rect] (page points); null keeps it as it is. */
    public void resize(Rect rect) {
        if (rect == null) return;
        annotation().setRectangle(new PDRectangle((float) Math.min(rect.x1, rect.x2), (float) Math.min(rect.y1, rect.y2),
            (float) Math.abs(rect.x2 - rect.x1), (float) Math.abs(rect.y2 - rect.y1)));
    }

    /** Keeps [value] in the annotation under [key], saved with the document. */
    public void setCustomData(String key, String value) {
        annotation().getCOSObject().setString(COSName.getPDFName(key), value);
    }

    /** The value kept under [key]; null for none. */
    public String getCustomData(String key) {
        return annotation().getCOSObject().getString(COSName.getPDFName(key));
    }

    /** Takes the annotation off page [pageNum] of [doc]. */
    public void removeFrom(PDFDoc doc, int pageNum) {
        try {
            doc.getPage(pageNum).page.getAnnotations().remove(annotation());
        } catch (IOException e) {
            throw new PDFNetException("cannot remove the annotation", e);
        }
    }

    /** The image stamp the stamp tool puts on page [pageNum], centred on x, y, at most 200 points wide. */
    public static Annot stampImage(PDFDoc doc, int pageNum, double x, double y, int rotation, String imagePath) {
        try {
            PDPage page = doc.getPage(pageNum).page;
            PDImageXObject image = PDImageXObject.createFromFile(imagePath, doc.document);
            float scale = Math.min(1f, 200f / image.getWidth());
            float w = image.getWidth() * scale;
            float h = image.getHeight() * scale;
            PDAnnotationRubberStamp stamp = new PDAnnotationRubberStamp();
            stamp.setRectangle(new PDRectangle((float) x - w / 2, (float) y - h / 2, w, h));
            stamp.setPrinted(true);
            PDAppearanceStream appearance = new PDAppearanceStream(doc.document);
            appearance.setBBox(new PDRectangle(w, h));
            appearance.setResources(new org.apache.pdfbox.pdmodel.PDResources());
            try (PDAppearanceContentStream content = new PDAppearanceContentStream(appearance)) {
                content.drawImage(image, 0, 0, w, h);
            }
            PDAppearanceDictionary dictionary = new PDAppearanceDictionary();
            dictionary.setNormalAppearance(appearance);
            stamp.setAppearance(dictionary);
            page.getAnnotations().add(stamp);
            return new Annot(Handles.of(stamp), doc);
        } catch (IOException e) {
            throw new PDFNetException("cannot stamp " + imagePath, e);
        }
    }

    /** An ink annotation on page [pageNum]: each stroke is x, y pairs in page points; [rgb] 0..1. */
    public static Annot createInk(PDFDoc doc, int pageNum, List<float[]> strokes, float[] rgb, float width, float opacity) {
        PDAnnotationInk ink = new PDAnnotationInk();
        ink.setInkList(strokes.toArray(new float[0][]));
        float[] bounds = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
        for (float[] stroke : strokes) {
            for (int i = 0; i + 1 < stroke.length; i += 2) {
                bounds[0] = Math.min(bounds[0], stroke[i]);
                bounds[1] = Math.min(bounds[1], stroke[i + 1]);
                bounds[2] = Math.max(bounds[2], stroke[i]);
                bounds[3] = Math.max(bounds[3], stroke[i + 1]);
            }
        }
        ink.setRectangle(rectangle(bounds[0] - width, bounds[1] - width, bounds[2] + width, bounds[3] + width));
        ink.setConstantOpacity(opacity);
        return add(doc, pageNum, style(ink, rgb, width));
    }

    /**
     * A square, circle or line (type e_Square, e_Circle, e_Line) from x1, y1 to x2, y2 (page points); a line
     * with [arrow] ends in an open arrow, a square or circle [filled] takes [rgb] inside too.
     */
    public static Annot createShape(PDFDoc doc, int pageNum, int type, double x1, double y1, double x2, double y2, float[] rgb, float width, boolean arrow, boolean filled) {
        PDAnnotationMarkup shape;
        if (type == e_Line) {
            PDAnnotationLine line = new PDAnnotationLine();
            line.setLine(new float[]{(float) x1, (float) y1, (float) x2, (float) y2});
            if (arrow) line.setEndPointEndingStyle(PDAnnotationLine.LE_OPEN_ARROW);
            shape = line;
        } else {
            PDAnnotationSquareCircle squareCircle = type == e_Circle ? new PDAnnotationCircle() : new PDAnnotationSquare();
            if (filled) squareCircle.setInteriorColor(new PDColor(rgb, PDDeviceRGB.INSTANCE));
            shape = squareCircle;
        }
        float pad = type == e_Line ? width * 5 : 0;
        shape.setRectangle(rectangle(Math.min(x1, x2) - pad, Math.min(y1, y2) - pad, Math.max(x1, x2) + pad, Math.max(y1, y2) + pad));
        return add(doc, pageNum, style(shape, rgb, width));
    }

    /** Text shown on page [pageNum] with its top left at x, y (page points), in Helvetica of [fontSize]. */
    public static Annot createFreeText(PDFDoc doc, int pageNum, double x, double y, String text, float fontSize) {
        try {
            PDType1Font font = new PDType1Font(Standard14Fonts.FontName.HELVETICA);
            String[] lines = text.split("\n");
            float width = 0;
            for (String line : lines) width = Math.max(width, font.getStringWidth(line) / 1000 * fontSize);
            float height = lines.length * fontSize * 1.2f + 4;
            PDAnnotationFreeText freeText = new PDAnnotationFreeText();
            freeText.setRectangle(rectangle(x, y - height, x + width + 6, y));
            freeText.setContents(text);
            freeText.setDefaultAppearance("/Helv " + fontSize + " Tf 0 0 0 rg");
            PDBorderStyleDictionary border = new PDBorderStyleDictionary();
            border.setWidth(0);
            freeText.setBorderStyle(border);
            return add(doc, pageNum, freeText);
        } catch (IOException e) {
            throw new PDFNetException("cannot measure the text", e);
        }
    }

    /** A note with [text] on page [pageNum] at x, y (page points). */
    public static Annot createNote(PDFDoc doc, int pageNum, double x, double y, String text) {
        PDAnnotationText note = new PDAnnotationText();
        note.setName(PDAnnotationText.NAME_NOTE);
        note.setContents(text);
        note.setRectangle(rectangle(x, y - 20, x + 20, y));
        return add(doc, pageNum, style(note, new float[]{1f, 0.8f, 0f}, 1));
    }

    /**
     * A highlight, underline, strike-out or squiggly (type e_Highlight .. e_StrikeOut) over the text of page
     * [pageNum] whose glyphs' centres lie between the corners x1, y1 and x2, y2 (page points); null for no text there.
     */
    public static Annot createTextMarkup(PDFDoc doc, int pageNum, int type, double x1, double y1, double x2, double y2, float[] rgb) {
        try {
            PDPage page = doc.getPage(pageNum).page;
            float pageHeight = page.getCropBox().getHeight();
            float left = (float) Math.min(x1, x2), right = (float) Math.max(x1, x2);
            float bottom = (float) Math.min(y1, y2), top = (float) Math.max(y1, y2);
            // one box per text line: x1, x2, bottom, top
            java.util.Map<Integer, float[]> lines = new java.util.TreeMap<>();
            PDFTextStripper stripper = new PDFTextStripper() {
                @Override
                protected void writeString(String string, List<TextPosition> positions) {
                    for (TextPosition glyph : positions) {
                        float gx = glyph.getXDirAdj(), gw = glyph.getWidthDirAdj(), gh = glyph.getHeightDir();
                        float base = pageHeight - glyph.getYDirAdj();
                        float cx = gx + gw / 2, cy = base + gh / 2;
                        if (cx < left || cx > right || cy < bottom || cy > top) continue;
                        float[] box = lines.computeIfAbsent(Math.round(glyph.getYDirAdj()), k -> new float[]{gx, gx + gw, base, base + gh});
                        box[0] = Math.min(box[0], gx);
                        box[1] = Math.max(box[1], gx + gw);
                        box[2] = Math.min(box[2], base);
                        box[3] = Math.max(box[3], base + gh);
                    }
                }
            };
            stripper.setStartPage(pageNum);
            stripper.setEndPage(pageNum);
            stripper.getText(doc.document);
            if (lines.isEmpty()) return null;
            float[] quads = new float[lines.size() * 8];
            float[] bounds = {Float.MAX_VALUE, Float.MAX_VALUE, -Float.MAX_VALUE, -Float.MAX_VALUE};
            int i = 0;
            for (float[] b : lines.values()) {
                float[] quad = {b[0], b[3], b[1], b[3], b[0], b[2], b[1], b[2]};
                System.arraycopy(quad, 0, quads, i, 8);
                i += 8;
                bounds = new float[]{Math.min(bounds[0], b[0]), Math.min(bounds[1], b[2]), Math.max(bounds[2], b[1]), Math.max(bounds[3], b[3])};
            }
            PDAnnotationTextMarkup markup = type == e_Underline ? new PDAnnotationUnderline()
                : type == e_Squiggly ? new PDAnnotationSquiggly()
                : type == e_StrikeOut ? new PDAnnotationStrikeout() : new PDAnnotationHighlight();
            markup.setQuadPoints(quads);
            markup.setRectangle(rectangle(bounds[0], bounds[1], bounds[2], bounds[3]));
            return add(doc, pageNum, style(markup, rgb, 1));
        } catch (IOException e) {
            throw new PDFNetException("cannot read the text of page " + pageNum, e);
        }
    }

    private static PDRectangle rectangle(double x1, double y1, double x2, double y2) {
        return new PDRectangle((float) x1, (float) y1, (float) (x2 - x1), (float) (y2 - y1));
    }

    private static PDAnnotationMarkup style(PDAnnotationMarkup annotation, float[] rgb, float width) {
        annotation.setColor(new PDColor(rgb, PDDeviceRGB.INSTANCE));
        PDBorderStyleDictionary border = new PDBorderStyleDictionary();
        border.setWidth(width);
        annotation.setBorderStyle(border);
        return annotation;
    }

    /** Puts [annotation] on page [pageNum] with its appearance made by PDFBox. */
    private static Annot add(PDFDoc doc, int pageNum, PDAnnotationMarkup annotation) {
        try {
            annotation.setPrinted(true);
            annotation.setCreationDate(java.util.Calendar.getInstance());
            annotation.constructAppearances(doc.document);
            doc.getPage(pageNum).page.getAnnotations().add(annotation);
            return new Annot(Handles.of(annotation), doc);
        } catch (IOException e) {
            throw new PDFNetException("cannot add the annotation", e);
        }
    }

    /** The annotation on page [pageNum] whose rectangle holds point x, y; null for none. */
    public static Annot at(PDFDoc doc, int pageNum, double x, double y) {
        try {
            for (PDAnnotation a : doc.getPage(pageNum).page.getAnnotations()) {
                PDRectangle r = a.getRectangle();
                if (r != null && r.contains((float) x, (float) y)) return new Annot(Handles.of(a), doc);
            }
            return null;
        } catch (IOException e) {
            throw new PDFNetException("cannot read the annotations", e);
        }
    }
}
