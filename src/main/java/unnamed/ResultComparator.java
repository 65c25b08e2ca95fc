package unnamed;

import io.gallero.sdk.barcode.ui.BarcodePolygonsView;

import java.util.Comparator;

/**
 * Orders barcode items by primary key and breaks ties with the secondary key.
 */
public final class ResultComparator implements Comparator {

    @Override
    public final int compare(Object obj, Object obj2) {
        // Reading this static field triggers class initialisation of BarcodePolygonsView before
        // the comparison.
        int i = BarcodePolygonsView.t;
        int compareTo = ((BarcodeItem2) obj).primaryKey.compareTo(((BarcodeItem2) obj2).primaryKey);
        return compareTo == 0 ? ((BarcodeItem2) obj).secondaryKey().compareTo(((BarcodeItem2) obj2).secondaryKey()) : compareTo;
    }
}
