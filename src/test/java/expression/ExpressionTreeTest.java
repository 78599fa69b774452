/*
 * Builds (x+2)*max(y,3) by hand from ArithmeticOperator, Variable, Constant and FunctionCall. It
 * checks the value and the text form against curvesapi's parsed tree of the same expression. The
 * asserts fix the operator codes: 0 adds, 1 divides, 2 multiplies, 3 raises to a power and 9
 * subtracts. The second test checks the error messages.
 */
package expression;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.fail;

import com.graphbuilder.math.ExpressionTree;
import com.graphbuilder.math.FuncMap;
import com.graphbuilder.math.VarMap;

import org.junit.Test;

/** An expression tree built from the expression nodes evaluates as curvesapi's parsed tree does. */
public class ExpressionTreeTest {
    @Test
    public void treeEvaluatesLikeTheParsedExpression() {
        // The false flag means not negated; Variable("y", true) at 550 yields −5.
        FunctionCall max = new FunctionCall("max", false);
        max.addArgument(new Variable("y", false));
        max.addArgument(new Constant(3));
        ArithmeticOperator tree = new ArithmeticOperator(
                new ArithmeticOperator(new Variable("x", false), new Constant(2), 0), max, 2);
        VarMap vars = new VarMap(false);
        vars.setValue("x", 1);
        vars.setValue("y", 5);
        FuncMap funcs = new FuncMap(false);
        funcs.loadDefaultFunctions();

        // With x = 1 and y = 5: (1 + 2) × max(5, 3) = 3 × 5 = 15.
        assertEquals(15.0, tree.eval(vars, funcs), 0);
        assertEquals(ExpressionTree.parse("(x+2)*max(y,3)").eval(vars, funcs), tree.eval(vars, funcs), 0);
        // Constants print as doubles, and arguments are separated by ", ".
        assertEquals("((x+2.0)*max(y, 3.0))", tree.toString());
        assertEquals(-5.0, new Variable("y", true).eval(vars, funcs), 0);
        assertEquals(0.5, new ArithmeticOperator(new Constant(1), new Constant(2), 1).eval(vars, funcs), 0);
        assertEquals(8.0, new ArithmeticOperator(new Constant(2), new Constant(3), 3).eval(vars, funcs), 0);
        assertEquals(-1.0, new ArithmeticOperator(new Constant(2), new Constant(3), 9).eval(vars, funcs), 0);
    }

    @Test
    public void errorsNameTheirCause() {
        try {
            new Variable("y", false).eval(new VarMap(false), new FuncMap(false));
            fail();
        } catch (RuntimeException e) {
            assertEquals("variable value has not been set: y", e.getMessage());
        }
        try {
            // A name starting with a digit is rejected when the Variable is constructed, not when
            // it is evaluated.
            new Variable("2x", false);
            fail();
        } catch (IllegalArgumentException e) {
            assertEquals("invalid name: 2x", e.getMessage());
        }
        // toString puts the position in parentheses before the message.
        assertEquals("(3) unexpected token", new ParseException("unexpected token", 3).toString());
    }
}
