package com.fenlatec.zh.listener;

import com.fenlatec.zh.bean.CallBean;
import com.lxj.xpopup.core.BasePopupView;

/**
 * What the add-greeting popups report. bean is the greeting being edited, or null for a new one.
 */
public interface OnAddCallListener {

    /**
     * type 2 is a text greeting (content set, no voice), type 3 a voice greeting (voiceUrl is a
     * local file or the saved URL, voiceLength its seconds).
     */
    void onSaveCall(BasePopupView popup, int type, String content, String voiceUrl, String voiceLength, CallBean.ResBean bean);

    /**
     * Reports that bean is to be deleted from the given popup.
     */
    void onDelCall(BasePopupView popup, CallBean.ResBean bean);
}
