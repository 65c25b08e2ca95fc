package unnamed;

import org.jetbrains.annotations.NotNull;

public final class DampedSpringAnimation implements FloatTransition {
   @NotNull
   public final SpringModel spring;
   public final float valueScale;

    public DampedSpringAnimation(float dampingRatio, float stiffness, float valueScale) {
        this.valueScale = valueScale;
        SpringModel model = new SpringModel();
        model.target = 1.0F;
        // naturalFrequency stores the square root of stiffness, and computeDuration squares it
        // back. Example: stiffness 400 gives 20.
        model.naturalFrequency = Math.sqrt(50.0);
        model.dampingRatio = 1.0F;
        // A negative damping ratio is rejected.
        if (dampingRatio < 0.0F) {
            Checks.fail("Damping ratio must be non-negative");
        }
        model.dampingRatio = dampingRatio;
        double frequency = model.naturalFrequency;
        if ((float) (frequency * frequency) <= 0.0F) {
            Checks.fail("Spring stiffness constant must be positive.");
        }
        model.naturalFrequency = Math.sqrt(stiffness);
        this.spring = model;
    }

   @Override
   public final float evaluate(long playTime, float start, float end, float startVelocity) {
      long playTimeMillis = playTime / 1000000L;
      SpringModel spring = this.spring;
      spring.target = end;
      // The update result packs two floats into one long. This method reads the low 32 bits,
      // valueAt the high 32 bits. playTime arrives in nanoseconds and is converted to
      // milliseconds.
      return Float.intBitsToFloat((int) (spring.update(start, startVelocity, playTimeMillis) & 0xffffffffL));
   }

   @Override
   public final long computeDuration(float start, float end, float startVelocity) {
      SpringModel spring = this.spring;
      double frequency = spring.naturalFrequency;
      float stiffness = (float) (frequency * frequency);
      float damping = spring.dampingRatio;
      float scale = this.valueScale;
      // Displacement and velocity are measured in valueScale units, so the spring counts as
      // settled within 1 unit. Example: start 100, end 0, scale 0.5 gives displacement 200.
      float startDisplacement = (start - end) / scale;
      float scaledVelocity = startVelocity / scale;
      long millis;
      if (damping == 0.0F) {
         // Zero damping never settles. This value times 1,000,000 still fits in a long.
         millis = 9223372036854L;
      } else {
         double springConstant = stiffness;
         double ratio = damping;
         double velocity = scaledVelocity;
         double displacement = startDisplacement;
         double threshold = 1.0F;
         // These are the characteristic roots of the spring. Example: stiffness 400 and ratio 0.5
         // give a coefficient of 20 and a discriminant of -1200. That makes firstRoot -10 and
         // imaginaryPart about 17.32.
         double dampingCoefficient = ratio * 2.0 * Math.sqrt(springConstant);
         double discriminant = dampingCoefficient * dampingCoefficient - springConstant * 4.0;
         double realPart;
         if (discriminant < 0.0) {
            realPart = 0.0;
         } else {
            realPart = Math.sqrt(discriminant);
         }
         double imaginaryRoot = discriminant < 0.0 ? Math.sqrt(Math.abs(discriminant)) : 0.0;
         double negatedCoefficient = -dampingCoefficient;
         double firstRoot = (negatedCoefficient + realPart) * 0.5;
         double imaginaryPart = imaginaryRoot * 0.5;
         double secondRoot = (negatedCoefficient - realPart) * 0.5;
         // Already at rest, so the duration is zero.
         if (displacement == 0.0 && velocity == 0.0) {
            millis = 0L;
         } else {
            // The motion is mirrored so the displacement is positive, and the velocity flips with
            // it.
            if (displacement < 0.0) {
               velocity = -velocity;
            }
            double absDisplacement = Math.abs(displacement);
            double delta = Double.MAX_VALUE;
            double time;
            if (ratio > 1.0) {
               double rootDifference = firstRoot - secondRoot;
               // Overdamped case: x(t) = c1·e^(r1·t) + c2·e^(r2·t). The coefficients are solved
               // from the start displacement and velocity.
               double secondCoefficient = (firstRoot * absDisplacement - velocity) / rootDifference;
               double firstCoefficient = absDisplacement - secondCoefficient;
               time = Math.log(Math.abs(threshold / firstCoefficient)) / firstRoot;
               double secondTime = Math.log(Math.abs(threshold / secondCoefficient)) / secondRoot;
               // keep the later of the two estimates, skipping non-finite ones
               if ((Double.doubleToRawLongBits(time) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                  if ((Double.doubleToRawLongBits(secondTime) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                     time = Math.max(time, secondTime);
                  }
               } else {
                  time = secondTime;
               }
               double firstSlope = firstCoefficient * firstRoot;
               // Time of the position extremum, where the velocity is zero.
               double peakTime = Math.log(firstSlope / (-secondCoefficient * secondRoot)) / (secondRoot - firstRoot);
               if (!Double.isNaN(peakTime) && !(peakTime <= 0.0)) {
                  if (peakTime > 0.0) {
                     double firstTerm = Math.exp(firstRoot * peakTime) * firstCoefficient;
                     // If the far-side extremum stays within the threshold, the target becomes the
                     // near side (+1). Otherwise the search starts from the inflection point below
                     // and solves for the -1 crossing.
                     if (-(Math.exp(peakTime * secondRoot) * secondCoefficient + firstTerm) < threshold) {
                        threshold = -threshold;
                        time = secondCoefficient > 0.0 && firstCoefficient < 0.0 ? 0.0 : time;
                     } else {
                        // The inflection point, where acceleration is zero, is used as the
                        // starting guess.
                        time = Math.log(-(secondCoefficient * secondRoot * secondRoot) / (firstSlope * firstRoot)) / rootDifference;
                     }
                  } else {
                     time = Math.log(-(secondCoefficient * secondRoot * secondRoot) / (firstSlope * firstRoot)) / rootDifference;
                  }
               } else {
                  threshold = -threshold;
               }
               double firstVelocityTerm = Math.exp(firstRoot * time) * firstSlope;
               double secondSlope = secondCoefficient * secondRoot;
               // A near-zero slope would make the Newton step blow up, so the loop is skipped.
               if (!(Math.abs(Math.exp(secondRoot * time) * secondSlope + firstVelocityTerm) < 0.0001)) {
                  // Newton's method on the position curve
                  int iteration = 0;
                  // Solves position + threshold = 0. It stops once a step is under 0.001 s, or
                  // after 100 iterations.
                  while (delta > 0.001 && iteration < 100) {
                     iteration++;
                     double firstExponent = firstRoot * time;
                     double firstPosition = Math.exp(firstExponent) * firstCoefficient;
                     double secondExponent = secondRoot * time;
                     double position = Math.exp(secondExponent) * secondCoefficient + firstPosition + threshold;
                     double firstVelocity = Math.exp(firstExponent) * firstSlope;
                     double nextTime = time - position / (Math.exp(secondExponent) * secondSlope + firstVelocity);
                     delta = Math.abs(time - nextTime);
                     time = nextTime;
                  }
               }
            } else if (ratio < 1.0) {
               // Underdamped case: the decay envelope e^(firstRoot·t)·sqrt(A² + x0²) reaches the
               // threshold at this time.
               double sineCoefficient = (velocity - firstRoot * absDisplacement) / imaginaryPart;
               time = Math.log(threshold / Math.sqrt(sineCoefficient * sineCoefficient + absDisplacement * absDisplacement)) / firstRoot;
            } else {
               // Critically damped case: x(t) = (x0 + B·t)·e^(r·t), where B = v0 - r·x0.
               double rootDisplacement = firstRoot * absDisplacement;
               double secondCoefficient = velocity - rootDisplacement;
               time = Math.log(Math.abs(threshold / absDisplacement)) / firstRoot;
               double log;
               double logStart = log = Math.log(Math.abs(threshold / secondCoefficient));
               // Six fixed-point iterations refine the time at which B·t·e^(r·t) reaches the
               // threshold.
               for (int i = 0; i < 6; i++) {
                  log = logStart - Math.log(Math.abs(log / firstRoot));
               }
               double secondTime = log / firstRoot;
               // keep the later of the two estimates, skipping non-finite ones
               if ((Double.doubleToRawLongBits(time) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                  if ((Double.doubleToRawLongBits(secondTime) & 0x7fffffffffffffffL) < 9218868437227405312L) {
                     time = Math.max(time, secondTime);
                  }
               } else {
                  time = secondTime;
               }
               // The velocity is zero here: t = -(r·x0 + B)/(r·B).
               double peakTime = -(rootDisplacement + secondCoefficient) / (firstRoot * secondCoefficient);
               double peakExponent = firstRoot * peakTime;
               double displacementTerm = Math.exp(peakExponent) * absDisplacement;
               double peakPosition = Math.exp(peakExponent) * (secondCoefficient * peakTime) + displacementTerm;
               if (!Double.isNaN(peakTime) && !(peakTime <= 0.0)) {
                  if (!(peakTime > 0.0) || !(-peakPosition < threshold)) {
                     // Starts from the inflection point, where t = -2/r - x0/B.
                     time = -(2.0 / firstRoot) - absDisplacement / secondCoefficient;
                  } else {
                     if (secondCoefficient < 0.0 && absDisplacement > 0.0) {
                        time = 0.0;
                     }
                     threshold = -threshold;
                  }
               } else {
                  threshold = -threshold;
               }
               // Newton's method on the position curve
               int iteration = 0;
               while (delta > 0.001 && iteration < 100) {
                  iteration++;
                  double exponent = firstRoot * time;
                  double nextTime = time
                        - (Math.exp(exponent) * (secondCoefficient * time + absDisplacement) + threshold) / (Math.exp(exponent) * ((1 + exponent) * secondCoefficient + rootDisplacement));
                  delta = Math.abs(time - nextTime);
                  time = nextTime;
               }
            }
            // Converts seconds to milliseconds here, then milliseconds to nanoseconds on return.
            millis = (long) (time * 1000.0);
         }
      }
      return millis * 1000000L;
   }

   @Override
   public final float endVelocity(float start, float end, float startVelocity) {
      // The reported end velocity is always 0.
      return 0.0F;
   }

   @Override
   public final float valueAt(long playTime, float start, float end, float startVelocity) {
      long playTimeMillis = playTime / 1000000L;
      SpringModel spring = this.spring;
      spring.target = end;
      return Float.intBitsToFloat((int) (spring.update(start, startVelocity, playTimeMillis) >> 32));
   }
}
