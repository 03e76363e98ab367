/*
 * Turns raw bytes into a value of type T; JsonParserAdapter is one implementation.
 */
package com.q1.common.net.okhttp.parser;

public interface ParserImp<T> {
    T parse(byte[] bytes);
}
