/*
 * Progress whose limit depends on which stage the position falls in. The stages are consecutive
 * spans, and each span's length is added to a running total until that total reaches the position.
 * The chosen stage's multiplier times scale gives the limit, capped at maxValue.
 */
package progress;

import java.util.ArrayList;
import java.util.List;

public final class StagedProgress extends Progress {
    public final int scale;
    public final int maxValue;
    public final List<Stage> stages;

    public static final class Stage {
        public final int length;
        public final float multiplier;

        public Stage(float multiplier) {
            // The only constructor fixes each stage's span at 5 positions.
            this.length = 5;
            this.multiplier = multiplier;
        }

        public int hashCode() {
            return Float.hashCode(multiplier) + ((Integer.hashCode(length)) * 31);
        }

        public boolean equals(Object obj) {
            if (this == obj) {
                return true;
            }
            if (!(obj instanceof Stage)) {
                return false;
            }
            Stage stage = (Stage) obj;
            return length == stage.length &&
               Float.compare(multiplier, stage.multiplier) == 0;
        }

        public String toString() {
            return "Stage(length=" +
               length + ", " +
               "multiplier=" + multiplier + ")";
        }
    }

    public StagedProgress(int scale, ArrayList<Stage> stages) {
        this.scale = scale;
        this.maxValue = 1073741823;
        // The caller's list is stored as given, so later changes to it change the stages.
        this.stages = stages;
    }

    @Override
    public final int computeLimit() {
        int index = 0;
        // An empty list throws IndexOutOfBoundsException here.
        int length = stages.get(0).length;
        // Advance to the stage that contains the current position, stopping at the last one
        while (length < position && index < stages.size() - 1) {
            index++;
            length += stages.get(index).length;
        }
        // For example, scale 20 and multiplier 2.0 give min(1073741823, 40) = 40. The float-to-int
        // cast truncates the product toward zero.
        return Math.min(maxValue, (int) (scale * stages.get(index).multiplier));
    }
}
