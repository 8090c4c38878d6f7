// Stand-in for the InMobi ad service: only the members this app calls.
package com.inmobi.monetization;

public enum IMErrorCode {
	NO_FILL, NETWORK_ERROR, INTERNAL_ERROR
}
