package unnamed;

import android.view.KeyEvent;
import android.view.MotionEvent;

import com.soldebex.pdf.PDFViewCtrl;
import com.soldebex.pdf.tools.ToolManager;

public class NoOpPreToolManagerListener implements ToolManager.PreToolManagerListener {
    @Override
    public final boolean onScaleBegin(float x, float y) {
        return false;
    }

    @Override
    public final boolean onScale(float x, float y) {
        return false;
    }

    @Override
    public final boolean onScaleEnd(float x, float y) {
        return false;
    }

    @Override
    public final boolean onDown(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onUp(MotionEvent e, PDFViewCtrl.PriorEventMode ignored) {
        return false;
    }

    @Override
    public final void onScrollChanged(int horizontal, int vertical, int oldX, int oldY) {
    }

    @Override
    public final boolean onKeyUp(int keyCode, KeyEvent keyEvent) {
        return false;
    }

    @Override
    public final boolean onMove(MotionEvent e1, MotionEvent e2, float x, float y) {
        return false;
    }

    @Override
    public final boolean onLongPress(MotionEvent e) {
        return false;
    }

    @Override
    public final boolean onDoubleTap(MotionEvent e) {
        return false;
    }
}
