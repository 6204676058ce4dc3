/*
 * Stand-in for the Amlogic (droidlogic) firmware's SubtitleManager, which only exists on the
 * set-top box. The project only passes it around; subtitles here come from MediaPlayer's tracks.
 */
package com.droidlogic.app;

public class SubtitleManager {
}
