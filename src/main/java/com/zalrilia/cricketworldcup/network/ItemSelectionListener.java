/*
 * Marker interface with no methods; MatchFragment passes an empty anonymous instance to
 * FixtureAdapter.
 */
package com.zalrilia.cricketworldcup.network;

public interface ItemSelectionListener {
}
