package unnamed;

import com.dalnezo.app.android.scanner.ScannerActivity;
import com.dalnezo.app.android.features.tools_flow.ToolFlowContract;

public final class ScannerFlowHolder extends ActivityContract<ScannerActivity, ToolFlowContract.ToolFlowLaunchInput, ToolFlowContract.ToolFlowOutput> {
    public ScannerFlowHolder(ScalarValue scalarValue, ScalarValue scalarValue2) {
        super(scalarValue, scalarValue2);
    }
}
