// Stand-in for AppLovin MAX's MaxReward (an ad service, not rebuilt).
package com.applovin.mediation;

public class MaxReward {
}
