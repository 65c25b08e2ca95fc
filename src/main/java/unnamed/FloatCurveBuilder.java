package unnamed;

import java.text.DecimalFormat;
import java.util.Arrays;

public abstract class FloatCurveBuilder {
    public int[] times = new int[10];
    public float[] values = new float[10];
    public int count;
    public String prefix;
    public SplineCurve curve;

    /**
     * Valid only after buildCurve has produced a curve. Before that, curve is null.
     */
    public final float getPos(float position) {
        return (float) curve.getValue(position);
    }

    /**
     * Capacity doubles when the arrays are full, for example from 10 to 20, and both arrays grow
     * together so indexes stay aligned.
     */
    public void addPoint(float value, int time) {
        if (times.length < count + 1) {
            times = Arrays.copyOf(times, times.length * 2);
            values = Arrays.copyOf(values, values.length * 2);
        }
        times[count] = time;
        values[count] = value;
        count++;
    }

    public void buildCurve(int type) {
        if (count == 0) {
            return;
        }

        // Sort times and values together by time (iterative quicksort).
        int[] a1 = times;
        float[] a2 = values;
        // An explicit stack avoids recursion depth on long point lists. Each pushed range takes
        // two slots.
        int[] stack = new int[2 * a1.length + 10];
        int stack_pointer = 0;
        stack[stack_pointer++] = count - 1;
        stack[stack_pointer++] = 0;
        while (stack_pointer > 0) {
            int left = stack[--stack_pointer];
            int right = stack[--stack_pointer];
            if (left < right) {
                int pivot = a1[right];
                int partitionIndex = left;
                // Lomuto partition. Every swap in times is mirrored in values so the pairs stay
                // together.
                for (int i = left; i < right; i++) {
                    if (a1[i] <= pivot) {
                        int tmp = a1[partitionIndex];
                        a1[partitionIndex] = a1[i];
                        a1[i] = tmp;

                        float tmp2 = a2[partitionIndex];
                        a2[partitionIndex] = a2[i];
                        a2[i] = tmp2;

                        partitionIndex++;
                    }
                }
                {
                    int tmp = a1[partitionIndex];
                    a1[partitionIndex] = a1[right];
                    a1[right] = tmp;

                    float tmp2 = a2[partitionIndex];
                    a2[partitionIndex] = a2[right];
                    a2[right] = tmp2;
                }

                stack[stack_pointer++] = partitionIndex - 1;
                stack[stack_pointer++] = left;
                stack[stack_pointer++] = right;
                stack[stack_pointer++] = partitionIndex + 1;
            }
        }

        // Counts distinct times after sorting. Times 0, 0 and 50 give len = 2.
        int len = 1;
        for (int i1 = 1; i1 < count; i1++) {

            if (times[i1 - 1] != times[i1]) {
                len++;
            }
        }
        double[] t = new double[len];
        double[][] y = new double[t.length][1];

        len = 0;
        for (int i1 = 0; i1 < count; i1++) {
            // For duplicate times, only the first value reached in sorted order is kept.
            if (i1 > 0 && times[i1] == times[i1 - 1]) {
                continue;
            }
            // Times are scaled by 0.01, so 50 becomes 0.5.
            t[len] = (times[i1] * 0.01);
            y[len][0] = values[i1];
            len++;

        }

        curve = SplineCurve.create(type, t, y);
    }

    @Override
    public final String toString() {
        DecimalFormat df = new DecimalFormat("##.##");
        String str = prefix;
        for (int i = 0; i < count; i++) {
            str += "[" + times[i] + " , " + df.format(values[i]) + "] ";
        }
        return str;
    }
}
