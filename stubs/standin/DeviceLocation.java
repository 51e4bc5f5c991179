// Plain stand-in for the phone's position: what the location device (the Baidu LocationClient
// stand-in) reports. The start and the tests set it; with none set, a fix fails.
package standin;

public final class DeviceLocation {

    private static volatile DeviceLocation current;

    public final double latitude;
    public final double longitude;
    public final String city;
    public final String country;

    private DeviceLocation(double latitude, double longitude, String city, String country) {
        this.latitude = latitude;
        this.longitude = longitude;
        this.city = city;
        this.country = country;
    }

    /**
     * Puts the phone at this point (bd09ll degrees), in this city and country.
     */
    public static void set(double latitude, double longitude, String city, String country) {
        current = new DeviceLocation(latitude, longitude, city, country);
    }

    /**
     * The phone no longer knows where it is.
     */
    public static void clear() {
        current = null;
    }

    /**
     * The position set now, or null.
     */
    public static DeviceLocation current() {
        return current;
    }
}
