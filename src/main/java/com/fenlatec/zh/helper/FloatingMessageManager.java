/*
 * Declares an empty class with no fields, methods or behaviour.
 */
package com.fenlatec.zh.helper;

public class FloatingMessageManager {
}
