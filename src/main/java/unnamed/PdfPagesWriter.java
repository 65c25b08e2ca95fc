package unnamed;

import java.util.ArrayList;
import java.util.Iterator;

public final class PdfPagesWriter {
    public PdfDocumentObject document;
    public PdfObjectRef pagesObject;
    public ArrayList<PdfPage> pages;
    public PdfArray mediaBoxRef;
    public PdfArray kidsRef;

    /**
     * Fills the Pages root stream, then each page's stream. Every call replaces the parts list and
     * length, so repeated calls never append.
     */
    public final void writePagesTree() {
        String mediaBox = mediaBoxRef.serialize();
        int pageCount = pages.size();
        StringBuilder sb = new StringBuilder("  /Type /Pages\n");
        sb.append("  /MediaBox " + mediaBox + "\n");
        // /Count is taken from the size of the pages list.
        sb.append("  /Count " + Integer.toString(pageCount) + "\n");
        sb.append("  /Kids " + kidsRef.serialize() + "\n");

        final var pagesTreeRoot = sb.toString();
        DocumentSegment pagesStream = pagesObject.stream;
        pagesStream.parts = new ArrayList<>();
        pagesStream.parts.add(pagesTreeRoot);
        // The stored length is the char count of the dictionary text.
        pagesStream.length = pagesTreeRoot.length();

        for (PdfPage page : pages) {
            final var pagesObjectRef = pagesObject.reference();
            StringBuilder sb2 = new StringBuilder("  /Type /Page\n");
            sb2.append("  /Parent " + pagesObjectRef + "\n");
            // A page writes its own /MediaBox only when its array has parts; otherwise it inherits
            // the one on the Pages root.
            var mediaBoxEdited = page.resources.parts.size() > 0;
            sb2.append(mediaBoxEdited ? "  /MediaBox " + page.resources.serialize() + "\n" : "");
            sb2.append("  /Resources <<\n");

            String fontEntries;
            // Empty font or XObject lists leave the sub-dictionary out rather than writing an
            // empty one.
            if (!page.fonts.isEmpty()) {
                String fontList = "    /Font <<\n";
                // Font keys are numbered from one in list order, so the second font becomes /F2.
                int fontNumber = 0;
                for (PdfObjectRef font : page.fonts) {
                    fontNumber++;
                    fontList = fontList + "      /F" + Integer.toString(fontNumber) + " " + font.reference() + "\n";
                }
                fontEntries = fontList + "    >>\n";
            } else {
                fontEntries = "";
            }
            sb2.append(fontEntries);

            String xObjectEntries;
            if (!page.xObjects.isEmpty()) {
                String xObjectList = "    /XObject <<\n";
                for (XObjectEntry xObject : page.xObjects) {
                    // XObject keys are taken from each entry's name as stored.
                    xObjectList = xObjectList + "      " + (xObject.name + " " + xObject.ref.reference()) + "\n";
                }
                xObjectEntries = xObjectList + "    >>\n";
            } else {
                xObjectEntries = "";
            }
            sb2.append(xObjectEntries);
            sb2.append("  >>\n  /Contents " + page.contents.reference() + "\n");

            String annotationEntries = "";
            if (!page.annotations.isEmpty()) {
                // annotations cannot be written; any annotation fails here
                Iterator<PdfAnnotation> iterator = page.annotations.iterator();
                if (iterator.hasNext()) {
                    iterator.next().getClass();
                    throw null;
                }
                annotationEntries = "  /Annots [ ]\n";
            }
            sb2.append(annotationEntries);

            final var pageContainingString = sb2.toString();
            DocumentSegment pageStream = page.pageObject.stream;
            pageStream.parts = new ArrayList<>();
            pageStream.parts.add(pageContainingString);
            pageStream.length = pageContainingString.length();
        }
    }
}
