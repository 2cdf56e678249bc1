/*
 * One method appends a string and returns a StringChain, so calls can be chained.
 */
package util;

public interface StringChain {
    StringChain append(String s);
}
