package com.opensource.svgaplayer;

/** Replacement for SVGAPlayer's SVGAVideoEntity (plain stand-in): a parsed animation, here always empty. */
public class SVGAVideoEntity {
}
