package unnamed;

import android.graphics.Matrix;

import java.util.ArrayList;

public final class PdfPage {
    public PdfObjectRef pageObject;
    public PdfArray resources;
    public ArrayList<PdfObjectRef> fonts;
    public ArrayList<XObjectEntry> xObjects;
    public PdfObjectRef contents;
    public ArrayList<PdfAnnotation> annotations;
    
    /**
     * Writes the matrix as the PDF operands a b c d e f, truncating each to an int, so a scale of
     * 1.5 becomes 1.
     */
    public static String matrixToString(Matrix identityMatrix) {
        final float[] matrixValues = new float[9];
        identityMatrix.getValues(matrixValues);
        return ((int) matrixValues[0]) + " " + ((int) matrixValues[3]) + " " + ((int) matrixValues[1]) +
                " " + ((int) matrixValues[4]) + " " + ((int) matrixValues[2]) +
                " " + ((int) matrixValues[5]);
    }

}
