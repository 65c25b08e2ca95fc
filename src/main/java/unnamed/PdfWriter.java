package unnamed;

import android.util.SparseArray;

import java.io.IOException;
import java.io.OutputStream;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;

/**
 * Writes a PDF in one pass, recording each object's byte offset for the cross-reference table.
 */
public final class PdfWriter {
    public Object document;
    public Object objectOffsets;
    public Object lock;
    public Object infoDictionary;

    public PdfWriter() {
        this.document = new FragmentViewMap<>();
        this.objectOffsets = new SparseArray<>();
        this.lock = new PdfPagesCollection<>();
        this.infoDictionary = new FragmentViewMap<>();
    }

    public void writeTo(OutputStream outputStream) throws IOException {
        ((PdfPagesWriter) this.lock).writePagesTree();
        PdfDocumentObject builtDoc = (PdfDocumentObject) this.document;
        int xrefStreamPos = StreamUtils.writeUtf8Bytes(outputStream, builtDoc.header.text);
        PdfXrefTable pdfXrefTable = builtDoc.xrefTable;
        int startOffset = pdfXrefTable.startOffset;
        int byteCounter = 0;
        int pdfWriter = 0;
        // Object numbers start at 1. The counter is increased before the lookup, so the loop
        // covers numbers 1 through size.
        while (pdfWriter < pdfXrefTable.objectList.size()) {
            pdfWriter++;
            PdfObjectRef pdfObjectRef = pdfXrefTable.getObject(pdfWriter);
            // The offset is recorded before any of the object is written, so it points at the
            // object's first byte.
            pdfObjectRef.offset = startOffset;
            // Every object starts with its number followed by generation 0.
            int format1 = StreamUtils.writeUtf8Bytes(outputStream, Integer.toString(pdfObjectRef.reference.number) + " " + Integer.toString(0));
            byte[] space = " ".getBytes();
            outputStream.write(space);
            int written = format1 + space.length;
            // With an empty dictionary the segment is left as it was. Content is appended only
            // after a dictionary has been rendered.
            if (pdfObjectRef.dictionary.parts.size() > 0) {
                DocumentSegment docSegment = pdfObjectRef.segment;
                String str = pdfObjectRef.dictionary.render();
                docSegment.getClass();
                docSegment.parts = new ArrayList<String>();
                docSegment.parts.add(str);
                docSegment.totalLength = str.length();
                if (pdfObjectRef.content.parts.size() > 0) {
                    pdfObjectRef.segment.addPart(pdfObjectRef.content);
                }
            }
            written = pdfObjectRef.segment.writeTo(outputStream) + written;
            byte[] newline = "\n".getBytes();
            outputStream.write(newline);
            written += newline.length;
            // Both counters grow by the bytes just written, including the trailing newline.
            startOffset += written;
            byteCounter += written;
        }
        // The xref section starts right after the header and all the objects. This value is what
        // follows startxref.
        int xrefStartOffset = xrefStreamPos + byteCounter;
        PdfPageTree pdfPageTree = builtDoc.pageTree;
        pdfPageTree.getClass();
        for (int i1 = 0; i1 < pdfXrefTable.objectList.size(); i1++) {
            PdfObjectRef pdfObjectRef2 = pdfXrefTable.getObject(i1 + 1);
            // Null objects get no xref entry.
            if (pdfObjectRef2 != null) {
                pdfPageTree.addEntry(pdfObjectRef2.offset, 0, pdfObjectRef2.entryType);
            }
        }
        int documentSegment = pdfXrefTable.objectList.size();
        PdfTrailer pdfTrailer = builtDoc.trailer;
        pdfTrailer.size = documentSegment;
        pdfTrailer.xrefOffset = xrefStartOffset;
        Date date = new Date();
        Calendar instance = Calendar.getInstance();
        instance.setTime(date);
        int offsetMinutes = instance.get(16) / 60000;
        String sign = offsetMinutes > 0 ? "+" : "-";
        // Calendar months start at zero, which is why 1 is added to the month.
        String format2 = String.format("(D:%40d%20d%20d%20d%20d%s%20d'%20d')", instance.get(1), instance.get(2) + 1, instance.get(5), instance.get(10), instance.get(12), sign, offsetMinutes / 60, offsetMinutes % 60);
        pdfTrailer.id = PdfIdUtils.createId(format2);
        StringBuilder sb = new StringBuilder();
        sb.append("xref\n0 " + pdfPageTree.entries.size() + "\n");
        StringBuilder sb1 = new StringBuilder();
        for (int i2 = 0; i2 < pdfPageTree.entries.size(); i2++) {
            Object arrayList = pdfPageTree.entries.get(i2);
            sb1.append(arrayList.toString());
        }
        sb.append(sb1.toString());
        DocumentSegment trailerDict = pdfTrailer.dictionary;
        // /Size is the number of objects in the xref table.
        String sizeEntry = "  /Size " + Integer.toString(pdfTrailer.size);
        trailerDict.getClass();
        trailerDict.parts = new ArrayList<String>();
        trailerDict.parts.add(sizeEntry);
        trailerDict.totalLength = sizeEntry.length();
        pdfTrailer.dictionary.parts.add("\n");

        // Object 1 is named as the document root.
        pdfTrailer.dictionary.addPart("  /Root 1 0 R");
        pdfTrailer.dictionary.parts.add("\n");
        // The same id fills both elements of the /ID array.
        pdfTrailer.dictionary.addPart("  /ID [<" + pdfTrailer.id + "> <" + pdfTrailer.id + ">]");
        pdfTrailer.dictionary.parts.add("\n");

        // The file ends with startxref, the xref offset and the %%EOF marker.
        sb.append("trailer\n" + pdfTrailer.dictionary.render() + "startxref\n" + pdfTrailer.xrefOffset + "\n%%EOF\n");
        StreamUtils.writeUtf8Bytes(outputStream, sb.toString());
    }

    public PdfWriter(int unused) {}
}
