package turbo.financial;

import java.text.DecimalFormat;

public class Utils {
    /**
     * Example: 3.14159 gives 3.14, and 2.5 stays 2.5 with no padded zero.
     */
    public static double roundTwoDecimals(double d) {
        DecimalFormat twoDForm = new DecimalFormat("#.##");
        return Double.valueOf(twoDForm.format(d));
    }
}
