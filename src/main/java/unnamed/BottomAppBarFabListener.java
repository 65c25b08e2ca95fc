package unnamed;

import androidx.annotation.NonNull;

import com.google.android.material.bottomappbar.BottomAppBar;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

public final class BottomAppBarFabListener extends FloatingActionButton.a {
    public final BottomAppBar bottomAppBar;
    public final int offset;

    public BottomAppBarFabListener(BottomAppBar bottomAppBar, int offset) {
        this.bottomAppBar = bottomAppBar;
        this.offset = offset;
    }

    @Override
    public final void a(@NonNull FloatingActionButton fab) {
        // Moves the button horizontally to the bar's position for the offset.
        fab.setTranslationX(this.bottomAppBar.f(this.offset));

        FloatingActionButton.a shownListener =
                new FloatingActionButton.a() {
                    @Override
                    public final void b() {

                        final BottomAppBar bar = bottomAppBar;
                        int l = BottomAppBar.l;

                    }
                };

        // Registers the listener and passes true as the flag.
        fab.m(shownListener, true);
    }
}
