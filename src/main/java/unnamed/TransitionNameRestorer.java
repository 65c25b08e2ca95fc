package unnamed;

import android.view.View;

import java.util.ArrayList;

public final class TransitionNameRestorer implements Runnable {
    public final int count;
    public final ArrayList views;
    public final ArrayList names;
    public final ArrayList targetViews;
    public final ArrayList targetNames;

    @Override
    public final void run() {
        for (int i = 0; i < this.count; ++i) {
            ViewCompatUtils.impl.setTransitionName((View)this.views.get(i), (String)this.names.get(i));
            ViewCompatUtils.impl.setTransitionName((View)this.targetViews.get(i), (String)this.targetNames.get(i));
        }
    }

    public TransitionNameRestorer(int n, ArrayList arrayList, ArrayList arrayList2, ArrayList arrayList3, ArrayList arrayList4) {
        this.count = n;
        this.views = arrayList;
        this.names = arrayList2;
        this.targetViews = arrayList3;
        this.targetNames = arrayList4;
    }
}
