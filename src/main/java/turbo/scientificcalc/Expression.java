package turbo.scientificcalc;

import java.math.BigDecimal;
import java.math.MathContext;
import java.math.RoundingMode;

/**
 * EvalEx's expression with what the scientific screen feeds it besides: the operator × (multiply),
 * % as percent (a%b = a ÷ b; the screen writes 50% as 50%100), the factorial written n!1, the
 * variable π, and a power whose negative exponent is not rounded to a whole number under
 * setPrecision(0).
 */
public class Expression extends com.udojava.evalex.Expression {
    /** Bounds a division, as the screen's ÷ does, since precision 0 leaves it unlimited. */
    private static final MathContext DIVISION = new MathContext(20, RoundingMode.HALF_UP);

    public Expression(String expression) {
        super(expression);
        setVariable("π", PI);
        addOperator(new Operator("×", OPERATOR_PRECEDENCE_MULTIPLICATIVE, true) {
            @Override
            public BigDecimal eval(BigDecimal v1, BigDecimal v2) {
                return v1.multiply(v2);
            }
        });
        addOperator(new Operator("%", OPERATOR_PRECEDENCE_MULTIPLICATIVE, true) {
            @Override
            public BigDecimal eval(BigDecimal v1, BigDecimal v2) {
                return v1.divide(v2, DIVISION);
            }
        });
        // Binds tighter than ^, so 2^3!1 is 2^6. The right operand is the 1 the screen adds.
        addOperator(new Operator("!", OPERATOR_PRECEDENCE_POWER + 10, true) {
            @Override
            public BigDecimal eval(BigDecimal v1, BigDecimal v2) {
                BigDecimal factorial = BigDecimal.ONE;
                for (int i = v1.intValueExact(); i > 1; i--) {
                    factorial = factorial.multiply(BigDecimal.valueOf(i));
                }
                return factorial.multiply(v2);
            }
        });
        addOperator(new Operator("^", OPERATOR_PRECEDENCE_POWER, false) {
            @Override
            public BigDecimal eval(BigDecimal v1, BigDecimal v2) {
                if (v2.stripTrailingZeros().scale() > 0) {
                    return new BigDecimal(Math.pow(v1.doubleValue(), v2.doubleValue()));
                }
                BigDecimal power = v1.pow(v2.abs().intValueExact());
                return v2.signum() > 0 ? power : BigDecimal.ONE.divide(power, DIVISION);
            }
        });
    }

    @Override
    public Expression setPrecision(int precision) {
        super.setPrecision(precision);
        return this;
    }
}
