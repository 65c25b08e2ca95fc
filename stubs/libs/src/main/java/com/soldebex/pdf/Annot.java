// Stand-in for the PDF SDK's core (a renderer that can't be had here): only the members the app calls.
// An annotation on a page, known to the view by its handle; the annotation itself is a PDFBox one.
package com.soldebex.pdf;

import com.soldebex.common.Handles;
import com.soldebex.common.PDFNetException;
import java.io.IOException;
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
    public static final int e_Stamp = 12;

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
        return Handles.get(handle) instanceof PDAnnotationRubberStamp ? e_Stamp : 0;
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
