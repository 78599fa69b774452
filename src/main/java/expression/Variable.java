package expression;

import schema.SchemaLoader;

public final class Variable extends NamedExpression {
    public Variable(String str, boolean negative) {
        super(str, negative);
    }

    @Override
    public final double evaluate(VariableTable variables, VariableTable functions) {
        String str = this.name;
        for (int i = 0; i < variables.size; i++) {
            if ((variables.caseSensitive && variables.names[i].equals(str)) || (!variables.caseSensitive && variables.names[i].equalsIgnoreCase(str))) {
                double value = ((double[]) variables.values)[i];
                return this.negative ? -value : value;
            }
        }
        throw new RuntimeException(SchemaLoader.concat("variable value has not been set: ", str));
    }
}
