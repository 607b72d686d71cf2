/*
 * Base for segment iterators: holds the input string and a read position starting at 0; hasNext is
 * false for null or empty input, otherwise compares position with length.
 */
package com.oblefen.ssdk.core;

/**
 * 分词迭代器的抽象父类
 */
public abstract class AbstractSegmentIterator {

    private final String input;

    private int index = 0;

    public AbstractSegmentIterator(String input) {
        this.input = input;
    }

    public String getInput() {
        return this.input;
    }

    public boolean hasNext() {
        if (this.input == null) {
            return false;
        }

        if (this.input.length() == 0) {
            return false;
        }

        return index < input.length();
    }

}
