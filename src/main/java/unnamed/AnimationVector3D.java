package unnamed;

import org.jetbrains.annotations.NotNull;

/**
 * Animation vector with three float components, which reads and writes them by index 0 to 2.
 */
public final class AnimationVector3D extends AnimationVector {
    public float v1;
    public float v2;
    public float v3;
    public final int size;

    public AnimationVector3D(float f, float f2, float f3) {
        this.v1 = f;
        this.v2 = f2;
        this.v3 = f3;
        this.size = 3;
    }

    /**
     * Indices outside 0..2 read as 0 instead of throwing.
     */
    @Override
    public final float get(int i) {
        if (i == 0) {
            return this.v1;
        }
        if (i == 1) {
            return this.v2;
        }
        if (i != 2) {
            return 0.0f;
        }
        return this.v3;
    }

    @Override
    public final int getSize() {
        return this.size;
    }

    @Override
    public final AnimationVector newVector() {
        return new AnimationVector3D(0.0f, 0.0f, 0.0f);
    }

    @Override
    public final void reset() {
        this.v1 = 0.0f;
        this.v2 = 0.0f;
        this.v3 = 0.0f;
    }

    /**
     * Writes to indices outside 0..2 are ignored.
     */
    @Override
    public final void set(float f, int i) {
        if (i == 0) {
            this.v1 = f;
        } else if (i == 1) {
            this.v2 = f;
        } else if (i == 2) {
            this.v3 = f;
        }
    }

    /**
     * Equal only to another 3D vector whose three components are each equal under float ==.
     */
    @Override
    public final boolean equals(Object obj) {
        if (obj instanceof AnimationVector3D) {
            AnimationVector3D animationVector3D = (AnimationVector3D) obj;
            if (animationVector3D.v1 == this.v1 && animationVector3D.v2 == this.v2 && animationVector3D.v3 == this.v3) {
                return true;
            }
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Combines v1, v2 and v3 in order with multiplier 31, so swapping components changes the
        // hash.
        return Float.hashCode(this.v3) + HashUtils.combineFloat(Float.hashCode(this.v1) * 31, this.v2, 31);
    }

    @Override
    @NotNull
    public final String toString() {
        return "AnimationVector3D: v1 = " + this.v1 + ", v2 = " + this.v2 + ", v3 = " + this.v3;
    }
}
