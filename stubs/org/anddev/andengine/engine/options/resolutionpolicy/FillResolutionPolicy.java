// Stand-in for AndEngine's FillResolutionPolicy, written for this project: the view fills its parent.
package org.anddev.andengine.engine.options.resolutionpolicy;

public class FillResolutionPolicy implements IResolutionPolicy {
}
