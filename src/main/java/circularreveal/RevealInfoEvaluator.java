/*
 * Lets the reveal ObjectAnimator move centre and radius in a straight line between two RevealInfo
 * values.
 */
package circularreveal;

import android.animation.TypeEvaluator;

public final class RevealInfoEvaluator implements TypeEvaluator {

    public static final RevealInfoEvaluator INSTANCE = new RevealInfoEvaluator();

    /**
     * One mutable result object is reused by every evaluate call. The value must be read before
     * the next frame, and two animations sharing INSTANCE overwrite each other's result.
     */
    private final RevealInfo tempInfo;

    public RevealInfoEvaluator() {
        this.tempInfo = new RevealInfo(0);
    }

    @Override
    public final Object evaluate(float fraction, Object start, Object end) {
            RevealInfo startInfo = (RevealInfo) start;
            RevealInfo endInfo = (RevealInfo) end;
            // Each value is start*(1-f)+end*f; for example, radius 0 to 100 at fraction 0.25 gives
            // 25.
            float centerX = (startInfo.centerX * (1.0F - fraction)) + (endInfo.centerX * fraction);
            float centerY = (startInfo.centerY * (1.0F - fraction)) + (endInfo.centerY * fraction);
            float radius = (startInfo.radius * (1.0F - fraction)) + (endInfo.radius * fraction);
            RevealInfo result = this.tempInfo;
            result.centerX = centerX;
            result.centerY = centerY;
            result.radius = radius;
            return result;
    }
}
