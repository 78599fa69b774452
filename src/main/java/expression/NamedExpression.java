package expression;

import schema.SchemaLoader;

public abstract class NamedExpression extends Expression {
    public String name = null;
    public boolean negative = false;

    public NamedExpression(String str, boolean negative) {
        // Null is rejected before any validation. Digits and '.' are barred only at the start, so
        // "x2" and "a.b" pass while "2x" and "a b" fail.
        if (str == null) {
            throw new IllegalArgumentException("name cannot be null");
        }
        // a name is non-empty, does not start with a digit, '.' or operator, and holds no operator or whitespace
        boolean valid = false;
        if (str.length() != 0) {
            char firstChar = str.charAt(0);
            if ((firstChar < '0' || firstChar > '9') && firstChar != '.' && firstChar != ',' && firstChar != '(' && firstChar != ')' && firstChar != '^' && firstChar != '*' && firstChar != '/' && firstChar != '+' && firstChar != '-' && firstChar != ' ' && firstChar != '\t' && firstChar != '\n') {
                int i = 1;
                while (true) {
                    if (i >= str.length()) {
                        valid = true;
                        break;
                    }
                    char ch = str.charAt(i);
                    if (ch == ',' || ch == '(' || ch == ')' || ch == '^' || ch == '*' || ch == '/' || ch == '+' || ch == '-' || ch == ' ' || ch == '\t' || ch == '\n') {
                        break;
                    } else {
                        i++;
                    }
                }
            }
        }
        if (!valid) {
            throw new IllegalArgumentException(SchemaLoader.concat("invalid name: ", str));
        }
        this.name = str;
        this.negative = negative;
    }
}
