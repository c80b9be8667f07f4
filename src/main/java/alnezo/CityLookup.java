/*
 * Contract for location lookups: queryCity maps a number and simHash to province, city and
 * carrier, and queryYpage answers a number-and-type query.
 */
package alnezo;

/**
 * Number location lookups of the native library (NativeCityLookup), also served to plugins
 * through NativeCitySDK.
 */
public interface CityLookup {

    class CityResult {
        public String number;
        public String province;
        public String city;
        public String carrier;
    }

    CityResult queryCity(String simHash, String number);

    String queryYpage(String number, String type);
}
