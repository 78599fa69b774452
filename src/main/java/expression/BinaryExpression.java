package expression;

import com.graphbuilder.math.Expression;
import com.graphbuilder.math.OpNode;

public abstract class BinaryExpression extends OpNode {

    public BinaryExpression(Expression expression, Expression expression2) {
        // OpNode checks and attaches each child (leftChild, rightChild) in turn; a null operand
        // throws.
        super(expression, expression2);
    }

    public abstract String getSymbol();
}
