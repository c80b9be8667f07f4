/*
 * Adapts PhoneStateListener callbacks into DualPhoneStateListener callbacks tagged with one card
 * id, and binds to that card's subscription at construction. Call-state events are checked against
 * the card's own reported state and de-duplicated; the other events are forwarded directly, and
 * exceptions from the target listener are swallowed.
 */
package com.qihoo360.mobilesafe.dual.samsung5;

import android.telephony.CellLocation;
import android.telephony.PhoneStateListener;
import android.telephony.ServiceState;

import com.qihoo360.mobilesafe.dual.base.BaseDualPhone;
import com.qihoo360.mobilesafe.dual.base.DualPhoneStateListener;

public class PhoneStateListenerProxy extends PhoneStateListener {

	private final DualPhoneStateListener mListener;

	private final int mCardId;

	private DoubleTelephonyManager mDoubleTelephonyManager = null;
	/**
	 * Last call state forwarded; -1 matches no call state, so the first matching event always
	 * passes.
	 */
	private int mLastState = -1;

	public PhoneStateListenerProxy(DoubleTelephonyManager manager,
			DualPhoneStateListener listener, int cardId) {
		super();

		// This builds a separate listener bound to the card's subscription and copies its
		// subscription id onto this object, so this object listens on the card's subscription.
		try {
			Class<?> clazz = Class.forName("android.telephony.PhoneStateListener");
			Object bound = clazz.getConstructor(Long.TYPE).newInstance(
					Long.valueOf(TelephoneEnv.getSubId(cardId)));
			java.lang.reflect.Field subIdField = clazz.getDeclaredField("mSubId");
			subIdField.setAccessible(true);
			subIdField.set(this, subIdField.get(bound));
		} catch (Exception e) {
		}
		this.mListener = listener;
		this.mCardId = cardId;
		this.mDoubleTelephonyManager = manager;
	}

	public void onCallStateChanged(int state, String incomingNumber) {
		// Forwards a state only when it equals the state the card itself reports and differs from
		// the last one forwarded, so two successive ringing callbacks produce one forward. If the
		// card query throws, currentState stays 0, so only state 0 can pass.
		int currentState = 0;
		try {
			currentState = ((BaseDualPhone) mDoubleTelephonyManager.getPhoneCardsList()
					.get(mCardId)).getCallState();
		} catch (Exception e1) {
		}
		try {
			if (state == currentState && state != mLastState) {
				mLastState = state;
				this.mListener.onCallStateChanged(state, incomingNumber,
						this.mCardId);
			}
		} catch (Exception e) {
		}
	}

	public void onCellLocationChanged(CellLocation location) {
		try {
			this.mListener.onCellLocationChanged(location, this.mCardId);
		} catch (Exception e) {
		}
	}

	public void onServiceStateChanged(ServiceState serviceState) {
		try {
			this.mListener.onServiceStateChanged(serviceState, this.mCardId);
		} catch (Exception e) {
		}
	}

	@Override
	public void onDataConnectionStateChanged(int state) {
		try {
			this.mListener.onDataConnectionStateChanged(state, this.mCardId);
		} catch (Exception e) {
		}
	}

}
