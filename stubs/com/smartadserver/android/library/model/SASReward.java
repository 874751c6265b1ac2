// Stand-in for the Smart AdServer SDK's SASReward: the reward a completed video grants.
package com.smartadserver.android.library.model;

public class SASReward {
}
