/*
 * Contract for views driven by the reveal animators: reveal info, scrim color, and start and end
 * hooks.
 */
package circularreveal;

public interface CircularRevealView {

    void buildCircularReveal();

    void updateRevealInfo();

    RevealInfo getRevealInfo();

    void updateScrimColor();

    int getScrimColor();

    void onRevealStart();

    void onRevealEnd();
}
