/*
 * Two device classes that, together with Density, key the image width tables.
 */
package app.rewards;

    public enum DeviceType {
        PHONE,
        TABLET;

        private DeviceType() {
        }
    }
