/*
 * Two renderer choices; their declaration order fixes the ordinals, with LEGACY at 0 and LATEST at
 * 1.
 */
package camera;

public enum RendererType {

    LEGACY,
    LATEST
}
