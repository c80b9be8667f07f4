package com.qihoo360.mobilesafe.dual.service;

import android.os.Bundle;

/** Binder callback for service state changes of one card. */
interface IPhoneStateServiceState {
    void onServiceStateChanged(in Bundle state, int simId);
}
