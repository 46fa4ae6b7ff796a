// Stand-in for YouTube's Android player API: why an initialisation failed. The stand-in player
// never fails, so there is no reason to give.
package com.google.android.youtube.player;

/**
 * Empty, unlike the library's enum of failure reasons.
 */
public enum YouTubeInitializationResult {
}
