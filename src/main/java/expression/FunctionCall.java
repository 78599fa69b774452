package expression;

import com.graphbuilder.math.Expression;
import com.graphbuilder.math.FuncNode;

public final class FunctionCall extends FuncNode {

    public FunctionCall(String name, boolean negative) {
        super(name, negative);
    }

    // FuncNode.eval evaluates each argument, then calls the function that takes that many.
    public final void addArgument(Expression expression) {
        add(expression);
    }

    public final Expression getArgument(int i) {
        return child(i);
    }
}
