/*
 * Offers per-card phone state callbacks with empty bodies, so a subclass overrides only the events
 * it cares about and ignores the rest.
 */
package com.qihoo360.mobilesafe.dual.base;

import android.telephony.CellLocation;
import android.telephony.ServiceState;

/**
 * Phone state events of either card, each with the card it came from. Override the ones wanted.
 */
public class DualPhoneStateListener {

    public void onCallStateChanged(int state, String incomingNumber, int cardId) {
    }

    public void onCellLocationChanged(CellLocation location, int cardId) {
    }

    public void onServiceStateChanged(ServiceState serviceState, int cardId) {
    }

    public void onDataConnectionStateChanged(int state, int cardId) {
    }
}
