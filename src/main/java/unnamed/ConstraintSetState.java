package unnamed;

import android.content.Context;
import android.util.AttributeSet;

import java.util.HashMap;
import java.util.HashSet;

/**
 * Holds one keyframe-like constraint entry; subclasses supply loading, cloning and application to
 * view curves.
 */
public abstract class ConstraintSetState {
    public HashMap<String, androidx.constraintlayout.widget.a> constraintAttributes;
    /**
     * -1 marks unset view id and layout type.
     */
    public int viewId = -1;
    public int layoutType = -1;
    public String tag = null;

    @Override
    public abstract ConstraintSetState clone();

    public abstract void load(Context context, AttributeSet attributeSet);

    public ConstraintSetState copyFrom(ConstraintSetState other) {
        this.viewId = other.viewId;
        this.layoutType = other.layoutType;
        this.tag = other.tag;
        // The attribute map is shared by reference, not copied, so edits on either object show in
        // both.
        this.constraintAttributes = other.constraintAttributes;
        return this;
    }

    public abstract void applyToConstraints(HashMap<String, ViewCurve> hashMap);

    public abstract void addIds(HashSet<String> hashSet);

    public void fillCustomIntegers(HashMap<String, Integer> hashMap) {
    }
}
