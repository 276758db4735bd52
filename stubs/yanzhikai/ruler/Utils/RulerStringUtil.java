package yanzhikai.ruler.Utils;

import java.math.BigDecimal;
import java.math.RoundingMode;

/** Stand-in for the BooheeRuler library's formatter (not served). */
public class RulerStringUtil {
    /**
     * The value with as many decimals as the ruler's step (factor) has: factor 1 gives "170",
     * factor 0.1 gives "60.5".
     */
    public static String resultValueOf(float scale, float factor) {
        int decimals = Math.max(0, new BigDecimal(Float.toString(factor)).stripTrailingZeros().scale());
        return new BigDecimal(Float.toString(scale)).setScale(decimals, RoundingMode.HALF_UP).toPlainString();
    }
}
