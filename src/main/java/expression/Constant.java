/*
 * Leaf expression that evaluates to a fixed double. Since eval reads its own public field,
 * reassigning value changes every later result.
 */
package expression;

import com.graphbuilder.math.FuncMap;
import com.graphbuilder.math.ValNode;
import com.graphbuilder.math.VarMap;

public final class Constant extends ValNode {
    public double value;

    public Constant(double value) {
        super(value);
        this.value = value;
    }

    @Override
    public final double eval(VarMap variables, FuncMap functions) {
        return this.value;
    }
}
