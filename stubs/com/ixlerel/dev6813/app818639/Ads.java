/*
 * Stand-in for the ad service's placements, which is not rebuilt here: see AdLoader.
 */
package com.ixlerel.dev6813.app818639;

public final class Ads {

    public enum AdPlacements {
        CONTENT
    }
}
