package com.fenlatec.zh.audio;

import java.io.File;

/**
 * What the voice recorder tells its screen.
 */
public interface MainContract {

    /**
     * Implemented by the screen that owns a MainPresenter. The timer-driven calls (volume and
     * timeout) arrive on the main thread.
     */
    interface View {

        void showRecordingTipView();

        /**
         * The recording has ended: file holds it, recordTime is its length in whole seconds.
         */
        void stopRecord(File file, int recordTime);

        /**
         * The recording reached its longest length; translatedDuration is that length in seconds.
         */
        void showTimeOutTipView(int translatedDuration);

        void showRecordTooShortTipView();

        void showCancelTipView();

        void showNormalTipView();

        /**
         * The loudness now, as a level from 1 to 7.
         */
        void updateCurrentVolume(int voiceValue);

        void hideTipView();

        void startPlayAnim(int intRes);

        void stopPlayAnim();
    }
}
