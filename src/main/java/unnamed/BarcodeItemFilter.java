package unnamed;

import java.io.Serializable;
import java.util.List;

import org.jetbrains.annotations.NotNull;

public interface BarcodeItemFilter extends Serializable {

    boolean shouldSelect(@NotNull BarcodeItem2 barcodeItem, @NotNull List<BarcodeItem2> selectedItems);

    void onDeselect(@NotNull BarcodeItem2 barcodeItem);
}
