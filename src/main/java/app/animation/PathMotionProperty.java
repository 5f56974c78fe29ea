/*
 * Float property that turns an animated fraction into a point along a Path and writes that point
 * to a wrapped PointF property. An animator calls set with a fraction, set turns it into a
 * distance along the path, reads the position there, and passes one reused PointF to the target
 * property. get returns the last fraction that was set.
 */
package app.animation;

import android.graphics.Path;
import android.graphics.PathMeasure;
import android.graphics.PointF;
import android.util.Property;

final class PathMotionProperty extends Property {
    private final float pathLength;
    private final PathMeasure pathMeasure;
    private final PointF currentPoint;
    private final Property targetProperty;
    private final float[] tangentPosition;
    private float progress;

    PathMotionProperty(Property targetProperty, Path path) {
        super(Float.class, targetProperty.getName());
        this.tangentPosition = (new float[2]);
        this.currentPoint = (new PointF());
        this.targetProperty = targetProperty;
        this.pathMeasure = (new PathMeasure(path, false));
        this.pathLength = this.pathMeasure.getLength();
    }

    @Override
    public final Object get(Object object) {
        return progress;
    }

    @Override
    public final void set(Object object, Object value) {
        Float fraction = (Float) value;
        progress = fraction;
        PathMeasure measure = pathMeasure;
        float length = pathLength;
        // Example: with a path length of 200, a fraction of 0.25 gives a distance of 50. The
        // tangent array is passed as null because only the position is read.
        float distance = fraction * length;
        float[] position = tangentPosition;
        measure.getPosTan(distance, position, (float[]) null);
        PointF point = this.currentPoint;
        point.x = position[0];
        point.y = position[1];
        targetProperty.set(object, point);
    }
}
