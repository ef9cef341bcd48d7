/*
 * Empty Serializable base class whose fixed serialVersionUID keeps its serialized form stable.
 */
package com.fenlatec.zh.base;

import java.io.Serializable;

public class BaseBean implements Serializable {
    private static final long serialVersionUID = -3487370318362864922L;
}
