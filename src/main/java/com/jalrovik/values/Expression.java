package com.jalrovik.values;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * A SQL selection ("where" clause) with its bound arguments. Values are never put into the text:
 * each value is a "?" placeholder in the selection and is kept in the argument list, in order.
 * Expressions are combined with {@link #and(Expression)} / {@link #or(Expression)}, which change
 * this instance in place and return it, so a chain starts from {@link #copy()} when the first
 * expression must stay as it is.
 */
public final class Expression {
    private final StringBuilder selection;
    private final List<String> args;

    public Expression(String selection, Object... args) {
        this.selection = new StringBuilder(selection == null ? "" : selection);
        this.args = new ArrayList<>();
        if (args != null) {
            for (Object arg : args) {
                this.args.add(arg == null ? null : String.valueOf(arg));
            }
        }
    }

    private Expression(StringBuilder selection, List<String> args) {
        this.selection = selection;
        this.args = args;
    }

    /** column = ? */
    public static Expression equalTo(String column, Object value) {
        return new Expression(column + " = ?", value);
    }

    /** A new expression with the same selection and arguments; later changes do not touch this one. */
    public Expression copy() {
        return new Expression(new StringBuilder(selection), new ArrayList<>(args));
    }

    /** This AND other; an empty side is left out. */
    public Expression and(Expression other) {
        return combine("AND", other);
    }

    /** This OR other; an empty side is left out. */
    public Expression or(Expression other) {
        return combine("OR", other);
    }

    private Expression combine(String operator, Expression other) {
        if (other == null || other.isEmpty()) {
            return this;
        }
        if (isEmpty()) {
            selection.append(other.selection);
        } else {
            selection.insert(0, '(').append(") ").append(operator).append(" (").append(other.selection).append(')');
        }
        args.addAll(other.args);
        return this;
    }

    public boolean isEmpty() {
        return selection.length() == 0;
    }

    /** The selection text for SQLiteDatabase.query/update/delete. */
    public String getSelection() {
        return selection.toString();
    }

    /** The arguments for the "?" placeholders, in order. */
    public String[] getSelectionArgs() {
        return args.toArray(new String[0]);
    }

    public List<String> getArgs() {
        return Collections.unmodifiableList(args);
    }

    @Override
    public String toString() {
        return "Expression{" + selection + ", args=" + args + '}';
    }
}
