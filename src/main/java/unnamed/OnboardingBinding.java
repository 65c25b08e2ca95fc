package unnamed;

import android.view.View;
import android.widget.Button;

import androidx.annotation.NonNull;
import androidx.constraintlayout.widget.ConstraintLayout;
import androidx.viewpager2.widget.ViewPager2;

/**
 * Holds the views of the onboarding layout: the next and skip buttons, the header and the pager.
 */
public final class OnboardingBinding implements HasRootView {
    @NonNull
    public final ConstraintLayout rootView;
    @NonNull
    public final Button nextButton;
    @NonNull
    public final Button skipButton;
    @NonNull
    public final HeaderBinding header;
    @NonNull
    public final ViewPager2 pager;

    public OnboardingBinding(@NonNull ConstraintLayout rootView, @NonNull Button nextButton, @NonNull Button skipButton, @NonNull HeaderBinding header, @NonNull ViewPager2 pager) {
        this.rootView = rootView;
        this.nextButton = nextButton;
        this.skipButton = skipButton;
        this.header = header;
        this.pager = pager;
    }

    @NonNull
    @Override
    public final View getRoot() {
        return rootView;
    }
}
