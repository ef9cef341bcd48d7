package com.webank.mbank.wehttp2;

/** Replacement for WeBank's HTTP helper configuration (small working replacement): timeouts in seconds and log level. */
public class WeConfig {
    private long mConnectTimeout = 15;
    private long mReadTimeout = 15;
    private long mWriteTimeout = 15;
    private WeLog.Level mLevel = WeLog.Level.NONE;

    public WeConfig timeout(long connect, long read, long write) {
        mConnectTimeout = connect;
        mReadTimeout = read;
        mWriteTimeout = write;
        return this;
    }

    public WeConfig log(WeLog.Level level) {
        mLevel = level;
        return this;
    }

    public long getConnectTimeout() {
        return mConnectTimeout;
    }

    public WeLog.Level getLogLevel() {
        return mLevel;
    }
}
