package expression;

public abstract class BinaryExpression extends Expression {
    public Expression left = null;
    public Expression right = null;

    public BinaryExpression(Expression expression, Expression expression2) {
        // adopt runs before each child is attached. The old-child check only finds null during
        // construction, because both fields start null.
        adopt(expression);
        Expression expression3 = this.left;
        if (expression3 != null) {
            expression3.parent = null;
        }
        // A null operand throws NullPointerException here.
        expression.parent = this;
        this.left = expression;
        adopt(expression2);
        Expression expression4 = this.right;
        if (expression4 != null) {
            expression4.parent = null;
        }
        expression2.parent = this;
        this.right = expression2;
    }

    public abstract String getSymbol();
}
