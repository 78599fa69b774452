package expression;

import com.graphbuilder.math.Expression;
import com.graphbuilder.math.OpNode;

public abstract class BinaryExpression extends OpNode {

    public BinaryExpression(Expression leftChild, Expression rightChild) {
        // OpNode checks and attaches each child (leftChild, rightChild) in turn; a null operand
        // throws.
        super(leftChild, rightChild);
    }

    public abstract String getSymbol();
}
