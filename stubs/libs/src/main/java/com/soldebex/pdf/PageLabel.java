// Stand-in for the PDF SDK's core (a renderer that can't be had here): the label of a page, read from the
// document's page labels with PDFBox.
package com.soldebex.pdf;

import java.io.IOException;
import org.apache.pdfbox.pdmodel.common.PDPageLabels;

public class PageLabel {
    private final String[] labels;

    PageLabel(PDFDoc doc, int pageNum) {
        String[] found = null;
        try {
            PDPageLabels pageLabels = doc.document.getDocumentCatalog().getPageLabels();
            if (pageLabels != null && pageLabels.getPageRangeCount() > 0) found = pageLabels.getLabelsByPageIndices();
        } catch (IOException ignored) {
        }
        labels = found;
    }

    public boolean isValid() {
        return labels != null;
    }

    public String getLabelTitle(int pageNum) {
        return labels == null || pageNum < 1 || pageNum > labels.length ? "" : labels[pageNum - 1];
    }
}
