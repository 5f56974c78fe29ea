/*
 * Wraps a single int points value, fixed at construction with no setter.
 */
package app.rewards.model;

public final class RewardPoints {
    private int points;

    public RewardPoints(int points) {
        this.points = points;
    }

    public final int getPoints() {
        return this.points;
    }
}
