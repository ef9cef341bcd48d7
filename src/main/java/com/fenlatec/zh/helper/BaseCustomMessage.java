/*
 * Package-private holder for a business ID, a version defaulting to zero, and content.
 */
package com.fenlatec.zh.helper;

public class BaseCustomMessage {
    String businessID;
    int version = 0;
    String content;
}
