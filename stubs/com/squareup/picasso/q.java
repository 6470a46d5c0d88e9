// Stand-in for Picasso's minified name of com.squareup.picasso.NetworkPolicy; d = the policy's bit.
package com.squareup.picasso;

public enum q {
    NO_CACHE(NetworkPolicy.NO_CACHE), NO_STORE(NetworkPolicy.NO_STORE), OFFLINE(NetworkPolicy.OFFLINE);

    public final int d;
    final NetworkPolicy policy;

    q(NetworkPolicy policy) {
        this.policy = policy;
        this.d = 1 << policy.ordinal();
    }
}
