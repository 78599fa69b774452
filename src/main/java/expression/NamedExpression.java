package expression;

import com.graphbuilder.math.TermNode;

public abstract class NamedExpression extends TermNode {

    public NamedExpression(String name, boolean negative) {
        // TermNode rejects null ("name cannot be null") and names that start with a digit, '.' or
        // an operator or hold an operator or whitespace ("invalid name: "), so "x2" and "a.b" pass
        // while "2x" and "a b" fail.
        super(name, negative);
    }
}
