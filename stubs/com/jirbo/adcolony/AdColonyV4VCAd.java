// Stand-in for an AdColony rewarded (V4VC) ad: show() plays no video; it tells its listener the ad
// started and finished, then every V4VC listener that the reward succeeded.
package com.jirbo.adcolony;

public class AdColonyV4VCAd extends AdColonyAd {
    private AdColonyAdListener listener;

    public AdColonyV4VCAd(String zoneId) {
    }

    public AdColonyV4VCAd withListener(AdColonyAdListener listener) {
        this.listener = listener;
        return this;
    }

    public void show() {
        if (listener != null) {
            listener.onAdColonyAdStarted(this);
            listener.onAdColonyAdAttemptFinished(this);
        }
        for (AdColonyV4VCListener v4vcListener : AdColony.v4vcListeners) {
            v4vcListener.onAdColonyV4VCReward(new AdColonyV4VCReward(true));
        }
    }
}
