/*
 * Binary arithmetic node for the graphbuilder expression tree. An integer operation code chooses
 * how eval combines the two children, and getSymbol turns the same code into its operator
 * character. Both children are evaluated against the same variable and function maps.
 */
package expression;

import com.graphbuilder.math.Expression;
import com.graphbuilder.math.FuncMap;
import com.graphbuilder.math.VarMap;

    public final class ArithmeticOperator extends BinaryExpression {

      // 0 = add, 1 = divide, 2 = multiply, 3 = power, anything else = subtract
      public final int operation;

      /**
       * The operation code is stored without checks, so any code outside 0 to 3 acts as
       * subtraction. For example, code 7 evaluates left minus right and prints "-".
       */
      public ArithmeticOperator(Expression leftChild, Expression rightChild, int operation) {
        super(leftChild, rightChild);
        this.operation = operation;
      }

      @Override // expression.Expression
      public final double eval(VarMap variables, FuncMap functions) {
        // In every case the left child is evaluated before the right one, because Java evaluates
        // operands from left to right.
        switch (this.operation) {
          case 0:
            return this.leftChild.eval(variables, functions) + this.rightChild.eval(variables, functions);
          case 1:
            // This is double division, so a zero divisor gives Infinity or NaN rather than an
            // exception.
            return this.leftChild.eval(variables, functions) / this.rightChild.eval(variables, functions);
          case 2:
            return this.leftChild.eval(variables, functions) * this.rightChild.eval(variables, functions);
          case 3:
            // Math.pow gives NaN for a negative base with a fractional exponent, for example (-8)
            // ^ 0.5.
            return Math.pow(this.leftChild.eval(variables, functions), this.rightChild.eval(variables, functions));
          default:
            return this.leftChild.eval(variables, functions) - this.rightChild.eval(variables, functions);
      }
      }

      @Override // expression.BinaryExpression
      public final String getSymbol() {
        // Keep these codes in step with eval; here too the default case is subtraction.
        switch (this.operation) {
          case 0:
            return "+";
          case 1:
            return "/";
          case 2:
            return "*";
          case 3:
            return "^";
          default:
            return "-";
      }
    }
  }
