/*
 * Takes red, green and blue ints in its constructor; instances hold no fields.
 */
package app.loyalty;

public final class RgbColor {

    public RgbColor(int red, int green, int blue) {
    }
}
