package promo.sdk.lib.core.util;

import android.content.Context;

import java.util.Arrays;
import java.util.List;

public final class CountryUtils {

    /** The countries of the European Economic Area and Switzerland, as upper-case ISO codes. */
    public static List<String> getEuropeCountryCodes(Context context) {
        return Arrays.asList("AT", "BE", "BG", "CH", "CY", "CZ", "DE", "DK", "EE", "ES", "FI", "FR", "GB", "GR",
                "HR", "HU", "IE", "IS", "IT", "LI", "LT", "LU", "LV", "MT", "NL", "NO", "PL", "PT", "RO", "SE",
                "SI", "SK");
    }
}
