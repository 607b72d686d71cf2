/*
 * Contract for types that report one integer value through getValue.
 */
package com.jalrovik.protobuf;

public interface ProtoEnum {
    int getValue();
}
