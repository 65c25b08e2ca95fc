package unnamed;

import com.dalnezo.app.android.scanner.scan.ScanActivity;
import com.dalnezo.app.android.features.tools_flow.ToolFlowContract;
import kotlin.reflect.KClass;

public final class ScannerFlowHolder extends ActivityContract<ScanActivity, ToolFlowContract.ToolFlowLaunchInput, ToolFlowContract.ToolFlowOutput> {
    public ScannerFlowHolder(KClass scalarValue, KClass scalarValue2) {
        super(scalarValue, scalarValue2);
    }
}
