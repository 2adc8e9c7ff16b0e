/*
 * Reports a tapped row's position together with an associated string value.
 */
package com.zalrilia.cricketworldcup.network;

public interface ItemClickListener {
    void onItemClick(int position, String value);
}
