// Stand-in for an AdColony ad: the stand-in always fills and is never cancelled.
package com.jirbo.adcolony;

public class AdColonyAd {
    public boolean noFill() {
        return false;
    }

    public boolean canceled() {
        return false;
    }
}
