// Stand-in for AndEngine's IResolutionPolicy, written for this project: marks how the view is sized.
package org.anddev.andengine.engine.options.resolutionpolicy;

public interface IResolutionPolicy {
}
