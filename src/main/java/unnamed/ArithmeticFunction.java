package unnamed;

import java.util.ArrayList;

/** Evaluates the arithmetic operations. */
public final class ArithmeticFunction extends FunctionEvaluator {
  @Override
  public final JsValue evaluate(final String functionName, JsContext jsUtil, final ArrayList arguments) {
    // Dispatch is by the operation's enum ordinal, so reordering that enum changes which branch
    // runs.
    switch (FunctionUtil.toOperation(functionName).ordinal()) {
    case 21:
      FunctionUtil.checkArgCount("DIVIDE", arguments, 2);
      // Double division: a zero divisor yields Infinity or NaN rather than throwing.
      return new JsNumber(
          jsUtil.evaluator.evaluate(jsUtil, (JsValue) arguments.get(0)).asDouble()
              / jsUtil.evaluator.evaluate(jsUtil, (JsValue) arguments.get(1)).asDouble());

    case 59:
      FunctionUtil.checkArgCount("SUBTRACT", arguments, 2);
      JsValue minuend = jsUtil.evaluator.evaluate(jsUtil, (JsValue) arguments.get(0));
      double negatedSubtrahend =
          -jsUtil.evaluator.evaluate(jsUtil, (JsValue) arguments.get(1)).asDouble();
      // Subtraction is done as adding the negated second operand, so 5 - 3 becomes 5 + (-3) = 2.
      Double difference = minuend.asDouble() + negatedSubtrahend;
      return new JsNumber(difference);

    case 53:
    case 52:
      FunctionUtil.checkArgCount(functionName, arguments, 2);
      JsValue result = jsUtil.evaluator.evaluate(jsUtil, (JsValue) arguments.get(0));
      // The first argument's value is returned; the second is evaluated only for its effects,
      // after the first.
      jsUtil.execute((JsValue) arguments.get(1));
      return result;

    case 55:
    case 56:
      FunctionUtil.checkArgCount(functionName, arguments, 1);
      // These operations return their single evaluated argument unchanged.
      return jsUtil.evaluator.evaluate(jsUtil, (JsValue) arguments.get(0));

    case 44:
      FunctionUtil.checkArgCount("MODULUS", arguments, 2);
      // Java's double remainder keeps the dividend's sign, e.g. -5 % 3 = -2.
      return new JsNumber(
          jsUtil.evaluator.evaluate(jsUtil, (JsValue) arguments.get(0)).asDouble()
              % jsUtil.evaluator.evaluate(jsUtil, (JsValue) arguments.get(1)).asDouble());

    case 45:
      FunctionUtil.checkArgCount("MULTIPLY", arguments, 2);
      return new JsNumber(
          jsUtil.evaluator.evaluate(jsUtil, (JsValue) arguments.get(0)).asDouble()
              * jsUtil.evaluator.evaluate(jsUtil, (JsValue) arguments.get(1)).asDouble());

    case 46:
      FunctionUtil.checkArgCount("NEGATE", arguments, 1);
      Double negated = -jsUtil.evaluator.evaluate(jsUtil, (JsValue) arguments.get(0)).asDouble();
      return new JsNumber(negated);

    case 0:
      FunctionUtil.checkArgCount("ADD", arguments, 2);
      JsValue left = jsUtil.evaluator.evaluate(jsUtil, (JsValue) arguments.get(0));
      JsValue right = jsUtil.evaluator.evaluate(jsUtil, (JsValue) arguments.get(1));
      // Numeric addition applies only when neither side is a string or object; otherwise both are
      // concatenated, so 1 + "2" gives "12".
      if (!(left instanceof JsObjectLike)
          && !(left instanceof JsString)
          && !(right instanceof JsObjectLike)
          && !(right instanceof JsString)) {
        Double sum = left.asDouble() + right.asDouble();
        return new JsNumber(sum);
      }
      String leftText = left.asString();
      String rightText = right.asString();
      return new JsString(String.valueOf(leftText).concat(String.valueOf(rightText)));
    }
    // Any other operation is rejected; the throw only satisfies the compiler's need for a return.
    unsupported(functionName);
    throw null;
  }
}
