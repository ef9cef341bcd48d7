package com.tencent.imsdk;

import java.util.ArrayList;
import java.util.List;

/**
 * Replacement for the Tencent IM SDK's older TIMMessage (small working replacement): a message
 * built from elements.
 */
public class TIMMessage {
    final List<TIMElem> elements = new ArrayList<>();

    /** @return 0 when the element was added, 1 for a null element */
    public int addElement(TIMElem elem) {
        if (elem == null) {
            return 1;
        }
        elements.add(elem);
        return 0;
    }
}
