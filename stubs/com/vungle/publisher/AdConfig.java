// Stand-in for the Vungle SDK's AdConfig: per-play options (none are set here).
package com.vungle.publisher;

public class AdConfig {
}
