/*
 * Rounds to two decimals by formatting with an English-locale pattern, which keeps '.' as the
 * separator, then reparsing the text.
 */
package turbo.financial;

import java.text.DecimalFormat;
import java.text.DecimalFormatSymbols;
import java.util.Locale;

public class Utils {
    public static double roundTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("#.##", new DecimalFormatSymbols(Locale.ENGLISH));
        return Double.valueOf(twoDForm.format(d));
    }
}
