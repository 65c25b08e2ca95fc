package unnamed;

import android.graphics.drawable.Drawable;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.annotation.NonNull;

import com.google.android.material.appbar.MaterialToolbar;
import com.google.android.material.search.SearchBar;

import java.util.ArrayList;
import java.util.Comparator;

public final class SearchBarUtils {
    /**
     * Orders views by top edge, smaller first.
     */
    public static final Comparator<? super View> topComparator = new Comparator<View>() {
        @Override
        public int compare(View view1, View view2) {
            return view1.getTop() - view2.getTop();
        }
    };

    /**
     * Matches by drawable identity, not equality. Returns null when no navigation icon is set or
     * no ImageButton holds that exact drawable.
     */
    public static ImageButton findNavigationButton(@NonNull SearchBar searchBar) {
        Drawable navigationIcon = searchBar.getNavigationIcon();
        if (navigationIcon == null) {
            return null;
        }
        // Only direct children are searched.
        for (int i = 0; i < searchBar.getChildCount(); i++) {
            View child = searchBar.getChildAt(i);
            if (child instanceof ImageButton) {
                ImageButton imageButton = (ImageButton) child;
                if (imageButton.getDrawable() == navigationIcon) {
                    return imageButton;
                }
            }
        }
        return null;
    }

    /**
     * Collects direct TextView children whose text equals the given sequence by content, where
     * null matches null. Returns an empty list when nothing matches.
     */
    public static ArrayList<TextView> findTextViewsWithText(@NonNull MaterialToolbar toolbar, CharSequence charSequence) {
        ArrayList<TextView> arrayList = new ArrayList<>();
        for (int i = 0; i < toolbar.getChildCount(); i++) {
            View child = toolbar.getChildAt(i);
            if (child instanceof TextView) {
                TextView textView = (TextView) child;
                if (TextUtils.equals(textView.getText(), charSequence)) {
                    arrayList.add(textView);
                }
            }
        }
        return arrayList;
    }
}
