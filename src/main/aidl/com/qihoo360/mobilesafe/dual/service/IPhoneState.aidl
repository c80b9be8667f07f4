package com.qihoo360.mobilesafe.dual.service;

/** Binder callback for call state changes of one card. */
interface IPhoneState {
    void onCallStateChanged(int state, String incomingNumber, int simId);
}
