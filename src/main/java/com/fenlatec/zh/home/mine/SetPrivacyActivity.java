/*
 * Declares an empty class with no fields or methods.
 */
package com.fenlatec.zh.home.mine;

public class SetPrivacyActivity {
}
