package unnamed;

import android.graphics.Matrix;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import org.jetbrains.annotations.NotNull;

public final class TransformState<T> {
    public Matrix matrix;
    public boolean matrixDirty;
    @NotNull
    public final LambdaBase transformFunction;
    public boolean valuesDirty;
    @NotNull
    public final float[] matrixValues = MatrixArrays.create();
    @NotNull
    public final float[] resultValues = MatrixArrays.create();
    public boolean changed = true;
    public boolean isValid = true;

    public TransformState(@NotNull Function2<? super T, ? super Matrix, Unit> function) {
        this.transformFunction = (LambdaBase) function;
    }

    public final float[] getInverse(T obj) {
        float[] values = this.resultValues;
        if (this.valuesDirty) {
            this.changed = MatrixOps.invert(getMatrix(obj), values);
            this.valuesDirty = false;
        }
        if (this.changed) {
            return values;
        }
        return null;
    }

    @NotNull
    public final float[] getMatrix(T obj) {
        float[] values = this.matrixValues;
        if (!this.matrixDirty) {
            return values;
        }
        Matrix matrix = this.matrix;
        if (matrix == null) {
            matrix = new Matrix();
            this.matrix = matrix;
        }
        ((Function2) this.transformFunction).invoke(obj, matrix);
        ScalarUtils.copyValues(matrix, values);
        this.matrixDirty = false;
        this.isValid = AppUtils.isIdentity(values);
        return values;
    }

    public final void invalidate() {
        this.matrixDirty = true;
        this.valuesDirty = true;
    }
}
