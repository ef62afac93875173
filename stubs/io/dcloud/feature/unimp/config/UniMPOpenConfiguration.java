/*
 * Stand-in for the uni-app host's options for opening a mini program.
 */
package io.dcloud.feature.unimp.config;

public class UniMPOpenConfiguration {
    /** The page (with its query) the mini program opens at; null opens its home page. */
    public String path;
}
