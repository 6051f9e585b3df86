// Stand-in for the AdColony rewarded video (V4VC) listener interface.
package com.jirbo.adcolony;

public interface AdColonyV4VCListener {
    void onAdColonyV4VCReward(AdColonyV4VCReward reward);
}
