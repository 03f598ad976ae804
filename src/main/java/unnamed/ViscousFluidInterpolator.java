/*
 * Maps animation progress from 0 to 1 through a scaled exponential ease curve. The curve is
 * normalized so that input 0 gives 0 and input 1 gives 1.
 */
package unnamed;

import android.view.animation.Interpolator;

/**
 * Interpolates values along an inertial fluid curve.
 */
public class ViscousFluidInterpolator implements Interpolator {

    /**
     * Controls the viscous fluid effect (how much of it).
     */
    private static final float VISCOUS_FLUID_SCALE = 8.0f;

    /**
     * Both values are set in the static block below. That block can call viscousFluid because
     * VISCOUS_FLUID_SCALE is a compile-time constant that is already set.
     */
    private static final float VISCOUS_FLUID_NORMALIZE;
    private static final float VISCOUS_FLUID_OFFSET;

    static {

        // 1 / viscousFluid(1.0f) is the normalization factor.
        VISCOUS_FLUID_NORMALIZE = 1.0f / viscousFluid(1.0f);
        // Equals 1 minus the rounded product, so it is near zero; adding it in getInterpolation
        // brings input 1 back to about 1.
        VISCOUS_FLUID_OFFSET = 1.0f - VISCOUS_FLUID_NORMALIZE * viscousFluid(1.0f);
    }

    private static float viscousFluid(float x) {
        x *= VISCOUS_FLUID_SCALE;
        // Below input 0.125, the curve is x - (1 - e^-x), which starts flat at 0.
        if (x < 1.0f) {
            x -= (1.0f - (float)Math.exp(-x));
        } else {
            // From x = 1 on, the curve approaches 1 exponentially from 1/e. This matches the first
            // branch at x = 1, where 1 - (1 - e^-1) = e^-1.
            float start = 0.36787944117f;   // 1/e == exp(-1)
            x = 1.0f - (float)Math.exp(1.0f - x);
            x = start + x * (1.0f - start);
        }
        return x;
    }

    @Override
    public float getInterpolation(float input) {
        final float interpolated = VISCOUS_FLUID_NORMALIZE * viscousFluid(input);
        // The offset is added only to positive values, so input 0 stays exactly 0.
        if (interpolated > 0) {
            return interpolated + VISCOUS_FLUID_OFFSET;
        }
        return interpolated;
    }
}
