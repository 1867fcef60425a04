// Stand-in for the ADWO ad SDK: the reason passed with a failure; the game only receives it.
package com.adwo.adsdk;

public class ErrorCode {
}
