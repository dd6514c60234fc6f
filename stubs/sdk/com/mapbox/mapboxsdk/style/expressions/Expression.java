// Stand-in of the Mapbox Maps SDK's style expressions: an operator and its arguments, only the
// expressions the app builds.
package com.mapbox.mapboxsdk.style.expressions;

import java.util.Arrays;
import java.util.List;

public class Expression {
    private final String operator;
    private final List<Object> arguments;

    public Expression(String operator, Object... arguments) {
        this.operator = operator;
        this.arguments = Arrays.asList(arguments);
    }

    public String getOperator() {
        return operator;
    }

    public List<Object> getArguments() {
        return arguments;
    }

    /** The value of a feature's property. */
    public static Expression get(String key) {
        return new Expression("get", key);
    }
}
