/*
 * Stand-in for SVGAPlayer-Android's parsed animation (see com.opensource.svgaplayer.SVGAParser): the
 * stand-in parses nothing, so an entity has no frames.
 */
package com.opensource.svgaplayer;

public class SVGAVideoEntity {

    SVGAVideoEntity() {
    }
}
