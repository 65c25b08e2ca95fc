// Stand-in for the PDF SDK's core (a renderer that can't be had here): one page of a PDFDoc, backed by a
// PDFBox page. Only the members the app calls. Rotation is the SDK's 0..3 (0, 90, 180, 270 degrees).
package com.soldebex.pdf;

import org.apache.pdfbox.pdmodel.PDPage;

public class Page {
    PDFDoc doc;
    final PDPage page;

    Page(PDFDoc doc, PDPage page) {
        this.doc = doc;
        this.page = page;
    }

    /** 1-based page number in its document; 0 once the page is no longer in it. */
    public int getIndex() {
        return doc.document.getPages().indexOf(page) + 1;
    }

    /** The page's object: its number in the file, or a number of its own for a page not read from one. */
    public com.soldebex.sdf.Obj getSDFObj() {
        org.apache.pdfbox.cos.COSObjectKey key = page.getCOSObject().getKey();
        return new com.soldebex.sdf.Obj(null, key != null ? key.getNumber() : System.identityHashCode(page));
    }

    public boolean isValid() {
        return page != null;
    }

    public int getRotation() {
        return ((page.getRotation() % 360 + 360) % 360) / 90;
    }

    public void setRotation(int rotation) {
        page.setRotation(rotationToDegree(rotation));
        doc.modified = true;
    }

    public Rect getCropBox() {
        return box(page.getCropBox());
    }

    /** Box 0 is the media box, 1 the crop box. */
    public Rect getBox(int type) {
        return box(type == 0 ? page.getMediaBox() : page.getCropBox());
    }

    private static Rect box(org.apache.pdfbox.pdmodel.common.PDRectangle r) {
        return new Rect(r.getLowerLeftX(), r.getLowerLeftY(), r.getUpperRightX(), r.getUpperRightY());
    }

    public static int rotationToDegree(int rotation) {
        return ((rotation % 4 + 4) % 4) * 90;
    }

    @Override
    public boolean equals(Object other) {
        return other instanceof Page && ((Page) other).page == page;
    }

    @Override
    public int hashCode() {
        return System.identityHashCode(page);
    }
}
