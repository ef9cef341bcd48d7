package com.tencent.imsdk.message;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

/**
 * Replacement for the Tencent IM SDK's internal Message (small working replacement): the inner form
 * behind a V2TIMMessage. Elements added here travel with the message after its own element, which
 * stays the one V2TIMMessage.getElemType() names.
 */
public class Message {
    private final List<CustomElement> extraElements = new ArrayList<>();

    public boolean addElement(CustomElement element) {
        if (element == null) {
            return false;
        }
        extraElements.add(element);
        return true;
    }

    /** The elements added with addElement, in order. */
    public List<CustomElement> getExtraElements() {
        return Collections.unmodifiableList(extraElements);
    }
}
