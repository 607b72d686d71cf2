/*
 * Reduces a DesenConfig to a type name and a single replace method name.
 */
package com.oblefen.ssdk.desen.entity;

public class DesenStrategy {

    private String desenType;
    private String replaceMethod;

    public DesenStrategy() {
    }

    public String getDesenType() {
        return desenType;
    }

    public String getReplaceMethod() {
        return replaceMethod;
    }

    public void setDesenType(String desenType) {
        this.desenType = desenType;
    }

    public void setReplaceMethod(String replaceMethod) {
        this.replaceMethod = replaceMethod;
    }

    public DesenStrategy(DesenConfig desenConfig) {
        this.desenType = desenConfig.getDesenType();
        // Only the first replace method is kept. A null list throws NullPointerException and an
        // empty one throws IndexOutOfBoundsException.
        this.setReplaceMethod(desenConfig.getReplaceMethods().get(0));
    }
}
