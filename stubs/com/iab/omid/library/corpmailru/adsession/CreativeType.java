// Stand-in for the Open Measurement SDK build of the myTarget SDK (not served): kinds of creative.
package com.iab.omid.library.corpmailru.adsession;

public enum CreativeType { DEFINED_BY_JAVASCRIPT, HTML_DISPLAY, NATIVE_DISPLAY, VIDEO, AUDIO }
