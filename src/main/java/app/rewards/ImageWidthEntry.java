/*
 * One row of a width table: a device type, a density and the ImageSize to use. The fields are
 * typed Object, so readers cast them. Dimensions compares device and density with ==, which works
 * because both are enum constants.
 */
package app.rewards;

public final class ImageWidthEntry{
    private Object device;
    private Object density;
    private Object width;

    public ImageWidthEntry(DeviceType deviceType, Density density, ImageSize width){
        this.device = deviceType;
        this.density = density;
        this.width = width;
    }

    public Object getDevice() {
        return this.device;
    }

    public Object getDensity() {
        return this.density;
    }

    public Object getWidth() {
        return this.width;
    }

    @Override
    public String toString(){
        return "Triple{a=" + this.device + ", b=" + this.density + ", c=" + this.width + '}';
    }
}
