/*
 * Final subclass of FFmpegExecutor that adds nothing and inherits all its behaviour.
 */
package com.valrirex.voicechanger2.ffmpeg;

public final class FfmpegAudioTask extends FFmpegExecutor {
}
