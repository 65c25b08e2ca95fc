package unnamed;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

public class SmoothLinearLayoutManager extends LinearLayoutManager {
    @Override
    public final void H0(RecyclerView recyclerView, int i) {
        PositionSmoothScroller scroller = new PositionSmoothScroller(recyclerView.getContext());
        scroller.a = i;
        I0(scroller);
    }

    public SmoothLinearLayoutManager(int i) {
        super(i);
    }
}
