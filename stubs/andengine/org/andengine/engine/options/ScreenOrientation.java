// Stand-in for AndEngine's ScreenOrientation: carried by EngineOptions, nothing more.
package org.andengine.engine.options;

public enum ScreenOrientation {
    LANDSCAPE_FIXED
}
