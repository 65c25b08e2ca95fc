// Stand-in for the PDF SDK's core (a renderer that can't be had here): converts a file into PDF pages
// appended to a PDFDoc, with PDFBox (a PDF's pages, or an image on a page of its size).
package com.soldebex.pdf;

import com.soldebex.common.PDFNetException;
import java.io.IOException;
import java.io.FileInputStream;
import java.io.InputStream;
import org.apache.pdfbox.pdmodel.PDPage;
import org.apache.pdfbox.pdmodel.PDPageContentStream;
import org.apache.pdfbox.pdmodel.common.PDRectangle;
import org.apache.pdfbox.pdmodel.graphics.image.PDImageXObject;

public class Convert {
    /** Converting other formats for viewing is not in the stand-in: the conversion reports failure. */
    public static DocumentConversion universalConversion(com.soldebex.filters.Filter filter, ConversionOptions options) {
        return new DocumentConversion();
    }

    public static DocumentConversion universalConversion(String path, ConversionOptions options) {
        return new DocumentConversion();
    }

    public static void toPdf(PDFDoc doc, String path) {
        try (InputStream in = new FileInputStream(path)) {
            byte[] head = in.readNBytes(5);
            if (new String(head, "ISO-8859-1").equals("%PDF-")) {
                PDFDoc source = new PDFDoc(path);
                doc.insertPages(doc.getPageCount() + 1, source, 1, source.getPageCount(), PDFDoc.InsertBookmarkMode.NONE, null);
                return;
            }
            PDImageXObject image = PDImageXObject.createFromFile(path, doc.document);
            PDPage page = new PDPage(new PDRectangle(image.getWidth(), image.getHeight()));
            doc.document.addPage(page);
            try (PDPageContentStream content = new PDPageContentStream(doc.document, page)) {
                content.drawImage(image, 0, 0, image.getWidth(), image.getHeight());
            }
        } catch (IOException | IllegalArgumentException e) {
            throw new PDFNetException("cannot convert " + path, e);
        }
    }
}
