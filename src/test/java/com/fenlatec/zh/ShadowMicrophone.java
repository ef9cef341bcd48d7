/*
 * Makes each MediaRecorder start under test write a fixed byte payload to the recorder's output
 * path, so code that reads the recording finds a real, non-empty file.
 */
package com.fenlatec.zh;

import android.media.MediaRecorder;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowMediaRecorder;

import java.io.FileOutputStream;
import java.io.IOException;
import java.nio.charset.StandardCharsets;

/**
 * Test shadow (robolectric.properties): a recording writes its output file, as on a device.
 */
@Implements(MediaRecorder.class)
public class ShadowMicrophone extends ShadowMediaRecorder {
    public static final byte[] SOUND = "m4a-sound".getBytes(StandardCharsets.UTF_8);

    @Implementation
    @Override
    protected void start() {
        super.start();
        // This is the path the app set before starting; if the file cannot be written, the start
        // fails with an IllegalStateException.
        try (FileOutputStream out = new FileOutputStream(getOutputPath())) {
            out.write(SOUND);
        } catch (IOException e) {
            throw new IllegalStateException(e);
        }
    }
}
