package com.tencent.imsdk;

/**
 * Replacement for the Tencent IM SDK's older TIMElem (small working replacement): the base of a
 * TIMMessage's elements.
 */
public class TIMElem {
}
