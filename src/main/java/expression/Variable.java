package expression;

import com.graphbuilder.math.FuncMap;
import com.graphbuilder.math.VarMap;

public final class Variable extends NamedExpression {
    public Variable(String name, boolean negative) {
        super(name, negative);
    }

    @Override
    public final double eval(VarMap variables, FuncMap functions) {
        // VarMap throws "variable value has not been set: " + name for an unset variable.
        double value = variables.getValue(this.name);
        return this.negate ? -value : value;
    }
}
