// Stand-in for AppLovin MAX's com.applovin.mediation.MaxReward (an interface in the SDK): passed with
// onUserRewarded; the files read nothing from it.
package com.applovin.mediation;

public class MaxReward {
}
