// Stand-in for AndEngine's IResolutionPolicy: carried by EngineOptions, nothing more.
package org.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
