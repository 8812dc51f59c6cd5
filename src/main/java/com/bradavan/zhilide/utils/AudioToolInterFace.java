/*
 * Receives each computed sound level in decibels, or a recording failure.
 */
package com.bradavan.zhilide.utils;

public interface AudioToolInterFace {
    void notifyVoiceDB(double db);
    void notifyVoiceError();
}
