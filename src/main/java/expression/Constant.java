package expression;

public final class Constant extends Expression {
    public double value;

    public Constant(double d) {
        this.value = d;
    }

    @Override // expression.Expression
    public final double evaluate(VariableTable variables, VariableTable functions) {
        return this.value;
    }
}
