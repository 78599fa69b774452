package expression;

import collection.ResizableList;
import function.Function;

public final class FunctionCall extends NamedExpression {
    /**
     * This must stay at least as long as the argument list's capacity; addArgument replaces it
     * whenever the list grows.
     */
    public double[] argValues = new double[1];
    public ResizableList arguments = new ResizableList(1, 2);

    public FunctionCall(String str, boolean negative) {
        super(str, negative);
    }

    @Override
    public final double evaluate(VariableTable variables, VariableTable functions) {
        int size = this.arguments.size;
        for (int i = 0; i < size; i++) {
            this.argValues[i] = getArgument(i).evaluate(variables, functions);
        }
        String str = this.name;
        for (int i2 = 0; i2 < functions.size; i2++) {
            if (((Function[]) functions.values)[i2].accepts(size) && ((functions.caseSensitive && functions.names[i2].equals(str)) || (!functions.caseSensitive && functions.names[i2].equalsIgnoreCase(str)))) {
                double value = ((Function[]) functions.values)[i2].apply(this.argValues, size);
                return this.negative ? -value : value;
            }
        }
        throw new RuntimeException("function not found: " + str + " " + size);
    }

    public final void addArgument(Expression expression) {
        int size = this.arguments.size;
        adopt(expression);
        int length = this.arguments.elements.length;
        this.arguments.insert(expression, size);
        int length2 = this.arguments.elements.length;
        if (length != length2) {
            // Old values are not copied, because evaluate refills every used entry before reading
            // it.
            this.argValues = new double[length2];
        }
        expression.parent = this;
    }

    public final Expression getArgument(int i) {
        return (Expression) this.arguments.get(i);
    }
}
