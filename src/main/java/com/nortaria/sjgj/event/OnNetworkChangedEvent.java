/*
 * Event built once with the network type and connection flag; both fields are public and set only
 * by the constructor here.
 */
package com.nortaria.sjgj.event;

/**
 * The network changed: its type (ConnectivityManager.TYPE_*) and whether it is connected.
 */
public class OnNetworkChangedEvent {
    public int networkType;
    public boolean isConnected;

    public OnNetworkChangedEvent(int networkType, boolean isConnected) {
        this.networkType = networkType;
        this.isConnected = isConnected;
    }
}
