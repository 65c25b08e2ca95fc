package unnamed;

/**
 * Forwards the fragment and tag to the base violation.
 */
public final class FragmentTagAdapter extends FragmentViolation {
    public FragmentTagAdapter(androidx.fragment.app.n fragment, String tag) {
        super(fragment, tag);
    }
}
