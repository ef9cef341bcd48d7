package com.fenlatec.zh.helper;

/**
 * Chat layout callbacks shared by the custom message views.
 */
public class ChatLayoutHelper {

    /**
     * The "voice" and "video" buttons of a call invitation card.
     */
    public interface OnVoiceOrVideoClick {
        /**
         * Each method answers one button of the card, voice or video.
         */
        void onVoice();

        void onVidoe();
    }
}
